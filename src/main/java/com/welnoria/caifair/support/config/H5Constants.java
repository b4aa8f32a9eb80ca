/*
 * Holds the keys, codes and fixed links used by the app's web pages, and builds the URLs those
 * pages load. Most builders start from a base address read from H5Config, add a path, and append
 * the token and user id that UserInfoConfig holds at call time, so a URL built before a login or
 * token change keeps the old values. Three joiners, getParamCommonUrl, getAIViewUrl and
 * getNotifyToH5Url, pick '?' or '&' depending on whether the URL already has a query, and return
 * "" for an empty input; several builders delegate to them. getServerHost and the two banner
 * checks are standalone tests on the environment code and banner strings.
 */
package com.welnoria.caifair.support.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.welnoria.caifair.support.utils.DeviceIdUtil;
import com.welnoria.caifair.support.utils.DeviceInfo;
import com.welnoria.caifair.support.utils.PackageUtils;

import java.text.MessageFormat;

/**
 * H5字段常量
 */
public class H5Constants {
    public static final String KEY_URL = "key_url";//H5专用url字段
    public static final String KEY_TITLE = "key_title";//H5使用的标题key
    /**
     * Compared against the type query parameter in isBannerTypeH5Sdk; it is private, so callers
     * test it through that method.
     */
    private static final String BANNER_TYPE_H5_SDK = "1";//H5跳轉H5SDK


    //H5专用
    public static final String KEY_EBAO = "yeepay.com";//支付结束关键字
    public final static int CHARGE_FAILED = 0;            //充值失败
    public final static int CHARGE_EBAO_SUCCEED = 3;    //充值成功
    public final static int CHARGE_EBAO_ALIPAY = 4; //支付宝在线支付
    public final static int CHARGE_JINGDONG_SUCCEED = 5;  //京东支付
    public static final String WEB_VIEW_STATE_START = "start";
    public static final String WEB_VIEW_STATE_FINISH = "finished";
    /**
     * LOAD_DEFAULT lets the WebView reuse cached responses that are still valid, while
     * WEB_SETTINGS_CACHE_MODE, LOAD_NO_CACHE, always goes to the network.
     */
    public static final int BI_FEN_CACHE_MODE = WebSettings.LOAD_DEFAULT;// 比分表格专用cache模式
    public static final int WEB_SETTINGS_CACHE_MODE = WebSettings.LOAD_NO_CACHE;
    public final static int BANK_EBAO = 2;

    /**
     * 15 * 1000L is 15000; the L suffix makes the product a long.
     */
    public static final long WEB_VIEW_OVER_LOAD_TIME = 15 * 1000L;
    public static final String CLOSE_PAGE = "isClosePage=true";
    public static final String WEB_VIEW_CLOSE_KEY ="0";
    public static final String WEB_GOTO_MAINACTIVITY ="10000";
    /**
     * The two keys differ only in the letter case of startapp; String contains and equals are
     * case-sensitive, so a check against one does not match the other.
     */
    public static final String ALIPAY_OPEN_URL_KEY = "alipays://platformapi/startapp?";
    public static final String ALIPAY_OPEN_URL_KEY2 = "alipays://platformapi/startApp?";
    public static final String VStation = "shemen365";
    public static final String GAME_CENTER_PAY_ACTIVITY_FLAG = "gamePay";

    /**
     * h5 预览地址
     */
    /*****************************预发布   S***************************/
    public static final String PRE_ALIPAY_PAY = "http://staging-pages.example/jwsm.html";// 充值说明
    public static final String PRE_ALIPAY_TRANS = "http://staging-pages.example/video-tutorial.html?type=0";// 支付宝转账
    public static final String PRE_WX_TRANS = "http://staging-pages.example/video-tutorial.html?type=1";// 微信转账
    public static final String PRE_BANK_CARD_TRANS = "http://staging-pages.example/video-tutorial.html?type=2";// 银行转账
    /*****************************预发布  E***************************/

    /**
     * h5 生产地址
     */
    /*****************************生产环境  S***************************/
    public static final String PRODUCT_ALIPAY_PAY = "https://pages.example/jw-m-jc/jwsm.html";// 充值说明
    public static final String PRODUCT_ALIPAY_TRANS = "https://pages.example/jw-m-jc/video-tutorial.html?type=0";// 支付宝转账
    public static final String PRODUCT_WX_TRANS = "https://pages.example/jw-m-jc/video-tutorial.html?type=1";// 微信转账
    public static final String PRODUCT_BANK_CARD_TRANS = "https://pages.example/jw-m-jc/video-tutorial.html?type=2";// 银行转账
    /*****************************生产环境   E***************************/



