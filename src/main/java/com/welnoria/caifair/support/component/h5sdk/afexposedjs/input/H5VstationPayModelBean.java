/*
 * Plain data holder with public fields and no logic, carrying order ids and amounts; amount and
 * accountType are ints, the other amounts strings.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs.input;

public class H5VstationPayModelBean {


    public String token;
    public int amount;
    public String orderNo;
    public String platOrderId;
    public String comments;
    public String VStation;
    public String discount_amount;
    public String pay_amount;
    public int accountType;
}
