/*
 * Maps each payment method constant to the fixed string identifier that getType returns.
 */
package com.renrera.caifairbrowser.model;

public enum TransferType {
    ALIPAY("alipay"),
    WEIXIN("wxpay"),
    BANKCARD("bankCard");

    private String mType;//支付方式标识

    TransferType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
