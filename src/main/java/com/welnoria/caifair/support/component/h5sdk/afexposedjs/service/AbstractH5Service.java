/*
 * Base class for the objects that take calls from the page. It holds the activity and web view,
 * and sends every reply by running a javascript: URL on the UI thread.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs.service;

import android.app.Activity;

import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.output.H5Output;

public abstract class AbstractH5Service {

    Activity mActivity;

    H5SdkWebView mWebView;

    /**
     * The private no-argument constructor and the package-private one mean only classes in this
     * package can extend this class, and each must supply an activity and a web view.
     */
    private AbstractH5Service() {
    }

    AbstractH5Service(Activity activity, H5SdkWebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    /**
     * Passes the result to the page's JavaScript nativeCallback on the UI thread.
     */
    void nativeCallback(final H5Output h5Output) {

        try {
            // WebView.loadUrl must run on the UI thread, so the reply is posted there and reaches
            // the page after this method has returned.
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // For callbackId "cb1" and status "0", this loads
                        // javascript:nativeCallback('{"callbackId":"cb1","status":"0"}'); errors
                        // are printed and swallowed, and the caller never sees them.
                        mWebView.loadUrl("javascript:nativeCallback('" + h5Output.toString() + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
