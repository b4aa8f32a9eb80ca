/*
 * Home tab that shows the station web page below a HeaderView title bar. onCreateView builds the
 * URL from the configured browse-station base, or a default host, plus the token, user ID and
 * slwId. It then starts an asynchronous user-info request and sets up the web view with a
 * JsBridge. When a title arrives, the header text is chosen by which recommendation-site path the
 * current URL contains. When a page finishes, fragments of its URL decide whether the header shows
 * and whether the host activity's layout is hidden. The header's back button steps the web view
 * back one page, and purchase results are passed on to the page.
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

import androidx.annotation.Nullable;

import com.renrera.caifairbrowser.New_Tabar_Activity;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.js.JsBridge;
import com.renrera.support.api.CustomObserver;
import com.renrera.support.api.input.UserInfoBody;
import com.renrera.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.api.output.UserInfoResult;
import com.renrera.support.config.UserInfoConfig;
import com.welnoria.caifair.support.BaseFragment;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;
import com.welnoria.caifair.support.config.RequestCode;
import com.welnoria.caifair.support.view.HeaderView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeFragment extends BaseFragment {
    private H5SdkWebView webview;
    private String url;
    private JsBridge mJsBridge;
    protected HeaderView mHeaderView;
    private New_Tabar_Activity mActivity;
    private String TAG = "tag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home, container, false);
        // initData runs before initdataView, because the load there uses url.
        initData();
        // The request runs on the io scheduler and its result only updates the stored username, so
        // the page load does not wait for it.
        getUserInfo();
        initdataView(contentView);
        mActivity = (New_Tabar_Activity) getActivity();
        return contentView;
    }

    @SuppressLint("JavascriptInterface")
    private void initdataView(View view) {
        mHeaderView = view.findViewById(R.id.header_view);
        webview = view.findViewById(R.id.id_webview_shouye);
        webview.loadUrl(url);

        webview.addJavascriptInterface(getActivity());
        WebView mWebView = webview.getWebView();
        mJsBridge = new JsBridge(getActivity(), mWebView);
        mWebView.addJavascriptInterface(mJsBridge, "AFExposedJS");
        mWebView.addJavascriptInterface(mJsBridge, "JSInterface");
        webview.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The web view is given the header before the chrome client that switches it is installed.
        webview.setHeaderView(mHeaderView);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                String url = view.getUrl();
                // An empty title is skipped, so the header keeps its previous text.
                if (mHeaderView != null && !TextUtils.isEmpty(title)) {
                    // The first two paths show the page's own title, any other URL on that host
                    // shows fixed text, and unmatched URLs change only the text and leave
                    // visibility as it was.
                    if (url.contains("https://m.recommend.example/pp/experts/list")) {
                        mHeaderView.setVisibility(View.VISIBLE);
                        webview.setHeaderView(mHeaderView);
                        mHeaderView.setTitle(title);
                    } else if (url.contains("https://m.recommend.example/pp/plan/details")) {
                        mHeaderView.setVisibility(View.VISIBLE);
                        webview.setHeaderView(mHeaderView);
                        mHeaderView.setTitle(title);
                    } else if (url.contains("https://m.recommend.example")) {
                        mHeaderView.setVisibility(View.VISIBLE);
                        webview.setHeaderView(mHeaderView);
                        mHeaderView.setTitle("推荐");
                    } else {
                        mHeaderView.setTitle(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                String url = view.getUrl();
                if (newProgress == 100) {
                    // Because && binds tighter than ||, canGoBack guards only the partnersite
                    // test. Any URL containing /list or /details matches even with no history; for
                    // example, a fresh /details page shows the header and hides the layout.
                    if (webview.canGoBack() && url.contains("t=") && url.contains("partnersite") || url.contains("/list") || url.contains("/details")) {
                        mHeaderView.setVisibility(View.VISIBLE);
                        mActivity.hideLayout();
                    } else if (webview.canGoBack() && url.contains("hhgg") || url.contains("download-app") || url.contains("pre-order") || url.contains("order-details")) {
                        mActivity.hideLayout();
                        mHeaderView.setVisibility(View.GONE);
                    } else {
                        // Every other finished page restores the activity's layout and hides the
                        // header.
                        mActivity.showLayout();
                        mHeaderView.setVisibility(View.GONE);
                    }
                }
            }
        });
        mHeaderView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no history the tap does nothing.
                if (webview.canGoBack()) {
                    webview.setBackPageNum("1");
                    webview.goBack();
                }

            }
        });
    }

    private void initData() {
        String browseStationUrl = UserInfoConfig.getBrowseStationUrl();
        if (!TextUtils.isEmpty(browseStationUrl)) {
            url = browseStationUrl + "?token=" + UserInfoConfig.getToken() + "&userId=" + UserInfoConfig.getUserID() + "&slwId=" + UserInfoConfig.getSlwid();
        } else {
            url = "https://station.example" + "?token=" + UserInfoConfig.getToken() + "&userId=" + UserInfoConfig.getUserID() + "&slwId=" + UserInfoConfig.getSlwid();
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
     */
    public void loadJavaScriptFunction(String functionName, String functionValue) {
        // Does nothing if it is called before the view has been created.
        if (webview == null) {
            return;
        }

        if (functionValue == null) {
            String loadUrl = String.format("javascript:%s()", functionName);
            webview.loadUrl(loadUrl);
            return;
        }

        // For example, dyRechargeCallBack with "1" becomes javascript:dyRechargeCallBack("1"). The
        // value is placed inside the quotes unchanged.
        String loadUrl = String.format("javascript:%s(\"" + functionValue + "\")", functionName);
        webview.loadUrl(loadUrl);
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        UserDataManager userDataManager = new UserDataManager(true);
        Observable<UserInfoResult> observable = userDataManager.userInfo(new UserInfoBody());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                        // A null data field is ignored, so the stored username stays as it was.
                        if (result.data == null) {
                            return;
                        }
                        UserInfoConfig.setUsername(result.data.numberName);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }
}
