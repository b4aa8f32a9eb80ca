/*
 * Charge request body; payWay defaults to empty, while money and immediateSign start as null.
 */
package com.renrera.support.api.input;

/**
 * 描述:支付宝的充值
 */

public class AlipayShouqianbaChargeBody extends BaseBody {

    public String money;
    public String immediateSign;
    //支付方式
    public String payWay = "";

}
