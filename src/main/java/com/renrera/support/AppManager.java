/*
 * Tracks live activities and the current theme resource. BaseActivity adds and removes each
 * activity. changeTheme recreates them all with the new theme. toMain finishes every activity
 * except the main one and starts it when none is open. create must run before getAppManager
 * returns a non-null instance.
 */
package com.renrera.support;

import android.app.Activity;
import android.content.Intent;

import com.renrera.support.config.UserInfoConfig;

import java.util.ArrayList;

/**
 * Activity栈及日夜间主题
 */
public class AppManager {
    private static final String MAIN_ACTIVITY = "com.renrera.caifairbrowser.MainActivity";
    private static AppManager instance;
    private final ArrayList<Activity> activityStack = new ArrayList<>();
    private int themeValue;

    private AppManager() {
        setThemeValue();
    }

    /**
     * 应用启动时建立
     */
    static void create() {
        instance = new AppManager();
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public int getThemeValue() {
        return themeValue;
    }

    public void setThemeValue() {
        // Reads the dark-mode flag only when called, so it must run before changeTheme for a new
        // choice to take effect.
        themeValue = UserInfoConfig.getDarkly() ? R.style.AppTheme_Night : R.style.AppTheme;
    }

    /**
     * 重建已打开的页面以应用主题
     */
    public void changeTheme() {
        // Iterates a copy so activities that add or remove themselves during the loop do not
        // disturb it.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.recreate();
        }
    }

    /**
     * 回到首页并关闭其上的页面
     */
    public void toMain() {
        boolean hasMain = false;
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (MAIN_ACTIVITY.equals(activity.getClass().getName())) {
                hasMain = true;
            } else {
                activity.finish();
            }
        }
        if (!hasMain) {
            // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
            // start a screen from it.
            Intent intent = new Intent().setClassName(BaseApplication.applicationContext, MAIN_ACTIVITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.applicationContext.startActivity(intent);
        }
    }
}
