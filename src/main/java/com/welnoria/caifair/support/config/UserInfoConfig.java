/*
 * Keeps the signed-in user's session and profile values, plus a few app switches, as key/value
 * entries read and written through the static SharePreferences helper. Every accessor is static,
 * so all callers share the same set of entries. Each getter hands SharePreferences a fallback,
 * mostly an empty string, false or 0, which comes back when nothing is stored. A few setters
 * reshape input before storing it: the id-style setters skip empty input and cut off a decimal
 * part. setToken and removeToken also blank a related entry, so the order of those calls matters.
 */
package com.welnoria.caifair.support.config;

import android.text.TextUtils;

import com.renrera.support.utils.SharePreferences;

public class UserInfoConfig {

	/**
	 * Each constant below is the key shared by one getter and setter pair. If a string is renamed,
	 * values stored under the old string are no longer found by these accessors. The strings are
	 * used exactly as written, letter case included, so keys that look alike are still separate
	 * entries.
	 */
	private static final String AppPlatform = "app_platform";
    /**
     * Public keys like this one let other classes reach the same entry directly, without going
     * through the accessors; private keys are reachable only through the methods here.
     */
    public static final String HUAN_XIN_ID = "huanXin_ID";
    public static final String HUAN_XIN_IS_LOGIN = "huanXin_is_login";
	private static final String TOKEN = "token";
    private static final String IM_PASSWORD = "impassword";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
	private static final String USER_ID = "userid";
	private static final String IS_LOGIN = "islogin";
	private static final String IS_FROM_CAIMIN = "isfromcaimin";
	private static final String SAVEUSERNAME = "saveUsernaeme";
	private static final String SAVEPASSWORD = "savePassword";
	private static final String PWDOPTSWITCH = "pwdOptSwitch";
	private static final String PWDRESETSWITCH = "pwdResetSwitch";
	private static final String QQ_OPENID = "QQ_OPENID";
	private static final String QQ_ACCESSTOEN = "QQ_ACCESSTOkEN";
	private static final String TRUENAME = "truename";
	private static final String NICKNAME = "nick_name";
	private static final String NUMBERUSERNAME = "numberUsernaeme";
	public static final String REVISENAME = "revisename";
	private static final String COUPONID = "couponid";
	private static final String COUPONMONEY = "couponmoney";
	private static final String POSITION = "position";
	public static  final String USERNAME = "username";
	private static final String CERTIFICATION = "certification";
	private static final String AUTHFLAG = "authflag";
	private static final String RC_ID = "rc_id";
	private static final String AVATAR = "avatar";
	private static final String AVATAR_FROM = "avatar_from";
	private static final String PHONE_NUMBER = "phonenumber";
	private static final String RC_TYPE = "rc_type";
	private static final String RC_TOKEN = "rc_token";
	private static final String STATION_ID = "station_id";
	private static final String AUTHSTATE = "authstate";
	private static final String PHONESTATE = "phonestate";
	private static final String PHONE = "phone";
	private static final String PHONEUSERNAME = "phoneusername";
	private static final String PHONEUSERNAMEPASS = "phoneusernamepass";
	public static final String USERPHONeNAME = "userphonename";
	/**
	 * USERNAMEO through USERNAMEFI are five separate public keys, each backing its own getter and
	 * setter pair further down, with no logic tying them together.
	 */
	public static final String USERNAMEO = "usernameo";
	public static final String USERNAMET = "usernamet";
	public static final String USERNAMES = "usernames";
	public static final String USERNAMEF = "usernamef";
	public static final String USERNAMEFI = "usernamefi";
	private static final String GENDANDATING = "gendandating";
	private static final String GENDANRECORD = "gendanrecord";
	private static final String GAMESTATE = "gamestate";
	private static final String WEIXIN_OPENID = "WEIXIN_OPENID";
	private static final String WEIXIN_ACCESSTOEN = "WEIXN_ACCESSTOkEN";
	private static final String TUIJIAN_REQUEST = "tuijian_request";
	public static final String TUIJIAN_CONTROL = "tuijiancontrol";
	private static final String CONTACT_TIME = "contact_time";
	private static final String MAIL_SWITCH = "mail_switch";

	private static final String WX_QRCODE_URL = "WX_QRCODE_URL";

	/**
	 * Held only in this static field and never written through SharePreferences, so it starts at
	 * false whenever the class is loaded and is shared by every caller in the process; it is
	 * independent of the IS_LOGIN entry read by isLogin().
	 */
	public static boolean LAST_LOGIN_STATUS = false; //上次登录是否成功的标识

