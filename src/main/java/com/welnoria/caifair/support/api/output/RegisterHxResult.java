/*
 * Reply that holds hxId and hxPassword at top level, both empty strings by default.
 */
package com.welnoria.caifair.support.api.output;

public class RegisterHxResult extends BaseResult<RegisterHxResult> {

    public String hxId = "";
    public String hxPassword = "";
}
