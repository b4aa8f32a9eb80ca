/*
 * Drives WebActivity under Robolectric with a url extra and checks it through the shadow of the
 * WebView inside its AFWebView. The first test feeds history entries and page titles to the
 * WebChromeClient, then checks the back button and the system back key. The second calls the
 * WebViewClient directly to see which links stay in the page and which go to an outside viewer.
 */
package com.renrera.caifairbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.appframe.framework.webview.AFWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensUrlWithPageTitleAndBackWalksHistoryThenFinishes() {
        String url = "https://m.tipsite.example/pp/plan/list";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView webView = ((AFWebView) activity.findViewById(R.id.webView)).getWebView();
        TextView tv_title = activity.findViewById(R.id.tv_title);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // History entries are pushed by hand before each title callback, so the page the title
        // belongs to is the current entry.
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "方案列表");
        // For this first page the received title is not shown; the bar keeps the fixed label the
        // test expects.
        assertEquals("推荐", tv_title.getText().toString());

        shadowOf(webView).pushEntryToHistory("http://station.example/details");
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "方案详情");
        // Once a second page is current, its title is shown as received.
        assertEquals("方案详情", tv_title.getText().toString());

        activity.findViewById(R.id.iv_back).performClick();
        // With two history entries, the back button steps back once in the WebView instead of
        // closing the screen.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_forweb).getVisibility());
        assertFalse(activity.isFinishing());
        // The system back key then finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkToAnotherSiteOpensOutsideTheBridgedPage() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://mweb.tipsite.example/")).setup().get();
        WebView webView = ((AFWebView) activity.findViewById(R.id.webView)).getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A tipsite link returns false, so the WebView loads it itself and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.tipsite.example/pp/plan/list"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A link on another host returns true and is handed to an ACTION_VIEW intent carrying the
        // same URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/page"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://other.example/page", intent.getDataString());
    }
}
