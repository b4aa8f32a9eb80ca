/*
 * Standalone request body, not a BaseBody, sending only timestamp, sign and access_token.
 */
package com.welnoria.caifair.support.api.input;

public class RegisterHxDianzhuBody {

    public String timestamp="";
    public String sign="";
    public String access_token="";

}