	public static String getWxQrcodeUrl(){
		return SharePreferences.getStringWithDefault(WX_QRCODE_URL,"");
	}

	public static void setWxQrcodeUrl(String qrcodeUrl){
		SharePreferences.putString(WX_QRCODE_URL,qrcodeUrl);
	}

	public static String getEmailSwitch(){
		return SharePreferences.getStringWithDefault(MAIL_SWITCH, "");
	}

	public static void setEmailSwitch(String emailSwitch){
		SharePreferences.putString(MAIL_SWITCH, emailSwitch);
	}

	public static void setAppPlatform(String appPlatform) {
		SharePreferences.putString(AppPlatform, appPlatform);
	}

	/**
	 * Falls back to "3" rather than an empty string when no platform has been stored.
	 */
	public static String getAppPlatform() {
		return SharePreferences.getStringWithDefault(AppPlatform, "3");
	}


	/**
	 * 返回当前登录用户的token
	 */
	public static String getToken() {
		// Gives an empty string both before any token is stored and after removeToken(), which
		// writes "" instead of deleting the entry, so callers should test for emptiness rather
		// than null.
		return SharePreferences.getStringWithDefault(TOKEN, "");
	}

	/**
	 * Storing a token also writes an empty HUAN_XIN_ID through setHuanXinId(""), so the id must be
	 * set after the token: calling setHuanXinId first and setToken second leaves the id empty.
	 */
	public static void setToken(String token) {
		SharePreferences.putString(TOKEN, token);
		setHuanXinId("");
	}

	public static  String getImPassword() {
		return SharePreferences.getStringWithDefault(IM_PASSWORD,"");

	}

	public static  void setImPassword( String imPassword) {
		SharePreferences.putString(IM_PASSWORD,imPassword);
	}

	/**
	 * Sets TOKEN to "" and blanks the WEIXIN_OPENID entry, while ACCESS_TOKEN, IS_LOGIN, USER_ID
	 * and the other profile entries keep their values until their own setters are called.
	 */
	public static void removeToken() {
		SharePreferences.putString(TOKEN, "");
		setWeixinOpenid("");
	}

	/**
	 * ACCESS_TOKEN is a separate entry from TOKEN; setToken and removeToken leave it untouched.
	 */
	public static void setAccessToken(String accessToken){
		SharePreferences.putString(ACCESS_TOKEN,accessToken);
	}
	public static String getAccessToken(){
		return SharePreferences.getStringWithDefault(ACCESS_TOKEN,"");
	}

	public static String getUserID() {
		return SharePreferences.getStringWithDefault(USER_ID, "");
	}

	/**
	 * Null or empty input is ignored, and the previously stored id stays. Otherwise everything
	 * from the first dot on is cut off, so "1024.0" is stored as "1024" and "7.5.1" as "7". Input
	 * without a dot is stored unchanged, and input starting with a dot, such as ".5", is stored as
	 * "".
	 */
	public static void setUserId(String userId) {
		if (!TextUtils.isEmpty(userId)) {
			if (userId.contains(".")) {
				SharePreferences.putString(USER_ID, userId.substring(0, userId.indexOf(".")));
			} else {
				SharePreferences.putString(USER_ID, userId);
			}
		}
	}
	/**
	 * Neither setToken nor removeToken changes this flag, so the token and the flag can disagree
	 * unless both are updated.
	 */
	public static void setIsLogin(boolean isLogin) {
		SharePreferences.putBoolean(IS_LOGIN, isLogin);
	}

	/**
	 * Reads false until setIsLogin has stored a value.
	 */
	public static boolean isLogin() {
	    return SharePreferences.getBoolean(IS_LOGIN,false);
	}
	
	public static void setIsFromCaimin(boolean isFromCaimin) {
		SharePreferences.putBoolean(IS_FROM_CAIMIN, isFromCaimin);
	}

	/**
	 * Defaults to true when nothing is stored, the opposite of most boolean getters here.
	 */
	public static boolean getIsFromCaimin() {
		return SharePreferences.getBoolean(IS_FROM_CAIMIN,true);
	}

	
	/**
	 * Follows the same rule as setUserId: null or empty input leaves the old value in place, and
	 * "88.0" is stored as "88".
	 */
	public static void setStationId(String stationId) {
		if (!TextUtils.isEmpty(stationId)) {
			if (stationId.contains(".")) {
				SharePreferences.putString(STATION_ID, stationId.substring(0, stationId.indexOf(".")));
			} else {
				SharePreferences.putString(STATION_ID, stationId);
			}
		}
	}

