/*
 * Top-up response whose BaseResult payload type is itself, carrying only a url.
 */
package com.renrera.support.api.output;

import com.welnoria.caifair.support.api.output.BaseResult;

/**
 * 支付宝/QQ钱包充值
 */
public class ApliayResult extends BaseResult<ApliayResult> {
    public String url;
}
