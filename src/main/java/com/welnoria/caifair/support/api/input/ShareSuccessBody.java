package com.welnoria.caifair.support.api.input;

/**
 * Request body reporting a completed share for the order id.
 */
public class ShareSuccessBody extends BaseBody {

    /**
     * id         String		是	订单ID
     * */
    public String id = "";

}
