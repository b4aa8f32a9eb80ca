/*
 * Opens an in-app page from an ad's route. It checks that the route exists, sends the user to
 * login when the route needs a token they lack, then navigates through ARouter with every param
 * attached as a string extra.
 */
package com.welnoria.caifair.support.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welnoria.caifair.support.api.output.AdResult;
import com.welnoria.caifair.support.config.UserInfoConfig;

/**
 * 广告跳转到 app 内页面
 */
public class ToAppInnerClass {

    //跳转参数
    public static class KeyValue {
        public String key;
        public String value;
    }

    /**
     * 需要token验证(1)而未登录时去登录
     */
    public static boolean JudgeLogin(int tokenState) {
        // Only state 1 demands a token, so other values pass even when the user is logged out.
        if (tokenState == 1 && TextUtils.isEmpty(UserInfoConfig.getToken())) {
            ARouter.getInstance().build("/mine/login").navigation();
            return false;
        }
        return true;
    }

    /**
     * 按广告的路由地址和参数打开 app 内页面
     */
    public static void AdToClass(Context context, AdResult.AdvertInfoList info) {
        // A missing route, an empty url or a login redirect each end here without navigating.
        if (info.urlInfoDO == null || TextUtils.isEmpty(info.urlInfoDO.url) || !JudgeLogin(info.urlInfoDO.tokenState)) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build(info.urlInfoDO.url);
        if (info.urlInfoDO.params != null) {
            for (KeyValue keyValue : info.urlInfoDO.params) {
                // With duplicate keys, the later value replaces the earlier one in the bundle.
                postcard.withString(keyValue.key, keyValue.value);
            }
        }
        postcard.navigation(context);
    }
}
