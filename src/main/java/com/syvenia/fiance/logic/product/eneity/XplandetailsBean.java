/*
 * Adds seventeen more nullable string values and a boolean visibility flag on top of SyceeBean. An
 * instance therefore also inherits SyceeBean's computed getSortEndTime and isBuy. Every added
 * member is a plain accessor with no conversion. None of the added field names repeat SyceeBean's,
 * so no inherited field is hidden. A static type value sits alongside these fields and is shared
 * by every instance.
 */
package com.syvenia.fiance.logic.product.eneity;

import java.io.Serializable;

public class XplandetailsBean extends SyceeBean implements Serializable {
    /**
     * Static and not final, so the class holds one value for it, shared by every instance and
     * changed by any code that assigns it. Java serialization skips static fields, so this value
     * is not saved with an instance.
     */
    public static int type = 1;

    private String earnestPercent; // 预定定金比例
    private String earnestMax; // 最高预冻结金额
    private String presalePayEnd;
    private String handle; // 是否可赎回
    private String outDate; // 离开时间
    private String expirationDate; // 到期时间
    private String presetTim; // 预定时间
    private String repayAccountMoney; // 已经赎回总额度
    private String amountDate; // 申请赎回时间
    private String apr; // 持有计划的年化收益
    private String frontMoney; // 预定金额
    private String frontYesMoney; // 预定成功的金额
    private String surplusMoney; // 实际投资金额
    /**
     * collectInterest and collectEdInterest are independent strings. Nothing in this class ties
     * one to the other or to apr.
     */
    private String collectInterest;
    private String collectEdInterest;
    /**
     * Held as text like the other fields, so getCount returns the string exactly as it was set,
     * not a number.
     */
    private String count;
    /**
     * Defaults to false and changes only through setVisibility. It is the only non-string value
     * this subclass adds.
     */
    private boolean visibility;

    private String forfeitpercent; // 违约金比例

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getForfeitpercent() {
        return forfeitpercent;
    }

    public void setForfeitpercent(String forfeitpercent) {
        this.forfeitpercent = forfeitpercent;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public String getPresalePayEnd() {
        return presalePayEnd;
    }

    public void setPresalePayEnd(String presalePayEnd) {
        this.presalePayEnd = presalePayEnd;
    }

    public String getEarnestPercent() {
        return earnestPercent;
    }

    public void setEarnestPercent(String earnestPercent) {
        this.earnestPercent = earnestPercent;
    }

    public String getEarnestMax() {
        return earnestMax;
    }

    public void setEarnestMax(String earnestMax) {
        this.earnestMax = earnestMax;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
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

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public String getFrontMoney() {
        return frontMoney;
    }

    public void setFrontMoney(String frontMoney) {
        this.frontMoney = frontMoney;
    }

    public String getFrontYesMoney() {
        return frontYesMoney;
    }

    public void setFrontYesMoney(String frontYesMoney) {
        this.frontYesMoney = frontYesMoney;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(String surplusMoney) {
        this.surplusMoney = surplusMoney;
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
}
