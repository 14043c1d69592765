/*
 * Read-only row of bank limit text. Every field is a String with only a getter, so the values come
 * in from deserialisation and are kept as text, not numbers.
 */
package com.syvenia.fiance.logic.bank.eneity;

/**
 * 银行限额说明的一行
 */
public class BankLimitListBean {
    /**
     * 银行图标
     */
    private String bankLogo;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 客服电话
     */
    private String bankPhone;
    /**
     * 单笔限额
     */
    private String limit;
    /**
     * 单日限额
     */
    private String dayLimit;
    /**
     * 单月限额
     */
    private String monthLimit;

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    /**
     * limit, dayLimit and monthLimit are strings, so any arithmetic or comparison on them needs
     * parsing first.
     */
    public String getLimit() {
        return limit;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public String getMonthLimit() {
        return monthLimit;
    }
}
