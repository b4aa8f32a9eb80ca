/*
 * Exercises SettingActivity's about, feedback and version-check rows against TestServer. The
 * version check either toasts that the app is current or shows an update_dialog fragment whose
 * buttons download the APK in the app, open the download URL in a browser, cancel a running
 * download, or postpone the next automatic check by a day. In-app downloads go through
 * FileDownloader, so those tests grant storage permission, fake free space and bind its service
 * first, then run the main looper in small steps because its callbacks are posted with a delay.
 */
package com.renrera.caifairbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.liulishuo.filedownloader.FileDownloader;
import com.renrera.support.api.TestServer;
import com.renrera.support.utils.SharePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;
    private TextView tv_version;

    @Before
    public void setUp() throws Exception {
        // Every test needs the stub server, since opening the screen already fills tv_version from
        // its answer.
        TestServer.start();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tv_version = activity.findViewById(R.id.tv_version);
        // tv_version starts empty and is filled asynchronously, so open() waits for text before
        // any test reads it or clicks.
        TestServer.waitFor(() -> tv_version.getText().length() > 0);
    }

    private DialogFragment openDialog() throws Exception {
        open();
        activity.findViewById(R.id.rl_checkVersion).performClick();
        TestServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update_dialog");
    }

    private static Application downloadable() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 1000 blocks total, free and available are registered for the external cache dir so the
        // download target reports free space.
        ShadowStatFs.registerStats(app.getExternalCacheDir(), 1000, 1000, 1000);
        // FileDownloader binds its download service; Robolectric hands over the real service's binder
        TestServer.bindDownloadService(app);
        return app;
    }

    /** Lets FileDownloader's threads and its delayed callbacks run for about a second. */
    private static void idleAWhile() throws InterruptedException {
        // 50 rounds of 20 ms looper time give about one simulated second, and the 5 ms sleeps give
        // download threads about 250 ms of real time to post their work.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    @Test
    public void aboutAndFeedback() throws Exception {
        open();
        activity.findViewById(R.id.rl_about).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        TextView version = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(R.id.tv_version);
        // The About screen shows V before the version name, here V1.0.0.
        assertEquals("V1.0.0", version.getText().toString());
        activity.findViewById(R.id.rl_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        WebView web_view = Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get().findViewById(R.id.web_view);
        // Only the path and the start of the token query are checked, not the host or the token
        // value.
        assertTrue(shadowOf(web_view).getLastLoadedUrl().contains("/feedBack/feedBack.html?token="));
    }

    @Test
    public void upToDate() throws Exception {
        // The installed package is made to report versionCode 2 and versionName 1.1.0 before the
        // screen opens, and the server's answer then counts as current.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = 2;
        info.versionName = "1.1.0";
        open();
        assertEquals("V1.1.0", tv_version.getText().toString());
        activity.findViewById(R.id.rl_checkVersion).performClick();
        TestServer.waitFor(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update_dialog"));
    }

    @Test
    public void downloadAndInstall() throws Exception {
        Application app = downloadable();
        DialogFragment dialog = openDialog();
        // With the older version installed the row reports a new version, and the dialog title
        // names 1.1.0.
        assertEquals("有新版本", tv_version.getText().toString());
        TextView tv_title = dialog.getView().findViewById(R.id.tv_title);
        assertEquals("发现新版本 1.1.0", tv_title.getText().toString());
        dialog.getView().findViewById(R.id.tv_update_now).performClick();
        // FileDownloader posts its callbacks with a small delay: let the main looper's clock run
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The APK reaches the installer through the app's FileProvider, mapped under browser_apk
        // to the file checked below in the external cache dir.
        assertEquals("content://com.renrera.caifairbrowser.fileprovider/browser_apk/new_app_1.1.0.apk", intent.getDataString());
        assertEquals("100%", ((TextView) dialog.getView().findViewById(R.id.tv_progress)).getText().toString());
        ProgressBar pb_progress = dialog.getView().findViewById(R.id.pb_progress);
        assertEquals(pb_progress.getMax(), pb_progress.getProgress());
        assertTrue(pb_progress.getMax() > 0);
        // A non-empty file shows the download ran to its end.
        assertTrue(new File(activity.getExternalCacheDir(), "87_Browser/apk/new_app_1.1.0.apk").length() > 0);
        // a network change after the download is over starts nothing again
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idleAWhile();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        downloadable();
        // as on a device, the download service is connected by the time the progress shows
        FileDownloader.getImpl().bindService();
        TestServer.waitFor(() -> FileDownloader.getImpl().isServiceConnected());
        DialogFragment dialog = openDialog();
        dialog.getView().findViewById(R.id.tv_update_now).performClick();
        // Cancel is clicked right after starting, before any looper time passes, so the download
        // is stopped mid-run; afterwards neither the partial file nor the dialog remain.
        dialog.getView().findViewById(R.id.tv_progress_cancel).performClick();
        idleAWhile();
        assertFalse(new File(activity.getExternalCacheDir(), "87_Browser/apk/new_app_1.1.0.apk").exists());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update_dialog"));
    }

    @Test
    public void updateByBrowser() throws Exception {
        DialogFragment dialog = openDialog();
        dialog.getView().findViewById(R.id.tv_update_by_browse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The browser route opens the base URL stored under urltest plus download/app.apk and
        // dismisses the dialog.
        assertEquals(SharePreferences.getString("urltest") + "download/app.apk", intent.getDataString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update_dialog"));
    }

    @Test
    public void cancelPausesSupportCheckForADay() throws Exception {
        DialogFragment dialog = openDialog();
        // Cancelling records a time that a later non-forced check compares against one day; within
        // that day the check only logs under the CaiFair tag and shows nothing.
        dialog.getView().findViewById(R.id.tv_update_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update_dialog"));
        com.welnoria.caifair.support.utils.update.UpdateUtils.checkVersion(activity, false);
        assertTrue(ShadowLog.getLogsForTag("CaiFair").stream().anyMatch(l -> l.msg.equals("手动取消，不足一天，请求")));
        // Moving the stored cancel time back 86400000 ms plus one second, just over a day, lets
        // the next check show the dialog again.
        SharePreferences.putLong("upgrade_cancel_time", System.currentTimeMillis() - 86400000L - 1000);
        com.welnoria.caifair.support.utils.update.UpdateUtils.checkVersion(activity, false);
        TestServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("update_dialog")
                instanceof com.welnoria.caifair.support.utils.update.BottomDialogFragment);
    }
}
