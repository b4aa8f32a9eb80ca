/*
 * Request body adding a type string, null until set, to BaseBody's fields.
 */
package com.welnoria.caifair.support.api.input;

public class UserInfoBody extends BaseBody {

    public String type;
}
