/*
 * An OkHttp interceptor that rebuilds each outgoing request with app type, version, platform and
 * token headers, then passes it on.
 */
package com.renrera.support.api;

import com.appframe.library.application.AFApplication;
import com.appframe.utils.app.AppUtil;
import com.renrera.support.config.UserInfoConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头
 */
public class CustomHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any existing value of the same name, and the values are read anew on
        // every request, so a changed token applies to the next call.
        Request request = chain.request().newBuilder()
                .header("appType", "Android")
                .header("appVersion", AppUtil.getVersionName(AFApplication.application))
                .header("appPlatform", UserInfoConfig.getAppPlatform())
                .header("token", UserInfoConfig.getToken())
                .build();
        return chain.proceed(request);
    }
}