    /**
     * 跳转标识
     */
    public static final String ACTIVITY_H5_SDK = "H5SdkActivity";
    public static final String ACTIVITY_MY_WEB_VIEW = "MyWebView";
    public static final String ACTIVITY_MAIN = "MainActivity";
    public static final String ACTIVITY_FOLLOW_BILL_MAIN = "FollowBillMainActivity";
    public static final String ACTIVITY_YAO_QING_HAO_YOU = "YaoQingHaoYouActivity";
    public static final String ACTIVITY_MONEY_BUY = "MoneyBuyActivity";
    public static final String ACTIVITY_TOP_UP_NEW = "TopUpNewActivity";
    public static final String ACTIVITY_GAME_CENTER_PLAY = "GameCenterPlayActivity";
    public static final String ACTIVITY_GAME_CENTER_PAY = "GameCenterPayActivity";
    public static final String ACTIVITY_GAME_CENTER_ENTRY = "GameCenterEntryActivity";





    public static final String KEY_BACK_REFRESH = "key_back_refresh";
    public static final String KEY_BACK_REFRESH_RESULT = "key_back_refresh_result";

    public static final long COUNT_DOWN_INTERNAL = 1000;

    public static final String ACT_CODE_JUMP = "1";
    public static final String ACT_CODE_SHARE = "2";
    public static final String ACT_CODE_LOGIN_AND_RELOAD = "3";
    public static final String ACT_CODE_RECHARGE = "4";
    public static final String ACT_CODE_ORDER_OPEN = "5";
    public static final String ACT_CODE_HHGG = "6";
    public static final String ACT_CODE_RECHARGE_MONEY = "7";
    public static final String ACT_COUPON = "8";
    public static final String ACT_COUPON_LIST = "9";
    public static final String ACT_INVITE_FRIEND = "10";
    public static final String ACT_CHARGE_SHIJIEBEI_COUPON = "11";
    public static final String FANGAN_DETAIl = "12";//方案详情跳转
    /**
     * These reuse the strings "2" and "3" that ACT_CODE_SHARE and ACT_CODE_LOGIN_AND_RELOAD also
     * hold, so a value can only be read as one of them when the surrounding context tells which
     * set applies.
     */
    public static final String ACT_INDEX_MAIN_PAGE_DZP="2";//圈子主页
    public static final String ACT_INDEX_MAIN_PAGE_DG="3";//点购主页


    // 玩法介绍
    public static final String WFJS = "https://static-assets.example/feed/images/m/m2021080580a159a555934c89b9642859b94ef776.html";
    // backbtn url 结尾字段
    public static final String BACK_BTN_BACK = "back";
    public static final String BACK_BTN_CLOSE = "close";
    public static final String QRFA = "/jc-order-single/hhgg";
    public static final String CCDG = "/single-pass/hhgg";
    public static final String DDXQ = "/order-details";
    public static final String CZ = "/order-pay";

    //点购跳转
    public static final String TJDD="/pre-order";//投注下单跳转订单
    public static final String BFFTD="fbdetail";//反投跳转详情
    //资金流水跳转充值说明和兑换说明链接
    public static final  String MONEY_COURSE="https://static-assets.example/feed/images/pc/pc2021082732ee4c67cc91481e888a5074bdc4fd76.html";//充值说明

    // 比分直播
    @NonNull
    public static String getBiFenUrl(Context context) {
        // The path added to the base keeps the joined URL non-empty, so getParamCommonUrl always
        // inserts a query and "&userId=" lands after it, giving
        // base/football/jishi?token=T&version=V&userId=U.
        return getParamCommonUrl(context, H5Config.getUrlBfzb()+"/football/jishi") + "&userId=" + UserInfoConfig.getUserID();
    }

    //篮球比分
    @NonNull
    public static String getBiFenBBUrl(Context context) {
        return getParamCommonUrl(context, H5Config.getUrlBfzb()+"/basketball/bsjishi");
    }

    @NonNull
    public static String getTuiJianUrl(Context context) {
        // Context is unused; the result is "" when H5Config.getUrlTuijian() is empty, because
        // getAIViewUrl returns "" for an empty URL.
        return getAIViewUrl(H5Config.getUrlTuijian());
    }

