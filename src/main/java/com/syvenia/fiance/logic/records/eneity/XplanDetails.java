/*
 * Read-only bid entry. The amount, rates, time and platform all stay as server strings with
 * getters only, so formatting and number parsing are left to whoever reads them.
 */
package com.syvenia.fiance.logic.records.eneity;

/**
 * 新元宝计划详情里的一笔投标
 */
public class XplanDetails {

    private String amount;// 投标金额
    private String apr;// 年化收益
    private String floatApr;// 加息
    private String date;// 投标时间
    private String platform;// 投标平台

    public String getAmount() {
        return amount;
    }

    public String getApr() {
        return apr;
    }

    public String getFloatApr() {
        return floatApr;
    }

    public String getDate() {
        return date;
    }

    public String getPlatform() {
        return platform;
    }
}
