/*
 * Top-up response typed by itself as the BaseResult payload, carrying only a url.
 */
package com.renrera.support.api.output;

import com.welnoria.caifair.support.api.output.BaseResult;

/**
 * E宝充值
 */
public class MoneyEbaoResult extends BaseResult<MoneyEbaoResult> {
    public String url;
}
