/*
 * Write-only store of shop-owner details: each setter saves one value into SharePreferences under
 * a fixed key, strings for badge, score and mobile and ints for the two switches. Nothing here
 * reads them back, and renaming a key string would lose values already saved.
 */
package com.welnoria.caifair.support.config;

import com.renrera.support.utils.SharePreferences;

/**
 * 店主信息
 */
public class DianZhuConfig {
    private static final String DZ_SHOP_BADGE = "dz_shop_badge";
    private static final String DZ_SHOP_BADGE_SWITCH = "dz_shop_badge_switch";
    private static final String DZ_SHOP_SCORE = "dz_shop_score";
    private static final String DZ_SHOP_SCORE_SWITCH = "dz_shop_score_switch";
    private static final String MOBILE = "dz_mobile";

    public static void setDzShopBadge(String badge) {
        SharePreferences.putString(DZ_SHOP_BADGE, badge);
    }

    public static void setDzShopBadgeSwitch(int badgeSwitch) {
        SharePreferences.putInt(DZ_SHOP_BADGE_SWITCH, badgeSwitch);
    }

    public static void setDzShopScore(String score) {
        SharePreferences.putString(DZ_SHOP_SCORE, score);
    }

    public static void setDzShopScoreSwitch(int scoreSwitch) {
        SharePreferences.putInt(DZ_SHOP_SCORE_SWITCH, scoreSwitch);
    }

    public static void setMobile(String mobile) {
        SharePreferences.putString(MOBILE, mobile);
    }
}
