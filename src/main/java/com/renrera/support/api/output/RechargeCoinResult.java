package com.renrera.support.api.output;

import com.welnoria.caifair.support.api.output.BaseResult;

import java.util.List;

/**
 * 充值通道
 */
public class RechargeCoinResult extends BaseResult<List<Object>> {
}
