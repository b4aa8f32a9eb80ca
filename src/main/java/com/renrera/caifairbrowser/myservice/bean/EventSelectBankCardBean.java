/*
 * Carries one int position as an event payload, with a plain getter and setter.
 */
package com.renrera.caifairbrowser.myservice.bean;

/**
 * 选中银行卡的位置，Integer.MAX_VALUE 表示快捷支付完成
 */
public class EventSelectBankCardBean {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
