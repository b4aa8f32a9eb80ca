package com.welnoria.caifair.support.api.output;

import android.text.TextUtils;

import com.welnoria.caifair.support.config.DianZhuConfig;
import com.welnoria.caifair.support.config.OthersConfig;
import com.welnoria.caifair.support.config.UserInfoConfig;
import com.welnoria.caifair.support.utils.NumberUtil;

import java.util.ArrayList;

/**
 * Most switches here are the strings "1" or "0", while gradeSwitch and badgeSwitch are ints.
 */
public class UserInfoResult extends BaseResult<UserInfoResult> {

    public String niName = "";//	String	别名
    public String headicon = "";//	String	头像
    public String mobile = "";//	String	手机号
    public String registType = "";//	String	第三方注册类型
    public String reserved3 = "";//	String	预留状态3
    public String reserved2 = "";//String	预留状态2
    public String reserved1 = "";//	String	预留状态1
    public String numberState = "";//	String	客服状态
    public String userInfoSwitch = "";//	String	个人中心开关状态，开启：1 关闭：0
    public String stationSwitch = "";//	String	站点开关，开启：1 关闭：0
    public String numberProvince = "";//	String	客服省份
    public String commisionSwitch = "";//	String	佣金开关，开启：1 关闭：0
    public String coinSwitch = "";//	String	彩币开关，开启：1 关闭：0
    public String mailSwitch = "";//	String	站内信开关，开启：1 关闭：0
    public String fax = "";//	String	传真信息
    public String reserved6 = "";//	String	预留状态6
    public String reserved5 = "";//	String	预留状态5
    public String email = "";//	String	邮箱
    public String recommendState = "";//	String	推荐状态
    public String reserved4 = "";//	String	预留状态4
    public String qq = "";//	String	qq号码
    public String numberAddress2 = "";//	String	站点地址
    public String numberName = "";//	String	姓名
    public String authFlag = "";//	String	认证标志
    public String numberUsernaeme = "";
    public String numberCard = "";//	String	身份证号码
    public String shopMobile = "";//	String	电话
    public String allowTrade = "";//String	接受交易，开启：1 关闭：0
    public String recoListOpen = "";//String	推荐列表，开启：1 关闭：0
    /**
     * Declared as a String even though the note says Int, so compare it against "1".
     */
    public String couponSwitch = "";//	Int	优惠券开关：开启：1 关闭：0
    public String drawSwitch = "";//	Int	抽奖开关：开启：1 关闭：0
    public String stationUrl = "";//String	站点地址
    public String myacSwitch = "";//	Int	我的彩站开关：开启：1 关闭：0
    public String drawTimes = "";//	Int	抽奖次数
    public String slwId = "";//	String	店铺ID
    public String gameUrl = "";//	String	游戏页面地址
    public String gameState = "";//	String	游戏开关状态：开启：1 关闭：0
    public String numberId = "";//	String	客服ID
    public String numberCity = "";//String	客服所属市
    public ArrayList<String> badge;//	福利标签

    /**
     * serviceScore is a String here but a float in ShopResult.Entity.
     */
    public String serviceScore = ""; //服务评分
    public int gradeSwitch;//	Int	是否显示店铺服务评分 0 关 1 开
    public int badgeSwitch;//	Int	店铺微信公众账号福利标签显示开关 0 关 1 开

    /**
     * Copies shop-owner fields into OthersConfig, UserInfoConfig and DianZhuConfig. It throws
     * NullPointerException if userInfoResult is null.
     */
    public static void saveDianZhuInfo(UserInfoResult userInfoResult) {
        OthersConfig.setStation(userInfoResult.numberAddress2);
        OthersConfig.setStationURL(userInfoResult.stationUrl);
        UserInfoConfig.setEmailSwitch(userInfoResult.mailSwitch);

        DianZhuConfig.setDzShopBadgeSwitch(userInfoResult.badgeSwitch);
        DianZhuConfig.setDzShopScoreSwitch(userInfoResult.gradeSwitch);
        if (userInfoResult.badge != null && userInfoResult.badge.size() > 0) {
            // Only the first badge is stored, cut to its first two characters. For example,
            // ["ABCD","EF"] stores "AB".
            String badge = userInfoResult.badge.get(0);
            // Badges shorter than two characters store an empty string rather than a partial one.
            if (!TextUtils.isEmpty(badge) && badge.length() >= 2) {
                DianZhuConfig.setDzShopBadge(badge.substring(0, 2));
            } else {
                DianZhuConfig.setDzShopBadge("");
            }
        } else {
            DianZhuConfig.setDzShopBadge("");
        }
        // A missing score, or the literal text "null", clears the stored score.
        if (TextUtils.isEmpty(userInfoResult.serviceScore) || "null".equals(userInfoResult.serviceScore)) {
            DianZhuConfig.setDzShopScore("");
        } else if (NumberUtil.isNum(userInfoResult.serviceScore)) {
            float value = Float.parseFloat(userInfoResult.serviceScore);
            // A value that parses to zero is normalized to "0". Any other number keeps its
            // original text.
            if (value == 0) {
                DianZhuConfig.setDzShopScore("0");
            } else {
                DianZhuConfig.setDzShopScore(userInfoResult.serviceScore);
            }
        } else {
            // Text that isNum rejects is stored unchanged.
            DianZhuConfig.setDzShopScore(userInfoResult.serviceScore);
        }
        // shopMobile, not mobile, is the value saved as the config mobile.
        DianZhuConfig.setMobile(userInfoResult.shopMobile);
    }
}
