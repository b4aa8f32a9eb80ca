/*
 * Stores and reads the signed-in user's profile, session tokens, third-party login identifiers,
 * shop data, cached URLs and a few app flags, each through one static setter and getter pair.
 * Every value is written to and read from the shared SharePreferences store under the fixed key
 * string held in the matching constant, so the store is the only state and calls may come in any
 * order. A getter returns "" or false when its key was never written; getAppPlatform is the one
 * exception.
 */
package com.renrera.support.config;

import android.text.TextUtils;

import com.renrera.support.utils.SharePreferences;

public class UserInfoConfig {
    /**
     * The string values, not the constant names, are the keys under which values persist, so
     * editing a value makes anything saved under the old key unreachable.
     */
    public static final String USERNAME = "username";
    public static final String USERPHONeNAME = "userphonename";

    private static final String IS_LOGIN = "islogin";
    private static final String TOKEN = "token";
    /**
     * The key string differs from the constant name; lookups use the string.
     */
    private static final String SLWID = "swlid";
    private static final String NICKNAME = "nick_name";
    private static final String AVATAR = "avatar";
    private static final String BrowseStation_Url = "browsestation_url";
    private static final String DataRecom_url = "DataRecom_url";
    private static final String AppPlatform = "app_platform";
    private static final String Scroe_Url = "score_url";
    private static final String USER_ID = "userid";
    /**
     * This key is public, like USERNAME and USERPHONeNAME, so other code can address the stored
     * access token directly.
     */
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String WEIXIN_OPENID = "WEIXIN_OPENID";
    private static final String QQ_OPENID = "QQ_OPENID";
    private static final String WEIXIN_ACCESSTOEN = "WEIXN_ACCESSTOkEN";
    private static final String QQ_ACCESSTOEN = "QQ_ACCESSTOkEN";
    private static final String SECRET_KEY = "secretKey";
    private static final String SHOP_INFO = "shop_info";
    private static final String DARKLY = "darkly";
    private static final String POLICY_AGREE = "policy_agree";
    private static final String MANY_SHOP = "many_shop";
    private static final String TRACELESS = "traceless";

    public static void setTraceless(boolean traceless) {
        SharePreferences.putBoolean(TRACELESS, traceless);
    }

    /**
     * Because the default is false, a flag that was never set and one explicitly set to false read
     * the same; the same holds for every boolean getter below.
     */
    public static boolean getTraceless() {
        return SharePreferences.getBoolean(TRACELESS, false);
    }

    public static void setManyShop(boolean isManyShop) {
        SharePreferences.putBoolean(MANY_SHOP, isManyShop);
    }

    public static boolean getManyShop() {
        return SharePreferences.getBoolean(MANY_SHOP, false);
    }

    public static void setPolicyAgree(boolean policyAgree) {
        SharePreferences.putBoolean(POLICY_AGREE, policyAgree);
    }

    public static boolean getPolicyAgree() {
        return SharePreferences.getBoolean(POLICY_AGREE, false);
    }

    public static void setDarkly(boolean darkly) {
        SharePreferences.putBoolean(DARKLY, darkly);
    }

    public static boolean getDarkly() {
        return SharePreferences.getBoolean(DARKLY, false);
    }

    public static void setWeixinOpenid(String openid) {
        SharePreferences.putString(WEIXIN_OPENID, openid);
    }

    public static String getWeixinOpenid() {
        return SharePreferences.getStringWithDefault(WEIXIN_OPENID, "");
    }

    public static void setShopInfo(String shopinfo) {
        SharePreferences.putString(SHOP_INFO, shopinfo);
    }

    public static String getShopInfo() {
        return SharePreferences.getStringWithDefault(SHOP_INFO, "");
    }

    public static void  setSecretKey(String secretKey){
        SharePreferences.putString(SECRET_KEY, secretKey);
    }

    public static String getSecretKey(){
        return SharePreferences.getStringWithDefault(SECRET_KEY, "");
    }

    public static void setWeixinAccesstoen(String weixinAccessToken) {
        SharePreferences.putString(WEIXIN_ACCESSTOEN, weixinAccessToken);
    }

    public static String getWeixinAccesstoen() {
        return SharePreferences.getStringWithDefault(WEIXIN_ACCESSTOEN, "");
    }

    public static void setQqAccesstoen(String QQAccessToken) {
        SharePreferences.putString(QQ_ACCESSTOEN, QQAccessToken);
    }

