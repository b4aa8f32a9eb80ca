/*
 * Builds and holds two Retrofit instances for the app's own backend, one for each base URL that
 * ServerHostConfig returns for false and for true. Both share one client setup: a builder derived
 * from AFHttpClient, an optional direct connection and a header interceptor, plus Gson and RxJava
 * 2 adapters. The singleton builds both when the class first loads. resetApp rebuilds them, and
 * services already created from the old instances keep the old URLs.
 */
package com.renrera.support.api;

import com.appframe.library.network.http.AFHttpClient;
import com.appframe.library.network.http.adapter.NullStringToEmptyAdapterFactory;
import com.appframe.utils.logger.Logger;
import com.example.qrcode.BuildConfig;
import com.google.gson.GsonBuilder;
import com.welnoria.caifair.support.config.ServerHostConfig;

import java.net.Proxy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述:手机自己后台服务的Retrofit请求
 */
public class MobileServerRetrofit {
    /**
     * Created when the class loads, so ServerHostConfig must already return valid base URLs;
     * Retrofit rejects a base URL whose path does not end in a slash.
     */
    private static MobileServerRetrofit instance = new MobileServerRetrofit();
    private Retrofit retrofit = null;
    private Retrofit retrofitNew = null;

    private MobileServerRetrofit() {
        resetApp();
    }

    public static MobileServerRetrofit getInstance() {
        return instance;
    }

    /**
     * 重置retrofit
     */
    public void resetApp() {
        OkHttpClient.Builder builder = AFHttpClient.getInstance().newBuilder();
        if (BuildConfig.PROXY_FORBID_STATUS != 1) {
            builder.proxy(Proxy.NO_PROXY);
        }

        if (retrofit != null) {
            retrofit = null;
        }
        if (retrofitNew != null) {
            retrofitNew = null;
        }
        Logger.getLogger().d("服务地址：" + "\n" + "url：" + ServerHostConfig.getURL(false) + "urlNew：" + ServerHostConfig.getURL(true));
        // Inserting at index 0 puts CustomHeaderInterceptor ahead of every interceptor already on
        // the builder, so it handles each request first.
        builder.interceptors().add(0,new CustomHeaderInterceptor());
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerHostConfig.getURL(false))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                .create()
                ))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Uses the same builder and Gson setup as above, so the two instances differ only in base
        // URL.
        retrofitNew = new Retrofit.Builder()
                .baseUrl(ServerHostConfig.getURL(true))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                .create()
                ))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Retrofit getRetrofitNew() {
        return retrofitNew;
    }
}
