/*
 * Fixed lottery ids, play codes and per-play option counts, read by callers as constants.
 */
package com.welnoria.caifair.support.config;

/**
 * 彩种常量
 */
public class LottoConstants {

    public static final String license_football = "227";
    public static final String license_basketball = "228";
    public static final String MOBAGENT_FOOTBALL = "football";

    //篮球玩法：混合过关、胜负、让分胜负、大小分、胜分差
    public static final String[] BASKETBALL_TYPE = {"hhgg", "sf", "rfsf", "dxf", "sfc"};

    //混合过关各玩法的选项数：足球 胜平负、让球胜平负、总进球、半全场、比分
    public static final int[] F_COUNT_ALL = {3, 3, 8, 9, 31};
    //篮球 胜负、让分胜负、大小分、胜分差
    public static final int[] B_COUNT_ALL = {2, 2, 2, 12};
}