	public static String getStationId() {
		return SharePreferences.getStringWithDefault(STATION_ID, "");
	}
	
	
	
	public static void setTrueName(String truename) {
		SharePreferences.putString(TRUENAME, truename);
	}
	public static String getTrueName() {
		return SharePreferences.getStringWithDefault(TRUENAME, "");
	}


	public static void setNickname(String nickname) {
		SharePreferences.putString(NICKNAME, nickname);
	}
	public static String getNickname() {
		return SharePreferences.getStringWithDefault(NICKNAME, "");
	}

	/**
	 * NUMBERUSERNAME is a separate entry from USERNAME and SAVEUSERNAME, so writing one does not
	 * change the others.
	 */
	public static void setNumberusername(String nameUser) {
		SharePreferences.putString(NUMBERUSERNAME, nameUser);
	}
	public static String getNumberusername() {
		return SharePreferences.getStringWithDefault(NUMBERUSERNAME, "");
	}


	public static void setUsername(String username) {
		SharePreferences.putString(USERNAME, username);
	}
	public static String getUsername() {
		return SharePreferences.getStringWithDefault(USERNAME, "");
	}

	public static void setRevisename(String revisename) {
		SharePreferences.putString(REVISENAME, revisename);
	}
	public static String getRevisename() {
		return SharePreferences.getStringWithDefault(REVISENAME, "");
	}

	public static void setRcToken(String rctoken) {
		SharePreferences.putString(RC_TOKEN, rctoken);
	}
	public static  String getRcToken() {
		return SharePreferences.getStringWithDefault(RC_TOKEN, "");
	}

	/**
	 * The coupon amount is kept as the caller's string, with no numeric parsing or checks; an
	 * unset value reads back as an empty string, not "0".
	 */
	public static void setCouponmoney(String couponmoney) {
		SharePreferences.putString(COUPONMONEY, couponmoney);
	}
	public static String getCouponmoney() {
		return SharePreferences.getStringWithDefault(COUPONMONEY, "");
	}

	public static void setCouponid(String couponid) {
		SharePreferences.putString(COUPONID, couponid);
	}
	public static String getCouponid() {
		return SharePreferences.getStringWithDefault(COUPONID, "");
	}
	/**
	 * Plain int entry with no range check. It reads 0 when unset, which cannot be told apart from
	 * a stored 0.
	 */
	public static void setPosition(int position) {
		SharePreferences.putInt(POSITION, position);
	}

	public static int getPosition() {
		return SharePreferences.getInt(POSITION, 0);
	}


	public static void setQqAccesstoen(String qqAccesstoen) {
		SharePreferences.putString(QQ_ACCESSTOEN, qqAccesstoen);
	}
	public static String getQqAccesstoen() {
		return SharePreferences.getStringWithDefault(QQ_ACCESSTOEN,"");
	}
	
	public static void setQqOpenid(String qqOpenid) {
		SharePreferences.putString(QQ_OPENID, qqOpenid);
	}

	public static  String getQqOpenid() {
		return SharePreferences.getStringWithDefault(QQ_OPENID,"");
	}


	/**
	 * Follows the dot-cutting rule of setUserId, so a switch passed as "1.0" is stored as "1".
	 * Null or empty input is skipped, and the last stored switch remains.
	 */
	public static void setPwdoptswitch(String pwdoptswitch) {
		if (!TextUtils.isEmpty(pwdoptswitch)) {
			if (pwdoptswitch.contains(".")) {
				SharePreferences.putString(PWDOPTSWITCH, pwdoptswitch.substring(0, pwdoptswitch.indexOf(".")));
			} else {
				SharePreferences.putString(PWDOPTSWITCH, pwdoptswitch);
			}
		}
	}
	public static  String getPwdoptswitch() {
		return SharePreferences.getStringWithDefault(PWDOPTSWITCH, "");
	}

	/**
	 * Follows the rule of setPwdoptswitch. Because empty input is skipped, this setter cannot
	 * clear the entry back to empty, except with input that starts with a dot.
	 */
	public static void setPwdresetswitch(String pwdresetswitch) {
		if (!TextUtils.isEmpty(pwdresetswitch)) {
			if (pwdresetswitch.contains(".")) {
				SharePreferences.putString(PWDRESETSWITCH, pwdresetswitch.substring(0, pwdresetswitch.indexOf(".")));
			} else {
				SharePreferences.putString(PWDRESETSWITCH, pwdresetswitch);
			}
		}
	}
	public static String getPwdresetswitch() {
		return SharePreferences.getStringWithDefault(PWDRESETSWITCH, "");
	}

