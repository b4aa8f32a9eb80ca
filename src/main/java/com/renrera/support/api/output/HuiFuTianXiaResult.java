package com.renrera.support.api.output;

import com.welnoria.caifair.support.api.output.BaseResult;

/**
 * 汇潮支付宝支付
 */
public class HuiFuTianXiaResult extends BaseResult<HuiFuTianXiaResult> {
}
