package com.renrera.support.api.input;

/**
 * Does not extend BaseBody, so the token and other common fields are not filled in; the caller
 * sets token.
 */
public class H5VstationInformationBean {

    //支付类型
    public String payType;
    //用户token
    public String token;
    //系统标示
    public String VStation;
    //球队id
    public String matchId;
    //金额
    public int amount;
    //营销活动类型
    public int accountType;
    //优惠金额
    public String discount_amount;
    //实付金额
    public String pay_amount;
}
