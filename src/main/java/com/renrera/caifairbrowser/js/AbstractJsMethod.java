/*
 * Base class for the script services that JsBridge creates by reflection from a service name; that
 * lookup needs the public (Activity, WebView) constructor. exec handles the shared logout and
 * goHome actions, does nothing for getToken, and then passes the same input to the subclass's
 * execChild. The nativeCallback overloads wrap a status, callback id and arguments in a JsOutput
 * and hand its JSON to the page.
 */
package com.renrera.caifairbrowser.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.appframe.utils.app.ActivityUtil;
import com.renrera.caifairbrowser.LoginActivity;
import com.renrera.support.config.UserInfoConfig;

import java.util.HashMap;

public abstract class AbstractJsMethod {

  private final static String TAG = "AbstractJsMethod";
  public Activity mActivity;
  public WebView mWebView;

  public AbstractJsMethod(Activity activity, WebView webview) {
    mActivity = activity;
    mWebView = webview;
  }

  /**
   * Keeps subclasses from being built without an activity and a WebView.
   */
  private AbstractJsMethod() {
  }

  /**
   * Posts to the UI thread because bridge calls arrive off it. Sends the JSON, wrapped in single
   * quotes, to the page's nativeCallback function.
   */
  public void nativeCallback(final JsOutput output) {
    try {
      mActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          try {
            mWebView.loadUrl("javascript:" + "nativeCallback('" + output.toString() + "')");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void nativeCallback(String callbackId, String status, HashMap<String, String> jsonArguments) {
    JsOutput output = new JsOutput();
    output.callbackId = callbackId;
    output.status = status;
    output.jsonArguments = jsonArguments;
    nativeCallback(output);
  }

  /**
   * Status-only reply with an empty callback id and no arguments; the two helpers below send "0"
   * and "1".
   */
  public void nativeCallback(String status) {
    nativeCallback("", status, null);
  }

  public void nativeCallbackSuccessStatus() {
    nativeCallback("0");
  }

  public void nativeCallbackFailStatus() {
    nativeCallback("1");
  }

  public void exec(JsInput input) {

    Log.e(TAG, "exec: ");
    switch (input.action) {
      case ACTION_LOGOUT:
        logout();
        break;
      case ACTION_GETTOKEN:
        break;
      case ACTION_GOHOMe:
        gotoHome();
        break;
      default:
        break;

    }
    // Runs for every action, shared or not, so a subclass also sees logout and goHome.
    execChild(input);
  }

  public abstract void execChild(JsInput input);

  private static final String ACTION_LOGOUT = "logout";
  private static final String ACTION_GOHOMe = "goHome";
  private static final String ACTION_GETTOKEN = "getToken";

  private void gotoHome() {
    if (ActivityUtil.isAvailable(mActivity)) {
      mActivity.finish();
    }
  }

  private void logout() {
    if (ActivityUtil.isAvailable(mActivity)) {
      mActivity.finish();
    }
    UserInfoConfig.removeToken();
    UserInfoConfig.setIsLogin(false);
    UserInfoConfig.setQqAccesstoen("");
    UserInfoConfig.setQqOpenid("");
    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
  }


}
