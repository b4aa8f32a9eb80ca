package com.renrera.support.api.output;

import com.welnoria.caifair.support.api.output.BaseResult;

/**
 * 安全站点
 */
public class SafeDomainResult extends BaseResult<SafeDomainResult> {
}
