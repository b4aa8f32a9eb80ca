package com.renrera.support.api.output;

import com.welnoria.caifair.support.api.output.BaseResult;

/**
 * 安全域名
 */
public class SecurityDomainResult extends BaseResult<SecurityDomainResult> {
}
