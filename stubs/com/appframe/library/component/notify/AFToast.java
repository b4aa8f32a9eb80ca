// Stand-in for the private appframe library's toast helper.
package com.appframe.library.component.notify;

import android.content.Context;
import android.widget.Toast;

public class AFToast {

    public static void showShort(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
