/*
 * Charge request shared by moneyApliay and moneyApliays; payWay defaults to 0.
 */
package com.renrera.support.api.input;

/**
 * 描述:支付宝的充值
 */

public class MoneyApliayBody extends BaseBody {

    //分
    public String money = "";
    public String accountMoney = "";
    //(1 代表H5,0代表原生环境 默认0)
    public int payWay ;

}
