package com.welnoria.caifair.support.api.input;

/**
 * Used by both orderShare and orderShareAll in UserDataManager.
 */
public class OrderShareBody extends BaseBody {

    /**
     * id         String		是	订单ID
     * type       String		1:HYBRID 2:JINGCAI 3:HEMAI
     * */
    public String id = "";
    public String type = "";


}
