/*
 * Response data type for easyPayFastAuth. Its fields are private with no accessors, so only
 * reflection-based code such as the Gson converter reaches them.
 */
package com.renrera.support.api.input;

import java.io.Serializable;

public class PayAuthResultBody extends BaseBody implements Serializable {

    private Object code;
    private String meesage;
    private String outTradeNo;
    private String status;
    private String msg;
    private double totalAmount;
    private String tradeNo;
    private String tradeStatus;
}
