/*
 * One row of interest not yet recovered: repayment amount, time, order, capital, income and tender
 * title, each a raw string with plain accessors. It also declares public static summary values
 * (interest, monthly and total awards, collected interest). Those statics are shared across the
 * whole class, so only one set of figures exists at a time, reached through static methods rather
 * than through any object.
 */
package com.syvenia.fiance.logic.product.eneity;

import java.io.Serializable;

/*未回收利息*/
public class NoRecoveryMoney extends QuqutityBean implements Serializable {


    private String repayAccount;
    private String repayTime;
    private String order;
    private String repayCapital;
    private String repayIncome;
    private String tenderTitle;

    /**
     * Java serialization does not write statics, and Gson skips static fields by default. These
     * values therefore hold whatever a caller last assigned.
     */
    public static String interest;
    public static String awardMonth;
    public static String awardAll;
    public static String collintest;
    /**
     * Differs from collintest only in letter case. The static getter and setter below touch only
     * collintest.
     */
    public static String collIntest;

    public static String getInterest() {
        return interest;
    }

    public static void setInterest(String interest) {
        NoRecoveryMoney.interest = interest;
    }

    public static String getAwardMonth() {
        return awardMonth;
    }

    public static void setAwardMonth(String awardMonth) {
        NoRecoveryMoney.awardMonth = awardMonth;
    }

    public static String getAwardAll() {
        return awardAll;
    }

    public static void setAwardAll(String awardAll) {
        NoRecoveryMoney.awardAll = awardAll;
    }

    public static String getCollintest() {
        return collintest;
    }

    public static void setCollintest(String collintest) {
        NoRecoveryMoney.collintest = collintest;
    }

    /**
     * Instance accessors follow; unlike the statics above, each row keeps its own values.
     */
    public String getTenderTitle() {
        return tenderTitle;
    }

    public void setTenderTitle(String tenderTitle) {
        this.tenderTitle = tenderTitle;
    }

    public String getRepayAccount() {
        return repayAccount;
    }

    public void setRepayAccount(String repayAccount) {
        this.repayAccount = repayAccount;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getRepayCapital() {
        return repayCapital;
    }

    public void setRepayCapital(String repayCapital) {
        this.repayCapital = repayCapital;
    }

    public String getRepayIncome() {
        return repayIncome;
    }

    public void setRepayIncome(String repayIncome) {
        this.repayIncome = repayIncome;
    }
}
