/*
 * Keeps one static, mutable list that every part of the process shares.
 */
package com.welnoria.caifair.support.utils;

import java.util.ArrayList;

/**
 * 在售彩种玩法，"玩法&彩种id"（如 "0&227"）
 */
public class LotteryIdMap {

    public static ArrayList<String> remainLo = new ArrayList<>();
}
