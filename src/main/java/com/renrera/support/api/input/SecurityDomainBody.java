/*
 * Declares its own appType, appPlatform and umengchannel, which start as null and are separate
 * from BaseBody's fields.
 */
package com.renrera.support.api.input;

/**
 * 描述:安全域名请求参数
 */

public class SecurityDomainBody extends BaseBody {
    public String appType;
    public String appPlatform;
    public String umengchannel ;
}