    @NonNull
    public static String getOfflineTransferCourseUrl(Context context,int type) {
        // Only types 0, 1 and 2 produce a link, e.g. type 1 gives base +
        // "/video-tutorial.html?type=1"; any other type falls through the switch and returns "".
        // No token or user id is added.
        String linkUrl = "";
        switch (type) {
            case 0:
                linkUrl = H5Config.getUrlofflineTransferCourse()+"/video-tutorial.html?type="+0;
                break;
            case 1:
                linkUrl = H5Config.getUrlofflineTransferCourse()+"/video-tutorial.html?type="+1;
                break;
            case 2:
                linkUrl = H5Config.getUrlofflineTransferCourse()+"/video-tutorial.html?type="+2;
                break;
        }
        return linkUrl;
    }

    public static String getDltChartUrl(){
        // The query is fixed and identical to the other three chart builders except for LotID; no
        // token or user id is added.
        return H5Config.getUrldltChart() + "?LotID=23529&ChartID=0&_StatType=1&MinIssue=&MaxIssue=&IssueTop=30&ChartType=0&param=0&tab=0";
    }

    public static String getPlwChartUrl(){
        return  H5Config.getUrlplwChart() +  "?LotID=35&ChartID=0&_StatType=1&MinIssue=&MaxIssue=&IssueTop=30&ChartType=0&param=0&tab=0";
    }

    public static String getQxcChartUrl(){
        return  H5Config.getUrlqxcChart() + "?LotID=10022&ChartID=0&_StatType=1&MinIssue=&MaxIssue=&IssueTop=30&ChartType=0&param=0&tab=0";
    }

    public static String getPlsChartUrl(){
        return  H5Config.getUrlplsChart() + "?LotID=33&ChartID=0&_StatType=1&MinIssue=&MaxIssue=&IssueTop=30&ChartType=0&param=0&tab=0";
    }


    public static String getProgramDetailUrl(Context context, String url) {
        // %s renders a null token or version name as the text null, and url is inserted as a path
        // segment without encoding.
        return String.format("%s/programDetail/%s?from=MRZJ&version=%s&token=%s", H5Config.getUrlTuijian(), url, DeviceInfo.getPackageVersionName(context), UserInfoConfig.getToken());
    }

    //方案详情（我的购彩-已出票）
    public static String getRecommendDetailUrl(Context context,int article_id){
        // Uses the short parameter names uId and t, as getAIViewUrl does, rather than token and
        // userId; context is unused.
        return H5Config.getPlanDetailUrl() +"?article_id="+article_id+"&uId="+UserInfoConfig.getUserID() +"&t="+UserInfoConfig.getToken();
    }


    public static String getMingRenZhanJiUrl(Context context, String url) {
        // Same layout as getProgramDetailUrl, but with the zhanji path and from=symr.
        return String.format("%s/zhanji/%s?from=symr&version=%s&token=%s", H5Config.getUrlTuijian(), url, DeviceInfo.getPackageVersionName(context), UserInfoConfig.getToken());
    }

    //开始加入名人战绩界面
    public static String getZhanJiUrl(Context context,int uid){
        return H5Config.getExpertDetailUrl() +"?uid="+uid+"&uId="+UserInfoConfig.getUserID() +"&t="+UserInfoConfig.getToken();
    }

    @NonNull
    public static String getFeedbackUrl(Context context) {
        // MessageFormat treats apostrophes in the pattern as quote marks, so literal text added to
        // the pattern must avoid them; appSource becomes 2 when PackageUtils.isYunCai is true,
        // else 4.
        String url = H5Config.getUrlMZhan();
        // appSource：APP来源，云彩为2，其他为4
        return MessageFormat.format("{0}/feedBack/feedBack.html?token={1}&phoneModel={2}&appVersions={3}&phoneSystem={4}&appSource={5}", url, UserInfoConfig.getToken(), DeviceIdUtil.getModel(), PackageUtils.getAppVersionName(context), DeviceIdUtil.getRelease(), PackageUtils.isYunCai(context) ? 2 : 4);
    }

    @NonNull
    public static String getOrderTipsUrl(Context context, String order_id) {
        String url = H5Config.getUrlMZhan();
        // order_id goes in unencoded as the type parameter; because the path already carries a
        // query, token and version are then joined with '&'.
        return getParamCommonUrl(context, url + "/receiptPage/index.html?type=" + order_id);
    }

    //方案收益
    @NonNull
    public static String getFadanShouyiUrl() {
        // Token and user id use the names token and userId here, unlike the t and uId pair of
        // getAIViewUrl.
        return H5Config.getUrlFdsy() + "?token=" + UserInfoConfig.getToken() + "&userId=" + UserInfoConfig.getUserID();
    }

