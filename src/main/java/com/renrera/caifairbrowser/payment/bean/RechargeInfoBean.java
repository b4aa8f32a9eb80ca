/*
 * Holds recharge data, a channel list and a balance string, and filters channels down to those
 * whose id appears in a fixed allow list.
 */
package com.renrera.caifairbrowser.payment.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 充值信息：在线通道和账户余额
 */
public class RechargeInfoBean {
    //本版本已开通的通道
    private static final List<String> OPEN_CHANNELS = Arrays.asList("alipay", "ysepayFast", "ebao", "qqwallet", "jdpay");

    private ArrayList<YongJinHuankuanZhiFuMethodBean> onlineChannels;
    //账户余额
    private String reserved1;

    public ArrayList<YongJinHuankuanZhiFuMethodBean> getOnlineChannels() {
        return onlineChannels;
    }

    public String getReserved1() {
        return reserved1;
    }

    /**
     * Keeps input order and drops ids not in the list; ids must match exactly, case included. A
     * null input gives an empty list, never null.
     */
    public static ArrayList<YongJinHuankuanZhiFuMethodBean> getOpenChannels(List<YongJinHuankuanZhiFuMethodBean> channels) {
        ArrayList<YongJinHuankuanZhiFuMethodBean> list = new ArrayList<>();
        if (channels != null) {
            for (YongJinHuankuanZhiFuMethodBean bean : channels) {
                if (OPEN_CHANNELS.contains(bean.channelId)) {
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
