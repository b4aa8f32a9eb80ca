/*
 * Tab fragment that shows the recommendation web page in an H5SdkWebView. onCreateView first
 * builds the page URL from the configured base, or a built-in default host, plus the token, user
 * ID and slwId. It then sets up the web view, loads the page and attaches a JsBridge under two
 * JavaScript names. A chrome client shows the title bar and, once a page finishes, shows the back
 * arrow and hides the host activity's layout only while there is history to go back to. Purchase
 * results that return through onActivityResult are passed on to both the page and the bridge.
 */
package com.renrera.caifairbrowser.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrera.caifairbrowser.New_Tabar_Activity;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.js.JsBridge;
import com.renrera.support.config.UserInfoConfig;
import com.welnoria.caifair.support.BaseFragment;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;
import com.welnoria.caifair.support.config.RequestCode;

public class DataRecommendFragment extends BaseFragment {
    private H5SdkWebView webview;
    private String url;
    private JsBridge mJsBridge;

    private ImageView mImageView;
    private FrameLayout mFrameLayout;

    private RelativeLayout mRelativeLayout;

    private TextView mTitle;
    private New_Tabar_Activity mActivity;
    private String TAG = "tag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_data_recommend, container, false);
        // initData must run first, because initdataView loads the url it sets.
        initData();
        initdataView(contentView);
        // This is assigned after the chrome client is installed; the client reads it only in later
        // progress callbacks.
        mActivity = (New_Tabar_Activity) getActivity();
        return contentView;
    }

    @SuppressLint("JavascriptInterface")
    private void initdataView(View view) {
        mFrameLayout = view.findViewById(R.id.id_left_section);
        mImageView = view.findViewById(R.id.img_back);
        mRelativeLayout = view.findViewById(R.id.rl_forweb);
        mTitle = view.findViewById(R.id.tv_title);
        webview = view.findViewById(R.id.id_webview_data_recommend);
        webview.addJavascriptInterface(getActivity());
        webview.setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.loadUrl(url);
        // Sends a javascript: URL that calls pragramRecommendPage with no argument, right after
        // the page load is requested.
        webview.loadJavaScriptFunction("pragramRecommendPage", null);
        WebView mWebView = webview.getWebView();
        mJsBridge = new JsBridge(getActivity(), mWebView);
        // The same bridge is exposed under two names, so page scripts can call it by either one.
        mWebView.addJavascriptInterface(mJsBridge, "AFExposedJS");
        mWebView.addJavascriptInterface(mJsBridge, "JSInterface");
        webview.setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mRelativeLayout.setVisibility(View.VISIBLE);
                // The bar always shows fixed text, and the page's own title is ignored.
                mTitle.setText("推荐");

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full completion changes the UI; for example, a progress of 60 leaves
                // everything as it is.
                if (newProgress == 100) {
                    if (webview.canGoBack()) {
                        mImageView.setVisibility(View.VISIBLE);
                        // While there is history, the activity's layout is hidden so the web page
                        // has the screen.
                        mActivity.hideLayout();
                    } else {
                        mImageView.setVisibility(View.GONE);
                        mActivity.showLayout();
                    }
                }
            }
        });

        mFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webview.canGoBack()) {
                    // The back-page count is set before stepping back one page.
                    webview.setBackPageNum("1");
                    webview.goBack();
                }

            }
        });
    }

    private void initData() {
        String dataRecomUrl = UserInfoConfig.getDataRecomUrl();
        if (!TextUtils.isEmpty(dataRecomUrl)) {
            // For a base B this gives B/pp/experts/list?t=<token>&uId=<user id>&slwId=<slwid>. The
            // fallback branch uses the same path and query on a built-in host.
            url = dataRecomUrl + "/pp/experts/list?t=" + UserInfoConfig.getToken() + "&uId=" + UserInfoConfig.getUserID() + "&slwId=" + UserInfoConfig.getSlwid();
        } else {
            url = "https://dev-m.recommend.example/pp/experts/list?t=" + UserInfoConfig.getToken() + "&uId=" + UserInfoConfig.getUserID() + "&slwId=" + UserInfoConfig.getSlwid();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to the request code alone, whatever the result code is, and notifies both the
        // page script and the bridge.
        if (requestCode == RequestCode.MONEY_BUY) {
            loadJavaScriptFunction("dyRechargeCallBack", "1");
            mJsBridge.rechargeSuccess();
        }
    }

    /**
     * Load javascript functions
     *
     * @param functionName javascript functions name
     */
    public void loadJavaScriptFunction(String functionName, String functionValue) {
        // Does nothing if it is called before the view has been created.
        if (webview == null) {
            return;
        }

        if (functionValue == null) {
            // For example, the name f becomes javascript:f().
            String loadUrl = String.format("javascript:%s()", functionName);
            webview.loadUrl(loadUrl);
            return;
        }

        // For example, dyRechargeCallBack with "1" becomes javascript:dyRechargeCallBack("1"). The
        // value is placed between double quotes exactly as given.
        String loadUrl = String.format("javascript:%s(\"" + functionValue + "\")", functionName);
        webview.loadUrl(loadUrl);
    }

}
