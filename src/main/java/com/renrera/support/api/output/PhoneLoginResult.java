/*
 * Plain model of the user returned by phone login, not wrapped in BaseResult; both flags stay
 * false unless set.
 */
package com.renrera.support.api.output;

/**
 * 手机登录返回的用户信息
 */
public class PhoneLoginResult {
    public String username;
    //token
    public String data;
    public String userId;
    public String slwName;
    public String headicon;
    public String slwId;
    public boolean alert;
    public boolean alertStep;
}
