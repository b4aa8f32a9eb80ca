package com.welnoria.caifair.support.api.output;

/**
 * Fields start as empty strings rather than null.
 */
public class OrderShareResult extends BaseResult<OrderShareResult> {
    public String id = "";// String	id
    public String shareContent = "";// String	分享内容
    public String shareTitle = "";// String	分享标题
    public String shareBetId = "";// String	投注号码（或赛事信息）
    public String shareIcon = "";// String	分享图标
    public String shareUrl = "";// String	分享跳转路径
    /**
     * The status is a string, so compare it with "1", not the number 1.
     */
    public String shareStatus = "";// String	分享状态（0:未生效 1:已生效）
    public String shareDate = "";//String	分享时间
}
