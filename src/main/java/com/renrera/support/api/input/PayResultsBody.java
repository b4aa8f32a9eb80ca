package com.renrera.support.api.input;

/**
 * 描述:支付结果查询
 */

public class PayResultsBody extends BaseBody {
    //快速注册返回的token
    public String token;
}
