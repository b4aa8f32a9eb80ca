/*
 * Declares the backend calls as a Retrofit interface. Each method becomes an HTTP request whose
 * path is relative to the Retrofit base URL, with its argument serialized as the request body.
 * Each returns an RxJava Observable that performs the call when subscribed. Most calls are POSTs
 * to fixed paths; setSecurityDomain and safeDomain take a full address at call time instead.
 */
package com.renrera.support.api.interfaces;

import com.renrera.support.api.input.AlipayShouqianbaChargeBody;
import com.renrera.support.api.input.BankCardInfoBody;
import com.renrera.support.api.input.BankCardSaveBody;
import com.renrera.support.api.input.BaseBody;
import com.renrera.support.api.input.H5VstationInformationBean;
import com.renrera.support.api.input.HCPayBody;
import com.renrera.support.api.input.LoginGetCodeBody;
import com.renrera.support.api.input.MoneyApliayBody;
import com.renrera.support.api.input.MoneyEbaoBody;
import com.renrera.support.api.input.PayAuthBody;
import com.renrera.support.api.input.PayAuthResultBody;
import com.renrera.support.api.input.PayResultsBody;
import com.renrera.support.api.input.PhoneLoginOneBody;
import com.renrera.support.api.input.PragramPayBody;
import com.renrera.support.api.input.RechargeBaseBody;
import com.renrera.support.api.input.SaveBankCardBody;
import com.renrera.support.api.input.UserInfoBody;
import com.renrera.support.api.input.VerifyCodeBody;
import com.renrera.support.api.input.VerifyCodeResultBody;
import com.renrera.support.api.input.VersionUpdateBody;
import com.renrera.support.api.output.AlipayShouqianbaChargeResult;
import com.renrera.support.api.output.ApliayResult;
import com.renrera.support.api.output.HuiFuTianXiaResult;
import com.renrera.support.api.output.JingDongCoinResult;
import com.renrera.support.api.output.MoneyEbaoResult;
import com.renrera.support.api.output.PayResult;
import com.renrera.support.api.output.RechargeCoinResult;
import com.renrera.support.api.output.SafeDomainResult;
import com.renrera.support.api.output.SecurityDomainResult;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.welnoria.caifair.support.api.output.UserInfoResult;
import com.welnoria.caifair.support.component.h5sdk.MoneyResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <p>手机后台接口</p>
 */
public interface UserService {

    /**
     * Raw BaseResult: the payload type is unchecked, so callers must cast any data themselves.
     */
    @POST("logingetCode")
    Observable<BaseResult> logingetCode(@Body LoginGetCodeBody body);

    /**
     * BaseResult<Object> leaves the data untyped.
     */
    @POST("phoneLogin")
    Observable<BaseResult<Object>> phoneLogin(@Body PhoneLoginOneBody body);

    @POST("update")
    Observable<BaseResult> update(@Body VersionUpdateBody body);

    @GET
    Observable<BaseResult<SecurityDomainResult>> setSecurityDomain(@Url String url);

    @POST("rechargeCoin")
    Observable<RechargeCoinResult> rechargeCoin(@Body BaseBody body);

    @POST("moneyApliay")
    Observable<ApliayResult> moneyApliay(@Body MoneyApliayBody body);

    /**
     * Same body and result type as moneyApliay; only the path differs.
     */
    @POST("moneyApliays")
    Observable<ApliayResult> moneyApliays(@Body MoneyApliayBody body);

    @POST("sqbQueryEntrance")
    Observable<PayResult> sqbQueryEntrance(@Body PayResultsBody body);

    @POST("chargeInfo")
    Observable<BaseResult> chargeInfo(@Body RechargeBaseBody body);

    @POST("alipayshouqianbaCharge")
    Observable<AlipayShouqianbaChargeResult> alipayshouqianbaCharge(@Body AlipayShouqianbaChargeBody body);

    @POST("accountInfo")
    Observable<MoneyResult> accountInfo(@Body BaseBody body);

    @POST("ziYingZFB")
    Observable<HuiFuTianXiaResult> ziYingZFB(@Body HCPayBody body);

    @POST("moneyEbao")
    Observable<MoneyEbaoResult> moneyEbao(@Body MoneyEbaoBody body);

    /**
     * Shares MoneyEbaoBody with moneyEbao but posts to a different path and returns a different
     * result type.
     */
    @POST("jingdongCoin")
    Observable<JingDongCoinResult> jingdongCoin(@Body MoneyEbaoBody body);

    @POST("vStationInformation")
    Observable<BaseResult> vStationInformation(@Body H5VstationInformationBean body);

    @POST("pragramPay")
    Observable<BaseResult> pragramPay(@Body PragramPayBody body);

    @POST
    Observable<BaseResult<SafeDomainResult>> safeDomain(@Url String url, @Body BaseBody baseBody);

    /**
     * The data is a BankCardInfoBody, whose getList gives the bound cards.
     */
    @POST("bankCardInfo")
    Observable<BaseResult<BankCardInfoBody>> bankCardInfo(@Body BaseBody baseBody);

    @POST("saveCardInfo")
    Observable<BaseResult<BankCardSaveBody>> saveCardInfo(@Body SaveBankCardBody baseBody);

    @POST("getVerifyCode")
    Observable<BaseResult<VerifyCodeResultBody>> getVerifyCode(@Body VerifyCodeBody baseBody);

    @POST("easyPayFastAuth")
    Observable<BaseResult<PayAuthResultBody>> easyPayFastAuth(@Body PayAuthBody baseBody);

    /**
     * Returns UserInfoResult directly rather than wrapped in BaseResult as bankCardInfo is.
     */
    @POST("userInfo")
    Observable<UserInfoResult> userInfo(@Body UserInfoBody body);
}
