/*
 * Holds the integer values 1 to 4 sent as the ranking-type parameter in requests, one fixed value
 * per ranking list.
 */
package com.welnoria.caifair.support.config;

/**
 * url请求入参常量
 */

public class UrlBodyConstants {
    /**
     * 大神榜榜单类型
     */
    //中的神
    public static final int RANKING_TYPE_GOT_IT = 1;
    //连红有益
    public static final int RANKING_TYPE_CONTINUE = 2;
    public static final int RANKING_TYPE_WITH_RED = 3;
    public static final int RANKING_TYPE_PROFIT = 4;

}
