package com.renrera.support.api.output;

import com.welnoria.caifair.support.api.output.BaseResult;

/**
 * 支付结果查询
 */
public class PayResult extends BaseResult<PayResult> {
}
