/*
 * Deserialised product summary whose fields are all server strings except canBuy. Only name has a
 * setter, so a caller can relabel a product but cannot change its figures. Times come in two
 * forms: startTime and endTime as date-time text and currentTime as milliseconds. Comparing them
 * therefore needs both parsed into one unit.
 */
package com.syvenia.fiance.logic.main.entity;

/**
 * 首页精选和理财列表里的一个产品；productType 区分产品种类
 * （plan、reglIntst、fund、sevenGold、monthGold、step）
 */
public class ProductListEntity {

    /**
     * Read by callers to choose how to show the item; this class itself does nothing with the
     * value.
     */
    private String productType;// 产品类型
    private String productId;// 产品ID
    private String name;// 产品名称
    private String minApr;// 最低年化收益
    private String maxApr;// 最高年化收益
    private String floatApr;// 加息
    private String timeLimit;// 期限
    private String lowestTender;// 起投金额
    private String account;// 总金额
    private String remAccount;// 剩余可投金额
    private String accountTitle;// 计划金额的显示文字
    private String status;// 状态
    private String startTime;// 开始时间 yyyy-MM-dd HH:mm:ss
    private String endTime;// 结束时间 yyyy-MM-dd HH:mm:ss
    /**
     * Taking the current time from the server gives it the same source as startTime and endTime
     * instead of the device clock.
     */
    private String currentTime;// 服务器当前时间（毫秒）
    private String isNationalDay;// 活动标识
    /**
     * A primitive boolean, so a missing JSON key leaves it false.
     */
    private boolean canBuy;// 能否购买

    public String getProductType() {
        return productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter: the display name can be replaced after parsing while every other field
     * stays as received.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getMinApr() {
        return minApr;
    }

    public String getMaxApr() {
        return maxApr;
    }

    public String getFloatApr() {
        return floatApr;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public String getLowestTender() {
        return lowestTender;
    }

    public String getAccount() {
        return account;
    }

    public String getRemAccount() {
        return remAccount;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getIsNationalDay() {
        return isNationalDay;
    }

    public boolean isCanBuy() {
        return canBuy;
    }
}