    //已购方案
    public static String getBuyedUrl(){
        String url;
        // When no purchased-plan URL is configured, a fixed fallback is returned without the uId
        // and t parameters; otherwise both are appended to the configured base.
        if (TextUtils.isEmpty(H5Config.getBuyedPlanUrl())){
            url="https://mobile-plans.example/article/buyed";
        }else {
            url = H5Config.getBuyedPlanUrl()+ "?uId=" + UserInfoConfig.getUserID()+"&t="+UserInfoConfig.getToken();
        }

        return url;
    }

    //红火过关
    @NonNull
    public static String getgamesPassUrl() {
        return H5Config.getUrlCCdg()+ "/single-pass/hhgg?token=" + UserInfoConfig.getToken() + "&userId=" + UserInfoConfig.getUserID() + "&comeFrom=1";
    }

    @NonNull
    public static String getBindCardUrl(Context context) {
        String url = H5Config.getUrlMZhan();
        return getParamCommonUrl(context, url + "/bindCard/index.html");
    }

    @NonNull
    public static String getGameLobbyUrl(Context context, String url) {
        // Only adds token and version name; an empty url yields "".
        return getParamCommonUrl(context, url);
    }

    @NonNull
    public static String getAIViewUrl(String url) {
        // Returns "" for null or empty input. Example: "a/b" becomes "a/b?t=T&uId=U", while
        // "a/b?x=1" becomes "a/b?x=1&t=T&uId=U". Only the presence of '?' is checked, so a URL
        // ending in '?' gets "?&t=...".
        if (TextUtils.isEmpty(url)) return "";
        String param = "t=" + UserInfoConfig.getToken() + "&uId=" + UserInfoConfig.getUserID();
        String result = null;
        if (url.contains("?")) {
            result = url + "&" + param;
        } else {
            result = url + "?" + param;
        }
        return result;
    }

    @NonNull
    public static String getNotifyToH5Url(String url) {
        // Builds the same string as getAIViewUrl for every input.
        if (TextUtils.isEmpty(url)) return "";
        String param = "t=" + UserInfoConfig.getToken() + "&uId=" + UserInfoConfig.getUserID();
        String result = null;
        if (url.contains("?")) {
            result = url + "&" + param;
        } else {
            result = url + "?" + param;
        }
        return result;
    }


    @NonNull
    public static String getParamCommonUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return "";
        // Unlike the two joiners above, this adds the token and the app version name rather than
        // the token and user id.
        String param = "token=" + UserInfoConfig.getToken() + "&version=" + DeviceInfo.getPackageVersionName(context);
        String result = null;
        if (url.contains("?")) {
            result = url + "&" + param;
        } else {
            result = url + "?" + param;
        }
        return result;
    }

    // 业务APP的域名
    public static String getServerHost() {
        // Environment codes 0 to 3 each map to a host, with 1 and 3 giving the same one; any other
        // value returns "".
        if (ServerHostConfig.CURRENT_ENVIRONMENT == 0) {
            return "http://backend-test.example";
        } else if (ServerHostConfig.CURRENT_ENVIRONMENT == 1) {
            return "http://backend-staging.example";
        } else if (ServerHostConfig.CURRENT_ENVIRONMENT == 2) {
            return "http://backend.example";
        } else if (ServerHostConfig.CURRENT_ENVIRONMENT == 3) {
            return "http://backend-staging.example";
        }
        return "";
    }

    public static boolean isH5RecommendBannerUrl(String bannerUrl) {
        try {
            if (TextUtils.isEmpty(bannerUrl)) return false;
            // A plain substring test, so the banner host anywhere in the string matches; null or
            // empty input returns false before this line.
            return bannerUrl.contains("http://banner.example");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是不是h5sdk跳转
     */
    public static boolean isBannerTypeH5Sdk(String bannerUrl) {
        // Only a type parameter exactly equal to "1" matches, so "type=01" or a missing type gives
        // false. Uri.getQueryParameter throws UnsupportedOperationException for opaque strings
        // such as mailto: ones, and nothing here catches it.
        if (bannerUrl == null) return false;
        Uri uri = Uri.parse(bannerUrl);
        String type = uri.getQueryParameter("type");
        if (type != null && type.equals(BANNER_TYPE_H5_SDK)) {
            return true;
        }
        return false;
    }

    @NonNull
    public static String chartFiveOfEleven(String issue) {
        String url = H5Config.getUrlMZhan();
        // issue is appended unencoded as the license parameter, and no token or version is added.
        return url + "/zoushitu/ds1.html?license=" + issue;
    }

}
