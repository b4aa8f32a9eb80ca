/*
 * Adds only immediateSign on top of BaseBody; chargeInfo sends it.
 */
package com.renrera.support.api.input;

public class RechargeBaseBody extends BaseBody {
    public String immediateSign;
}
