/*
 * Supplies web addresses: the shop home and shop-selection pages append a path to one shared base,
 * while the download address stands alone.
 */
package com.example.qrcode.utils;

/**
 * 云彩店 H5 页面地址
 */
public class CommonConstants {
    private static final String M_URL = "https://mweb.tipsite.example";

    // 店铺首页
    public static String getM_Main_Url() {
        return M_URL + "/";
    }

    // 多店铺选择页
    public static String getM_Main_Shop_Url() {
        return M_URL + "/select-shop";
    }

    // App 下载页
    public static String getDownload_APP_Url() {
        return "https://app.example/download";
    }
}
