/*
 * Reply whose switch and name fields sit on the result itself.
 */
package com.welnoria.caifair.support.api.output;

public class DzNameTicket extends BaseResult<DzNameTicket>{

    /*店铺店主实名信息展示开关0关闭 1开启*/
    public int styleSwitch;

    /*店主姓名*/
    public String shopkeeperName = "";
}
