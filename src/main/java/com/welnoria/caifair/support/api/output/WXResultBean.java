/*
 * Reply to the sns/oauth2/access_token call; openid defaults to empty and access_token to null.
 */
package com.welnoria.caifair.support.api.output;

/**
 * 微信认证
 */
public class WXResultBean {

    public String access_token;//	String	接口调用凭证
    public String openid = "";
}
