/*
 * Shows the page named by the "url" extra in an AFWebView, under a header bar whose title and
 * visibility depend on the URL. A JsBridge is exposed to page scripts under two names. Links to
 * another site are handed to an outside app, while links on the start page's site stay in the
 * view. Back steps through the view's history before closing, and a successful recharge result is
 * passed back to the page through a JavaScript call.
 */
package com.renrera.caifairbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appframe.framework.webview.AFWebChromeClient;
import com.appframe.framework.webview.AFWebView;
import com.appframe.framework.webview.AFWebViewClient;
import com.renrera.caifairbrowser.js.JsBridge;
import com.renrera.support.BaseActivity;
import com.welnoria.caifair.support.config.RequestCode;

public class WebActivity extends BaseActivity {
    private AFWebView webView;
    private ImageView iv_goback;
    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout rl_forweb;
    private WebView realWebView;
    private JsBridge mJsBridge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_web);

        webView = (AFWebView) findViewById(R.id.webView);
        iv_goback = findViewById(R.id.iv_goback);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        rl_forweb = findViewById(R.id.rl_forweb);


        // Start URL, which is loaded below and later compared by MyClient for link filtering and
        // agreement titles.
        mUrl = getIntent().getStringExtra("url");

        iv_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.loadUrl(mUrl);

        webView.setWebChromeClient(new AFWebChromeClient(this, webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The two more specific page paths are checked before the bare host, because both
                // also contain the host prefix. Other pages on that host get the fixed title "推荐",
                // and every other site shows the page's own title.
                String loadUrl = view.getUrl();
                if (loadUrl.contains("https://m.tipsite.example/pp/experts/list")) {
                    tv_title.setText(title);
                } else if (loadUrl.contains("https://m.tipsite.example/pp/plan/details")) {
                    tv_title.setText(title);
                } else if (loadUrl.contains("https://m.tipsite.example")) {
                    tv_title.setText("推荐");
                } else {
                    tv_title.setText(title);
                }
            }
        });
        webView.setWebViewClient(new MyClient(this, webView));

        // The script interfaces are added to the inner WebView, which is also what back navigation
        // and loadJavaScriptFunction act on.
        realWebView = webView.getWebView();
        // 设置js互调
        mJsBridge = new JsBridge(this, realWebView);
        // The same bridge object is registered under both names, so pages using either name reach
        // it.
        realWebView.addJavascriptInterface(mJsBridge, "AFExposedJS");
        realWebView.addJavascriptInterface(mJsBridge, "JSInterface");


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header is hidden before going back; onPageFinished shows it again for pages
                // outside noHeadHost.
                hideHead();
                if (realWebView.canGoBack()) {
                    realWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    public String mUrl = "";

    @Override
    public void onBackPressed() {
        backOrFinish();
    }

    public void backOrFinish() {
        // 判断是否可以返回
        if (realWebView.canGoBack()) {
            realWebView.goBack();
        } else {
            finish();
        }
    }

    private class MyClient extends AFWebViewClient {
        public MyClient(Context context, AFWebView afWebView) {
            super(context, afWebView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // js互调只开放给起始页所在的站点，其他站点交给系统浏览器
            if (url.startsWith("http") && !site(url).equals(site(mUrl))) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 按构建环境选择不显示标题栏的站点
            String noHeadHost = com.example.qrcode.BuildConfig.jenkinsType.intValue() == 0 ? "http://192.168.3.123:8080"
                    : com.example.qrcode.BuildConfig.jenkinsType.intValue() == 1 ? "http://diffm.ready.shopsite.example"
                    : com.example.qrcode.BuildConfig.jenkinsType.intValue() == 2 ? "https://mweb.tipsite.example"
                    : com.example.qrcode.BuildConfig.jenkinsType.intValue() == 3 ? "https://mweb.altsite.example" : "";
            // noHeadHost follows the build's jenkinsType from 0 to 3. Any other value gives "",
            // which every URL contains, so the header is hidden on every page.
            if (url.contains(noHeadHost)) {
                hideHead();
            } else {
                showHead();
                // The check uses the start URL, not the finished page URL; the two agreement pages
                // get a blue header with a fixed title.
                if (mUrl.contains("https://agreement.tipsite.example/xieyi/xy-1.html")) {
                    rl_forweb.setBackgroundColor(Color.parseColor("#FF4FA9FF"));
                    tv_title.setText("用户协议");
                } else if (mUrl.contains("https://agreement.tipsite.example/xieyi/xy-2.html")) {
                    rl_forweb.setBackgroundColor(Color.parseColor("#FF4FA9FF"));
                    tv_title.setText("隐私协议");
                }
            }
        }
    }

    /**
     * 网址所在站点：主机名的最后两段
     */
    private static String site(String url) {
        // Keeps the text after the second-to-last dot of the host, e.g. "m.tipsite.example" gives
        // "tipsite.example". A host with one dot is kept whole, and a URL with no host becomes
        // "null".
        String host = String.valueOf(Uri.parse(url).getHost());
        return host.substring(host.lastIndexOf('.', host.lastIndexOf('.') - 1) + 1);
    }

    public void showHead() {
        rl_forweb.setVisibility(View.VISIBLE);
    }

    public void hideHead() {
        rl_forweb.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful MONEY_BUY result reaches the page, first as dyRechargeCallBack("1")
        // and then through the bridge.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.MONEY_BUY) {
            //成功后刷新页面数据.
            loadJavaScriptFunction("dyRechargeCallBack","1");
            mJsBridge.rechargeSuccess();
        }
    }
    /**
     * 模块之间通信
     * 调用js方法,用于给js回调。
     */
    public void loadJavaScriptFunction(String functionName, String data) {
        // Guards calls made before onCreate has set the inner view.
        if (realWebView == null) {
            return;
        }
        String url = null;
        // With null data the function is called with no argument, e.g. "javascript:fn()".
        if (data == null) {
            url = String.format("javascript:%s()", functionName);
        } else {
            // 转义后作为js字符串参数传入
            String escaped = data.replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r");
            url = String.format("javascript:%s(\"%s\")", functionName, escaped);
        }

        realWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null){
            // Child views are removed before the AFWebView is destroyed.
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
