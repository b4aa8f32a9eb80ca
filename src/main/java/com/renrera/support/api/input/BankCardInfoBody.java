/*
 * A response payload listing bound bank cards. Each ListBean exposes bank name, card kind, last
 * four digits, phone and card number through getters only, with no setters. getList returns the
 * field as it is, so it is null when it was never set.
 */
package com.renrera.support.api.input;

import java.util.List;

/**
 * 已绑定的银行卡
 */
public class BankCardInfoBody {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String bankName;
        //储蓄卡 信用卡
        private String cardName;
        //卡号后四位
        private String numberCode;
        private String phone;
        private String cardNo;

        public String getBankName() {
            return bankName;
        }

        public String getCardName() {
            return cardName;
        }

        public String getNumberCode() {
            return numberCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
