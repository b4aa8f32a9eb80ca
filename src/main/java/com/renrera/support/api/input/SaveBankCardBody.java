/*
 * Bank card details for saveCardInfo. Every field defaults to an empty string, so unset fields are
 * sent as empty values rather than left out.
 */
package com.renrera.support.api.input;

/**
 * 储存银行卡信息
 */

public class SaveBankCardBody extends BaseBody {
    public String bankCardNo = "";
    public String accountName = "";
    public String phone = "";
    public String bankType = "";
    public String bankName = "";
    public String bankCardType = "";
    public String cvn2 = "";
    public String expired = "";
}
