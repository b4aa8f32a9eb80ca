/*
 * Request body that adds a licenseId to the session fields BaseBody fills in on construction.
 */
package com.welnoria.caifair.support.api.input;

public class HaveLottoBody extends BaseBody {

    /**
     * licenseId String 彩种
     */
    public String licenseId="";

}
