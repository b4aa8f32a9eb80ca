/*
 * Reads facts about the app from a Context: the version name through DeviceInfo, the display label
 * from the package manager, and a check on the package name.
 */
package com.welnoria.caifair.support.utils;

import android.content.Context;

public class PackageUtils {

    public static String getAppVersionName(Context context) {
        return DeviceInfo.getPackageVersionName(context);
    }

    public static String getApplicationLabel(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * 是否云彩店包
     */
    public static boolean isYunCai(Context context) {
        // Any package name that contains the substring counts, wherever the substring appears.
        return context.getPackageName().contains("yuncai");
    }
}
