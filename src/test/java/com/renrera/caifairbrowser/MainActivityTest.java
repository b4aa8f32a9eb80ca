/*
 * Drives MainActivity under Robolectric through its first-start agreement dialog, the search box
 * and quick links, the login-dependent ll_yuncaidian entry, the bottom bar's share and mine menus,
 * and the delayed update dialog. Each test builds the activity with open() and reads what a click
 * started from the shadow's started-activity queue. Login, token and stored lists are written to
 * UserInfoConfig, SharePreferences or ACache before the screen is opened, because the activity
 * reads them in its lifecycle.
 */
package com.renrera.caifairbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.qrcode.ScannerActivity;
import com.example.qrcode.utils.CommonConstants;
import com.renrera.caifairbrowser.filedownloader.RecViewActivity;
import com.renrera.support.api.TestServer;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.ACache;
import com.renrera.support.utils.SharePreferences;
import com.renrera.support.utils.update.BottomDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs the full create-start-resume setup, so anything shown on start, such as the agreement
     * dialog, already exists when this returns.
     */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the next intent off the shadow's queue and so consumes it; when the click started
     * nothing the result is null and callers that read its component fail.
     */
    private Intent click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private String started(MainActivity a, int id) {
        return click(a, id).getComponent().getClassName();
    }

    /**
     * The popup is found as the application's latest PopupWindow, so the bar click has to open it
     * synchronously. The content view is returned so callers can check other items after the
     * click.
     */
    private View menu(MainActivity a, int barId, int itemId) {
        a.findViewById(barId).performClick();
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(itemId).performClick();
        return popup.getContentView();
    }

    @Test
    public void policyDialogOnFirstStartUntilAgreed() {
        MainActivity a = open();
        // The dialog is read right after setup, so it has to be shown during the first lifecycle
        // pass.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Declining finishes the activity and leaves the stored agreement false, which is why the
        // second open below shows the dialog again.
        dialog.findViewById(R.id.tv_noagree).performClick();
        assertTrue(a.isFinishing());
        assertFalse(UserInfoConfig.getPolicyAgree());

        open();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(UserInfoConfig.getPolicyAgree());
    }

    @Test
    public void searchBoxQuickLinksAndScan() {
        // A stored URL list is seeded so the test can see that tapping the search box empties it
        // to "".
        SharePreferences.putString("urlList", "[\"https://old.example\"]");
        MainActivity a = open();
        Intent search = click(a, R.id.tv_toWeb);
        assertEquals("", SharePreferences.getString("urlList"));
        ShowResultActivity browser = Robolectric.buildActivity(ShowResultActivity.class, search).setup().get();
        assertEquals(View.VISIBLE, browser.findViewById(R.id.ll_edit).getVisibility());
        // Quick links pass their target in the text_from_pic extra that ShowResultActivity reads.
        assertEquals("https://www.baidu.com", click(a, R.id.ll_baidu).getStringExtra("text_from_pic"));
        Intent weibo = click(a, R.id.ll_weibo);
        assertEquals(ShowResultActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("https://s.weibo.com", weibo.getStringExtra("text_from_pic"));
        assertEquals(ScannerActivity.class.getName(), started(a, R.id.iv_scan));
    }

    @Test
    public void yuncaidianShownWhenLoggedInAndOpensShop() {
        // The controller is kept so pause and resume can be replayed after login changes; the
        // entry's visibility is decided again on resume, not only on create.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        assertEquals(View.GONE, a.findViewById(R.id.ll_yuncaidian).getVisibility());
        UserInfoConfig.setIsLogin(true);
        UserInfoConfig.setToken("tk-1001");
        controller.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_yuncaidian).getVisibility());
        assertEquals(New_Tabar_Activity.class.getName(), started(a, R.id.ll_yuncaidian));
        UserInfoConfig.setManyShop(true);
        assertEquals(New_Tabar_Activity.class.getName(), started(a, R.id.ll_yuncaidian));

        // With no token but a secret key and shop info, the entry opens NewWebActivity on the shop
        // URL, with the shop JSON URL-encoded into the query: [{"slwId":601}] becomes
        // %5B%7B%22slwId%22%3A601%7D%5D.
        UserInfoConfig.setToken("");
        UserInfoConfig.setSecretKey("sk-9");
        UserInfoConfig.setShopInfo("[{\"slwId\":601}]");
        a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_yuncaidian).getVisibility());
        Intent picker = click(a, R.id.ll_yuncaidian);
        assertEquals(NewWebActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(CommonConstants.getM_Main_Shop_Url() + "?secretKey=sk-9&shops=%5B%7B%22slwId%22%3A601%7D%5D&type=CaiFairBrowser",
                picker.getStringExtra("url"));
    }

    @Test
    public void bottomBarHomeBookmarksShareAndMine() {
        UserInfoConfig.setIsLogin(true);
        UserInfoConfig.setToken("tk-1001");
        MainActivity a = open();
        // A ShowResultActivity opened after MainActivity must be finished by the home button while
        // MainActivity itself stays open.
        ShowResultActivity browser = Robolectric.buildActivity(ShowResultActivity.class).setup().get();
        a.findViewById(R.id.fl_main).performClick();
        assertTrue(browser.isFinishing());
        assertFalse(a.isFinishing());
        assertEquals(BookMarkHistoRyActivity.class.getName(), started(a, R.id.fl_collect));

        menu(a, R.id.fl_share, R.id.ll_wechat);
        // Here the share item ends in the not-installed toast and starts nothing.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        menu(a, R.id.fl_share, R.id.ll_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copy puts the app download URL on the clipboard, not a page URL.
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CommonConstants.getDownload_APP_Url(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_yuncaidian).getVisibility());
        // Logging out clears the login flag and token and hides ll_yuncaidian at once, without a
        // pause-resume cycle.
        menu(a, R.id.fl_mine, R.id.ll_logout);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoConfig.isLogin());
        assertEquals("", UserInfoConfig.getToken());
        assertEquals(View.GONE, a.findViewById(R.id.ll_yuncaidian).getVisibility());
        // The menu opened after logout hides ll_logout, and its ll_login item starts
        // LoginActivity.
        assertEquals(View.GONE, menu(a, R.id.fl_mine, R.id.ll_login).findViewById(R.id.ll_logout).getVisibility());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        menu(a, R.id.fl_mine, R.id.ll_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        menu(a, R.id.fl_mine, R.id.ll_download);
        assertEquals(RecViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        menu(a, R.id.fl_mine, R.id.ll_scan);
        assertEquals(ScannerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        menu(a, R.id.fl_mine, R.id.ll_traceless);
        assertTrue(UserInfoConfig.getTraceless());
        // A seeded history entry shows that clearing the cache removes the whole key rather than
        // emptying the list.
        ACache.get(a).put("web_search_history", new ArrayList<>(Collections.singletonList("天气")));
        menu(a, R.id.fl_mine, R.id.ll_clearcache);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertNull(ACache.get(a).getAsObject("web_search_history"));
        menu(a, R.id.fl_mine, R.id.ll_darkly);
        assertTrue(UserInfoConfig.getDarkly());
    }

    @Test
    public void updateDialogThreeSecondsAfterStart() throws Exception {
        // The update check answers come from TestServer; the agreement is stored first so no
        // agreement dialog appears on open.
        TestServer.start();
        UserInfoConfig.setPolicyAgree(true);
        long start = System.currentTimeMillis();
        final MainActivity a = open();
        // Nothing is shown right after open; the update dialog arrives later as the fragment
        // tagged update_dialog.
        assertNull(ShadowDialog.getLatestDialog());
        TestServer.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
        // At least 3000 ms of wall-clock time must have passed, so the check runs three seconds
        // after start rather than at once.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("update_dialog") instanceof BottomDialogFragment);
    }
}
