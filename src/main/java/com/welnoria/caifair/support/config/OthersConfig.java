package com.welnoria.caifair.support.config;

import com.renrera.support.utils.SharePreferences;

/**
 * Static accessors over SharePreferences. Each key string is the name stored on the device, so
 * renaming a constant loses values saved under the old name.
 */
public class OthersConfig {
    private static final String ORDER_RESULT = "order_result";
    private static final String HEMAI_DETAIL = "hemai_detail";
    private static final String GAME_URL = "gameurl";
    private static final String GAME_STATE = "gamestate";
    private static final String NO_SERVER_URL = "noserverurl";
    private static final String ISFROM_VERSION_TWO = "isfromversiontwo";
    private static final String IN_RO_OBORDERLIST = "in_ro_oborderlist";
    /**
     * Public, so other code may read this key directly. Changing it breaks those readers too.
     */
    public static final String IS_OPEN_MAIN = "isopenmain";
    private static final String SHARE_TYPE = "ShareType";
    private static final String STATION = "station";
    private static final String STATION_URL = "stationurl";
    private static final String KEFU = "kefu";//客服地址
    /**
     * Public key. Its setter and getter below store free-form strings; the caller supplies the
     * fallback.
     */
    public static final String CONFIGURE_VERSION_SWITCH = "CONFIGURE_VERSION_SWITCH";//配置版本开关
    public static final String MSG_SOUND = "msgsound";// 消息声音
    public static final String MSG_VIBRATE = "msgvibrate";// 消息震动
    public static final String IM_COUNT_DOWN = "imcountdown";// 开关值，是否显示倒计时,默认true
    public static final String UNREAD_MSG_ZN = "unreadmsgzn";// 未读消息数量值智能
    public static final String UNREAD_MSG_GG = "unreadmsggg";// 未读消息数量公告
    public static final String UNREAD_MSG_HX = "unreadmsghx";// 未读消息数量互相
    public static final String SCREEN_WIDTH = "screenwidth";// 屏幕宽度
    private static final String KEY_COUPON_COUNT = "key_coupon_count";// 用于显示通知栏的数字
    private static final String KEY_IS_NEW_COUPON = "key_is_new_coupon";// 是否有优惠券
    private static final String IS_GUANG_GAO_BACK = "isguanggaoback";// 广告图返回是否跳转键
    public static final String STATUS_BAR = "STATUS_BAR";//是否显示上一次返回的状态栏

    private static final String FOLLOW_SWITCH = "followSwitch";//跟单配置开关
    private static final String IS_SHOW_BACK = "isshowback";
    private static final String IS_JINBI_GOU_MAI = "isjinbigoumai";

    /**
     * String getters here fall back to an empty string, not null, when nothing has been stored.
     */
    public static String getShareType() {
        return SharePreferences.getStringWithDefault(SHARE_TYPE, "");
    }

    public static void setShareType(String shareType) {
        SharePreferences.putString(SHARE_TYPE, shareType);
    }

    public static String getGameURL() {
        return SharePreferences.getStringWithDefault(GAME_URL, "");
    }

    public static void setGameURL(String url) {
        SharePreferences.putString(GAME_URL, url);
    }

    public static boolean getGameState() {
        return SharePreferences.getBoolean(GAME_STATE, false);
    }

    public static void setGameState(boolean state) {
        SharePreferences.putBoolean(GAME_STATE, state);
    }
    /**
     * Defaults to true, so the countdown shows until it is explicitly switched off.
     */
    public static boolean getImCountDown() {
        return SharePreferences.getBoolean(IM_COUNT_DOWN, true);
    }

    public static void setImCountDown(boolean state) {
        SharePreferences.putBoolean(IM_COUNT_DOWN, state);
    }
    /**
     * Sound and vibrate also default to true, unlike the other flags, which default to false.
     */
    public static boolean getMsgSound() {
        return SharePreferences.getBoolean(MSG_SOUND, true);
    }

    public static void setMsgSound(boolean state) {
        SharePreferences.putBoolean(MSG_SOUND, state);
    }
    public static boolean getMsgVibrate() {
        return SharePreferences.getBoolean(MSG_VIBRATE, true);
    }

    public static void setMsgVibrate(boolean state) {
        SharePreferences.putBoolean(MSG_VIBRATE, state);
    }
    public static boolean getIsShowBack() {
        return SharePreferences.getBoolean(IS_SHOW_BACK, false);
    }

    public static void setIsShowBack(boolean state) {
        SharePreferences.putBoolean(IS_SHOW_BACK, state);
    }

    public static String getStation() {
        return SharePreferences.getStringWithDefault(STATION, "");
    }

    public static void setStation(String station) {
        SharePreferences.putString(STATION, station);
    }

    public static String getStationURL() {
        return SharePreferences.getStringWithDefault(STATION_URL, "");
    }

    public static void setStationURL(String stationurl) {
        SharePreferences.putString(STATION_URL, stationurl);
    }

