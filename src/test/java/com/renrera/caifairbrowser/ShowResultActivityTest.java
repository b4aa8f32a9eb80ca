/*
 * Covers ShowResultActivity, the in-app browser opened with a text_from_pic extra that is either a
 * URL to load or plain text to show. Tests type into ed_search and click tv_sousuo, and the search
 * history, visited pages and bookmarks they create are read back from ACache under
 * web_search_history, web_look_history and web_mark_history. Robolectric's WebView loads nothing
 * and fires no callbacks, so pageFinished loads a URL and then calls the client's onPageFinished
 * by hand, and loaded() reads the last URL handed to the view. Other tests cover suggestions
 * fetched through a local proxy, menu popups, downloads into the download list, traceless and dark
 * mode, and back navigation.
 */
package com.renrera.caifairbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renrera.support.api.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.qrcode.ScannerActivity;
import com.renrera.caifairbrowser.bean.BookMarkHistoryBean;
import com.renrera.caifairbrowser.filedownloader.RecViewActivity;
import com.renrera.caifairbrowser.view.MyWebView;
import com.renrera.support.AppManager;
import com.renrera.support.api.TestServer;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.ACache;
import com.renrera.support.utils.SharePreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowResultActivityTest {
    /**
     * A canned JSONP answer in the form the suggestion service returns, with ten suggestions
     * wrapped in the window.baidu.sug callback that the activity parses.
     */
    private static final String SUG = "window.baidu.sug({q:\"天气\",p:false,s:[\"天气预报\",\"天气预报15天\",\"天气预报一周\","
            + "\"天气预报15天查询\",\"天气预报查询\",\"天气 北京\",\"天气预报24小时\",\"天气预报查询一周\",\"天气预报下载\",\"天气预报软件\"]});";

    /**
     * The controller is returned so the dark-mode test can fetch the activity again after the
     * theme switch.
     */
    private ActivityController<ShowResultActivity> browser(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowResultActivity.class).putExtra("text_from_pic", text);
        return Robolectric.buildActivity(ShowResultActivity.class, intent).setup();
    }

    private ShowResultActivity open(String text) {
        return browser(text).get();
    }

    private MyWebView web(ShowResultActivity a) {
        return a.findViewById(R.id.web_content);
    }

    private String loaded(ShowResultActivity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    private void search(ShowResultActivity a, String text) {
        ((EditText) a.findViewById(R.id.ed_search)).setText(text);
        a.findViewById(R.id.tv_sousuo).performClick();
    }

    private void pageFinished(ShowResultActivity a, String url) {
        web(a).loadUrl(url);
        shadowOf(web(a)).getWebViewClient().onPageFinished(web(a), url);
    }

    /**
     * Returns the popup's content so the caller can check item visibility after the click.
     */
    private View menu(ShowResultActivity a, int showId, int itemId) {
        a.findViewById(showId).performClick();
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = popup.getContentView().findViewById(itemId);
        item.performClick();
        return popup.getContentView();
    }

    /**
     * Reads straight from ACache; a removed key reads as null, while an emptied list reads as an
     * empty list.
     */
    private Object cache(String key) {
        return ACache.get(RuntimeEnvironment.getApplication()).getAsObject(key);
    }

    @Test
    public void openTypeSearchAndSearchHistory() {
        ShowResultActivity page = open("https://www.example.com");
        assertEquals("https://www.example.com", loaded(page));
        // Pages load with mixed content never allowed, so http resources on https pages are
        // blocked.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(page).getSettings().getMixedContentMode());
        // Text that is not a URL is shown in tv instead of being loaded.
        TextView tv = open("扫到的文字").findViewById(R.id.tv);
        assertEquals(View.VISIBLE, tv.getVisibility());
        assertEquals("扫到的文字", tv.getText().toString());

        // Ten entries are seeded so the next two searches show the cap: each search is appended
        // and the oldest drop out to keep ten, so 词0 and 词1 go and the two new queries end the
        // list.
        ACache.get(RuntimeEnvironment.getApplication()).put("web_search_history",
                new ArrayList<>(Arrays.asList("词0", "词1", "词2", "词3", "词4", "词5", "词6", "词7", "词8", "词9")));
        ShowResultActivity a = open("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_edit).getVisibility());
        search(a, "www.example.org");
        assertEquals("https://www.example.org", loaded(a));
        search(a, "天气");
        assertEquals("https://www.baidu.com/s?wd=%E5%A4%A9%E6%B0%94", loaded(a));
        ArrayList<String> history = (ArrayList<String>) cache("web_search_history");
        assertEquals(Arrays.asList("词2", "词3", "词4", "词5", "词6", "词7", "词8", "词9", "https://www.example.org", "天气"), history);

        // tv_result opens the history panel in ll_container, which has six children for the ten
        // stored entries.
        a.findViewById(R.id.tv_result).performClick();
        LinearLayout container = a.findViewById(R.id.ll_container);
        assertEquals(6, container.getChildCount());
        // Heights exist only after the looper runs layout; the last and first children must lay
        // out to the same nonzero height.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.getChildAt(5).getHeight() > 0);
        assertEquals(container.getChildAt(5).getHeight(), container.getChildAt(0).getHeight());
        // Clicking a history entry runs it as a search rather than loading it as a URL.
        container.getChildAt(5).findViewById(R.id.tv_right).performClick();
        assertEquals("https://www.baidu.com/s?wd=%E8%AF%8D3", loaded(a));

        a.findViewById(R.id.tv_result).performClick();
        // The delete icon in the first child clears the whole history: the panel empties, the key
        // is removed, and the next search starts a fresh one-entry list.
        container.getChildAt(0).findViewById(com.renrera.support.R.id.iv_delete).performClick();
        assertEquals(0, container.getChildCount());
        assertNull(cache("web_search_history"));
        search(a, "钱塘江");
        assertEquals(Collections.singletonList("钱塘江"), cache("web_search_history"));
    }

    @Test
    public void suggestionsParsedFromBaiduAnswer() throws Exception {
        final List<String> asked = new ArrayList<>();
        // Port 0 lets the system pick a free loopback port; every request URI is recorded and
        // answered with SUG as JavaScript.
        final HttpServer baidu = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baidu.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            byte[] body = SUG.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/javascript; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        baidu.start();
        ProxySelector old = ProxySelector.getDefault();
        // Routing every URI to the local server as an HTTP proxy lets the app ask the real
        // suggestion host while the answer comes from this test; the old selector is restored in
        // finally so later tests connect directly.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, baidu.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            ShowResultActivity a = open("");
            ((EditText) a.findViewById(R.id.ed_search)).setText("天气");
            final LinearLayout container = a.findViewById(R.id.ll_container);
            waitFor(() -> container.getChildCount() > 0);
            // The query is URL-encoded and the callback name is sent as cb, matching the wrapper
            // in SUG.
            assertEquals("http://suggestion.baidu.com/su?wd=%E5%A4%A9%E6%B0%94&cb=window.baidu.sug", asked.get(0));
            // Eight rows come from the ten suggestions, each tagged with its text; the second
            // carries 天气预报15天.
            assertEquals(8, container.getChildCount());
            assertEquals("天气预报15天", container.getChildAt(1).getTag());
            // Picking a suggestion searches it and records only the suggestion, not the typed 天气.
            container.getChildAt(1).performClick();
            assertEquals("https://www.baidu.com/s?wd=%E5%A4%A9%E6%B0%94%E9%A2%84%E6%8A%A515%E5%A4%A9", loaded(a));
            assertEquals(Collections.singletonList("天气预报15天"), cache("web_search_history"));
        } finally {
            ProxySelector.setDefault(old);
            baidu.stop(0);
        }
    }

    @Test
    public void visitedPagesRecordedAndMenuBookmarks() {
        ShowResultActivity a = open("https://www.example.com");
        // A finished page is recorded as visited, with its URL in the first entry.
        pageFinished(a, "https://www.example.com/a");
        ArrayList<BookMarkHistoryBean> looked = (ArrayList<BookMarkHistoryBean>) cache("web_look_history");
        assertEquals("https://www.example.com/a", looked.get(0).url);

        // Collecting bookmarks the last finished URL, not the URL the activity was opened with.
        menu(a, R.id.iv_mine, R.id.ll_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        ArrayList<BookMarkHistoryBean> marks = (ArrayList<BookMarkHistoryBean>) cache("web_mark_history");
        assertEquals("https://www.example.com/a", marks.get(0).url);

        // Reopened, the menu shows tv_collect as collected, and a second click removes the
        // bookmark, leaving an empty list rather than removing the key.
        a.findViewById(R.id.iv_mine).performClick();
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("已收藏", ((TextView) popup.getContentView().findViewById(R.id.tv_collect)).getText().toString());
        popup.getContentView().findViewById(R.id.ll_collect).performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(((ArrayList<?>) cache("web_mark_history")).isEmpty());

        a.findViewById(R.id.iv_collect).performClick();
        assertEquals(BookMarkHistoRyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadFromPageIntoDownloadList() throws Exception {
        TestServer.start();
        String url = SharePreferences.getString("urltest") + "download/app.apk";
        Application app = RuntimeEnvironment.getApplication();
        // Free space is faked for the app's Downloads dir, where the finished file is checked at
        // the end.
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), 1000, 1000, 1000);
        TestServer.bindDownloadService(app);
        ShowResultActivity a = open("https://www.example.com");
        // The web view's download listener is called directly, as a page download would call it,
        // and the first reaction is a storage permission request.
        shadowOf(web(a)).getDownloadListener().onDownloadStart(url, "", "", "application/octet-stream", 0);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Two grant results are passed though only the first requested permission is checked; a
        // toast confirms the start and the download list is started.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());

        // The list is built from the intent the browser started, so it shows the running download.
        RecViewActivity list = Robolectric.buildActivity(RecViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        final RecyclerView recycleView = list.findViewById(R.id.recycleView);
        // FileDownloader hands its callbacks to the main looper 10 ms later
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return "已完成".equals(((TextView) recycleView.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        });
        assertEquals("app.apk", ((TextView) recycleView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(100, ((ProgressBar) recycleView.getChildAt(0).findViewById(R.id.pb_download)).getProgress());
        assertTrue(new File(list.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk").length() > 0);
    }

    @Test
    public void shareToWechatAndCopyLink() {
        ShowResultActivity a = open("https://www.example.com");
        // The share item ends in the not-installed toast, and copy puts the page URL on the
        // clipboard.
        menu(a, R.id.iv_share, R.id.ll_wechat);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        menu(a, R.id.iv_share, R.id.ll_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.example.com", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tracelessStopsSearchHistoryAndClearCacheEmptiesIt() {
        ShowResultActivity a = open("");
        // The first search is recorded; once traceless is on, neither the second search nor a
        // finished page is stored.
        search(a, "第一次");
        menu(a, R.id.iv_mine, R.id.ll_traceless);
        assertTrue(UserInfoConfig.getTraceless());
        search(a, "第二次");
        assertEquals(Collections.singletonList("第一次"), cache("web_search_history"));
        pageFinished(a, "https://www.example.com/b");
        assertNull(cache("web_look_history"));

        menu(a, R.id.iv_mine, R.id.ll_clearcache);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertNull(cache("web_search_history"));
    }

    @Test
    public void darkModeKeepsThePageAndInjectsStyleCss() throws Exception {
        ActivityController<ShowResultActivity> browser = browser("");
        search(browser.get(), "钱塘江");
        pageFinished(browser.get(), "https://www.baidu.com/s?wd=钱塘江");
        menu(browser.get(), R.id.iv_mine, R.id.ll_darkly);
        shadowOf(Looper.getMainLooper()).idle();
        // The switch stores the dark flag and sets AppManager's theme to AppTheme_Night, while
        // ll_showresult and the loaded search stay in place.
        assertTrue(UserInfoConfig.getDarkly());
        assertEquals(R.style.AppTheme_Night, AppManager.getAppManager().getThemeValue());
        ShowResultActivity a = browser.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_showresult).getVisibility());
        assertEquals("https://www.baidu.com/s?wd=钱塘江", loaded(a));
        // On the next page finish the view gets a javascript: URL carrying the assets' style.css,
        // Base64-encoded without line breaks.
        shadowOf(web(a)).getWebViewClient().onPageFinished(web(a), "https://www.baidu.com/s?wd=钱塘江");
        byte[] css = Files.readAllBytes(Paths.get("src/main/assets/style.css"));
        assertTrue(loaded(a).startsWith("javascript:"));
        assertTrue(loaded(a).contains(Base64.encodeToString(css, Base64.NO_WRAP)));
    }

    @Test
    public void backWalksVisitedUrlsThenCloses() {
        ShowResultActivity a = open("https://www.example.com");
        // Back reloads the earlier finished URL and keeps the activity open; with no earlier URL
        // left, back finishes it.
        pageFinished(a, "https://www.example.com");
        pageFinished(a, "https://www.example.com/b");
        a.onBackPressed();
        assertEquals("https://www.example.com", loaded(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuLoginLogoutSettingsScanHome() {
        ShowResultActivity a = open("https://www.example.com");
        // Logged out, ll_login starts LoginActivity; once logged in, ll_logout is visible and logs
        // out with a toast.
        UserInfoConfig.setIsLogin(false);
        menu(a, R.id.iv_mine, R.id.ll_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        UserInfoConfig.setIsLogin(true);
        UserInfoConfig.setToken("tk");
        View menu = menu(a, R.id.iv_mine, R.id.ll_logout);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_logout).getVisibility());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoConfig.isLogin());
        menu(a, R.id.iv_mine, R.id.ll_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        menu(a, R.id.iv_mine, R.id.ll_scan);
        assertEquals(ScannerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The home button starts MainActivity through the application context, so the intent is
        // read from the application's shadow, not the activity's.
        a.findViewById(R.id.iv_tomain).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.renrera.caifairbrowser.MainActivity", home.getComponent().getClassName());
    }
}
