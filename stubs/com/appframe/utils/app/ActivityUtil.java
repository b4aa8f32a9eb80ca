// Stand-in for the private appframe library's activity helper.
package com.appframe.utils.app;

import android.app.Activity;
import android.content.Context;

public class ActivityUtil {

    public static boolean isAvailable(Context context) {
        if (!(context instanceof Activity)) {
            return context != null;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
