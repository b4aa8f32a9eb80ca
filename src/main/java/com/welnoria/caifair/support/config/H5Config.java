/*
 * Serves H5 page addresses and activity settings out of SharePreferences, passing a built-in
 * fallback with each read, and builds the query suffix that carries the login token and app
 * version onto activity pages. Only the device token is written here; every other key is only
 * read. Activity settings are kept per slot, with the slot index appended to a key prefix.
 */
package com.welnoria.caifair.support.config;

import android.content.Context;

import com.renrera.support.utils.SharePreferences;
import com.welnoria.caifair.support.utils.DeviceInfo;

/**
 * H5地址及活动配置
 */
public class H5Config {
    private static final String DEVICE_TOKEN = "device_token";
    private static final String AD = "ad_info";
    private static final String URL_MZHAN = "url_mzhan";
    private static final String URL_TUIJIAN = "url_tuijian";
    private static final String URL_BFZB = "url_bfzb";
    private static final String URL_CCDG = "url_ccdg";
    private static final String URL_FDSY = "url_fdsy";
    private static final String URL_OFFLINE_TRANSFER = "url_offline_transfer";
    private static final String URL_DLT_CHART = "url_dlt_chart";
    private static final String URL_PLS_CHART = "url_pls_chart";
    private static final String URL_PLW_CHART = "url_plw_chart";
    private static final String URL_QXC_CHART = "url_qxc_chart";
    private static final String HOT_RECOMMEND_URL = "hot_recommend_url";
    private static final String BUYED_PLAN_URL = "buyed_plan_url";
    private static final String PLAN_DETAIL_URL = "plan_detail_url";
    private static final String EXPERT_DETAIL_URL = "expert_detail_url";
    /**
     * Slot keys are prefix plus index, so index 2 gives "act_id_2", "act_share_2" and
     * "act_type_2".
     */
    private static final String ACT_ID = "act_id_";
    private static final String ACT_SHARE = "act_share_";
    private static final String ACT_TYPE = "act_type_";

    public static void setDeviceToken(String deviceToken) {
        SharePreferences.putString(DEVICE_TOKEN, deviceToken);
    }

    /**
     * The fallback is an empty string.
     */
    public static String getAd(Context context) {
        return SharePreferences.getStringWithDefault(AD, "");
    }

    public static String getUrlMZhan() {
        return SharePreferences.getStringWithDefault(URL_MZHAN, "https://m.shop.example");
    }

    public static String getUrlTuijian() {
        return SharePreferences.getStringWithDefault(URL_TUIJIAN, "https://tuijian.shop.example");
    }

    public static String getUrlBfzb() {
        return SharePreferences.getStringWithDefault(URL_BFZB, "https://bifen.shop.example");
    }

    public static String getUrlCCdg() {
        return SharePreferences.getStringWithDefault(URL_CCDG, "https://ccdg.shop.example");
    }

    public static String getUrlFdsy() {
        return SharePreferences.getStringWithDefault(URL_FDSY, "https://fdsy.shop.example");
    }

    public static String getUrlofflineTransferCourse() {
        return SharePreferences.getStringWithDefault(URL_OFFLINE_TRANSFER, "https://pages.example/jw-m-jc");
    }

    public static String getUrldltChart() {
        return SharePreferences.getStringWithDefault(URL_DLT_CHART, "https://chart.shop.example/dlt");
    }

    public static String getUrlplsChart() {
        return SharePreferences.getStringWithDefault(URL_PLS_CHART, "https://chart.shop.example/pls");
    }

    public static String getUrlplwChart() {
        return SharePreferences.getStringWithDefault(URL_PLW_CHART, "https://chart.shop.example/plw");
    }

    public static String getUrlqxcChart() {
        return SharePreferences.getStringWithDefault(URL_QXC_CHART, "https://chart.shop.example/qxc");
    }

    public static String getHotRecommendUrl() {
        return SharePreferences.getStringWithDefault(HOT_RECOMMEND_URL, "");
    }

    public static String getBuyedPlanUrl() {
        return SharePreferences.getStringWithDefault(BUYED_PLAN_URL, "");
    }

    public static String getPlanDetailUrl() {
        // The fallback follows getUrlTuijian at call time: if that returns X, the fallback is
        // X/planDetail.
        return SharePreferences.getStringWithDefault(PLAN_DETAIL_URL, getUrlTuijian() + "/planDetail");
    }

    public static String getExpertDetailUrl() {
        // Likewise falls back to getUrlTuijian plus /expertDetail.
        return SharePreferences.getStringWithDefault(EXPERT_DETAIL_URL, getUrlTuijian() + "/expertDetail");
    }

    public static String getActId(Context context, int index) {
        return SharePreferences.getStringWithDefault(ACT_ID + index, "");
    }

    public static int getActShare(Context context, int index) {
        // Share and type slots fall back to 0.
        return SharePreferences.getInt(ACT_SHARE + index, 0);
    }

    public static int getActType(Context context, int index) {
        return SharePreferences.getInt(ACT_TYPE + index, 0);
    }

    public static String getActUrl(Context context, String url, int index) {
        // Joins the url with its suffix, so "page?a=1" becomes "page?a=1&token=T&version=V".
        return url + addActParameter(context, url);
    }

    /**
     * 活动页公共参数
     */
    public static String addActParameter(Context context, String url) {
        // Returns only the suffix, starting with "&" when the url already has a "?" anywhere and
        // with "?" otherwise; "page" gives "?token=T&version=V".
        return (url.contains("?") ? "&" : "?") + "token=" + UserInfoConfig.getToken()
                + "&version=" + DeviceInfo.getPackageVersionName(context);
    }

    public static String addActParameters(Context context, String url) {
        // Also a suffix only, so the caller must still prepend the url; userId follows the
        // version, as in "?token=T&version=V&userId=U".
        return addActParameter(context, url) + "&userId=" + UserInfoConfig.getUserID();
    }
}
