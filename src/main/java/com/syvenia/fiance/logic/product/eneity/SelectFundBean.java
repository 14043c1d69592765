/*
 * Serializable fund product record. It covers holdings, price, tender limits, code and name,
 * dates, status and invest flags, rates, daily and seven-day income, earnings, purchase and
 * redemption amounts, a link and a title. Values are kept as raw strings. Six getters (account,
 * remAccount, lowestTender, userMostTender, userAccount, investUsable) return "0" whenever
 * VerifyUtil.isEmpty reports the stored value empty, so callers get "0" in place of an empty
 * value. Every other getter, including getMostTender, returns the stored value unchanged.
 */
package com.syvenia.fiance.logic.product.eneity;

import java.io.Serializable;

import xxd.base.utils.VerifyUtil;

public class SelectFundBean implements Serializable {
    // 总持有量
    private String account;
    // 价格
    private String remAccount;
    // 最低
    private String lowestTender;
    // 用户最高
    private String userMostTender;
    // 最高
    private String MostTender;
    // 交易所代码
    private String fcode;
    // 基金名称
    private String fname;
    // 起息日期
    private String openDate;
    // 到账日期
    private String closeDate;
    /**
     * No note here; stored and returned as received, with no interpretation in this class.
     */
    private String status;
    // 是否可投
    private String isInvested;
    // 投资年化
    private String apr;
    // 【1|0】是否是余额宝产品
    private String isBalance;
    // 交易次数
    private String tradeNum;
    // 万份收益
    private String dailyIncome;
    // 七日年化
    private String yearIncome;
    // 持有收益
    private String userAccount;
    // 累计收益
    private String totalEarnings;
    // 到账月份
    private String arrivalDate;
    // 申购
    private String purchase;
    // 赎回
    private String ransom;
    // 活动收益
    private String activityIncome;
    // 是否可以收益投资 1可以；0不可以
    private String isIncome;
    private String url;
    private String title;
    // String 当前可对外赎回金额
    private String maxAvailableRansom;
    /**
     * No note here. Its getter below returns "0" when the value is empty.
     */
    private String investUsable;

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    /**
     * Returns "0" when VerifyUtil.isEmpty reports the holding empty; otherwise returns the string
     * unchanged, so "120.5" stays "120.5".
     */
    public String getAccount() {
        return VerifyUtil.isEmpty(account)?"0":account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRemAccount() {
        return VerifyUtil.isEmpty(remAccount)?"0":remAccount;
    }

    public void setRemAccount(String remAccount) {
        this.remAccount = remAccount;
    }

    public String getLowestTender() {
        return VerifyUtil.isEmpty(lowestTender)?"0":lowestTender;
    }

    public void setLowestTender(String lowestTender) {
        this.lowestTender = lowestTender;
    }

    public String getUserMostTender() {
        return VerifyUtil.isEmpty(userMostTender)?"0":userMostTender;
    }

    public void setUserMostTender(String userMostTender) {
        this.userMostTender = userMostTender;
    }

    /**
     * Has no "0" fallback, unlike getUserMostTender, so an absent value is returned as it is.
     */
    public String getMostTender() {
        return MostTender;
    }

    /**
     * The field name starts with a capital letter, so it differs from the parameter and needs no
     * "this." qualifier.
     */
    public void setMostTender(String mostTender) {
        MostTender = mostTender;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsInvested() {
        return isInvested;
    }

    public void setIsInvested(String isInvested) {
        this.isInvested = isInvested;
    }

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public String getIsBalance() {
        return isBalance;
    }

    public void setIsBalance(String isBalance) {
        this.isBalance = isBalance;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public String getDailyIncome() {
        return dailyIncome;
    }

    public void setDailyIncome(String dailyIncome) {
        this.dailyIncome = dailyIncome;
    }

    public String getYearIncome() {
        return yearIncome;
    }

    public void setYearIncome(String yearIncome) {
        this.yearIncome = yearIncome;
    }

    /**
     * Follows the same empty-to-"0" rule as the amount getters above.
     */
    public String getUserAccount() {
        return VerifyUtil.isEmpty(userAccount)?"0":userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getTotalEarnings() {
        return totalEarnings;
    }

    public void setTotalEarnings(String totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public String getRansom() {
        return ransom;
    }

    public void setRansom(String ransom) {
        this.ransom = ransom;
    }

    public String getActivityIncome() {
        return activityIncome;
    }

    public void setActivityIncome(String activityIncome) {
        this.activityIncome = activityIncome;
    }

    /**
     * Both isIncome and isBalance come back as raw "1"/"0" text. Callers compare the strings
     * themselves.
     */
    public String getIsIncome() {
        return isIncome;
    }

    public void setIsIncome(String isIncome) {
        this.isIncome = isIncome;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Has no fallback, unlike getInvestUsable below, so callers must handle a missing value.
     */
    public String getMaxAvailableRansom() {
        return maxAvailableRansom;
    }

    public void setMaxAvailableRansom(String maxAvailableRansom) {
        this.maxAvailableRansom = maxAvailableRansom;
    }

    /**
     * Follows the same empty-to-"0" rule as getAccount.
     */
    public String getInvestUsable() {
        return VerifyUtil.isEmpty(investUsable)?"0":investUsable;
    }

    public void setInvestUsable(String investUsable) {
        this.investUsable = investUsable;
    }
}
