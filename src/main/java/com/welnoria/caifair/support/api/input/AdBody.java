package com.welnoria.caifair.support.api.input;

/**
 * Request body for the ad slot query, carrying the inherited login and device fields.
 */
public class AdBody extends BaseBody {

    /**
     * place String 广告位置标识（1：开奖遗漏 2：购彩大厅 3.竞彩足球 4.北京单场 5.开奖公告，多个用逗号分隔）
     */
    public String place="";
}
