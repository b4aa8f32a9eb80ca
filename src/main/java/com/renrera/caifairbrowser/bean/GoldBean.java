/*
 * Holds one coin package: a money value and an amount, both stored as strings with plain getters
 * and setters.
 */
package com.renrera.caifairbrowser.bean;

/**
 * 金币套餐
 */
public class GoldBean {
    private String money;
    private String amount;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
