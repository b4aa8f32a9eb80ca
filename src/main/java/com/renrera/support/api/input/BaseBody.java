/*
 * Common request fields that the body classes extend. Field initializers set defaults, then the
 * constructor overwrites the session and platform values from UserInfoConfig.
 */
package com.renrera.support.api.input;

import com.appframe.library.application.AFApplication;
import com.appframe.utils.app.AppUtil;
import com.renrera.support.config.UserInfoConfig;

public class BaseBody {
    public String token = "";
    public String userId = "";
    public String sid = "";
    public String appType = "Android";
    public String appPlatform = "3";
    public String appVersion = AppUtil.getVersionName(AFApplication.application);
    //    /** umeng channel */
    public String umengchannel = "youMeng";
    public String parentAgentId = "100003";
    /**
     * Taken when the object is created, so a reused body keeps its original timestamp.
     */
    public long timestamp = System.currentTimeMillis();

    public BaseBody() {
        token = UserInfoConfig.getToken();
        userId = UserInfoConfig.getUserID();
        sid = UserInfoConfig.getUserID();
        appPlatform = UserInfoConfig.getAppPlatform();
        // appPlatform must be non-null here; for "12", parentAgentId becomes null, which Gson
        // leaves out by default.
        if (appPlatform.equals("12")) {//小程序
            parentAgentId = null;
        }
    }
}
