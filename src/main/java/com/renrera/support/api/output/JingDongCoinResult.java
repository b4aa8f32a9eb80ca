/*
 * Balance top-up response typed by itself, returning both a url and a body string.
 */
package com.renrera.support.api.output;

import com.welnoria.caifair.support.api.output.BaseResult;

/**
 * 京东余额充值
 */
public class JingDongCoinResult extends BaseResult<JingDongCoinResult> {
    public String url;
    public String body;
}
