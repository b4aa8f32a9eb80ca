/*
 * Wraps a Retrofit-generated UserService and forwards each request body to it unchanged, returning
 * the RxJava Observable the service produces. The constructor chooses which of
 * MobileServerRetrofit's two instances backs the service, so that choice sets the base URL for
 * every call made through this object. No request is sent until the Observable is subscribed. With
 * the plain RxJava2CallAdapterFactory, the call runs on the subscribing thread, so callers must
 * choose a scheduler.
 */
package com.renrera.support.api.interfaces;

import com.renrera.support.api.MobileServerRetrofit;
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
import com.welnoria.caifair.support.api.output.BaseResult;
import com.renrera.support.api.output.HuiFuTianXiaResult;
import com.renrera.support.api.output.JingDongCoinResult;
import com.renrera.support.api.output.MoneyEbaoResult;
import com.welnoria.caifair.support.component.h5sdk.MoneyResult;
import com.renrera.support.api.output.PayResult;
import com.renrera.support.api.output.RechargeCoinResult;
import com.renrera.support.api.output.SafeDomainResult;
import com.renrera.support.api.output.SecurityDomainResult;
import com.welnoria.caifair.support.api.output.UserInfoResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Url;

/**
 * <p>用户信息管理</p>
 */
public class UserDataManager {

    /**
     * Created once in the constructor; a later MobileServerRetrofit.resetApp does not update it,
     * so a new manager is needed to pick up rebuilt base URLs.
     */
    private UserService service;

    /**
     * false selects the instance built from ServerHostConfig.getURL(false), and true selects the
     * one built from getURL(true).
     */
    public UserDataManager(boolean synthesize) {
        if (!synthesize) {
            service = MobileServerRetrofit.getInstance().getRetrofit().create(UserService.class);
        } else {
            service = MobileServerRetrofit.getInstance().getRetrofitNew().create(UserService.class);
        }
    }

    /**
     * 发送验证码
     *
     * @param body
     * @return
     */
    public Observable<BaseResult> logingetCode(LoginGetCodeBody body) {
        return service.logingetCode(body);
    }

    /**
     * 手机登录
     *
     * @param body
     * @return
     */
    public Observable<BaseResult<Object>> phoneLogin(PhoneLoginOneBody body) {
        return service.phoneLogin(body);
    }

    /**
     * 版本更新
     *
     * @return
     */
    public Observable<BaseResult> update(VersionUpdateBody body) {
        return service.update(body);
    }

    public Observable<BaseResult<SecurityDomainResult>> setSecurityDomain(@Url String url) {
        return service.setSecurityDomain(url);
    }

    /**
     * 查询剩余汇币和充值币金额
     */
    public Observable<RechargeCoinResult> rechargeCoins(BaseBody body) {
        // Makes the same service call as rechargeCoin below; both reach service.rechargeCoin with
        // the same body.
        return service.rechargeCoin(body);
    }

    //支付宝充值
    public Observable<ApliayResult> moneyApliay(MoneyApliayBody body) {
        // moneyApliay and moneyApliays take the same body type and return ApliayResult; only the
        // service method, and so the endpoint, differs.
        return service.moneyApliay(body);
    }

    //支付宝2.0 2.1充值
    public Observable<ApliayResult> moneyApliays(MoneyApliayBody body) {
        return service.moneyApliays(body);
    }

    ///支付结果查询
    ///H5的支付宝 微信用这个    支付结果查询
    public Observable<PayResult> sqbQueryEntrance(PayResultsBody bodys) {
        return service.sqbQueryEntrance(bodys);
    }

    //选择充值类型后  回调充值类型
    public Observable<BaseResult> chargeInfo(RechargeBaseBody bodys) {
        return service.chargeInfo(bodys);
    }

    //支付宝收钱吧充值
    public Observable<AlipayShouqianbaChargeResult> alipayshouqianbaCharge(AlipayShouqianbaChargeBody bodys) {
        return service.alipayshouqianbaCharge(bodys);
    }

    /**
     * E宝查询
     */
    public Observable<MoneyResult> accountInfo(BaseBody body) {
        return service.accountInfo(body);
    }


    /**
     * 汇潮 金币充值
     */
    public Observable<RechargeCoinResult> rechargeCoin(BaseBody body) {
        return service.rechargeCoin(body);
    }

    /***汇潮支付宝支付并绑定银行卡***/
    public Observable<HuiFuTianXiaResult> ziYingZFB(HCPayBody body) {
        return service.ziYingZFB(body);
    }


    //E宝充值
    public Observable<MoneyEbaoResult> moneyEbao(MoneyEbaoBody body) {
        // MoneyEbaoBody is also the body for jingdongCoin; only the service endpoint and result
        // type differ.
        return service.moneyEbao(body);
    }

    //京东余额充值
    public Observable<JingDongCoinResult> jingdongCoin(MoneyEbaoBody body) {
        return service.jingdongCoin(body);
    }




    /**
     * 根据VIP级别请求不同类型的请求链接
     */
    public Observable<BaseResult> vStationInformation(H5VstationInformationBean body) {
        return service.vStationInformation(body);
    }

    /**
     * 小程序支付
     */
    public Observable<BaseResult> pragramPay(PragramPayBody body) {
        return service.pragramPay(body);
    }

    /**
     * As with setSecurityDomain, the target URL comes from the caller; here a BaseBody is sent as
     * the request payload.
     */
    public Observable<BaseResult<SafeDomainResult>> safeDomain(@Url String url, @Body BaseBody baseBody) {
        return service.safeDomain(url, baseBody);
    }

    /**
     * Response data is parsed into BankCardInfoBody, a class from the input package.
     */
    public Observable<BaseResult<BankCardInfoBody>> bankCardInfo( @Body BaseBody baseBody) {
        return service.bankCardInfo(baseBody);
    }

    public Observable<BaseResult<BankCardSaveBody>> saveCardInfo(@Body SaveBankCardBody baseBody) {
        return service.saveCardInfo(baseBody);
    }
    //获取验证码
    public Observable<BaseResult<VerifyCodeResultBody>> getVerifyCode(@Body VerifyCodeBody baseBody) {
        // Fetches a verification code for the fast-pay flow; easyPayFastAuth below then submits
        // the code in a PayAuthBody.
        return service.getVerifyCode(baseBody);
    }
    //验证验证码
    public Observable<BaseResult<PayAuthResultBody>> easyPayFastAuth(@Body PayAuthBody baseBody) {
        return service.easyPayFastAuth(baseBody);
    }

    //完善个人信息 绑定支付宝
    public Observable<UserInfoResult> userInfo(UserInfoBody body) {
        // UserInfoBody.type names which profile fields to query or bind.
        return service.userInfo(body);
    }
}
