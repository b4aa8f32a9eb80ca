/*
 * Plain data holder with public fields and no logic; amount and accountType are ints, while
 * discount_amount and pay_amount are strings.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs.input;

public class H5VstationInformationBean {

    public String matchId;
    public String payType;
    public String token;
    public int amount;
    public String VStation;
    public String discount_amount;
    public String pay_amount;
    public int accountType;

}
