package com.renrera.support.api.input;

/**
 * 快捷获取验证码
 */

public class VerifyCodeBody extends BaseBody {
    //收款方银行账户 商家收款银行卡号
    public String buyerCardNumber = "";
    //商家收款卡人姓名
    public String buyerName = "";
    //商家收款手机
    public String buyerMobile = "";
    //商家收款银行卡类型
    public String bankType = "";
    //银行名
    public String bankName = "";
    //交易金额 单位：元
    public String money = "";
}
