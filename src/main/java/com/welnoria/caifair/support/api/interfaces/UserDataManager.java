/*
 * Wraps a Retrofit-generated UserService and forwards each user, shop, sharing, update check,
 * registration, ad and announcement request to it unchanged. The constructor picks which Retrofit
 * instance from MobileServerRetrofit builds the service, so every call on one manager goes to the
 * same server. Each method returns the service's RxJava Observable as it is; nothing here
 * subscribes, switches threads or handles errors, so the caller must do all three.
 */
package com.welnoria.caifair.support.api.interfaces;

import com.renrera.support.api.MobileServerRetrofit;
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

public class UserDataManager {
    /**
     * Built once in the constructor and shared by every method, so the target server stays fixed
     * for the life of this manager.
     */
    private UserService service;

    /**
     * false takes getRetrofit() and true takes getRetrofitNew(); both create the same UserService
     * interface, so the method signatures match on either server.
     */
    public UserDataManager(boolean isNewServer) {
        if (!isNewServer)
            service = MobileServerRetrofit.getInstance().getRetrofit().create(UserService.class);
        else
            service = MobileServerRetrofit.getInstance().getRetrofitNew().create(UserService.class);
    }

    /*用户信息*/
    public Observable<UserInfoResult> userInfo(UserInfoBody body) {
        // Passes the body through unchanged; token, userId and sid were already copied from
        // UserInfoConfig when the body was constructed.
        return service.userInfo(body);
    }

    /*店铺信息*/
    public Observable<ShopResult> shopInfo(BaseBody body) {
        // Sends a plain BaseBody with only the session fields; the reply's data is a string that
        // ShopResult.convertGson must unpack before use.
        return service.shopInfo(body);
    }

    /*订单分享*/
    public Observable<OrderShareResult> orderShare(OrderShareBody body) {
        return service.orderShare(body);
    }

    /*检测更新*/
    public Observable<BaseResult> update(VersionUpdateBody body) {
        // The reply type is a raw BaseResult, so its data field carries no declared type.
        return service.update(body);
    }

    /*详情分享*/
    public Observable<OrderShareAllResult> orderShareAll(OrderShareBody body) {
        // Takes the same body type as orderShare but replies with the fuller OrderShareAllResult.
        return service.orderShareAll(body);
    }

    /*分享成功*/
    public Observable<BaseResult> shareSuccess(ShareSuccessBody body) {
        return service.shareSuccess(body);
    }

    /**
     * Unlike the other calls, the token is a separate argument beside a single multipart part, and
     * the reply comes back as a raw ResponseBody.
     */
    public Observable<ResponseBody> upload(String token, MultipartBody.Part multipartBodyPart) {
        return service.upload(token, multipartBodyPart);
    }

    /*注册环信账号*/
    public Observable<RegisterHxResult> registerIm(@Body BaseBody body) {
        // Sends a plain BaseBody with session fields, while registerImDz below sends
        // RegisterHxDianzhuBody, which has none.
        return service.registerIm(body);
    }

    /*注册环信账号 - 店主*/
    public Observable<RegisterHxResult> registerImDz(@Body RegisterHxDianzhuBody body) {
        return service.registerImDz(body);
    }

    /*  广告位接口 */
    public Observable<AdResult> ad(@Body AdBody body) {
        return service.ad(body);
    }

    /*  是否可以发单 */
    public Observable<BaseResult> isHaveLotto(@Body HaveLottoBody body) {
        return service.isHaveLotto(body);
    }

    /*系统公告*/
    public Observable<UnreadAnnounceResult> unreadAnnounceCount(BaseBody body) {
        // The reply's nums is a string, so callers parse it before comparing it with zero.
        return service.unreadAnnounceCount(body);
    }

    //经营状态
    public Observable<DzNameTicket> dzNameTicket(BaseBody body) {
        // DzNameTicket holds its reply fields on the result itself rather than inside data.
        return service.dzNameTicket(body);
    }

}
