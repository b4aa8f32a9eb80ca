/*
 * Checks the shared support layer behind the app's screens, using ScannerActivity to host the base
 * screen helpers. It covers login values read through the two UserInfoConfig classes, the progress
 * dialog and toast helpers, and permission requests answered through PermissionHandler. It also
 * follows the scan flow from the home screen through the barcode CaptureActivity to
 * ShowResultActivity. Finally it checks that open activities are recreated when dark mode is
 * switched through AppManager.
 */
package com.renrera.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.qrcode.ScannerActivity;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.renrera.caifairbrowser.MainActivity;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.ShowResultActivity;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.SharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /**
     * Built without an intent, for tests that only need a running screen.
     */
    private ActivityController<ScannerActivity> scanner() {
        return Robolectric.buildActivity(ScannerActivity.class).setup();
    }

    @Test
    public void loginWrittenByAppIsSeenBySupportLibrary() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // Values written through the app's UserInfoConfig are read back through the support
        // library's class of the same name, so both must share one store.
        UserInfoConfig.setIsLogin(true);
        UserInfoConfig.setToken("tk-1");
        UserInfoConfig.setUserId("42");
        assertTrue(com.welnoria.caifair.support.config.UserInfoConfig.isLogin());
        assertEquals("tk-1", com.welnoria.caifair.support.config.UserInfoConfig.getToken());
        assertEquals("42", com.welnoria.caifair.support.config.UserInfoConfig.getUserID());
    }

    @Test
    public void progressDialogAndToast() {
        ScannerActivity activity = scanner().get();
        activity.showProgressDialog();
        assertTrue(activity.getDialog().isShow());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.hideProgressDialog();
        assertFalse(activity.getDialog().isShow());
        activity.myToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        activity.myToast(R.string.app_name);
        assertEquals(activity.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionGrantedAndDenied() {
        ScannerActivity activity = scanner().get();
        final ArrayList<String> result = new ArrayList<>();
        // Records "granted" or the denied names, so each case can be checked through the list's
        // text.
        BaseActivity.PermissionHandler handler = new BaseActivity.PermissionHandler() {
            @Override
            public void onGranted() {
                result.add("granted");
            }

            @Override
            public void onDenied(ArrayList<String> deniedPermissions) {
                result.addAll(deniedPermissions);
            }
        };
        // With the camera already granted, onGranted runs at once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.requestPermission(new String[]{Manifest.permission.CAMERA}, handler);
        assertEquals("[granted]", result.toString());

        result.clear();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE};
        activity.requestPermission(asked, handler);
        // A permission not yet held is requested, and the handler is not called until the answer
        // arrives.
        assertTrue(result.isEmpty());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The answer is fed back with the request code that was used, as the system would do.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial passes the denied names to onDenied.
        assertEquals("[" + Manifest.permission.READ_EXTERNAL_STORAGE + "]", result.toString());

        // a cancelled request answers empty arrays: nothing was granted
        result.clear();
        activity.requestPermission(asked, handler);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertTrue(result.isEmpty());
    }

    private ShowResultActivity scanned(Intent opened, String contents) {
        // On setup, ScannerActivity starts the barcode CaptureActivity with no format restriction.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, opened).setup().get();
        Intent capture = shadowOf(scanner).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertNull(capture.getStringExtra(Intents.Scan.FORMATS));
        // A successful result closes the scanner and starts ShowResultActivity, whose intent is
        // then used to build the result screen.
        shadowOf(scanner).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
        assertTrue(scanner.isFinishing());
        return Robolectric.buildActivity(ShowResultActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
    }

    @Test
    public void scanFromHomeOpensResultInBrowser() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.iv_scan).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), opened.getComponent().getClassName());

        // A urlList is stored first, so the test can see that the scan clears it.
        SharePreferences.putString("urlList", "[\"https://old.example\",\"https://older.example\"]");
        ShowResultActivity browser = scanned(opened, "https://m.example");
        // Scanned text that is a URL is loaded in the result screen's WebView.
        assertEquals("https://m.example", shadowOf((WebView) browser.findViewById(R.id.web_content)).getLastLoadedUrl());
        assertEquals("", SharePreferences.getString("urlList"));
        // Plain text is shown in the text view instead.
        TextView tv = scanned(opened, "扫到的文字").findViewById(R.id.tv);
        assertEquals("扫到的文字", tv.getText().toString());

        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, opened).setup().get();
        // A cancelled scan shows the Cancelled toast and finishes without opening a result screen.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void darkModeRecreatesOpenActivityWithNightTheme() {
        ActivityController<ScannerActivity> controller = scanner();
        ScannerActivity before = controller.get();
        UserInfoConfig.setDarkly(true);
        // setThemeValue reads the dark flag and changeTheme recreates the open activities; idling
        // the main looper lets that recreation run.
        AppManager.getAppManager().setThemeValue();
        AppManager.getAppManager().changeTheme();
        shadowOf(Looper.getMainLooper()).idle();
        Activity after = controller.get();
        // The controller now holds a new instance.
        assertNotSame(before, after);
        TypedValue value = new TypedValue();
        after.getTheme().resolveAttribute(R.attr.black_text_color, value, true);
        // Under the night theme, black_text_color resolves to 0xFFCCCCCC.
        assertEquals(0xFFCCCCCC, value.data);
        // The flag and the theme value are set back to light for the tests that follow.
        UserInfoConfig.setDarkly(false);
        AppManager.getAppManager().setThemeValue();
    }
}
