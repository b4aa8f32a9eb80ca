package com.welnoria.caifair.support.utils;

public class CommonUtil {
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * @return true 不是连续点击，可以响应
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime >= MIN_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }
}
