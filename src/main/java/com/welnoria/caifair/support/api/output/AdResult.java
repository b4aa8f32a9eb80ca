package com.welnoria.caifair.support.api.output;

import com.welnoria.caifair.support.utils.ToAppInnerClass;

import java.util.ArrayList;

public class AdResult extends BaseResult<AdResult> {

    /**
     * Stays null when the response omits the list, so check it before iterating.
     */
    public ArrayList<AdvertInfoList> advertInfoList = null;

    /**
     * This is a non-static inner class, so creating one by hand needs an enclosing AdResult.
     */
    public class AdvertInfoList{
        /** id id*/
        public int advertId;
        /** 广告位置（详情请参照广告位置对照表）*/
        public int place;
        /** 图片url*/
        public String imgUrl = "";
        /** 操作地址*/
        public String operator = "";
        /** 标题可以为空 */
        public String title = "";
        /** 色值 类型为3 是为颜色值 类似于 FF0000*/
        public String colour = "";
        /** 顺序*/
        public int index;
        /** 参数类型 0为动态参数商铺id 其他为static参数*/
        public int paramType;
        /** 状态
         0 正常
         1 删除
         2 过期
         */
        public int status;
        /** 操作类型
         0 url
         1  voice语音
         */
        public int type;
        /** 跳转族id*/
        public int menuId;
        /** 创建时间,修改时间*/
        public String updateTime = "";

        /**
         * Stays null unless the response supplies URL info for this ad.
         */
        public UrlInfoPO urlInfoDO = null;
    }

    /**
     * params stays null unless it is present in the response. tokenState and appType are ints, not
     * strings.
     */
    public class UrlInfoPO{
        /*备注*/
        public  String remarks = "";
        /*系统名称*/
        public String systemName = "";
        /*跳转url*/
        public String url = "";
        /*版本号*/
        public int version;
        /*移动应用标识*/
        public  int appType;
        /*是否开启token验证 1开启 0关闭*/
        public int tokenState;
        /*授权号 授权号 + ”&systemName="+系统名称 + “&version="+版本号*/
        public  String license = "";
        /*自定义的信息*/
        public ArrayList<ToAppInnerClass.KeyValue> params = null;
    }
}
