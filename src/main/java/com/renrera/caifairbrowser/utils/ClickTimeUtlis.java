/*
 * Hands click throttling to CommonUtil.isFastClick and returns its result unchanged.
 */
package com.renrera.caifairbrowser.utils;

import com.welnoria.caifair.support.utils.CommonUtil;

/**
 * 防止重复点击
 */
public class ClickTimeUtlis {

    /**
     * @return true 可以响应本次点击
     */
    public static boolean isFastClick() {
        return CommonUtil.isFastClick();
    }
}
