/*
 * Holds six distinct integer request codes, 0x01 through 0x06, so the code that sends a request
 * and the code that handles its result compare the same value.
 */
package com.welnoria.caifair.support.config;

public class RequestCode {
    /** 金额购买*/
    public static final int MONEY_BUY = 0x01;
    public static final int BUY_SUCCESS = 0x02;
    public static final int BACK_REFRESH = 0x03;//退出刷新
    public static final int TAKE_PIC = 0x04;//拍照
    public static final int PICK_PIC = 0x05;
    public static final int LOGIN = 0x06;//登录
}
