/*
 * Holds one plan record's values as nullable strings, and instances can be Java-serialized. Every
 * member is a plain getter or setter with no conversion, so numbers, dates and flags go in and
 * come out exactly as text. The class stands alone rather than extending SyceeBean or
 * XplandetailsBean, although many of its field names match those in XplandetailsBean. A change
 * made to one of these classes therefore does not carry over to the other.
 */
package com.syvenia.fiance.logic.product.eneity;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the shape of the
 * class. Adding, removing or retyping a field changes that value, and data serialized under the
 * old shape can then no longer be read.
 */
public class XplanRecordBean implements Serializable {

    /**
     * Each field stays null until its setter runs, because no constructor or default fills it.
     */
    private String xplanId;
    private String name;
    private String apr;
    private String timeLimit;
    private String outDate;
    private String accountMoney; // 期望金额
    /**
     * Stored as raw text. Unlike SyceeBean.isBuy, nothing here maps it to a boolean, so any true
     * or false meaning is left to whoever reads it.
     */
    private String handle; // 是否赎回
    private String expirationDate; // 到期时间
    private String presetTim; // 预定时间
    private String frontMoney; // 预定金额
    private String surplusMoney; // 实际投资金额
    private String forfeitpercent; // 违约金比例
    private String collectInterest; // 预期收益 (累计收益)
    private String collectEdInterest; // 实际收益 (累计收益)
    private String repayAccountMoney; // 赎回到账额度
    private String amountDate; // 申请赎回时间
    /**
     * status, userPlanId and ishowDetail are given no interpretation in this class. They are read
     * and written exactly as the strings supplied.
     */
    private String status;
    private String userPlanId;
    private String ishowDetail;

    public String getXplanId() {
        return xplanId;
    }

    public void setXplanId(String xplanId) {
        this.xplanId = xplanId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getPresetTim() {
        return presetTim;
    }

    public void setPresetTim(String presetTim) {
        this.presetTim = presetTim;
    }

    public String getFrontMoney() {
        return frontMoney;
    }

    public void setFrontMoney(String frontMoney) {
        this.frontMoney = frontMoney;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(String surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public String getForfeitpercent() {
        return forfeitpercent;
    }

    public void setForfeitpercent(String forfeitpercent) {
        this.forfeitpercent = forfeitpercent;
    }

    public String getCollectInterest() {
        return collectInterest;
    }

    public void setCollectInterest(String collectInterest) {
        this.collectInterest = collectInterest;
    }

    public String getCollectEdInterest() {
        return collectEdInterest;
    }

    public void setCollectEdInterest(String collectEdInterest) {
        this.collectEdInterest = collectEdInterest;
    }

    public String getRepayAccountMoney() {
        return repayAccountMoney;
    }

    public void setRepayAccountMoney(String repayAccountMoney) {
        this.repayAccountMoney = repayAccountMoney;
    }

    public String getAmountDate() {
        return amountDate;
    }

    public void setAmountDate(String amountDate) {
        this.amountDate = amountDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserPlanId() {
        return userPlanId;
    }

    public void setUserPlanId(String userPlanId) {
        this.userPlanId = userPlanId;
    }

    public String getIshowDetail() {
        return ishowDetail;
    }

    public void setIshowDetail(String ishowDetail) {
        this.ishowDetail = ishowDetail;
    }
}
