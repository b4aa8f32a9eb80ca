// Stand-in for the private appframe framework's WebChromeClient of an AFWebView.
package com.appframe.framework.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class AFWebChromeClient extends WebChromeClient {
    protected Context mContext;
    protected AFWebView mAFWebView;

    public AFWebChromeClient(Context context, AFWebView afWebView) {
        mContext = context;
        mAFWebView = afWebView;
    }
}
