package com.renrera.support.api.interfaces;

import com.welnoria.caifair.support.api.output.WXResultBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述: 非手机服务Retrofit Service
 */
//https://api.weixin.qq.com/
public interface NoServerCommonService {

    /**
     * 微信请求token
     */
    @GET("sns/oauth2/access_token")
    Observable<WXResultBean> loginAuth(@Query("appid") String appid,
                                     @Query("secret") String secret,
                                     @Query("code") String code,
                                     @Query("grant_type") String grant_type
    );
}
