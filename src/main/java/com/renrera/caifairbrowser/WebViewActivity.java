/*
 * Activity that only runs the base class setup in onCreate and sets no layout of its own.
 */
package com.renrera.caifairbrowser;

import android.os.Bundle;
import android.webkit.WebView;

import com.renrera.support.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
