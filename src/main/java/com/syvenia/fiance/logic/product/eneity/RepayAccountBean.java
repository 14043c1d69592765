/*
 * Holds one repayment entry as String properties with getters and setters: total, capital, date
 * and interest. A static repayMonthAccount holds the month's repayment amount. That static is one
 * value for the whole class and has no accessors, so code reads and writes it directly.
 */
package com.syvenia.fiance.logic.product.eneity;

/** 还款 */
public class RepayAccountBean extends QuqutityBean{

    /**还款总额*/
    private String repayAccount;

    /**还款本金*/
    private String repayCapital;

    /**还款日期*/
    private String repayDate;

    /**还款利息*/
    private String repayInterest;

    /** 本月还款金额*/
    public static String repayMonthAccount;

    public String getRepayAccount() {
        return repayAccount;
    }

    public String getRepayCapital() {
        return repayCapital;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public String getRepayInterest() {
        return repayInterest;
    }

    public void setRepayAccount(String repayAccount) {
        this.repayAccount = repayAccount;
    }

    public void setRepayCapital(String repayCapital) {
        this.repayCapital = repayCapital;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public void setRepayInterest(String repayInterest) {
        this.repayInterest = repayInterest;
    }

}
