/*
 * Drives H5SdkActivity under Robolectric, with the WebView's shadow recording loaded URLs, history
 * and reloads. Pages reach the activity through two registered JavaScript interfaces:
 * "JSInterface", called directly, and "AFExposedJS", whose exec takes a JSON message naming a
 * service, an action, arguments and a callbackId. Answers come back as
 * javascript:nativeCallback(...) loads. exec runs on its own thread as a WebView bridge would, so
 * the UI work it posts waits on the main looper until a test idles or steps it. Upload and
 * recharge tests start TestServer and poll with waitFor while the requests run in the background.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renrera.caifairbrowser.myservice.MoneyBuyActivity;
import com.renrera.support.api.MobileServerRetrofit;
import com.renrera.support.api.TestServer;
import com.renrera.support.api.input.MoneyApliayBody;
import com.renrera.support.utils.SharePreferences;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.component.h5sdk.AppJavaScriptInterface;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.service.MineAdExposedJS;
import com.welnoria.caifair.support.config.UserInfoConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5SdkActivityTest {
    private static final String URL = "https://m.shop.example/list";

    private H5SdkActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() {
        // Blanks the token before each test so that getToken starts out as "".
        UserInfoConfig.setToken("");
    }

    /**
     * Stores the activity and its WebView shadow in fields, which the helpers below read. Each
     * call replaces both fields.
     */
    private H5SdkActivity open(Intent intent) {
        activity = Robolectric.buildActivity(H5SdkActivity.class, intent).setup().get();
        web = shadowOf(activity.mWebView.getWebView());
        return activity;
    }

    private H5SdkActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), H5SdkActivity.class)
                .putExtra(H5SdkActivity.KEY_URL, URL).putExtra(H5SdkActivity.KEY_TITLE, "竞彩足球"));
    }

    private AppJavaScriptInterface js() {
        return (AppJavaScriptInterface) web.getJavascriptInterface("JSInterface");
    }

    /**
     * The bridge call runs on a fresh thread that is joined before returning, so any work it posts
     * to the main thread is still pending afterwards.
     */
    private void exec(final String json) throws Exception {
        Thread jsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ((AFExposedJS) web.getJavascriptInterface("AFExposedJS")).exec(json);
            }
        });
        jsThread.start();
        jsThread.join();
    }

    @Test
    public void opensUrlWithTitleAndBackWalksHistoryThenFinishes() {
        open();
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals("竞彩足球", activity.mHeaderView.getTitle());
        // History is pushed by hand so that going back has entries to walk.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(URL + "/1");
        web.pushEntryToHistory(URL + "/1/2");

        // backPage("2") makes the next back press step two entries back, from /1/2 to URL, without
        // finishing.
        js().backPage("2");
        activity.onBackPressed();
        assertEquals(URL, activity.mWebView.getUrl());
        assertFalse(activity.isFinishing());
        // The header's left button finishes the page with RESULT_OK.
        activity.mHeaderView.findViewById(R.id.id_left_section).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void newWebViewOpensPageThatRefreshesThisOneOnReturn() {
        open();
        // With backRefresh true the page is started for result with request code 3. Delivering the
        // child's result back to the parent reloads the parent once.
        js().newWebView("{\"url\":\"https://m.shop.example/detail\",\"backRefresh\":true}");
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, next.requestCode);
        assertEquals(H5SdkActivity.class.getName(), next.intent.getComponent().getClassName());

        H5SdkActivity parent = activity;
        ShadowWebView parentWeb = web;
        open(next.intent);
        assertEquals("https://m.shop.example/detail", web.getLastLoadedUrl());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        shadowOf(parent).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(1, parentWeb.getReloadInvocations());
    }

    @Test
    public void jsInterfaceAnswersAndDrivesTheScreen() throws Exception {
        open();
        // The token is read from UserInfoConfig on each call, so a change is seen at once.
        assertEquals("1.0.0", js().getAppVersion());
        assertEquals("", js().getToken());
        UserInfoConfig.setToken("tk-1001");
        assertEquals("tk-1001", js().getToken());

        js().backBtn("close");
        ImageView left = activity.mHeaderView.findViewById(R.id.id_left);
        assertEquals(R.drawable.icon_close, shadowOf(left.getDrawable()).getCreatedFromResId());
        js().hideTitleBar();
        assertEquals(View.GONE, activity.mHeaderView.getVisibility());

        // appReload is called off the main thread. Nothing happens until the looper is idled, and
        // then the cache is cleared and the page reloads once.
        Thread jsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                js().appReload();
            }
        });
        jsThread.start();
        jsThread.join();
        assertEquals(0, web.getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.wasClearCacheCalled());
        assertEquals(1, web.getReloadInvocations());

        js().closeView();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callPhotoPicksAnImageUploadsItAndGivesThePageItsUrl() throws Exception {
        TestServer.start();
        UserInfoConfig.setToken("tk-1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // Item 1 of the chooser dialog starts ACTION_PICK with request code 5.
        js().callPhoto();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.id_list);
        list.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(5, pick.requestCode);

        // A real 40x40 PNG is written so the pick result points to a decodable file.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload runs in the background. The page gets getUrl with a server URL ending in
        // <number>-feedback_compress.png, and the loading dialog is hidden.
        TestServer.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:getUrl("));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().matches("javascript:getUrl\\(\"http://127.0.0.1:\\d+/files/\\d+-feedback_compress.png\"\\)"));
        assertFalse(activity.getDialog().isShow());

        // a percent-encoded url is passed as it is
        activity.mWebView.loadJavaScriptFunction("getUrl", "http://127.0.0.1/files/%E5%9B%BE.png");
        assertEquals("javascript:getUrl(\"http://127.0.0.1/files/%E5%9B%BE.png\")", web.getLastLoadedUrl());
    }

    @Test
    public void plsUploadAnsweredWithAWebPageFailsAndHidesTheDialog() throws Exception {
        TestServer.start();
        UserInfoConfig.setToken("tk-1001");
        // a base url under which "upload" answers an html page, not JSON
        SharePreferences.putString("urltest", SharePreferences.getString("urltest") + "pay/");
        MobileServerRetrofit.getInstance().resetApp();
        PlsH5SdkActivity pls = Robolectric.buildActivity(PlsH5SdkActivity.class).setup().get();
        File photo = new File(pls.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // onActivityResult is called directly with request code 5. The dialog shows at once and
        // hides only after the failed upload.
        pls.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(pls.getDialog().isShow());
        TestServer.waitFor(() -> !pls.getDialog().isShow());
        assertEquals("图片选择失败，请重新操作", ShadowToast.getTextOfLatestToast());
        // On failure the compressed copy in the external cache is removed.
        assertFalse(new File(pls.getExternalCacheDir(), "feedback_compress.png").exists());
    }

    /**
     * goldRechargePage starts MoneyBuyActivity with request code 1. Returning OK with no data
     * shows the dialog while the follow-up request runs.
     */
    private void recharge(String json) {
        js().goldRechargePage(json);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MoneyBuyActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(activity.getDialog().isShow());
    }

    /**
     * Creates an order through moneyApliay on the calling thread and takes its id from the last
     * path segment of the returned pay URL.
     */
    private static String order() {
        String payUrl = new com.renrera.support.api.interfaces.UserDataManager(true).moneyApliay(new MoneyApliayBody()).blockingFirst().data.url;
        return payUrl.substring(payUrl.lastIndexOf('/') + 1);
    }

    @Test
    public void rechargeReportsAStationSessionThenBuysAProgramOnTheSamePage() throws Exception {
        TestServer.start();
        UserInfoConfig.setToken("tk-1001");
        open();
        String paid = order();
        // The order is marked paid before the VStation recharge, so that recharge succeeds and
        // reloads the page once.
        TestServer.server.markPaid(paid);
        recharge("{\"VStation\":\"1\",\"token\":\"tk-1001\",\"orderNo\":\"" + paid + "\",\"amount\":20}");
        TestServer.waitFor(() -> !activity.getDialog().isShow());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, web.getReloadInvocations());

        // an old-style recharge after it buys the program with pragramPay: an unpaid order is a failed purchase
        recharge("{\"types\":\"1\",\"otherPlatformId\":\"" + order() + "\",\"jinBi\":\"20\"}");
        TestServer.waitFor(() -> !activity.getDialog().isShow());
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void mineAdDownloadImageReportsAFailedLoad() throws Exception {
        open();
        String missing = new File(activity.getCacheDir(), "none.png").getPath();
        // The image path does not exist, so the callback for "img" reports status "1".
        new MineAdExposedJS(activity, activity.mWebView).downloadImage("img", "{\"url\":\"" + missing + "\"}");
        TestServer.waitFor(() -> web.getLastLoadedUrl().contains("\"status\":\"1\""));
        assertEquals("javascript:nativeCallback('{\"callbackId\":\"img\",\"status\":\"1\"}')", web.getLastLoadedUrl());
    }

    @Test
    public void afExposedUserServiceAnswersTheTokenToNativeCallback() throws Exception {
        UserInfoConfig.setToken("tk-1001");
        open();
        // jsonArguments is itself a JSON string. The answer nests the token as an object under
        // jsonArguments with status "0".
        exec("{\"service\":\"UserExposedJS\",\"action\":\"getToken\",\"jsonArguments\":\"{}\",\"callbackId\":\"cb7\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:nativeCallback('{\"callbackId\":\"cb7\",\"status\":\"0\",\"jsonArguments\":{\"token\":\"tk-1001\"}}')",
                web.getLastLoadedUrl());
    }

    @Test
    public void afExposedPageServiceOpensAPageAndLoadsOnTheUiThread() throws Exception {
        open();
        // PageExposedJS newWebView starts H5SdkActivity directly, not for result, passing the URL
        // as key_url.
        exec("{\"service\":\"PageExposedJS\",\"action\":\"newWebView\",\"jsonArguments\":\"{\\\"url\\\":\\\"https://m.shop.example/new\\\"}\",\"callbackId\":\"1\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5SdkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.shop.example/new", next.getStringExtra("key_url"));
        shadowOf(Looper.getMainLooper()).idle();

        exec("{\"service\":\"PageExposedJS\",\"action\":\"loadUrl\",\"jsonArguments\":\"{\\\"url\\\":\\\"https://m.shop.example/next\\\"}\",\"callbackId\":\"2\"}");
        // loadUrl queues two main-thread tasks, so right after exec the last load is still
        // callback 1. The first task loads the URL, and the second sends callback 2 with status
        // "0".
        assertTrue(web.getLastLoadedUrl().contains("\"callbackId\":\"1\""));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("https://m.shop.example/next", web.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(web.getLastLoadedUrl().contains("\"callbackId\":\"2\",\"status\":\"0\""));

        // without arguments the page still gets its callback
        exec("{\"service\":\"PageExposedJS\",\"action\":\"loadUrl\",\"callbackId\":\"3\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:nativeCallback('{\"callbackId\":\"3\",\"status\":\"1\"}')", web.getLastLoadedUrl());
    }

    @Test
    public void afExposedSeeAdShowsNoAdAndAnUnknownServiceDoesNothing() throws Exception {
        open();
        // seeAd only shows the no-ad toast. The unknown service sends no callback, so the last
        // load stays the initial URL.
        exec("{\"service\":\"GameExposedJS\",\"action\":\"seeAd\",\"jsonArguments\":\"{}\",\"callbackId\":\"ad\"}");
        exec("{\"service\":\"NoSuchExposedJS\",\"action\":\"getToken\",\"jsonArguments\":\"{}\",\"callbackId\":\"x\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
        assertEquals(URL, web.getLastLoadedUrl());
    }

    @Test
    public void arouterReachesTheGeneratedRoute() {
        open();
        // The ARouter path resolves to H5SdkActivity and carries key_url through.
        ARouter.getInstance().build("/support/H5SdkActivity").withString("key_url", URL).navigation(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5SdkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, next.getStringExtra("key_url"));
    }
}
