/*
 * Reports the app's package name, integer version code and version name, the last through
 * DeviceInfo.
 */
package com.renrera.support.utils.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welnoria.caifair.support.utils.DeviceInfo;

public class AppIdUtil {

    public static String getId(Context context) {
        return context.getPackageName();
    }

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package normally succeeds; 0 is returned if it does not.
            return 0;
        }
    }

    public static String getPackageVersionName(Context context) {
        return DeviceInfo.getPackageVersionName(context);
    }
}
