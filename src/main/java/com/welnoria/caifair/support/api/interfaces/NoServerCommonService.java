package com.welnoria.caifair.support.api.interfaces;

import com.welnoria.caifair.support.api.output.WXResultBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The path is relative, so it resolves against the base URL of whichever Retrofit instance creates
 * this WeChat service.
 */
public interface NoServerCommonService {

    //未登录的认证
    @GET("sns/oauth2/access_token")
    Observable<WXResultBean> loginAuth(@Query("appid") String appId, //String	是	应用唯一标识
                                       @Query("secret") String secret,  //String	是	应用密钥AppSecret
                                       @Query("code") String code,  //String	是	填写第一步获取的code参数
                                       @Query("grant_type") String grantType  //String	是	填authorization_code
    );
}
