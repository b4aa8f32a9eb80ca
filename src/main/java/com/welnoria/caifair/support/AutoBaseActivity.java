/*
 * A base activity that owns a progress dialog created in onCreate, two toast helpers and a runtime
 * permission flow. requestPermission checks each permission and calls onGranted at once when none
 * is missing. Otherwise it stores the handler and asks only for the missing ones.
 * onRequestPermissionsResult then passes the outcome to that stored handler and clears it.
 */
package com.welnoria.caifair.support;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.appframe.library.component.notify.AFToast;
import com.welnoria.caifair.support.component.ProgressDialog;

import java.util.ArrayList;

public class AutoBaseActivity extends FragmentActivity {
    /**
     * Links the system's result callback back to requestPermission; results carrying other codes
     * are ignored.
     */
    private static final int REQUEST_PERMISSION = 1000;
    private ProgressDialog mProgressDialog;
    /**
     * Holds only the latest pending handler, so a second request made before the first is answered
     * replaces it, and the first handler is never called.
     */
    private PermissionHandler mPermissionHandler;

    public interface PermissionHandler {
        void onGranted();

        void onDenied(ArrayList<String> deniedPermissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(this);
    }

    public ProgressDialog getDialog() {
        return mProgressDialog;
    }

    public void showProgressDialog() {
        // The isShow check stops a second show; before onCreate the dialog is null and nothing
        // happens.
        if (mProgressDialog != null && !mProgressDialog.isShow()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShow()) {
            mProgressDialog.dismiss();
        }
    }

    public void myToast(String msg) {
        AFToast.showShort(this, msg);
    }

    public void myToast(int strId) {
        AFToast.showShort(this, strId);
    }

    /**
     * Uses checkSelfPermission and requestPermissions on the activity, which need API 23 or later.
     */
    public void requestPermission(String[] permissions, PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
        } else {
            mPermissionHandler = handler;
            requestPermissions(denied.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || mPermissionHandler == null) {
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // Cleared before the callback, so a handler that starts a new request can store itself.
        PermissionHandler handler = mPermissionHandler;
        mPermissionHandler = null;
        // An empty result array, as when the request is cancelled, goes to onDenied with an empty
        // list instead of counting as granted.
        if (denied.isEmpty() && grantResults.length > 0) {
            handler.onGranted();
        } else {
            handler.onDenied(denied);
        }
    }
}
