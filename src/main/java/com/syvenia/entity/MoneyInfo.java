/*
 * Carries an account's money summary as plain String properties, each with a getter and a setter:
 * totals, balances, earnings, coins and counts. The values are independent of each other. Setting
 * totalMoney does not recompute it or check it against useMoney, noUseMoney or any other field, so
 * any sum or consistency must come from whoever fills the object. Unset fields read as null.
 * Unlike several sibling entities, it neither implements Serializable nor extends QuqutityBean.
 */
package com.syvenia.entity;

/** 账号信息数据类 */
public class MoneyInfo {

    /**
     * 总资产
     */
    private String totalMoney;

    /**
     * 可用余额，账户的可用余额
     */
    private String useMoney;

    /**
     * 可提现余额，账户的可提现
     */
    private String couldCashMoney;

    /**
     * 待收本金
     */
    private String collectionMoney;

    /**
     * 月收益，账户的本月收益
     */
    private String currentMonthEarnings;

    /**
     * 非可用资金，账户的非可用资金
     */
    private String noUseMoney;

    /**
     * 累计收益
     */
    private String profitAll;

    /**
     * 理财云币，账户的理财云币
     */
    private String coins;

    /**
     * 体验金金额，账户的体验金金额
     */
    private String experienceMoney;

    /**
     * 红包记录
     */
    private String redenvelopeRecord;

    /**
     * 充值金额
     */
    private String countRecharge;

    /**
     * 提现金额
     */
    private String countCash;

    /**
     * 用户名称
     */
    private String userAccount;

    public String getCoins() {
        return coins;
    }

    public String getCollectionMoney() {
        return collectionMoney;
    }

    /**
     * The withdrawable balance is stored apart from useMoney and is never derived from it, so both
     * must be set separately.
     */
    public String getCouldCashMoney() {
        return couldCashMoney;
    }

    public String getCountCash() {
        return countCash;
    }

    public String getCountRecharge() {
        return countRecharge;
    }

    public String getCurrentMonthEarnings() {
        return currentMonthEarnings;
    }

    public String getExperienceMoney() {
        return experienceMoney;
    }

    public String getNoUseMoney() {
        return noUseMoney;
    }

    public String getProfitAll() {
        return profitAll;
    }

    /**
     * Despite the word record in its description, this is one String, not a list; any structure
     * inside it is left to the caller.
     */
    public String getRedenvelopeRecord() {
        return redenvelopeRecord;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getUseMoney() {
        return useMoney;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setCollectionMoney(String collectionMoney) {
        this.collectionMoney = collectionMoney;
    }

    public void setCouldCashMoney(String couldCashMoney) {
        this.couldCashMoney = couldCashMoney;
    }

    public void setCountCash(String countCash) {
        this.countCash = countCash;
    }

    public void setCountRecharge(String countRecharge) {
        this.countRecharge = countRecharge;
    }

    public void setCurrentMonthEarnings(String currentMonthEarnings) {
        this.currentMonthEarnings = currentMonthEarnings;
    }

    public void setExperienceMoney(String experienceMoney) {
        this.experienceMoney = experienceMoney;
    }

    public void setNoUseMoney(String noUseMoney) {
        this.noUseMoney = noUseMoney;
    }

    public void setProfitAll(String profitAll) {
        this.profitAll = profitAll;
    }

    public void setRedenvelopeRecord(String redenvelopeRecord) {
        this.redenvelopeRecord = redenvelopeRecord;
    }

    /**
     * Takes the text as given, so a value like "1,000.00" keeps its comma, since nothing here
     * parses numbers.
     */
    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUseMoney(String useMoney) {
        this.useMoney = useMoney;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

}
