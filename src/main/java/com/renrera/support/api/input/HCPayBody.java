/*
 * Request body for ziYingZFB; amount defaults to empty, and immediateSign starts as null.
 */
package com.renrera.support.api.input;

/**
 * 描述:汇潮支付宝通道的充值
 */

public class HCPayBody extends BaseBody {

    public String amount = "";
    public String immediateSign;
}
