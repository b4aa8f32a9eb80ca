/*
 * Holds one payment channel's id, display texts, availability flag and selected flag, all as
 * public fields.
 */
package com.renrera.caifairbrowser.payment.bean;

/**
 * 支付通道
 */
public class YongJinHuankuanZhiFuMethodBean {
    public String channelId;
    public String channelName;
    public String channelIcon;
    public String channelDesc;
    //"0" 暂不可用
    public String channelAvl;
    public String channelAvlDesc;
    public boolean isChecked;
}
