package com.renrera.support.api.input;

/**
 * 描述:小程序支付
 */

public class PragramPayBody extends BaseBody {
    //其他平台id
    public String otherPlatformId = "";
}
