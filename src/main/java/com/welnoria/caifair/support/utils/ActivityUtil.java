package com.welnoria.caifair.support.utils;

import android.app.Activity;

public class ActivityUtil {

    /**
     * Activity未关闭
     */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
