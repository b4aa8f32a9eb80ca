/*
 * Opens browser screens with a url extra, takes the JsBridge that the page's WebView exposes under
 * the name AFExposedJS, and calls it as page script would. Calls go either through exec with a
 * JSON envelope or straight to goldRechargePage. Each test checks the side effects: login fields
 * saved in UserInfoConfig, activities started or finished, script loaded back into the WebView,
 * and toasts that follow answers from the stub server that TestServer starts.
 */
package com.renrera.caifairbrowser.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.appframe.framework.webview.AFWebView;
import com.renrera.caifairbrowser.NewWebActivity;
import com.renrera.caifairbrowser.New_Tabar_Activity;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.WebActivity;
import com.renrera.caifairbrowser.myservice.MoneyBuyActivity;
import com.renrera.caifairbrowser.payment.PayActivity;
import com.renrera.support.api.TestServer;
import com.renrera.support.api.input.MoneyApliayBody;
import com.renrera.support.api.interfaces.UserDataManager;
import com.renrera.support.config.UserInfoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * Set only when the opened screen is a WebActivity; a test on another screen reaches its
     * activity through the WebView's context.
     */
    private WebActivity activity;
    private WebView webView;

    private JsBridge open(Class<? extends Activity> screen, String url) {
        Activity a = Robolectric.buildActivity(screen, new Intent().putExtra("url", url)).setup().get();
        webView = ((AFWebView) a.findViewById(R.id.webView)).getWebView();
        // Confirms the url extra was loaded before the bridge is used, so every test starts from a
        // loaded page.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        if (a instanceof WebActivity) activity = (WebActivity) a;
        return (JsBridge) shadowOf(webView).getJavascriptInterface("AFExposedJS");
    }

    /**
     * Builds the envelope exec expects, with the arguments nested inside it as a JSON string: for
     * args {"a":"1"} the field becomes "jsonArguments":"{\"a\":\"1\"}". Only double quotes are
     * escaped, so args must not contain backslashes.
     */
    private static String exec(String service, String action, String args) {
        return "{\"service\":\"" + service + "\",\"action\":\"" + action + "\",\"jsonArguments\":\"" + args.replace("\"", "\\\"") + "\"}";
    }

    @Test
    public void shopPickerTabBarSavesLoginAndOpensTabs() {
        String url = "https://mweb.tipsite.example/select-shop?secretKey=k&shops=[]&type=CaiFairBrowser";
        JsBridge bridge = open(NewWebActivity.class, url);
        // NewWebActivity is not a WebActivity, so the field stays unset and the picker screen is
        // taken from the WebView instead.
        Activity picker = (Activity) webView.getContext();
        // tabBar stores the token, userId and slwId, then replaces the picker with
        // New_Tabar_Activity.
        bridge.exec(exec("", "tabBar", "{\"token\":\"tk-1001\",\"slwId\":\"501\",\"shopName\":\"幸运彩店\",\"userId\":\"1001\"}"));
        assertEquals("tk-1001", UserInfoConfig.getToken());
        assertEquals("1001", UserInfoConfig.getUserID());
        assertEquals("501", UserInfoConfig.getSlwid());
        assertEquals(New_Tabar_Activity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void quickPayOpensPayActivity() {
        JsBridge bridge = open(WebActivity.class, "http://station.example/order");
        // quickPay passes orderPrice and shopkeeperName on to PayActivity as string extras.
        bridge.exec(exec("", "quickPay", "{\"orderPrice\":\"20\",\"shopkeeperName\":\"幸运彩店\"}"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("20", intent.getStringExtra("orderPrice"));
        assertEquals("幸运彩店", intent.getStringExtra("shopkeeperName"));
    }

    @Test
    public void loginSuccessSavesLoginAndRegisterSuccessOpensShop() {
        JsBridge bridge = open(WebActivity.class, "http://station.example/login");
        // loginSuccess sets the login flag and stores shopName as the nickname and headicon as the
        // avatar.
        bridge.exec(exec("BrowserExposedJS", "loginSuccess", "{\"phone\":\"13911112222\",\"shopName\":\"幸运彩店\",\"token\":\"tk-1001\",\"userId\":\"1001\",\"headicon\":\"h.png\",\"slwId\":\"501\"}"));
        assertTrue(UserInfoConfig.isLogin());
        assertEquals("tk-1001", UserInfoConfig.getToken());
        assertEquals("幸运彩店", UserInfoConfig.getNickname());
        assertEquals("h.png", UserInfoConfig.getAvatar());

        // registerSuccess builds the start URL from the new token and userId, opens it in a fresh
        // WebActivity and closes the current one.
        bridge.exec(exec("BrowserExposedJS", "registerSuccess", "{\"phone\":\"13933334444\",\"shopName\":\"好运彩店\",\"token\":\"tk-1002\",\"userId\":\"1002\",\"slwId\":\"502\"}"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://mweb.tipsite.example/?token=tk-1002&userid=1002&type=CaiFairBrowser", intent.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goHomeClosesPage() {
        JsBridge bridge = open(WebActivity.class, "http://station.example/list");
        bridge.exec(exec("BrowserExposedJS", "goHome", "{}"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goldRechargeOpensRechargeAndResultBuysOnServer() throws Exception {
        TestServer.start();
        UserInfoConfig.setToken("tk-1001");
        JsBridge bridge = open(WebActivity.class, "http://station.example/plan");
        // The numeric amount 30 arrives at MoneyBuyActivity as the string extra "30", under
        // request code 1.
        bridge.goldRechargePage("{\"VStation\":\"2\",\"token\":\"tk-1001\",\"payType\":\"1\",\"matchId\":\"9\",\"amount\":30}");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MoneyBuyActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.requestCode);
        assertEquals("30", request.intent.getStringExtra("money"));

        // A RESULT_OK with no data both calls the page's dyRechargeCallBack and buys on the stub
        // server; the success toast and a single reload follow.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:dyRechargeCallBack(\"1\")", shadowOf(webView).getLastLoadedUrl());
        TestServer.waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // an old-style recharge after it is reported with pragramPay (a paid order answers 300), not bought again
        String payUrl = new UserDataManager(true).moneyApliay(new MoneyApliayBody()).blockingFirst().data.url;
        // The order id is whatever follows the last slash of the pay URL.
        String orderId = payUrl.substring(payUrl.lastIndexOf('/') + 1);
        // unpaid, the report answers 1: the waiting dialog goes and the answer is shown
        bridge.goldRechargePage("{\"types\":\"1\",\"otherPlatformId\":\"" + orderId + "\",\"jinBi\":\"20\"}");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.getDialog().isShow());
        TestServer.server.markPaid(orderId);
        bridge.goldRechargePage("{\"types\":\"1\",\"otherPlatformId\":\"" + orderId + "\",\"jinBi\":\"20\"}");
        // The jinBi value 20 becomes the money extra, just as amount did above.
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("20", request.intent.getStringExtra("money"));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The waiting dialog is up as soon as the result arrives and closes once the server
        // answers.
        assertTrue(activity.getDialog().isShow());
        TestServer.waitFor(() -> !activity.getDialog().isShow());
        // The reload count is still 1, so the paid answer did not reload the page again.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }
}
