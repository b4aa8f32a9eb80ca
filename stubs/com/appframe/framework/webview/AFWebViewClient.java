// Stand-in for the private appframe framework's WebViewClient of an AFWebView.
package com.appframe.framework.webview;

import android.content.Context;
import android.webkit.WebViewClient;

public class AFWebViewClient extends WebViewClient {
    protected Context mContext;
    protected AFWebView mAFWebView;

    public AFWebViewClient(Context context, AFWebView afWebView) {
        mContext = context;
        mAFWebView = afWebView;
    }
}
