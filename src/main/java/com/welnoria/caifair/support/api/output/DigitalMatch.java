/*
 * Serializable draw result for one lottery issue: the winning numbers, issue, stop time and nested
 * lists of vote items. Both lists on the outer object start out empty rather than null. A
 * combination holds choices, and each choice holds items that pair a value with a colour.
 */
package com.welnoria.caifair.support.api.output;

import java.io.Serializable;
import java.util.ArrayList;

public class DigitalMatch implements Serializable {
    public ArrayList<String> digitalMatchResult = new ArrayList<>();//开奖号码 ["05","02","12","18","19","23","31"]
    public String describe;//  String	描述
    public String licenseId;//	String	彩种
    public String issue;//String	期号
    public String matchStopTime;//	String	停售时间
    public ArrayList<VoteItemComb> voteItemComb = new ArrayList<>();

    /**
     * Non-static inner class, so each instance is tied to an enclosing DigitalMatch;
     * VoteItemChoose below is the same.
     */
    public class VoteItemComb {
        public ArrayList<VoteItemChoose> voteItemChoose = new ArrayList<>();
    }


    public class VoteItemChoose {
        public ArrayList<VoteItem> voteItems = new ArrayList<>();
    }

    public static class VoteItem {
        public String item;//	String	项目（如：0，1，2，3）
        public String color;//	String	颜色
    }
}
