package com.welnoria.caifair.support.api.input;

/**
 * The int fields default to 0 when the caller does not set them.
 */
public class  VersionUpdateBody extends BaseBody {

    /**
     * versionName String	是 版本号
     */
    public String verName="";
    /**
     * versionCode Int	是 版本编码
     */
    public int verCode;
    /**
     * platForm Int 是 平台
     */
    public int platForm;
    /**
     * appTypeChannel Int 是 应用渠道
     */
    public int appTypeChannel;

}
