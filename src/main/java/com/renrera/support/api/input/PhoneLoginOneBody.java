/*
 * Login request for phoneLogin; only mobile defaults to empty, while type, credential and captcha
 * start as null.
 */
package com.renrera.support.api.input;

/**
 * 描述:手机验证码登录(没有重复手机号注册)
 */

public class PhoneLoginOneBody extends BaseBody {

    //手机号
    public String mobile = "";
    public String type;
    //验证码
    public String credential;
    //验证码唯一值
    public String captcha;
}
