// Stand-in for the private appframe library's shared OkHttp client.
package com.appframe.library.network.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AFHttpClient {
    private static final OkHttpClient instance = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getInstance() {
        return instance;
    }
}
