/*
 * Returns the app version number by delegating to AppIdUtil.
 */
package com.welnoria.caifair.support.utils.update;

import android.content.Context;

import com.renrera.support.utils.update.AppIdUtil;

public class Utility {

    public static int getAppVersion(Context context) {
        return AppIdUtil.getAppVersion(context);
    }
}