	public static void setSaveusername(String saveusername) {
		SharePreferences.putString(SAVEUSERNAME, saveusername);
	}
	public static String getSaveusername() {
		return SharePreferences.getStringWithDefault(SAVEUSERNAME, "");
	}

	/**
	 * Stored under its own key, apart from SAVEUSERNAME; neither this setter nor setSaveusername
	 * checks or clears the other.
	 */
	public static void setSavepassword(String savepassword) {
		SharePreferences.putString(SAVEPASSWORD, savepassword);
	}
	public static String getSavepassword() {
		return SharePreferences.getStringWithDefault(SAVEPASSWORD, "");
	}

	public static void setCertification(String certification) {
		SharePreferences.putString(CERTIFICATION, certification);
	}
	public static String getCertification() {
		return SharePreferences.getStringWithDefault(CERTIFICATION, "");
	}

	public static void setAuthflag(boolean authflag) {
		SharePreferences.putBoolean(AUTHFLAG, authflag);
	}

	public static boolean getAuthflag() {
		return SharePreferences.getBoolean(AUTHFLAG,false);
	}

	/**
	 * Follows the same rule as setUserId, so "305.0" becomes "305"; null or empty input leaves the
	 * stored rc id as it was.
	 */
	public static void setRcId(String rcId) {
		if (!TextUtils.isEmpty(rcId)) {
			if (rcId.contains(".")) {
				SharePreferences.putString(RC_ID, rcId.substring(0, rcId.indexOf(".")));
			} else {
				SharePreferences.putString(RC_ID, rcId);
			}
		}
	}
	public static String getRcId() {
		return SharePreferences.getStringWithDefault(RC_ID, "");
	}

	public static void setAvatar(String avatar) {
		SharePreferences.putString(AVATAR, avatar);
	}
	public static String getAvatar() {
		return SharePreferences.getStringWithDefault(AVATAR, "");
	}

	/**
	 * Writes to AVATAR_FROM, an entry separate from AVATAR, even though the parameter is also
	 * named avatar.
	 */
	public static void setAvatarFrom(String avatar) {
		SharePreferences.putString(AVATAR_FROM, avatar);
	}
	public static String getAvatarFrom() {
		return SharePreferences.getStringWithDefault(AVATAR_FROM, "");
	}

	public static void setPhoneNumber(String phoneNumber) {
		SharePreferences.putString(PHONE_NUMBER, phoneNumber);
	}
	public static String getPhoneNumber() {
		return SharePreferences.getStringWithDefault(PHONE_NUMBER, "");
	}

	/**
	 * Int entry read back by getRcType(), which yields 0 when unset.
	 */
	public static void setRcType(int rc_type) {
		SharePreferences.putInt(RC_TYPE, rc_type);
	}

	public static int getRcType() {
		return SharePreferences.getInt(RC_TYPE,0);
	}

	public static void setAuthstate(boolean authstate) {
		SharePreferences.putBoolean(AUTHSTATE, authstate);
	}

	public static boolean getAuthstate() {
		return SharePreferences.getBoolean(AUTHSTATE,false);
	}

	public static void setPhonestate(boolean phonestate) {
		SharePreferences.putBoolean(PHONESTATE, phonestate);
	}

	public static boolean getPhonestate() {
		return SharePreferences.getBoolean(PHONESTATE,false);
	}

	public static void setPhone(String phone) {
		SharePreferences.putString(PHONE, phone);
	}
	public static String getPhone() {
		return SharePreferences.getStringWithDefault(PHONE, "");
	}

	public static void setPhoneusername(String phoneusername) {
		SharePreferences.putString(PHONEUSERNAME, phoneusername);
	}
	public static String getPhoneusername() {
		return SharePreferences.getStringWithDefault(PHONEUSERNAME, "");
	}

	public static void setPhoneusernamepass(String phoneusernamepass) {
		SharePreferences.putString(PHONEUSERNAMEPASS, phoneusernamepass);
	}
	public static String getPhoneusernamepass() {
		return SharePreferences.getStringWithDefault(PHONEUSERNAMEPASS, "");
	}

	/**
	 * Backed by the public USERPHONeNAME key, so other classes can reach this entry directly as
	 * well.
	 */
	public static void setUSERPHONeNAME(String userPhonename) {
		SharePreferences.putString(USERPHONeNAME, userPhonename);
	}
	public static String getUSERPHONeNAME() {
		return SharePreferences.getStringWithDefault(USERPHONeNAME, "");
	}


