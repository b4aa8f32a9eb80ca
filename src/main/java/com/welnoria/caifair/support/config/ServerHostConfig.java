/*
 * Returns the server base URL for the environment that the build fixes through
 * CURRENT_ENVIRONMENT. Each environment URL is read from SharePreferences under its own key, with
 * a built-in default. The public setters write to those same keys, so later getURL calls return
 * the stored value. The third-party URL comes from H5Config and falls back to a fixed host. The
 * safe-domain lists exist only for the PRODUCTION and READY_PRODUCTION environments.
 */
package com.welnoria.caifair.support.config;

import android.text.TextUtils;

import com.renrera.support.utils.SharePreferences;
import com.welnoria.caifair.support.BuildConfig;

public class ServerHostConfig {
    // 测试
    public static final int TEST = 0;
    // 预上线
    public static final int PRE_PRODUCTION = 1;
    // 上线
    public static final int PRODUCTION = 2;
    // 预发布环境
    public static final int READY_PRODUCTION = 3;
    // 其他线上环境
    public static final int OTHER_PRODUCTION = -1;

    //0测试1预上线2上线3预发布-1其他环境
    public static final int CURRENT_ENVIRONMENT = BuildConfig.jenkinsType;


    private static String getUrlTest() {
            // Returns the stored "urltest" value, or the local default address when nothing is
            // stored under that key.
            return SharePreferences.getStringWithDefault("urltest", "http://192.168.1.227:8090");
    }


    private static String getThirdUrl(){
        // TextUtils.isEmpty is true for null as well as for "", so both cases fall back to the
        // fixed host.
        return TextUtils.isEmpty(H5Config.getHotRecommendUrl()) ? "https://api.third.example" : H5Config.getHotRecommendUrl();
    }

    private static String getPreProductionNew() {
            return SharePreferences.getStringWithDefault("urlpreproductionnew", "http://app.ready.shop.example");
    }

    public static void setUrlPreProductionNew(String urlpreproductionnew) {
        // Writes the same key that getPreProductionNew reads, so in PRE_PRODUCTION builds the next
        // getURL call returns this value.
        SharePreferences.putString("urlpreproductionnew", urlpreproductionnew);
    }

    private static String getProductionNew() {
            return SharePreferences.getStringWithDefault("urlproductionnew", "https://newapp.main.example");
    }

    public static void setProductionNew(String urlproductionnew) {
        SharePreferences.putString("urlproductionnew", urlproductionnew);
    }

    private static String getProductionOther() {
        return SharePreferences.getStringWithDefault("urlproductionother", "http://store-api.ready.shop.example/");
    }

    public static void setProductionOther(String urlOtherProduction){
        SharePreferences.putString("urlproductionother", urlOtherProduction);
    }

    /**
     * PRODUCTION and READY_PRODUCTION both return the production URL. For example, jenkinsType 3
     * returns the stored "urlproductionnew" value or its default. Any other environment value
     * returns an empty string.
     */
    public static String getURL(boolean isHttps) {
        if (CURRENT_ENVIRONMENT == TEST) {
            return getUrlTest();
        } else if (CURRENT_ENVIRONMENT == PRE_PRODUCTION) {
            return getPreProductionNew();
        } else if (CURRENT_ENVIRONMENT == PRODUCTION) {
            return getProductionNew();
        } else if (CURRENT_ENVIRONMENT == READY_PRODUCTION) {
            return getProductionNew();
        } else if (CURRENT_ENVIRONMENT == OTHER_PRODUCTION) {
            return getProductionOther();
        } else {
            return "";
        }
    }

    public static String getThirdURL() {
        return getThirdUrl();
    }

    /**
     * 生产环境站点
     */
    private static final String[] mSafeDomainByProduct = new String[]{"https://prefix.safe-one.example/app/safeUrl", "https://prefix.safe-two.example/app/safeUrl"};

    /**
     * 预生产环境站点
     */
    private static final String[] mSafeDomainByStage = new String[]{"https://prefix2.stage.example/app/preOnline/safeUrl"};

    /**
     * Returns the same static array on every call. TEST, PRE_PRODUCTION and OTHER_PRODUCTION get
     * null, so callers must check for null first.
     */
    public static String[] getSafeDomainURL() {
        if (ServerHostConfig.CURRENT_ENVIRONMENT == ServerHostConfig.PRODUCTION) {//生产
            return mSafeDomainByProduct;
        } else if (ServerHostConfig.CURRENT_ENVIRONMENT == ServerHostConfig.READY_PRODUCTION) {//预生产
            return mSafeDomainByStage;
        } else {//其他环境没有站点
            return null;
        }
    }
}
