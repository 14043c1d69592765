/*
 * Holds one plan product's values as strings, and instances can be Java-serialized. Almost every
 * member is a plain accessor; two getters compute their result instead. getSortEndTime turns the
 * stored end marker into a remaining amount measured against the server's clock. isBuy reduces a
 * string flag to a boolean. Because those two getters return different types from what their
 * setters accept, no member reads back the raw sortEndTime or isBuy string from an instance.
 */
package com.syvenia.fiance.logic.product.eneity;

import com.syvenia.utils.TimeManger;

import java.io.Serializable;

import xxd.base.utils.TimeUtil;

/**
 * 理财计划产品的Bean
 */
public class SyceeBean extends QuqutityBean implements Serializable {
    
    private String id; // 计划ID
    private String xplanId;
    private String name; // 名称
    private String account; // 计划总金额
    private String surplus; // 计划剩余金额
    private String minApr; // 最低年化利率
    private String maxApr; // 最高年化利率
    private String timeLimit; // 期限
    private String schedule; // 完成度
    private String status; // 计划状态
    private String startTime; // 开始投资时间
    private String endTime; // 投标结束时间
    private String step; // 递增金额
    private String leastAmount; // 起投金额
    private String mostAmount; // 最多投资金额
    private String sortTime;
    private String account2;
    /**
     * Kept as the raw string passed to setSortEndTime. It is only exposed through the difference
     * that getSortEndTime computes.
     */
    private String sortEndTime;
    private String dateNum;
    private String floatApr;
    private String isBuy;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getMinApr() {
        return minApr;
    }

    public void setMinApr(String minApr) {
        this.minApr = minApr;
    }

    public String getMaxApr() {
        return maxApr;
    }

    public void setMaxApr(String maxApr) {
        this.maxApr = maxApr;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    // 距结束的剩余时间（相对服务器当前时间）
    public long getSortEndTime() {
        // Converts the stored string with TimeUtil.stringToLong and subtracts the server time from
        // TimeManger. The result shrinks on each call as the clock advances and turns negative
        // once that moment has passed. For example, a converted end of 1,000,000 against a server
        // time of 400,000 gives 600,000, and against 1,200,000 gives -200,000.
        return (TimeUtil.stringToLong(sortEndTime)) - TimeManger.getServerCurrentTime();
    }

    public void setSortEndTime(String sortEndTime) {
        this.sortEndTime = sortEndTime;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getLeastAmount() {
        return leastAmount;
    }

    public void setLeastAmount(String leastAmount) {
        this.leastAmount = leastAmount;
    }

    public String getMostAmount() {
        return mostAmount;
    }

    public void setMostAmount(String mostAmount) {
        this.mostAmount = mostAmount;
    }

    public String getSortTime() {
        return sortTime;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public String getAccount2() {
        return account2;
    }

    public void setAccount2(String account2) {
        this.account2 = account2;
    }

    public String getDateNum() {
        return dateNum;
    }

    public void setDateNum(String dateNum) {
        this.dateNum = dateNum;
    }

    public String getFloatApr() {
        return floatApr;
    }

    public void setFloatApr(String floatApr) {
        this.floatApr = floatApr;
    }


    /**
     * Only the exact string "1" counts as true; null, "0", " 1" or any other text gives false.
     * Calling equals on the literal keeps a null field from throwing.
     */
    public boolean isBuy() {
        return "1".equals(isBuy);
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }
}