	public static void setUsernameo(String usernameo) {
		SharePreferences.putString(USERNAMEO, usernameo);
	}
	public static String getUsernameo() {
		return SharePreferences.getStringWithDefault(USERNAMEO, "");
	}

	public static void setUsernamet(String usernamet) {
		SharePreferences.putString(USERNAMET, usernamet);
	}
	public static String getUsernamet() {
		return SharePreferences.getStringWithDefault(USERNAMET, "");
	}

	public static void setUsernames(String usernames) {
		SharePreferences.putString(USERNAMES, usernames);
	}
	public static String getUsernames() {
		return SharePreferences.getStringWithDefault(USERNAMES, "");
	}

	public static void setUsernamef(String usernamef) {
		SharePreferences.putString(USERNAMEF, usernamef);
	}
	public static String getUsernamef() {
		return SharePreferences.getStringWithDefault(USERNAMEF, "");
	}

	public static void setUsernamefi(String usernamefi) {
		SharePreferences.putString(USERNAMEFI, usernamefi);
	}
	public static String getUsernamefi() {
		return SharePreferences.getStringWithDefault(USERNAMEFI, "");
	}

	/**
	 * removeToken() also calls this with an empty string, so removing the token clears this entry.
	 */
	public static void setWeixinOpenid(String weixinOpenid) {
		SharePreferences.putString(WEIXIN_OPENID, weixinOpenid);
	}

	public static String getWeixinOpenid() {
		return SharePreferences.getStringWithDefault(WEIXIN_OPENID, "");
	}

	public static void setWeixinAccesstoen(String weixinAccesstoen) {
		SharePreferences.putString(WEIXIN_ACCESSTOEN, weixinAccesstoen);
	}
	public static String getWeixinAccesstoen() {
		return SharePreferences.getStringWithDefault(WEIXIN_ACCESSTOEN, "");
	}

	/**
	 * The contact time is stored as an opaque string, with no parsing or format check here.
	 */
	public static void setContactTime(String contactTime) {
		SharePreferences.putString(CONTACT_TIME, contactTime);
	}
	public static String getContactTime() {
		return SharePreferences.getStringWithDefault(CONTACT_TIME, "");
	}


	/**
	 * Int entry whose unset value is 0, so getTuijianRequest cannot tell a stored 0 from no value
	 * at all.
	 */
	public static void setTuijianRequest(int tuijianRequest) {
		SharePreferences.putInt(TUIJIAN_REQUEST, tuijianRequest);
	}
	public static int getTuijianRequest() {
		return SharePreferences.getInt(TUIJIAN_REQUEST, 0);
	}

	/**
	 * Reads false when unset, as getGendanrecord and getGamestate also do.
	 */
	public static boolean getGendandating() {
		return SharePreferences.getBoolean(GENDANDATING, false);
	}

	public static void setGendandating(boolean gendandating) {
		SharePreferences.putBoolean(GENDANDATING, gendandating);
	}

	public static boolean getGendanrecord() {
		return SharePreferences.getBoolean(GENDANRECORD, false);
	}

	public static void setGendanrecord(boolean gendanrecord) {
		SharePreferences.putBoolean(GENDANRECORD, gendanrecord);
	}

	public static boolean getGamestate() {
		return SharePreferences.getBoolean(GAMESTATE, false);
	}

	public static void setGamestate(boolean gamestate) {
		SharePreferences.putBoolean(GAMESTATE, gamestate);
	}

	/**
	 * Unlike the neighbouring flags, this one reads true when unset, and its key TUIJIAN_CONTROL
	 * is public.
	 */
	public static boolean getTuijianControl() {
		return SharePreferences.getBoolean(TUIJIAN_CONTROL, true);
	}

	public static void setTuijianControl(boolean tuijianControl) {
		SharePreferences.putBoolean(TUIJIAN_CONTROL, tuijianControl);
	}

    /**
     * setToken calls this with an empty string, so an id stored here is lost on the next setToken;
     * store it after the token.
     */
    public static void setHuanXinId(String huanXinId) {
        SharePreferences.putString(HUAN_XIN_ID, huanXinId);
    }

    /**
     * Empty when unset, or after any setToken call that was not followed by setHuanXinId.
     */
    public static String getHuanXinId() {
        return SharePreferences.getStringWithDefault(HUAN_XIN_ID, "");
    }


}
