package com.renrera.caifairbrowser.utils;

/**
 * 防止重复点击
 */
public class ClickTimeUtlis {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true 可以响应本次点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime >= MIN_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }
}
