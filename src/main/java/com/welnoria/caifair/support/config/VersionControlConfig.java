/*
 * Reads feature switches and one configurable text from SharePreferences, each as a string. Every
 * switch falls back to "0", so one that was never stored reads as on; the text falls back to
 * empty.
 */
package com.welnoria.caifair.support.config;

import com.renrera.support.utils.SharePreferences;

/**
 * 版本功能开关（"0"为开启）
 */
public class VersionControlConfig {
    private static final String SCORE_SWITCH = "scoreSwitch";
    private static final String FOLLOW_SWITCH = "followSwitch";
    /**
     * The stored key is spelled "inRoObOroderList"; changing the string would miss values already
     * saved.
     */
    private static final String IN_RO_OB_ORDER_LIST = "inRoObOroderList";
    private static final String MODULE_PROGRAMME_LIST = "moduleProgrammeList";
    private static final String HEMAI_TAG_SWITCH = "hemaiTagSwitch";
    private static final String CONFIGURE_MY_PAGE_WORDS = "configureMyPageWords";

    public static String getScoreSwitch() {
        return SharePreferences.getStringWithDefault(SCORE_SWITCH, "0");
    }

    public static String getFollowSwitch() {
        return SharePreferences.getStringWithDefault(FOLLOW_SWITCH, "0");
    }

    public static String getInRoObOroderList() {
        return SharePreferences.getStringWithDefault(IN_RO_OB_ORDER_LIST, "0");
    }

    public static String getModuleProgrammeList() {
        return SharePreferences.getStringWithDefault(MODULE_PROGRAMME_LIST, "0");
    }

    public static String getHemaiTagSwitch() {
        return SharePreferences.getStringWithDefault(HEMAI_TAG_SWITCH, "0");
    }

    public static String getConfigureMyPageWords() {
        return SharePreferences.getStringWithDefault(CONFIGURE_MY_PAGE_WORDS, "");
    }
}
