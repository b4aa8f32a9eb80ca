/*
 * Holds the balance figures of a money response as strings. Each defaults to an empty string
 * rather than null, and the class passes itself as BaseResult's type argument.
 */
package com.welnoria.caifair.support.component.h5sdk;

import com.welnoria.caifair.support.api.output.BaseResult;

public class MoneyResult extends BaseResult<MoneyResult> {

    public String virtualCoin = "";
    public String wallet = "";
    public String coupon = "";
    public String commissionWallet = "";
    public String canWallet = "";   //可提现的金额
    public String firstVirtualCoin = "";

}
