package com.renrera.support.api.input;

/**
 * 描述:版本更新
 */

public class VersionUpdateBody extends BaseBody {
    //版本名
    public String verName = "";
    //版本号
    public int verCode;
    //平台 为了区分升级包 可不传
    public int platForm;
    //多个渠道 可不传
    public int appTypeChannel;
}
