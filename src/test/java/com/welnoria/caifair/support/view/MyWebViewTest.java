/*
 * Robolectric tests of MyWebView, reached the way the app reaches it. A plain host activity calls
 * action_main_banner, and the intent that call records is replayed to build MyWebView. The WebView
 * inside its H5SdkWebView is then taken out, so its shadow can report loaded URLs and return the
 * installed WebViewClient. Action URLs with a type query are fed straight to that client's
 * shouldOverrideUrlLoading, and the tests check the dialog shown, the activity started, or whether
 * MyWebView finishes. One test instead builds a charge intent by hand to check how act ends a
 * payment.
 */
package com.welnoria.caifair.support.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkActivity;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;
import com.welnoria.caifair.support.config.H5Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewTest {

    @Test
    public void actionUrlsCloseShareAndOpenTheProgramPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyWebView.action_main_banner(home, "https://m.shop.example/act", true, "活动", true);
        // Robolectric does not launch what home started, so the intent is read back from the
        // host's shadow and used to build MyWebView, giving onCreate the extras action_main_banner
        // wrote.
        MyWebView activity = Robolectric.buildActivity(MyWebView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = ((H5SdkWebView) activity.findViewById(R.id.web_view)).getWebView();
        // Only the prefix is checked: a token query is appended to the given URL before loading,
        // and the token's value is not asserted.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.shop.example/act?token="));
        assertEquals("活动", ((HeaderView) activity.findViewById(R.id.header_view)).getTitle());

        // True means the client consumed the URL instead of letting the WebView navigate to it;
        // type=2 is expected to show the share dialog.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/act?type=2"));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        LinearLayout items = share.findViewById(R.id.id_content);
        // The entry at index 1 of the dialog's list must carry this label, which pins the order of
        // the share targets.
        assertEquals("朋友圈", ((TextView) items.getChildAt(1).findViewById(R.id.id_text)).getText().toString());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://localhost/act?type=12&types=1&otherPlatformId=88&jinBi=10&id=5&matchTime=20261210");
        Intent program = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5SdkActivity.class.getName(), program.getComponent().getClassName());
        // Comparing against the same helper keeps the test independent of the detail URL's format,
        // while still proving that the otherPlatformId value 88 is what reaches it.
        assertEquals(H5Constants.getProgramDetailUrl(activity, "88"), program.getStringExtra("key_url"));
        assertFalse(activity.isFinishing());

        // type=1 closes the page; Robolectric's finish only flags the activity as finishing, which
        // is what the next line checks.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/act?type=1");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actLoadsAPageOnceAndAChargeCallbackEndsWithItsResult() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyWebView.action_main_banner(home, "https://m.shop.example/act", true, "活动", true);
        MyWebView activity = Robolectric.buildActivity(MyWebView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = ((H5SdkWebView) activity.findViewById(R.id.web_view)).getWebView();
        List<String> started = new ArrayList<>();
        // This client replaces MyWebView's own, so from here on only page starts are recorded and
        // action URLs are no longer handled.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                started.add(url);
            }
        });
        // Runs the callbacks of a successful load for the current page, so act is called after
        // that page has loaded.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        activity.act("https://m.shop.example/next");
        // Anything act posts to the main thread runs only when the looper is idled, so the list is
        // checked after this.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one start for the given URL: a second load of it would add a second entry and
        // fail the comparison.
        assertEquals(Arrays.asList("https://m.shop.example/next"), started);

        // Built by hand with the extras a charge page is opened with, rather than through
        // action_main_banner.
        Intent charge = new Intent(home, MyWebView.class).putExtra("TYPE", "2")
                .putExtra("URL", "https://pay.example/start").putExtra("CHARGE", true);
        MyWebView pay = Robolectric.buildActivity(MyWebView.class, charge).setup().get();
        // Reaching the host's yeepay callback path from a charge page must end that page with
        // result code 3.
        pay.act(H5Constants.getServerHost() + "/yeepay/yeepay_callback");
        assertTrue(pay.isFinishing());
        assertEquals(3, shadowOf(pay).getResultCode());
    }

    @Test
    public void aLaterShareRequestReportsItsOwnActivity() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyWebView.action_main_banner(home, "https://m.shop.example/act", true, "活动", true);
        MyWebView activity = Robolectric.buildActivity(MyWebView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = ((H5SdkWebView) activity.findViewById(R.id.web_view)).getWebView();
        // Robolectric resolves no intents unless told, so an ACTION_SEND text/plain handler is
        // registered in this package to make the share target resolvable.
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
                .setPackage("com.tencent.mobileqq").setType("text/plain"), qq);

        // A first share request is opened and dismissed, so the later request can prove it does
        // not reuse the first one's type 2.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/act?type=2");
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/act?type=10");
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.id_content);
        items.getChildAt(2).performClick();

        Intent shared = shadowOf(activity).getNextStartedActivity();
        // Both actId and shareType must be 10, taken from the later request, and userId must
        // follow actId.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("?actId=10&userId="));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("&shareType=10"));
    }
}
