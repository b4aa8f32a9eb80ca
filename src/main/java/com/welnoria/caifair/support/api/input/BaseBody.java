package com.welnoria.caifair.support.api.input;

import com.welnoria.caifair.support.config.UserInfoConfig;

/**
 * Base of most request bodies. Login fields are copied from UserInfoConfig when the body is built.
 */
public class BaseBody {

    public String token="";//	String	是	登陆的token
    public String userId="";//	String			用户ID
    public String sid="";//	String	是	用户ID
    public String appType="Android";//	String	是	设备名称（注：安卓端为‘Android’）
    public String appPlatform="3";//String		应用平台
    public String appVersion="4.2.0";//	String	是	版本号
    public String umengchannel = "youMeng";//  String  是   umeng渠道名称
    public String parentAgentId = "100003";//  String  是   渠道名称
    /**
     * Captured once at construction, not when the request is sent.
     */
    public long timestamp = System.currentTimeMillis();//	Long			请求发起的时间（13位毫秒数）


    public BaseBody(){
        this.token = UserInfoConfig.getToken();
        this.userId = UserInfoConfig.getUserID();
        this.sid = UserInfoConfig.getUserID();
        appPlatform = UserInfoConfig.getAppPlatform();
        if (appPlatform.equals("3")) {
            // When the platform is "3", parentAgentId is sent as null instead of its default.
            this.parentAgentId = null;
        }
    }
}
