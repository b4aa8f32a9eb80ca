// Stand-in for the private appframe library's logger, writing to logcat.
package com.appframe.utils.logger;

import android.util.Log;

public class Logger {
    private static final Logger logger = new Logger();
    private static final String TAG = "CaiFair";

    public static Logger getLogger() {
        return logger;
    }

    public void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
