/*
 * Shows a score web page in an H5SdkWebView and keeps the host tab activity's layout and a back
 * arrow in step with that page. onCreateView builds the start URL from stored credentials, then
 * wires the views, registers one JsBridge and loads the URL. Each progress callback stores the
 * current URL in mUrl, and the back-section click handler reads it to choose how to go back. After
 * a recharge screen returns, a script call tells the page, and the bridge then reports the
 * payment.
 */
package com.renrera.caifairbrowser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

public class ScoreFragment extends BaseFragment {

  private String TAG = "tag";
  private String url;


  private FrameLayout mFrameLayout;
  private TextView mTitle;
  private WebView mWebView;
  private H5SdkWebView webview;
  /**
   * Last URL seen by onProgressChanged, read by the back-section click handler.
   */
  private String mUrl;
  private ImageView mImageView;
  private RelativeLayout mRelativeLayout;
  private JsBridge mJsBridge;
  private New_Tabar_Activity mActivity;

  public ScoreFragment() {
    // Required empty public constructor
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_score, container, false);
    // Must run before initdataView, which passes url straight to loadUrl.
    initData();
    initdataView(view);
    mActivity=(New_Tabar_Activity) getActivity();
    return view;
  }

  private void initdataView(View view) {
    mFrameLayout = view.findViewById(R.id.id_left_section);
    mImageView = view.findViewById(R.id.iv_back);
    mRelativeLayout = view.findViewById(R.id.rl_forweb);
    mTitle = view.findViewById(R.id.tv_title);
    webview = (H5SdkWebView) view.findViewById(R.id.id_webview_score);
    webview.addJavascriptInterface(getActivity());
    mWebView = webview.getWebView();
    mJsBridge = new JsBridge(getActivity(), mWebView);
    // One bridge instance goes under both script names, so either name reaches the same recharge
    // and back-page state.
    mWebView.addJavascriptInterface(mJsBridge, JsBridge.JS_NAME);
    mWebView.addJavascriptInterface(mJsBridge, JsBridge.JS_NAMES);

    // The script call runs under the default cache mode. Caching is then turned off, so the score
    // page itself is fetched without the cache.
    webview.setCacheMode(WebSettings.LOAD_DEFAULT);
    webview.loadJavaScriptFunction("bifenLivePage", null);
    webview.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webview.loadUrl(url);
    mRelativeLayout.setVisibility(View.VISIBLE);

    webview.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(title)) {
          mTitle.setText("比分");
        } else {
          mTitle.setText(title);
        }

      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {

        mUrl = view.getUrl();
        Log.d(TAG, view.getUrl());
        // Only a finished load changes the UI. With back history, the two live-list paths show the
        // tab layout and hide the arrow, and other pages do the reverse. With no history, the
        // layout shows and the arrow hides.
        if (newProgress == 100) {
          if (webview.canGoBack()) {
            if (mUrl.contains("football/jishi") || mUrl.contains("basketball/bsjishi")) {
              mImageView.setVisibility(View.GONE);
              mActivity.showLayout();
            } else {
              mActivity.hideLayout();
              mImageView.setVisibility(View.VISIBLE);
            }
          } else {
            mImageView.setVisibility(View.GONE);
            mActivity.showLayout();
          }

        }
      }
    });

    mFrameLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Nothing happens without history. URLs containing Fbqingbao or fbdetail step back once on
        // the inner WebView. Other pages set the wrapper's back page number to "1" and go back
        // through the wrapper.
        if (webview.canGoBack()) {

          if (mUrl.contains("Fbqingbao")) {
            mWebView.goBack();
          } else if (mUrl.contains("fbdetail")) {
            mWebView.goBack();
          } else {
            webview.setBackPageNum("1");
            webview.goBack();
          }
        }
      }
    });
  }

  private void initData() {
    // An empty or null stored base falls back to the built-in one. Values are appended as is; for
    // example, base B, token T, user U and slwId S give
    // B/football/jishi?token=T&userId=U&slwId=S&openType=m.
    String url_common=UserInfoConfig.getScoreUrl();
    if (!TextUtils.isEmpty(url_common)){
      url = url_common+ "/football/jishi?" +
          "token=" + UserInfoConfig.getToken() +
          "&userId=" + UserInfoConfig.getUserID() +
          "&slwId=" + UserInfoConfig.getSlwid() +
          "&openType=m";
    }else{
      url = "https://score.example/" +  "football/jishi?" +
          "token=" + UserInfoConfig.getToken() +
          "&userId=" + UserInfoConfig.getUserID() +
          "&slwId=" + UserInfoConfig.getSlwid() +
          "&openType=m";
    }

  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any resultCode for MONEY_BUY counts: the page gets dyRechargeCallBack("1"), and then the
    // bridge reports the payment by its stored mode.
    switch (requestCode) {
      case RequestCode.MONEY_BUY:
        //代表充值了
        loadJavaScriptFunction("dyRechargeCallBack", "1");
        mJsBridge.rechargeSuccess();
        break;
      default:
        break;
    }

  }

  /**
   * Loads a javascript: URL. For example, ("f", "1") gives javascript:f("1"), and null args gives
   * javascript:f(). args goes between double quotes as given. Does nothing until initdataView has
   * set webview.
   */
  public void loadJavaScriptFunction(final String functionName, final String args) {
    if (webview == null) {
      return;
    }

    String callJs;
    if (args == null) {
      callJs = String.format("javascript:%s()", functionName);
    } else {
      callJs = String.format("javascript:%s(\"" + args + "\")", functionName);
    }

    webview.loadUrl(callJs);
  }

}
