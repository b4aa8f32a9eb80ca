/*
 * Shows a short Toast centred on screen, using the application context held statically by
 * BaseApplication. Both overloads do nothing while that context is null, and the resource-id
 * overload resolves the string before delegating.
 */
package com.renrera.support.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.renrera.support.BaseApplication;

/**
 * 显示Toast提示
 */
public class Notice {

    public static void show(int id) {
        Context applicationContext = BaseApplication.applicationContext;
        if (null != applicationContext) {
            Notice.show(applicationContext.getString(id));
        }
    }

    /**
     * 显示Toast提示
     */
    public  static void show(String str) {
        Context applicationContext = BaseApplication.applicationContext;
        if (null != applicationContext) {
            Toast toast = Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
