/*
 * Tests whether a string is a signed decimal, such as "-3.5"; ".5" fails.
 */
package com.welnoria.caifair.support.utils;

public class NumberUtil {

    public static boolean isNum(String str) {
        return str != null && str.matches("[-+]?\\d+(\\.\\d+)?");
    }
}
