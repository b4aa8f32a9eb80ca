/*
 * Tests LoginActivity against a local server that TestServer starts before each test. The tests
 * cover: requesting a code, logging in with a right or wrong code, multi-shop accounts, codes
 * checked on the phone, empty input, network failure, the agreement links, and logout through the
 * JavaScript bridge in WebActivity. getCode types a phone number, taps the code button and waits
 * for a countdown ending in 秒. It then reads the code the server issued for that number.
 * loginAndWait returns once the activity's progress dialog has closed, which marks the end of the
 * login request.
 */
package com.renrera.caifairbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.appframe.framework.webview.AFWebView;
import com.renrera.caifairbrowser.js.JsBridge;
import com.renrera.stubserver.StubServer;
import com.renrera.support.api.MobileServerRetrofit;
import com.renrera.support.api.TestServer;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.SharePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Returned by TestServer.start and used to read back the code issued for a phone number.
     */
    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String getCode(String phone) throws Exception {
        type(R.id.et_phone, phone);
        final TextView tv_getCode = activity.findViewById(R.id.tv_getCode);
        tv_getCode.performClick();
        // The countdown text appears only after the code request has finished, so smsCode is read
        // after this point.
        TestServer.waitFor(() -> tv_getCode.getText().toString().endsWith("秒"));
        return server.smsCode(phone);
    }

    private void login(String code) {
        type(R.id.et_code, code);
        activity.findViewById(R.id.tv_login).performClick();
    }

    private void loginAndWait(String code) throws Exception {
        login(code);
        // Assertions after this see the outcome of the request, because the dialog closes when the
        // request has finished.
        TestServer.waitFor(() -> !activity.getDialog().isShow());
    }

    @Test
    public void getCodeAsksForPhoneThenServerSendsCodeAndButtonCountsDown() throws Exception {
        // With the phone field still empty, the tap is refused with a toast before any request is
        // made.
        activity.findViewById(R.id.tv_getCode).performClick();
        assertEquals("请先输入您的手机号", ShadowToast.getTextOfLatestToast());

        // The issued code must be exactly six digits.
        assertTrue(getCode("13911112222").matches("\\d{6}"));
        assertEquals(activity.getString(R.string.code_send), ShadowToast.getTextOfLatestToast());
        // The button stays unclickable during the countdown, so a second request cannot be sent.
        assertFalse(activity.findViewById(R.id.tv_getCode).isClickable());
    }

    @Test
    public void registeredPhoneWithRightCodeLogsIn() throws Exception {
        loginAndWait(getCode("13911112222"));
        // These checks read back what the activity saved in UserInfoConfig, not only the toast it
        // showed.
        assertTrue(UserInfoConfig.isLogin());
        assertEquals("tk-1001", UserInfoConfig.getToken());
        assertEquals("1001", UserInfoConfig.getUserID());
        assertEquals("张三", UserInfoConfig.getUsername());
        assertEquals("13911112222", UserInfoConfig.getUSERPHONeNAME());
        assertEquals("501", UserInfoConfig.getSlwid());
        assertFalse(UserInfoConfig.getManyShop());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        String code = getCode("13911112222");
        // Always picks a wrong code: 000000, unless the real code is 000000, in which case 000001.
        loginAndWait(code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoConfig.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneWithSeveralShopsLogsInAsMultiShop() throws Exception {
        loginAndWait(getCode("13955556666"));
        assertTrue(UserInfoConfig.isLogin());
        assertTrue(UserInfoConfig.getManyShop());
        assertTrue(UserInfoConfig.getShopInfo().contains("二号彩店"));
        assertFalse(UserInfoConfig.getSecretKey().isEmpty());
        assertEquals("601", UserInfoConfig.getSlwid());
        // A multi-shop login stores a secret key and the shop list but leaves the token empty.
        assertEquals("", UserInfoConfig.getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guestPhoneCodeIsComparedOnThePhone() throws Exception {
        String code = getCode("13700001111");
        // A digit is added to make the code wrong. There is no loginAndWait here and the toast is
        // checked at once, so the comparison finishes in the same call without a request.
        login(code + "0");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoConfig.isLogin());

        login(code);
        assertTrue(UserInfoConfig.isLogin());
        assertEquals("13700001111", UserInfoConfig.getUsername());
        assertEquals("", UserInfoConfig.getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNumberAndCodeLogInWithoutTheServerCheck() {
        // No code was ever requested for this number, so the login is refused with the same
        // message as a wrong code.
        type(R.id.et_phone, "13800000000");
        login("111111");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoConfig.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAndNetworkFailureGiveMessages() throws Exception {
        // Both fields are empty, so the check stops before any request.
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("手机号或验证码不能为空", ShadowToast.getTextOfLatestToast());

        String code = getCode("13911112222");
        // Binding to port 0 takes a free port. It is closed before use, so the login request finds
        // nothing listening there.
        ServerSocket socket = new ServerSocket(0);
        SharePreferences.putString("urltest", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        socket.close();
        // Called after storing urltest, so the client is rebuilt with the closed port's address
        // before the login.
        MobileServerRetrofit.getInstance().resetApp();
        loginAndWait(code);
        assertEquals(activity.getString(R.string.network_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoConfig.isLogin());
    }

    @Test
    public void agreementLinksOpenWebActivity() {
        activity.findViewById(R.id.tv_policy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://app.example/xieyi/xy-1.html", intent.getStringExtra("url"));
        activity.findViewById(R.id.tv_policy2).performClick();
        assertEquals("https://app.example/xieyi/xy-2.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void jsBridgeLogoutClearsLoginAndOpensLogin() {
        // Login state is set directly so the logout can be seen clearing it.
        UserInfoConfig.setIsLogin(true);
        UserInfoConfig.setToken("tk-1001");
        UserInfoConfig.setQqOpenid("qq-1");
        Activity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "http://station.example/usercenter")).setup().get();
        WebView webView = ((AFWebView) web.findViewById(R.id.webView)).getWebView();
        // Gets the object WebActivity registered under the name JSInterface and calls it as a page
        // script would.
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("JSInterface");

        // The arguments are a JSON string nested inside the JSON message, which is why the empty
        // object is escaped.
        bridge.exec("{\"service\":\"BrowserExposedJS\",\"action\":\"logout\",\"jsonArguments\":\"{}\"}");
        // Idling runs any work the bridge posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserInfoConfig.isLogin());
        assertEquals("", UserInfoConfig.getToken());
        assertEquals("", UserInfoConfig.getQqOpenid());
        assertTrue(web.isFinishing());
        // Logout both finishes the web page and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
