/*
 * Read-only record of one investment. Every value, including amounts, rate and dates, is kept as a
 * server String, and there are no setters, so fields are filled only by deserialisation.
 */
package com.syvenia.fiance.logic.product.eneity;

/**
 * 七壹/月进斗金的一条投资记录
 */
public class ProdRecord {

    private String name;// 产品名称
    private String account;// 投资金额
    private String apr;// 年化收益
    private String timeLimit;// 锁定期
    private String addTime;// 加入时间
    private String endTime;// 到期时间
    private String repaymentAmount;// 收益

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getApr() {
        return apr;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRepaymentAmount() {
        return repaymentAmount;
    }
}
