/*
 * A FrameLayout that creates a WebView to fill itself, turns on JavaScript and DOM storage, and
 * routes page events. Link clicks go to the hosting MyWebView when the context is one, and page
 * titles go to the header unless a native title was set. addJavascriptInterface exposes
 * AppJavaScriptInterface and AFExposedJS to pages. It must run before the back-page, refresh and
 * recharge methods, which do nothing while that interface is null. loadUrl, reload and
 * clearCacheAndReload are moved to the main thread when called from another thread. goBack uses
 * the interface's back-page count to step back several pages, or closes the activity with a
 * refresh flag.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.welnoria.caifair.support.component.h5sdk.AppJavaScriptInterface;
import com.welnoria.caifair.support.view.HeaderView;
import com.welnoria.caifair.support.view.MyWebView;

/**
 * H5容器：包装WebView，注册JSInterface和AFExposedJS
 */
public class H5SdkWebView extends FrameLayout {
    private WebView mWebView;
    private HeaderView mHeaderView;
    private AppJavaScriptInterface mAppJavaScriptInterface;
    private boolean mHasTitle;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @SuppressLint("SetJavaScriptEnabled")
    public H5SdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself, and MyWebView.act
                // handles it instead.
                if (getContext() instanceof MyWebView) {
                    ((MyWebView) getContext()).act(url);
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Web titles are ignored once hasTitle(true) is set, and an empty title never
                // overwrites the header.
                if (!mHasTitle && mHeaderView != null && !TextUtils.isEmpty(title)) {
                    mHeaderView.setTitle(title);
                }
            }
        });
    }

    public WebView getWebView() {
        return mWebView;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Activity activity) {
        mAppJavaScriptInterface = new AppJavaScriptInterface(activity, this);
        // mHeaderView may still be null here; setHeaderView passes a later header on to the
        // interface.
        mAppJavaScriptInterface.setHeaderView(mHeaderView);
        mWebView.addJavascriptInterface(mAppJavaScriptInterface, AppJavaScriptInterface.JS_NAME);
        mWebView.addJavascriptInterface(new AFExposedJS(activity, this), AFExposedJS.JS_NAME);
    }

    public void setHeaderView(HeaderView headerView) {
        mHeaderView = headerView;
        if (mAppJavaScriptInterface != null) {
            mAppJavaScriptInterface.setHeaderView(headerView);
        }
    }

    /**
     * 标题由原生设置时，不再用网页标题
     */
    public void hasTitle(boolean hasTitle) {
        mHasTitle = hasTitle;
    }

    public void setIsBackRefresh(boolean isBackRefresh) {
        if (mAppJavaScriptInterface != null) {
            mAppJavaScriptInterface.setIsBackRefresh(isBackRefresh);
        }
    }

    public void setBackPageNum(String backPageNum) {
        if (mAppJavaScriptInterface != null) {
            mAppJavaScriptInterface.setBackPageNum(backPageNum);
        }
    }

    public void rechargeSuccess() {
        if (mAppJavaScriptInterface != null) {
            mAppJavaScriptInterface.rechargeSuccess();
        }
    }

    /**
     * JS线程的调用转到UI线程
     */
    private void runOnUiThread(Runnable runnable) {
        // Runs inline on the main thread, so the effect is immediate there; from any other thread
        // the work is queued and this returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public void loadUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }

    /**
     * @param level 从该页返回时回退的页数
     */
    public void loadUrl(String url, int level) {
        // A level of zero or below leaves any earlier back-page count in place.
        if (level > 0) {
            setBackPageNum(String.valueOf(level));
        }
        loadUrl(url);
    }

    public void setUrl(String url) {
        loadUrl(url);
    }

    /**
     * Unlike loadUrl this is not moved to the UI thread, so it must be called from the main thread
     * as WebView requires.
     */
    public void postUrl(String url, byte[] postData) {
        mWebView.postUrl(url, postData);
    }

    /**
     * With a null value this loads javascript:name(); otherwise the value goes inside double
     * quotes, for example ("onPay", "ok") loads javascript:onPay("ok").
     */
    public void loadJavaScriptFunction(String functionName, String functionValue) {
        if (functionValue == null) {
            loadUrl(String.format("javascript:%s()", functionName));
        } else {
            loadUrl(String.format("javascript:%s(\"%s\")", functionName, functionValue));
        }
    }

    public void reload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.reload();
            }
        });
    }

    public void clearCacheAndReload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.clearCache(true);
                mWebView.reload();
            }
        });
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    /**
     * 按backPage的页数回退；没有可回退的页面时关闭页面，并告知上一页是否需要刷新
     */
    public void goBack() {
        // Defaults to one page. A count below 1 is raised to 1, and a non-numeric count is logged
        // and stays at 1.
        int backPageNum = 1;
        if (mAppJavaScriptInterface != null && !TextUtils.isEmpty(mAppJavaScriptInterface.getBackPageNum())) {
            try {
                backPageNum = Math.max(1, Integer.parseInt(mAppJavaScriptInterface.getBackPageNum()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Clamping to the current history index keeps the step inside history: with index 2 and
        // backPageNum 5 the step is -2, which lands on the first page.
        int index = mWebView.copyBackForwardList().getCurrentIndex();
        if (index > 0) {
            mWebView.goBackOrForward(-Math.min(backPageNum, index));
        } else if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            Intent intent = new Intent();
            intent.putExtra("key_back_refresh_result",
                    mAppJavaScriptInterface != null && mAppJavaScriptInterface.isIsBackRefresh());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    public void destroy() {
        mWebView.destroy();
    }

    /**
     * Replaces the client set in the constructor, so the header title handling stops.
     */
    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    /**
     * Replaces the constructor's client, so link clicks are no longer passed to MyWebView.act.
     */
    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public void setDownloadListener(DownloadListener listener) {
        mWebView.setDownloadListener(listener);
    }

    public void setCacheMode(int mode) {
        mWebView.getSettings().setCacheMode(mode);
    }
}
