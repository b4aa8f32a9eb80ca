/*
 * Top-up response typed by itself as the BaseResult payload; url holds the returned link.
 */
package com.renrera.support.api.output;

import com.welnoria.caifair.support.api.output.BaseResult;

/**
 * 支付宝收钱吧充值
 */
public class AlipayShouqianbaChargeResult extends BaseResult<AlipayShouqianbaChargeResult> {
    public String url;
}
