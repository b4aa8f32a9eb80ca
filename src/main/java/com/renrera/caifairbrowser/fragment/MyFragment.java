/*
 * User-center tab that shows a web page below a header. The start URL is the browse-station base,
 * or a default host, plus /usercenter and the token, user ID and slwId. Each time a page finishes
 * loading, its URL decides what happens. Listed account and order paths hide the host activity's
 * layout, and the user-center page shows it. Any other page switches the activity to tab 0, shows
 * the layout and reloads the start URL, so this tab always returns to its start page.
 */
package com.renrera.caifairbrowser.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renrera.caifairbrowser.New_Tabar_Activity;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.js.JsBridge;
import com.renrera.support.config.UserInfoConfig;
import com.welnoria.caifair.support.BaseFragment;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;
import com.welnoria.caifair.support.view.HeaderView;

public class MyFragment extends BaseFragment {
    private H5SdkWebView webview;
    private String urls;
    protected HeaderView mHeaderView;
    private New_Tabar_Activity mActivity;
    private String TAG = "MyFragmenttag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my, container, false);
        initData();
        initdataView(contentView);
        mActivity = (New_Tabar_Activity) getActivity();

        return contentView;
    }

    @SuppressLint("JavascriptInterface")
    private void initdataView(View view) {
        mHeaderView = view.findViewById(R.id.header_view);
        webview = view.findViewById(R.id.id_webview_my);
        webview.addJavascriptInterface(getActivityContext());
        webview.setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.loadUrl(urls);
        WebView mWebView = webview.getWebView();
        // The bridge is kept in a local variable; only the web view holds a reference to it after
        // this method ends.
        JsBridge mJsBridge = new JsBridge(getActivity(), mWebView);
        mWebView.addJavascriptInterface(mJsBridge, "AFExposedJS");
        mWebView.addJavascriptInterface(mJsBridge, "JSInterface");

        webview.setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.setHeaderView(mHeaderView);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                String url = view.getUrl();
                if (newProgress == 100) {
                    // Because && binds tighter than ||, canGoBack guards only the ledger test, and
                    // each other fragment matches on its own.
                    if (webview.canGoBack() && url.contains("ledger") || url.contains("my-order") || url.contains("order-details") || url.contains("jc-order") || url.contains("pre-order") || url.contains("shop-info") || url.contains("verified") || url.contains("bs-order") || url.contains("clear-accounts")) {
                        mActivity.hideLayout();
                    } else if (url.contains("usercenter")) {
                        mActivity.showLayout();
                    } else {
                        mActivity.setTabSelection(0);
                        mActivity.showLayout();
                        // The reloaded URL contains usercenter, so when it finishes the second
                        // branch runs and the reload does not repeat.
                        webview.loadUrl(urls);
                    }
                }
            }
        });
    }

    private void initData() {
        String my_url = UserInfoConfig.getBrowseStationUrl();
        if (!TextUtils.isEmpty(my_url)) {
            // For a base B this gives B/usercenter?token=<token>&userId=<user id>&slwId=<slwid>.
            // The else branch uses the same path and query on a built-in host.
            urls = my_url + "/usercenter?token=" + UserInfoConfig.getToken() + "&userId=" + UserInfoConfig.getUserID() + "&slwId=" + UserInfoConfig.getSlwid();
        } else {
            urls = "https://station.example" + "/usercenter?token=" + UserInfoConfig.getToken() + "&userId=" + UserInfoConfig.getUserID() + "&slwId=" + UserInfoConfig.getSlwid();

        }


    }
}
