/*
 * Holds one Retrofit instance for calls to a fixed external base URL. It is built on a client
 * taken from AFHttpClient, with a plain Gson converter and an RxJava 2 call adapter. The instance
 * is created when the class loads, so the constructor builds the Retrofit once; resetApp replaces
 * it, and Retrofit objects fetched before that keep the old client.
 */
package com.renrera.support.api;

import com.appframe.library.network.http.AFHttpClient;
import com.google.gson.GsonBuilder;
import com.renrera.support.BuildConfig;

import java.net.Proxy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述:纯手机的Retrofit请求
 * https://api.weixin.qq.com/
 */

public class MobileNoServerRetrofit {

    private static MobileNoServerRetrofit instance = new MobileNoServerRetrofit();
    private Retrofit retrofit = null;

    private MobileNoServerRetrofit() {
        resetApp();
    }

    public static MobileNoServerRetrofit getInstance() {
        return instance;
    }

    public void resetApp() {
        OkHttpClient.Builder builder = AFHttpClient.getInstance().newBuilder();
        // Unless the build flag equals 1, the client connects directly and skips any system proxy.
        if (BuildConfig.PROXY_FORBID_STATUS != 1) {
            builder.proxy(Proxy.NO_PROXY);
        }
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.weixin.qq.com/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder()
                                .create()
                ))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
