/*
 * Shows a web page in an AFWebView. It loads the url extra, copies each received page title into
 * tv_title, and exposes one JsBridge to page scripts under two names. The web view is destroyed in
 * onDestroy.
 */
package com.renrera.caifairbrowser;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appframe.framework.webview.AFWebChromeClient;
import com.appframe.framework.webview.AFWebView;
import com.renrera.caifairbrowser.js.JsBridge;
import com.renrera.support.BaseActivity;

/**
 * 加载传入url并显示网页标题的webview页面
 */
public class NewWebActivity extends BaseActivity {
    public String mUrl = "";
    private AFWebView webView;
    private TextView tv_title;
    private WebView realWebView;
    private JsBridge mJsBridge;
    private ImageView iv_back, iv_goback;
    private RelativeLayout rl_forweb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_m_web);
        webView = (AFWebView) findViewById(R.id.webView);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // getStringExtra returns null when the extra is missing, which replaces the empty default.
        mUrl = getIntent().getStringExtra("url");
        // Loading starts before the chrome client and the JavaScript interfaces below are
        // attached.
        webView.loadUrl(mUrl);
        webView.setWebChromeClient(new AFWebChromeClient(this, webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String url = view.getUrl();
                tv_title.setText(title);
            }
        });
        realWebView = webView.getWebView();
        mJsBridge = new JsBridge(this, realWebView);
        // One JsBridge instance serves both names, so scripts using either name reach the same
        // object.
        realWebView.addJavascriptInterface(mJsBridge, "AFExposedJS");
        realWebView.addJavascriptInterface(mJsBridge, "JSInterface");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view once the activity itself has been destroyed.
        webView.destroy();
        finish();
    }
}
