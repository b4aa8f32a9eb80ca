/*
 * Checks New_Tabar_Activity's four-tab footer. Each tab's fragment is found by the tag "MYTAG"
 * plus its index and holds an H5SdkWebView whose URL carries the token, user id and slwId set in
 * setUp. Tapping a footer child switches fragments and recolors the labels, and the home page's
 * progress callback shows or hides the footer by URL. A JavaScript bridge registered as
 * JSInterface starts a recharge screen for result and reports the outcome back to the page.
 */
package com.renrera.caifairbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrera.caifairbrowser.fragment.HomeFragment;
import com.renrera.caifairbrowser.fragment.ScoreFragment;
import com.renrera.caifairbrowser.js.JsBridge;
import com.renrera.stubserver.StubServer;
import com.renrera.support.api.TestServer;
import com.renrera.support.config.UserInfoConfig;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class New_Tabar_ActivityTest {
    /**
     * Index i holds the web view id of tab i, matching footer child i and the tag MYTAG plus i.
     */
    private static final int[] WEBVIEWS = {R.id.id_webview_shouye, R.id.id_webview_score, R.id.id_webview_data_recommend, R.id.id_webview_my};
    private StubServer server;
    private New_Tabar_Activity activity;
    private ViewGroup footer;

    @Before
    public void setUp() throws Exception {
        // The stub server is kept so a test can mark an order paid before the result comes back.
        server = TestServer.start();
        UserInfoConfig.setToken("tk-1001");
        UserInfoConfig.setUserId("1001");
        UserInfoConfig.setSlwid("501");
        activity = Robolectric.buildActivity(New_Tabar_Activity.class).setup().get();
        footer = activity.findViewById(R.id.id_tab_footer);
    }

    private Fragment tab(int i) {
        return activity.getSupportFragmentManager().findFragmentByTag("MYTAG" + i);
    }

    /**
     * Unwraps the platform WebView so its shadow can report loaded URLs and registered clients.
     */
    private WebView webView(int i) {
        return ((H5SdkWebView) tab(i).getView().findViewById(WEBVIEWS[i])).getWebView();
    }

    /**
     * Idles the main looper after the click so the fragment switch and posted loads have run
     * before the asserts.
     */
    private void tap(int i) {
        footer.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int tabColor(int i) {
        return ((TextView) footer.getChildAt(i).findViewById(R.id.id_text)).getCurrentTextColor();
    }

    @Test
    public void fourTabsLoadTheirPagesWithLoginAndTappingSwitches() throws Exception {
        // Posted work from setup is run first; the asserts below rely on tab 0 having loaded its
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, footer.getChildCount());
        assertTrue(tab(0) instanceof HomeFragment);
        assertEquals("https://station.example?token=tk-1001&userId=1001&slwId=501", shadowOf(webView(0)).getLastLoadedUrl());
        // The stub server's user data reaches UserInfoConfig after start, so the test waits for
        // the stored name.
        TestServer.waitFor(() -> "张三".equals(UserInfoConfig.getUsername()));

        tap(1);
        assertTrue(tab(1) instanceof ScoreFragment);
        assertTrue(tab(0).isHidden());
        assertEquals("https://score.example/football/jishi?token=tk-1001&userId=1001&slwId=501&openType=m", shadowOf(webView(1)).getLastLoadedUrl());
        // The selected label turns text_red and the previously selected one text_sub_title.
        assertEquals(activity.getResources().getColor(R.color.text_red), tabColor(1));
        assertEquals(activity.getResources().getColor(R.color.text_sub_title), tabColor(0));
        tap(2);
        assertEquals("javascript:pragramRecommendPage()", shadowOf(webView(2)).getLastLoadedUrl());
        tap(3);
        assertEquals("https://station.example/usercenter?token=tk-1001&userId=1001&slwId=501", shadowOf(webView(3)).getLastLoadedUrl());
        assertEquals("我的", ((TextView) footer.getChildAt(3).findViewById(R.id.id_text)).getText().toString());
    }

    @Test
    public void pageUrlHidesTabBar() {
        shadowOf(Looper.getMainLooper()).idle();
        WebView home = webView(0);
        // Robolectric fires no WebView callbacks, so each load is followed by a hand-made
        // onProgressChanged at 100, where footer visibility is decided from the current URL.
        home.loadUrl("http://station.example/order-details?id=1");
        shadowOf(home).getWebChromeClient().onProgressChanged(home, 100);
        assertEquals(View.GONE, footer.getVisibility());
        home.loadUrl("http://station.example?token=tk-1001");
        shadowOf(home).getWebChromeClient().onProgressChanged(home, 100);
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    @Test
    public void rechargeResultCallsPageAndReportsToServer() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WebView home = webView(0);
        JsBridge bridge = (JsBridge) shadowOf(home).getJavascriptInterface("JSInterface");
        // The bridge is called with the JSON a page would send; jinBi becomes the money extra and
        // the recharge screen is started with from set to 1.
        bridge.goldRechargePage("{\"jinBi\":\"20\",\"otherPlatformId\":\"S1001\",\"types\":\"1\",\"id\":\"7\"}");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("20", request.intent.getStringExtra("money"));
        assertEquals(1, request.intent.getIntExtra("from", 0));

        // Order S1001 is marked paid before the result arrives, so the follow-up check finds it
        // paid.
        server.markPaid("S1001");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        // A dialog stays up during the check; the page callback dyRechargeCallBack("1") runs once
        // the looper idles, and the dialog closes when the server answers.
        assertTrue(activity.getDialog().isShow());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:dyRechargeCallBack(\"1\")", shadowOf(home).getLastLoadedUrl());
        TestServer.waitFor(() -> !activity.getDialog().isShow());
    }
}
