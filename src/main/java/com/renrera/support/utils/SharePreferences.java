/*
 * Static wrappers over one private SharedPreferences file named by NAME, reached through the
 * application context in BaseApplication. Each put saves with apply, so the value is in memory at
 * once and reaches disk later, and a get right after a put sees it. Each get takes a default,
 * except getString, which returns null for a missing key.
 */
package com.renrera.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrera.support.BaseApplication;

/**
 * 应用唯一的本地存储
 */
public class SharePreferences {
    private static final String NAME = "caifair_config";

    /**
     * Looked up on every call rather than cached; BaseApplication.applicationContext must already
     * be set, or this throws a NullPointerException.
     */
    private static SharedPreferences sp() {
        return BaseApplication.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, null);
    }

    public static String getStringWithDefault(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }
}