    public static String getQqAccesstoen() {
        return SharePreferences.getStringWithDefault(QQ_ACCESSTOEN, "");
    }

    public static void setQqOpenid(String QQopenid) {
        SharePreferences.putString(QQ_OPENID, QQopenid);
    }

    public static String getQqOpenid() {
        return SharePreferences.getStringWithDefault(QQ_OPENID, "");
    }

    public static void setAccessToken(String token) {
        SharePreferences.putString(ACCESS_TOKEN, token);
    }

    public static String getAccessToken() {
        return SharePreferences.getStringWithDefault(ACCESS_TOKEN, "");
    }

    /**
     * Clears only the session token and the stored openid from setWeixinOpenid. ACCESS_TOKEN, the
     * QQ values, the user id and the IS_LOGIN flag keep their values, so a logout path must reset
     * those separately if needed.
     */
    public static void removeToken() {
        SharePreferences.putString(TOKEN, "");
        setWeixinOpenid("");
    }

    public static String getUserID() {
        return SharePreferences.getStringWithDefault(USER_ID, "");
    }

    /**
     * Keeps only the part of the id before the first dot, so a number-like id such as "1024.0" is
     * stored as "1024" and "1.2.3" as "1".
     */
    public static void setUserId(String id) {
        // A null or empty id writes nothing, leaving any previously stored id in place rather than
        // clearing it.
        if (!TextUtils.isEmpty(id)) {
            if (id.contains(".")) {
                SharePreferences.putString(USER_ID, id.substring(0, id.indexOf(".")));
            } else
                SharePreferences.putString(USER_ID, id);
        }
    }

    public static void setIsLogin(boolean isLogin) {
        SharePreferences.putBoolean(IS_LOGIN, isLogin);
    }

    /**
     * Reads the flag written by setIsLogin only; it is not derived from whether a token is stored.
     */
    public static boolean isLogin() {
        return SharePreferences.getBoolean(IS_LOGIN, false);
    }

    /**
     * Returns "" after removeToken or before any setToken, so callers can treat an empty result as
     * no session token.
     */
    public static String getToken() {
        return SharePreferences.getStringWithDefault(TOKEN, "");
    }

    public static void setToken(String token) {
        SharePreferences.putString(TOKEN, token);
    }


    public static void setUSERPHONeNAME(String userPhoneName) {
        SharePreferences.putString(USERPHONeNAME, userPhoneName);
    }

    public static String getUSERPHONeNAME() {
        return SharePreferences.getStringWithDefault(USERPHONeNAME, "");
    }

    public static void setAppPlatform(String platform) {
        SharePreferences.putString(AppPlatform, platform);
    }

    public static String getAppPlatform() {
        // Unlike the other getters, this falls back to "12" rather than "", so a never-set
        // platform still yields a non-empty value.
        return SharePreferences.getStringWithDefault(AppPlatform, "12");
    }

    public static void setUsername(String username) {
        SharePreferences.putString(USERNAME, username);
    }

    public static String getUsername() {
        return SharePreferences.getStringWithDefault(USERNAME, "");
    }

    public static void setNickname(String nickname) {
        SharePreferences.putString(NICKNAME, nickname);
    }

    public static String getSlwid() {
        return SharePreferences.getStringWithDefault(SLWID, "");
    }

    public static void setSlwid(String slwid) {
        SharePreferences.putString(SLWID, slwid);
    }

    public static String getNickname() {
        return SharePreferences.getStringWithDefault(NICKNAME, "");
    }

    public static void setAvatar(String avatar) {
        SharePreferences.putString(AVATAR, avatar);
    }

    public static String getAvatar() {
        return SharePreferences.getStringWithDefault(AVATAR, "");
    }


    /**
     * Each URL getter returns "" until its setter has run, so callers must check for an empty
     * string before loading it.
     */
    public static void setBrowseStationUrl(String url) {
        SharePreferences.putString(BrowseStation_Url, url);
    }

    public static String getBrowseStationUrl() {
        return SharePreferences.getStringWithDefault(BrowseStation_Url, "");
    }

    public static void setScoreUrl(String url) {
        SharePreferences.putString(Scroe_Url, url);
    }

    public static String getScoreUrl() {
        return SharePreferences.getStringWithDefault(Scroe_Url, "");
    }


    public static void setDataRecomUrl(String datarecom) {
        SharePreferences.putString(DataRecom_url, datarecom);
    }

    public static String getDataRecomUrl() {
        return SharePreferences.getStringWithDefault(DataRecom_url, "");
    }


}
