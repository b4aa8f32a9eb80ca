/*
 * Amount-only request body shared by moneyEbao and jingdongCoin in UserDataManager.
 */
package com.renrera.support.api.input;

public class MoneyEbaoBody extends BaseBody {

    //分
    public String money = "";

}
