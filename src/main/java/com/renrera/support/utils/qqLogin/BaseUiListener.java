/*
 * Receives the result of a Tencent QQ login UI flow. On completion it reads the openid and access
 * token from the JSON response and stores both in UserInfoConfig. On cancel it stores "1" as the
 * openid, and errors are ignored.
 */
package com.renrera.support.utils.qqLogin;

import android.content.Context;

import com.renrera.support.config.UserInfoConfig;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUiListener implements IUiListener {
	private Tencent mTencent;
	private UserInfo mUserInfo;
	private Context mContext;

	@Override
	public void onComplete(Object response) {
		// The cast assumes the SDK passes a JSONObject; any other type throws ClassCastException,
		// which the JSONException handler below does not catch.
		JSONObject jsonResponse = (JSONObject) response;
		try {
			// getString throws JSONException when a key is missing, so a response without "openid"
			// leaves both stored values unchanged.
			String openID = jsonResponse.getString("openid");
			String accessToken = jsonResponse.getString("access_token");
			String expires = jsonResponse.getString("expires_in");
			UserInfoConfig.setQqOpenid(openID);
			UserInfoConfig.setQqAccesstoen(accessToken);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(UiError e) {

	}

	@Override
	public void onCancel() {
		UserInfoConfig.setQqOpenid("1");
	}

}
