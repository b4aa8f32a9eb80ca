/*
 * Sends the trade number, verification code and buyer phone to easyPayFastAuth.
 */
package com.renrera.support.api.input;

/**
 * 快捷支付  身份验证
 */

public class PayAuthBody extends BaseBody {
    public String outTradeNo = "";
    public String  mobileVerifyCode = "";
    public String buyerMobile = "";
}
