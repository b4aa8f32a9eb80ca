/*
 * Script service reached when a page sends the service name BrowserExposedJS; its execChild runs
 * after the shared actions in AbstractJsMethod.exec. Login and register success store the profile
 * sent by the page in UserInfoConfig. Register then opens WebActivity on the main URL with token
 * and user id, and finishes the current screen. The navigation actions cast the activity to
 * WebActivity, so they only work there.
 */
package com.renrera.caifairbrowser.js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.example.qrcode.utils.CommonConstants;
import com.renrera.caifairbrowser.WebActivity;
import com.renrera.support.config.UserInfoConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserExposedJS extends AbstractJsMethod {

  private static final String HIDE_NAVIGATION = "hideNavigation";
  private static final String SHOW_NAVIGATION = "showNavigation";
  private static final String ACTION_LOGIN_SUCCESS = "loginSuccess";
  private static final String ACTION_REGISTER_SUCCESS = "registerSuccess";
  private static final String ACTION_SHARE_SESSION = "shareFriendsPictures";
  private static final String ACTION_SHARE_TIME_LINE = "shareFriendsCirclePictures";
  private static final String ACTION_SAVE_PICTURE = "savePicture";
  private static final String ARGUMENT_IMG_BASE64 = "img_base64";
  private IWXAPI api;

  public BrowserExposedJS(Activity activity, WebView webView) {
    super(activity, webView);
  }


  @Override
  public void execChild(JsInput input) {
    String json = input.jsonArguments;
    switch (input.action) {
      case ACTION_LOGIN_SUCCESS:
        try {
          // getString throws on a missing key, so later fields stay unset and the login flag is
          // not raised. For example, JSON without headicon saves phone, shopName, token and userId
          // only.
          JSONObject objects = new JSONObject(json);
          UserInfoConfig.setUsername(objects.getString("phone"));
          UserInfoConfig.setNickname(objects.getString("shopName"));
          UserInfoConfig.setToken(objects.getString("token"));
          UserInfoConfig.setUserId(objects.getString("userId"));
          UserInfoConfig.setAvatar(objects.getString("headicon"));
          UserInfoConfig.setSlwid(objects.getString("slwId"));
          UserInfoConfig.setManyShop(false);
          UserInfoConfig.setIsLogin(true);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      case ACTION_REGISTER_SUCCESS:
        try {
          JSONObject objects = new JSONObject(json);
          UserInfoConfig.setUsername(objects.getString("phone"));
          UserInfoConfig.setNickname(objects.getString("shopName"));
          UserInfoConfig.setToken(objects.getString("token"));
          UserInfoConfig.setUserId(objects.getString("userId"));
          UserInfoConfig.setSlwid(objects.getString("slwId"));
          // Registration JSON is not read for headicon, so the avatar is cleared instead.
          UserInfoConfig.setAvatar("");
          UserInfoConfig.setManyShop(false);
          UserInfoConfig.setIsLogin(true);
          Intent intent = new Intent(mActivity, WebActivity.class);
          // Built from the values just stored; the query key here is userid in lower case.
          intent.putExtra("url", CommonConstants.getM_Main_Url() + "?"
              + "token=" + UserInfoConfig.getToken()
              + "&userid=" + UserInfoConfig.getUserID()
              + "&type=" + "CaiFairBrowser");
          mActivity.startActivity(intent);
          mActivity.finish();
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      // A host other than WebActivity throws ClassCastException, which JsBridge.exec catches and
      // prints.
      case HIDE_NAVIGATION:
        ((WebActivity) mActivity).hideHead();
        break;
      case SHOW_NAVIGATION:
        ((WebActivity) mActivity).showHead();
        break;
      default:
        break;

    }

  }
}
