/*
 * Reports the device model name and Android release string from Build.
 */
package com.welnoria.caifair.support.utils;

import android.os.Build;

public class DeviceIdUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }
}
