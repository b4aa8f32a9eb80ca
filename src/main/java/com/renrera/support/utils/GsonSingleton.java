/*
 * One Gson instance, built at class load and shared by every caller; Gson is thread-safe.
 */
package com.renrera.support.utils;

import com.google.gson.Gson;

public class GsonSingleton {
    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