    public static void setOrderResult(boolean state) {
        SharePreferences.putBoolean(ORDER_RESULT, state);
    }

    public static boolean getOrderResult() {
        return SharePreferences.getBoolean(ORDER_RESULT, false);
    }

    public static void setHeMaiDetail(boolean state) {
        SharePreferences.putBoolean(HEMAI_DETAIL, state);
    }

    public static boolean getHeMaiDetail() {
        return SharePreferences.getBoolean(HEMAI_DETAIL, false);
    }
    public static String getKefu() {
        return SharePreferences.getStringWithDefault(KEFU, "");
    }

    public static void setKefu(String kefu) {
        SharePreferences.putString(KEFU, kefu);
    }
    /**
     * False until setisopenMain(true) has been called at least once.
     */
    public static boolean getisopenMain() {
        return SharePreferences.getBoolean(IS_OPEN_MAIN, false);
    }
    public static void setisopenMain(boolean isOpenMain) {
        SharePreferences.putBoolean(IS_OPEN_MAIN, isOpenMain);
    }
    public static void setNoServerUrl(String url){
        SharePreferences.putString(NO_SERVER_URL, url);
    }
    public static String getNoServerUrl(){
        return SharePreferences.getStringWithDefault(NO_SERVER_URL, "");
    }
    public static void setConfigureVersionSwitch(String s){
        SharePreferences.putString(CONFIGURE_VERSION_SWITCH, s);
    }
    /**
     * The caller decides what an unset switch means, because the passed value is the fallback.
     */
    public static String getConfigureVersionSwitch(String s){
        return SharePreferences.getStringWithDefault(CONFIGURE_VERSION_SWITCH, s);
    }
    public static boolean getIsfromVersionTwo(){
        return SharePreferences.getBoolean(ISFROM_VERSION_TWO, false);
    }
    public static void setIsfromVersionTwo(boolean b){
        SharePreferences.putBoolean(ISFROM_VERSION_TWO, b);
    }
    /**
     * No range check here, so a negative count is stored as given.
     */
    public static void setKeyCouponCount(int conut){
        SharePreferences.putInt(KEY_COUPON_COUNT, conut);
    }
    /**
     * Returns 0 until a count has been stored.
     */
    public static int getKeyCouponCount(){
        return SharePreferences.getInt(KEY_COUPON_COUNT, 0);
    }
    public static void setUnreadMsgZn(int conut){
        SharePreferences.putInt(UNREAD_MSG_ZN, conut);
    }
    public static int getUnreadMsgZn(){
        return SharePreferences.getInt(UNREAD_MSG_ZN, 0);
    }
    public static void setUnreadMsgGg(int conut){
        SharePreferences.putInt(UNREAD_MSG_GG, conut);
    }
    public static int getUnreadMsgGg(){
        return SharePreferences.getInt(UNREAD_MSG_GG, 0);
    }
    public static void setUnreadMsgHx(int conut){
        SharePreferences.putInt(UNREAD_MSG_HX, conut);
    }
    public static int getUnreadMsgHx(){
        return SharePreferences.getInt(UNREAD_MSG_HX, 0);
    }
    public static void setFollowSwitch(String s){
        SharePreferences.putString(FOLLOW_SWITCH, s);
    }
    /**
     * Same pattern as the version switch: the argument is returned when the key is absent.
     */
    public static String getFollowSwitch(String s){
        return SharePreferences.getStringWithDefault(FOLLOW_SWITCH, s);
    }
    /**
     * Returns 0 until setScreenWidth runs, so a caller dividing by it must check for zero first.
     */
    public static int getScreenWidth() {
        return SharePreferences.getInt(SCREEN_WIDTH, 0);
    }
    public static void setScreenWidth(int width) {
        SharePreferences.putInt(SCREEN_WIDTH, width);
    }
    /**
     * An int flag rather than a boolean. 0 means unset, and other values are kept as written.
     */
    public static int getKeyIsNewCoupon() {
        return SharePreferences.getInt(KEY_IS_NEW_COUPON, 0);
    }
    public static void setKeyIsNewCoupon(int isNewCoupon) {
        SharePreferences.putInt(KEY_IS_NEW_COUPON, isNewCoupon);
    }
    public static void saveIsGuangGaoBack(boolean isGuangGaoBack){
        SharePreferences.putBoolean(IS_GUANG_GAO_BACK,isGuangGaoBack);
    }
    public static boolean getIsguangGaoBack(){
        return SharePreferences.getBoolean(IS_GUANG_GAO_BACK,false);
    }
    public static void setStatusBarShow(boolean show){//true全状态  false 黑字半状态
        SharePreferences.putBoolean(STATUS_BAR, show);
    }
    /**
     * Reads false when never stored, which gives the half status bar with dark text.
     */
    public static boolean getStatusBarShow(){
        return SharePreferences.getBoolean(STATUS_BAR, false);
    }
}
