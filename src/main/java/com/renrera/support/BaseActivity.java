/*
 * A base screen that applies the current theme and stays registered with AppManager for its whole
 * lifetime, plus a shortcut that opens the scanner.
 */
package com.renrera.support;

import android.content.Intent;
import android.os.Bundle;

import com.example.qrcode.ScannerActivity;
import com.welnoria.caifair.support.AutoBaseActivity;

public class BaseActivity extends AutoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate creates any views, or it would not apply.
        setTheme(AppManager.getAppManager().getThemeValue());
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 扫一扫
     */
    public void Scanner() {
        startActivity(new Intent(this, ScannerActivity.class));
    }
}
