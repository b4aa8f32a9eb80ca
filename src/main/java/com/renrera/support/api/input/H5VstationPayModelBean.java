/*
 * Standalone bean that does not extend BaseBody, so token and the other common fields are only set
 * when the caller sets them.
 */
package com.renrera.support.api.input;

public class H5VstationPayModelBean {

    public int accountType;
    public int amount;
    public String comments;
    public String discount_amount;
    public String orderNo;
    public String pay_amount;
    public String platOrderId;
    public String token;
    public String VStation;
}
