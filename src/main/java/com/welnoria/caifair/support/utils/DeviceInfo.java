/*
 * Returns this app's version name from the package manager, or an empty string when the lookup
 * fails.
 */
package com.welnoria.caifair.support.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfo {

    public static String getPackageVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
