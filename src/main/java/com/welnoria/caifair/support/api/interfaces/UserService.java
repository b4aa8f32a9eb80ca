/*
 * Retrofit declarations for user, shop, sharing, update, chat registration, ad and announcement
 * endpoints, each a POST whose path is relative to the Retrofit base URL. Bodies go through the
 * Retrofit instance's converter and results arrive on RxJava Observables, so no request is sent
 * until one is subscribed. upload sends a single multipart file part with the token as a query
 * parameter and returns the raw response body for the caller to parse.
 */
package com.welnoria.caifair.support.api.interfaces;

import com.welnoria.caifair.support.api.input.AdBody;
import com.welnoria.caifair.support.api.input.BaseBody;
import com.welnoria.caifair.support.api.input.HaveLottoBody;
import com.welnoria.caifair.support.api.input.OrderShareBody;
import com.welnoria.caifair.support.api.input.RegisterHxDianzhuBody;
import com.welnoria.caifair.support.api.input.ShareSuccessBody;
import com.welnoria.caifair.support.api.input.UserInfoBody;
import com.welnoria.caifair.support.api.input.VersionUpdateBody;
import com.welnoria.caifair.support.api.output.AdResult;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.welnoria.caifair.support.api.output.DzNameTicket;
import com.welnoria.caifair.support.api.output.OrderShareAllResult;
import com.welnoria.caifair.support.api.output.OrderShareResult;
import com.welnoria.caifair.support.api.output.RegisterHxResult;
import com.welnoria.caifair.support.api.output.ShopResult;
import com.welnoria.caifair.support.api.output.UnreadAnnounceResult;
import com.welnoria.caifair.support.api.output.UserInfoResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserService {

    /**
     * userInfo takes its own UserInfoBody, while shopInfo, registerIm, unreadAnnounceCount and
     * dzNameTicket share the plain BaseBody.
     */
    @POST("userInfo")
    Observable<UserInfoResult> userInfo(@Body UserInfoBody body);

    @POST("shopInfo")
    Observable<ShopResult> shopInfo(@Body BaseBody body);

    /**
     * orderShare and orderShareAll take the same OrderShareBody but map to different result types.
     */
    @POST("orderShare")
    Observable<OrderShareResult> orderShare(@Body OrderShareBody body);

    @POST("update")
    Observable<BaseResult> update(@Body VersionUpdateBody body);

    @POST("orderShareAll")
    Observable<OrderShareAllResult> orderShareAll(@Body OrderShareBody body);

    @POST("shareSuccess")
    Observable<BaseResult> shareSuccess(@Body ShareSuccessBody body);

    //调用方传入的是登录 token
    @Multipart
    @POST("upload")
    Observable<ResponseBody> upload(@Query("token") String token, @Part MultipartBody.Part file);

    @POST("registerIm")
    Observable<RegisterHxResult> registerIm(@Body BaseBody body);

    /**
     * registerImDz takes its own body but shares RegisterHxResult with registerIm.
     */
    @POST("registerImDz")
    Observable<RegisterHxResult> registerImDz(@Body RegisterHxDianzhuBody body);

    @POST("ad")
    Observable<AdResult> ad(@Body AdBody body);

    @POST("isHaveLotto")
    Observable<BaseResult> isHaveLotto(@Body HaveLottoBody body);

    @POST("unreadAnnounceCount")
    Observable<UnreadAnnounceResult> unreadAnnounceCount(@Body BaseBody body);

    @POST("dzNameTicket")
    Observable<DzNameTicket> dzNameTicket(@Body BaseBody body);
}
