package com.welnoria.caifair.support.api.output;

/**
 * activityFeature is untyped, so callers must cast or re-parse it by activity type.
 */
public class ActivityPage {

    public int actId;//	Int	活动id
    /**
     * atype is a String, not an int.
     */
    public String atype;
    //String	大图类型，1:有图，0:无图
    public int status;//	Int	状态，0未生效，1已生效，2在审核，等
    public long startDate;//	Long	活动开始时间
    public long endDate;//	Long	活动结束时间
    //Object	活动特征，取决于活动类型
    public Object activityFeature;
    public String actname;//	String	活动名称
    public String bigImg;//	String	大图
    public String indexSwitch;//	String	首页服务开关，开启：1 关闭：0
    public int isShare;//	Int	是否分享
    public String goUrl;//	String	跳转地址

    public String activityLimitMoney;
    public String indexUrl;
}
