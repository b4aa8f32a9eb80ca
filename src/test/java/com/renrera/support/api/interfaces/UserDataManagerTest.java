/*
 * Exercises UserDataManager's network calls end to end against the StubServer, which
 * TestServer.start() resets before each test and points the app's base URL at. Each request is
 * subscribed on RxJava's io scheduler and read with blockingFirst, so most tests run straight
 * through without pumping the main looper. Server state that a test needs to read or change, such
 * as issued SMS codes and paid orders, goes through server.smsCode and server.markPaid. The token
 * set with UserInfoConfig.setToken decides which user the server answers for.
 */
package com.renrera.support.api.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrera.stubserver.StubServer;
import com.renrera.support.api.CustomObserver;
import com.renrera.support.api.TestServer;
import com.renrera.support.api.input.BankCardInfoBody;
import com.renrera.support.api.input.BaseBody;
import com.renrera.support.api.input.LoginGetCodeBody;
import com.renrera.support.api.input.PayAuthBody;
import com.renrera.support.api.input.PhoneLoginOneBody;
import com.renrera.support.api.input.RechargeBaseBody;
import com.renrera.support.api.input.SaveBankCardBody;
import com.renrera.support.api.input.VerifyCodeBody;
import com.renrera.support.api.input.VersionUpdateBody;
import com.renrera.support.api.output.LoginShopResult;
import com.renrera.support.api.output.PhoneLoginResult;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.DigestUtils;
import com.renrera.support.utils.JKResponseUtil;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.welnoria.caifair.support.api.output.UserInfoResult;
import com.welnoria.caifair.support.component.h5sdk.H5DataManager;
import com.welnoria.caifair.support.component.h5sdk.MoneyResult;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.input.H5VstationInformationBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataManagerTest {
    /**
     * Used to reshape responses: toJson then fromJson turns a generic BaseResult<Object> payload
     * into a typed result class.
     */
    private final Gson gson = new Gson();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Must run before every test so the server's data is back at its start state and the
        // Retrofit client is rebuilt for the stored URL.
        server = TestServer.start();
    }

    /**
     * blockingFirst waits on the test thread for the first item emitted on the io thread and
     * rethrows an error if the Observable fails, so a failed request fails the test instead of
     * hanging.
     */
    private static <T> T call(Observable<T> o) {
        return o.subscribeOn(Schedulers.io()).blockingFirst();
    }

    private BaseResult getCode(String phone) {
        LoginGetCodeBody body = new LoginGetCodeBody();
        body.cellPhone = phone;
        // The code request type is fixed at 2 for every phone used here.
        body.type = 2;
        return call(new UserDataManager(true).logingetCode(body));
    }

    private BaseResult<Object> login(String phone, String code) {
        PhoneLoginOneBody body = new PhoneLoginOneBody();
        body.type = "2";
        body.mobile = phone;
        // The captcha is not sent raw: the hex of DigestUtils.computeCredential(code) is sent, so
        // a wrong code such as "000000" yields status "1".
        body.captcha = DigestUtils.bytesToHexString(DigestUtils.computeCredential(code));
        return call(new UserDataManager(true).phoneLogin(body));
    }

    private String balance() {
        // Reads virtualCoin as a string for whichever token UserInfoConfig currently holds.
        return call(new UserDataManager(true).accountInfo(new BaseBody())).data.virtualCoin;
    }

    @Test
    public void codeAndLogin() {
        assertEquals("0", getCode("13911112222").status);
        assertEquals("1", login("13911112222", "000000").status);
        // A correct code comes from the server's record for that phone. The data payload then
        // carries the token "tk-1001" and userId "1001".
        BaseResult<Object> ok = login("13911112222", server.smsCode("13911112222"));
        PhoneLoginResult user = gson.fromJson(gson.toJson(ok.data), PhoneLoginResult.class);
        assertEquals("0", ok.status);
        assertEquals("tk-1001", user.data);
        assertEquals("1001", user.userId);

        assertEquals("0", getCode("13955556666").status);
        BaseResult<Object> shops = login("13955556666", server.smsCode("13955556666"));
        // The whole result is reparsed because this phone's answer puts a list of two shops in
        // data and a secretKey beside the status "3".
        LoginShopResult bean = gson.fromJson(gson.toJson(shops), LoginShopResult.class);
        assertEquals("3", bean.status);
        assertEquals(2, bean.data.size());
        assertEquals("601", bean.data.get(0).slwId);
        assertFalse(bean.secretKey.isEmpty());

        // This phone gets status "11", and its SMS code comes back in secretKey rather than being
        // sent.
        BaseResult guest = getCode("13012345678");
        assertEquals("11", guest.status);
        assertEquals(server.smsCode("13012345678"), guest.secretKey);
    }

    @Test
    public void versionInfoAndApk() throws Exception {
        VersionUpdateBody body = new VersionUpdateBody();
        body.verCode = 1;
        // The result is read as a JSON tree so that verCode and storeUrl can be taken straight
        // from data. The server offers version 2 against the requested 1.
        JsonObject data = gson.toJsonTree(call(new UserDataManager(true).update(body))).getAsJsonObject().getAsJsonObject("data");
        assertEquals(2, data.get("verCode").getAsInt());
        // The package is fetched with a plain OkHttp client from storeUrl, outside the app's
        // Retrofit setup.
        byte[] apk = new OkHttpClient().newCall(new Request.Builder().url(data.get("storeUrl").getAsString()).build())
                .execute().body().bytes();
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), apk);
        // The downloaded bytes are parsed as an APK. Its package name and versionCode 2 must match
        // what the version endpoint reported.
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        assertEquals("com.renrera.caifairbrowser", info.packageName);
        assertEquals(2, info.versionCode);
    }

    @Test
    public void balanceAndChannels() {
        UserInfoConfig.setToken("tk-1001");
        assertEquals("100", balance());
        // Results are serialized back to JSON strings so that JKResponseUtil parses them the same
        // way it parses raw responses.
        String channels = gson.toJson(call(new UserDataManager(true).rechargeCoin(new BaseBody())));
        assertEquals("alipay", JKResponseUtil.getListData(channels, JsonObject.class).get(0).get("channelId").getAsString());
        String info = gson.toJson(call(new UserDataManager(true).chargeInfo(new RechargeBaseBody())));
        assertTrue(JKResponseUtil.isSuccess(info));
        // reserved1 carries the same balance of "100" that accountInfo returned for tk-1001.
        assertEquals("100", JKResponseUtil.getClassData(info, JsonObject.class).get("reserved1").getAsString());
    }

    @Test
    public void bankCardQuickPayStaysUnpaidUntilTheProviderSaysSo() {
        UserInfoConfig.setToken("tk-1002");
        UserDataManager manager = new UserDataManager(true);
        SaveBankCardBody card = new SaveBankCardBody();
        card.bankCardNo = "6222020000001234";
        card.bankName = "工商银行";
        card.phone = "13933334444";
        card.bankCardType = "DEBIT";
        assertEquals("0", call(manager.saveCardInfo(card)).status);
        BankCardInfoBody.ListBean saved = call(manager.bankCardInfo(new BaseBody())).data.getList().get(0);
        // The label joins the bank name, the card name that the DEBIT type maps to, and the last
        // four digits of 6222020000001234.
        assertEquals("工商银行储蓄卡(1234)", saved.getBankName() + saved.getCardName() + "(" + saved.getNumberCode() + ")");

        VerifyCodeBody verify = new VerifyCodeBody();
        verify.buyerCardNumber = saved.getCardNo();
        verify.buyerMobile = saved.getPhone();
        verify.money = "50";
        // getVerifyCode opens an order of 50. Its id keys the payment SMS code on the server.
        String orderId = call(manager.getVerifyCode(verify)).data.id;
        PayAuthBody auth = new PayAuthBody();
        auth.outTradeNo = orderId;
        auth.mobileVerifyCode = "000000";
        assertEquals("验证码错误", call(manager.easyPayFastAuth(auth)).message);
        // The correct code is looked up by order id, not by phone.
        auth.mobileVerifyCode = server.smsCode(orderId);
        assertEquals("0", call(manager.easyPayFastAuth(auth)).status);
        // A successful auth alone leaves the balance at "0". Only the server marking the order
        // paid credits the 50.
        assertEquals("0", balance());

        server.markPaid(orderId);
        assertEquals("50", balance());
    }

    @Test
    public void supportLibraryCallsReachTheServer() {
        UserInfoConfig.setToken("tk-1002");
        // The support library's own UserDataManager and H5DataManager are checked here against the
        // same server.
        UserInfoResult user = call(new com.welnoria.caifair.support.api.interfaces.UserDataManager(true)
                .userInfo(new com.welnoria.caifair.support.api.input.UserInfoBody()));
        assertEquals("李四", user.data.numberName);
        H5VstationInformationBean buy = new H5VstationInformationBean();
        buy.token = "tk-1002";
        buy.amount = 30;
        // tk-1002 starts each test with a balance of 0, so buying for 30 is refused with the
        // insufficient-balance message.
        assertEquals("余额不足，请先充值", call(new H5DataManager(true).vStationInformation(buy)).message);
    }

    @Test
    public void notLoggedInReachesOnError() throws Exception {
        // A one-element array is a mutable flag that the anonymous observer can set.
        final boolean[] failed = {false};
        // No token is set in this test. observeOn(main) means onError runs only when waitFor idles
        // the main looper, and the wait gives up with an AssertionError after 10 seconds.
        new UserDataManager(true).accountInfo(new BaseBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<MoneyResult>() {
                    @Override
                    public void onSuccess(MoneyResult result) {
                    }

                    @Override
                    public void onError() {
                        failed[0] = true;
                    }
                });
        TestServer.waitFor(() -> failed[0]);
    }
}
