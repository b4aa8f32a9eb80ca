/*
 * Registers the device with Umeng push and turns notification taps into in-app navigation. The
 * constructor runs initPushUmeng, which starts registration, saves the device token in H5Config on
 * success, installs a click handler that passes the message extras to getStartActivity, and sets
 * the displayed notification count. getStartActivity reads the "type" extra through
 * parseMessageType and opens a screen with ARouter or an explicit Intent, usually gated on a
 * LotteryIdMap.remainLo entry, VersionControlConfig switches equal to "0", or the login state.
 * getVersionUrl and getTokenUrl append query parameters for the H5 routes. Unknown types and any
 * exception thrown while routing end on the main activity at index 0.
 */
package com.welnoria.caifair.support.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.appframe.utils.logger.Logger;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkActivity;
import com.welnoria.caifair.support.config.H5Config;
import com.welnoria.caifair.support.config.H5Constants;
import com.welnoria.caifair.support.config.UserInfoConfig;
import com.welnoria.caifair.support.config.VersionControlConfig;
import com.welnoria.caifair.support.utils.DeviceInfo;
import com.welnoria.caifair.support.utils.LotteryIdMap;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class UPushUtil {
    /**
     * Used for PushAgent lookup, version lookup, building H5 intents and starting them, so it must
     * be non-null; initPushUmeng calls PushAgent.getInstance with it from inside the constructor.
     */
    private Context context;

    public UPushUtil(Context context) {
        super();
        this.context = context;
        // Registration runs on construction, so every new instance registers again and installs a
        // fresh click handler.
        initPushUmeng();
    }

    public void initPushUmeng() {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Logger.getLogger().d("UMeng注册成功 deviceToken：" + deviceToken);
                // Only the success path stores a token; onFailure below just logs the two failure
                // strings and sets nothing.
                H5Config.setDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.getLogger().d("UMeng注册失败：" + s + "\n" + s1);
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The default handling from the superclass runs first, then routing uses
                // msg.extra; a null extras map still works because parseMessageType turns it into
                // "", which reaches the default branch.
                super.dealWithCustomAction(context, msg);
                getStartActivity(msg.extra);
            }

        });
        // Asks Umeng to keep one push notification on display at a time.
        mPushAgent.setDisplayNotificationNumber(1);
    }

    //{"type": "1"}
    public String parseMessageType(Map<String, String> map) {
        if (null != map && null != map.get("type")) {
            return map.get("type");
        }
        return "";
    }

    public void getStartActivity(Map<String, String> map) {
        try {
            // Most lottery cases follow one pattern: open the route only when
            // LotteryIdMap.remainLo contains the listed key, otherwise open the main activity at
            // index 0. For example type "1" with "0&227" present opens /lotto/footballActivity
            // with mode 6, and without it opens the main activity.
            switch (parseMessageType(map)) {

                case "1":
                    if (LotteryIdMap.remainLo.contains("0&227")) {
                        ARouter.getInstance().build(
                                "/lotto/footballActivity")
                                .withInt("mode", 6).navigation();
                    } else {
                        ARouter.getInstance().build("/appmain/mainActivity")
                                .withInt("index", 0).navigation();
                    }
                    break;
                case "2":
                    if (LotteryIdMap.remainLo.contains("0&228")) {
                        ARouter.getInstance().build(
                                "/lotto/basketballActivity")
                                .withInt("mode", 4).navigation();
                    } else {
                        ARouter.getInstance().build("/appmain/mainActivity")
                                .withInt("index", 0).navigation();
                    }
                    break;
                case "3"://排列三
                    if (LotteryIdMap.remainLo.contains("0&163")) {
                        ARouter.getInstance().build(
                                "/lotto/pailiesanActivity")
                                .withInt("index", 0).navigation();
                    } else {
                        ARouter.getInstance().build("/appmain/mainActivity")
                                .withInt("index", 0).navigation();
                    }
                    break;
                case "4"://排列五
                    if (LotteryIdMap.remainLo.contains("0&164")) {
                        ARouter.getInstance().build(
                                "/lotto/pailiewuActivity")
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/appmain/mainActivity")
                                .withInt("index", 0).navigation();
                    }
                    break;
                case "5"://传统足彩投注
                    if (LotteryIdMap.remainLo.contains("1&172")) {
                        ARouter.getInstance().build("/lotto/ctzcActivity")
                                .withInt("mode", 0).navigation();
                    } else {
                        ARouter.getInstance().build("/appmain/mainActivity")
                                .withInt("index", 0).navigation();
                    }
                    break;
                case "6"://胜负彩投注
                    if (LotteryIdMap.remainLo.contains("2&172")) {
                        ARouter.getInstance().build("/lotto/ctzcActivity")
                                .withInt("mode", 1).navigation();
                    } else {
                        ARouter.getInstance().build("/appmain/mainActivity")
                                .withInt("index", 0).navigation();
                    }
                    break;
                case "7"://大乐透
                    if (LotteryIdMap.remainLo.contains("0&188")) {
                        ARouter.getInstance().build(
                                "/lotto/daletouActivity").navigation();
                    } else {
                        ARouter.getInstance().build(
                                "/appmain/mainActivity").withInt("index", 0).navigation();
                    }
                    break;
                case "8"://比分直播
                    // Only a switch value of exactly "0" opens index 8; any other value falls back
                    // to index 0, and a null value would throw here and be handled by the catch
                    // block.
                    if (VersionControlConfig.getScoreSwitch().equals("0")) {
                        ARouter.getInstance().build("/appmain/mainActivity").withInt("index", 8).navigation();
                    } else {
                        ARouter.getInstance().build(
                                "/appmain/mainActivity").withInt("index", 0).navigation();
                    }
                    break;
                case "9"://达人跟单榜
                    // Both the follow switch and the ranking-list switch must be "0" for index 9;
                    // if either differs the user lands on index 0.
                    if (VersionControlConfig.getFollowSwitch().equals("0") && VersionControlConfig.getInRoObOroderList().equals("0")) {
                        ARouter.getInstance().build(
                                "/appmain/mainActivity").withInt("index", 9).navigation();
                    } else {
                        ARouter.getInstance().build(
                                "/appmain/mainActivity").withInt("index", 0).navigation();
                    }
                    break;
                case "10"://跟单榜单
                    String title = "";
                    // subType is required: if it is missing or not numeric, Integer.parseInt
                    // throws and the catch block opens the main activity. Values outside 1 to 4
                    // leave title as "" but still navigate, passing that number as "type".
                    int subType = Integer.parseInt(map.get("subType"));
                    if (subType == 1) {
                        title = "命中榜";
                    } else if (subType == 2) {
                        title = "带红榜";
                    } else if (subType == 3) {
                        title = "盈利榜";
                    } else if (subType == 4) {
                        title = "高赔榜";
                    }
                    // configId is parsed the same way, so a missing or non-numeric value also ends
                    // in the catch fallback.
                    int firstId = Integer.parseInt(map.get("configId"));
                    ARouter.getInstance().build(
                            "/find/GendanBangdanActivity")
                            .withString("title", title)
                            .withInt("type", subType)
                            .withInt("configId", firstId).navigation();
                    break;
                case "11"://游戏大厅
                    // Logged-in users get the game lobby URL built from the "url" extra; others
                    // are sent to the login screen and the requested URL is not kept.
                    if (UserInfoConfig.isLogin()) {
                        ARouter.getInstance().build("/game/entry")
                                .withString("key_url",
                                        H5Constants.getGameLobbyUrl(context, map.get("url")))
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/mine/login")
                                .navigation();
                    }
                    break;
                case "12":
                    if (UserInfoConfig.isLogin()) {
                        ARouter.getInstance().build("/appmain/mainActivity")
                                .withInt("index", 12).navigation();
                    } else {
                        ARouter.getInstance().build("/mine/login")
                                .navigation();
                    }
                    break;
                case "13"://竞彩方案推荐
                    if (VersionControlConfig.getFollowSwitch().equals("0") && VersionControlConfig.getModuleProgrammeList().equals("0")) {
                        ARouter.getInstance().build(
                                "/appmain/mainActivity").withInt("index", 13).navigation();
                    } else {
                        ARouter.getInstance().build(
                                "/appmain/mainActivity").withInt("index", 0).navigation();
                    }
                    break;

                case "14"://达人榜单
                    // Cases 14 to 16 start H5SdkActivity with an explicit Intent instead of
                    // ARouter; the query string carries a fixed homeFrom value and the app version
                    // name.
                    Intent intent14 = new Intent(context, H5SdkActivity.class);
                    intent14.putExtra(
                            "key_url",
                            H5Config.getUrlTuijian() + "/bangdan?homeFrom=" + "盈利专家" + "&version=" + DeviceInfo.getPackageVersionName(context));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                    // Activity, as with the application context or the push click callback.
                    intent14.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent14);
                    break;
                case "15"://达人榜单
                    Intent intent15 = new Intent(context, H5SdkActivity.class);
                    intent15.putExtra(
                            "key_url",
                            H5Config.getUrlTuijian() + "/bangdan?homeFrom=" + "连红专家" + "&version=" + DeviceInfo.getPackageVersionName(context));
                    intent15.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent15);
                    break;
                case "16"://订阅列表
                    Intent intent16 = new Intent(context, H5SdkActivity.class);
                    intent16.putExtra(
                            "key_url",
                            H5Config.getUrlTuijian() + "/subscibeList");
                    intent16.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent16);
                    break;

                case "17":
                    // Cases 17 and 18 reuse the football and basketball routes with modes 7 and 5,
                    // gated on different remainLo keys than cases 1 and 2.
                    if (LotteryIdMap.remainLo.contains("9&227")) {
                        ARouter.getInstance().build(
                                "/lotto/footballActivity")
                                .withInt("mode", 7).navigation();
                    } else {
                        ARouter.getInstance().build("/appmain/mainActivity")
                                .withInt("index", 0).navigation();
                    }
                    break;
                case "18":
                    if (LotteryIdMap.remainLo.contains("6&228")) {
                        ARouter.getInstance().build(
                                "/lotto/basketballActivity")
                                .withInt("mode", 5).navigation();
                    } else {
                        ARouter.getInstance().build("/appmain/mainActivity")
                                .withInt("index", 0).navigation();
                    }

                    break;
                case "19"://双色球
                    if (LotteryIdMap.remainLo.contains("0&166")) {
                        ARouter.getInstance().build(
                                "/lotto/doublecolorballActivity").navigation();
                    } else {
                        ARouter.getInstance().build(
                                "/appmain/mainActivity").withInt("index", 0).navigation();
                    }

                    break;

                case "20"://七星彩
                    if (LotteryIdMap.remainLo.contains("0&168")) {
                        ARouter.getInstance().build(
                                "/lotto/qixingcaiActivityNew").navigation();
                    } else {
                        ARouter.getInstance().build(
                                "/appmain/mainActivity").withInt("index", 0).navigation();
                    }

                    break;
                case "21"://福彩3d
                    if (LotteryIdMap.remainLo.contains("0&167")) {
                        ARouter.getInstance().build(
                                "/lotto/fucai3d").navigation();
                    } else {
                        ARouter.getInstance().build(
                                "/appmain/mainActivity").withInt("index", 0).navigation();
                    }

                    break;
                case "22"://合买大厅
                    // Index 22 needs both the follow switch and the group-buy tag switch to equal
                    // "0".
                    if (VersionControlConfig.getFollowSwitch().equals("0") && VersionControlConfig.getHemaiTagSwitch().equals("0")) {
                        ARouter.getInstance().build("/appmain/mainActivity").withInt("index", 22).navigation();
                    } else {
                        ARouter.getInstance().build("/appmain/mainActivity").withInt("index", 0).navigation();
                    }
                    break;
                case "23"://跳转到H5 URL
                    // No login is needed here; the "url" extra must be present unless withVersion
                    // is "1", because getVersionUrl calls contains on it and a null URL would
                    // throw into the catch fallback.
                    ARouter.getInstance()
                            .build("/support/H5SdkActivity")
                            .withString("key_url", getVersionUrl(map.get("withVersion"), map.get("url")))
                            .navigation();
                    break;
                case "24"://跳转到带token的H5 URL
                    if (UserInfoConfig.isLogin()) {
                        ARouter.getInstance()
                                .build("/support/H5SdkActivity")
                                .withString(
                                        "key_url",
                                        getTokenUrl(getVersionUrl(map.get("withVersion"), map.get("url"))))
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/mine/login")
                                .navigation();
                    }

                    break;
                case "25"://跳转到H5通知页面
                    if (UserInfoConfig.isLogin()) {
                        ARouter.getInstance()
                                .build("/support/H5SdkActivity")
                                .withString(
                                        "key_url",
                                        H5Constants.getNotifyToH5Url(map.get("url")))
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/mine/login")
                                .navigation();
                    }

                    break;
                default://本应用首页
                    // Reached for "" (no map or no type) and for any type string not listed above.
                    ARouter.getInstance().build("/appmain/mainActivity")
                            .withInt("index", 0).navigation();
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing extras, reading switches or building a route is logged
            // and replaced by navigation to the main activity at index 0, so a bad push still
            // opens the app.
            Logger.getLogger().e("推送参数有误");
            ARouter.getInstance().build("/appmain/mainActivity")
                    .withInt("index", 0).navigation();
        }
    }

    /**
     * A withVersion of "1" returns the URL unchanged, null included; any other value, null
     * included, appends the version name, with "&" when the URL already has a "?" and "?"
     * otherwise. For example "p?a=1" becomes "p?a=1&version=V", and "p" becomes "p?version=V".
     */
    private String getVersionUrl(String withVersion, String url) {
        if ("1".equals(withVersion)) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&version=" + DeviceInfo.getPackageVersionName(context);
        } else {
            return url + "?version=" + DeviceInfo.getPackageVersionName(context);
        }
    }

    /**
     * Uses the same "?" check as getVersionUrl: "p" becomes "p?token=T" and "p?version=V" becomes
     * "p?version=V&token=T"; a null URL throws here.
     */
    private String getTokenUrl(String url) {
        if (url.contains("?")) {
            return url + "&token=" + UserInfoConfig.getToken();
        } else {
            return url + "?token=" + UserInfoConfig.getToken();
        }
    }

    public static Notification getCustomNotification(Map<String, String> map) {
        return null;
    }
}
