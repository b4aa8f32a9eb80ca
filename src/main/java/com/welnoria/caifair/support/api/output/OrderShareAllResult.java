/*
 * Holds the full share details for an order as private string fields, each exposed through a plain
 * getter and setter with no checks or conversion. It extends BaseResult with itself as the type
 * argument, so the detail fields sit on the result object and the inherited data field is typed as
 * another OrderShareAllResult. Every field, even counts, rates and money, is a String, so values
 * keep whatever format the server gave them.
 */
package com.welnoria.caifair.support.api.output;

public class OrderShareAllResult extends BaseResult<OrderShareAllResult> {

    /**
     * None of the fields has an initializer, so each stays null until deserialization or its
     * setter fills it; display code should treat null as absent, not expect an empty string.
     */
    private String title;//	String	订单标题
    private String declaration;//	String	订单宣言
    private String oneDesc;//String	标题信息
    /**
     * Kept as display text with its percent sign, so arithmetic needs the sign stripped and the
     * rest parsed first; the money fields that carry a unit need the same.
     */
    private String guaranteePercent;//	String	担保比例（如：50%）
    private String allMoney;//	String	总金额（如：20000元）
    private String perPrice;//	String	份金额
    private String restNum;//	String	剩余份数
    private String commission;//	String	佣金
    private String shareUrl;//	String	分享地址
    private String singleAmount; //	String	单人限额
    private String recommendedUser;//	String	推荐用户
    private String followNumber;//	String	跟单人数
    private String followCommission;//	String	跟单汇总佣金
    private String shortOrderCount;//	String	短单总量
    private String attentionNums;//	String	关注数量
    private String weekRate;//	String	周收益率
    private String shortWin;//	String	短单盈率
    private String imageUrl;//	String	图片地址
    private String betMode;//	String	跟单信心
    private String betPirce;//	String	跟单金额
    private String shortOrderWin;//	String	短单盈利
    private String earRate;//	String	收益率
    /**
     * Also stored only as text, so any comparison of SP values must parse it first.
     */
    private String maxSp;//最大SP
    /**
     * The fields from here to the end have no notes of their own and follow the same pattern:
     * strings, null by default.
     */
    private String licenseName;
    private String qq;
    private String wx;
    private String userImg;
    private String originator;
    private String buyPeople;
    private String licenseStr;

    /**
     * Returns the stored string as it is, with no default or parsing; every getter in this class
     * works the same way.
     */
    public String getMaxSp() {
        return maxSp;
    }

    /**
     * Overwrites the field with the given reference, null included; no other field depends on it,
     * so setters can run in any order.
     */
    public void setMaxSp(String maxSp) {
        this.maxSp = maxSp;
    }

    public String getSlwName() {
        return slwName;
    }

    public void setSlwName(String slwName) {
        this.slwName = slwName;
    }

    /**
     * Declared among the accessors instead of with the other fields; field position makes no
     * difference in Java, so it is filled and read like the rest.
     */
    private String slwName;

    public String getBuyPeople() {
        return buyPeople;
    }

    public void setBuyPeople(String buyPeople) {
        this.buyPeople = buyPeople;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getOneDesc() {
        return oneDesc;
    }

    public void setOneDesc(String oneDesc) {
        this.oneDesc = oneDesc;
    }

    public String getGuaranteePercent() {
        return guaranteePercent;
    }

    public void setGuaranteePercent(String guaranteePercent) {
        this.guaranteePercent = guaranteePercent;
    }

    /**
     * The amount keeps any unit text the server added, so it can be shown but not summed without
     * parsing.
     */
    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public String getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(String perPrice) {
        this.perPrice = perPrice;
    }

    public String getRestNum() {
        return restNum;
    }

    public void setRestNum(String restNum) {
        this.restNum = restNum;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSingleAmount() {
        return singleAmount;
    }

    public void setSingleAmount(String singleAmount) {
        this.singleAmount = singleAmount;
    }

    public String getRecommendedUser() {
        return recommendedUser;
    }

    public void setRecommendedUser(String recommendedUser) {
        this.recommendedUser = recommendedUser;
    }

    /**
     * A count held as text; parse it before comparing, because string order ranks "9" above "10".
     */
    public String getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(String followNumber) {
        this.followNumber = followNumber;
    }

    public String getFollowCommission() {
        return followCommission;
    }

    public void setFollowCommission(String followCommission) {
        this.followCommission = followCommission;
    }

    public String getShortOrderCount() {
        return shortOrderCount;
    }

    public void setShortOrderCount(String shortOrderCount) {
        this.shortOrderCount = shortOrderCount;
    }

    public String getAttentionNums() {
        return attentionNums;
    }

    public void setAttentionNums(String attentionNums) {
        this.attentionNums = attentionNums;
    }

    public String getWeekRate() {
        return weekRate;
    }

    public void setWeekRate(String weekRate) {
        this.weekRate = weekRate;
    }

    public String getShortWin() {
        return shortWin;
    }

    public void setShortWin(String shortWin) {
        this.shortWin = shortWin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBetMode() {
        return betMode;
    }

    public void setBetMode(String betMode) {
        this.betMode = betMode;
    }

    public String getBetPirce() {
        return betPirce;
    }

    public void setBetPirce(String betPirce) {
        this.betPirce = betPirce;
    }

    public String getShortOrderWin() {
        return shortOrderWin;
    }

    public void setShortOrderWin(String shortOrderWin) {
        this.shortOrderWin = shortOrderWin;
    }

    public String getEarRate() {
        return earRate;
    }

    public void setEarRate(String earRate) {
        this.earRate = earRate;
    }

    /**
     * Independent of licenseName; the two are set and returned separately, and nothing here keeps
     * them in step.
     */
    public String getLicenseStr() {
        return licenseStr;
    }

    public void setLicenseStr(String licenseStr) {
        this.licenseStr = licenseStr;
    }
}
