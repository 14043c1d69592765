/*
 * Holds the figures for an early exit as unparsed strings: remaining principal, interest and the
 * deducted red-packet amount. It has plain accessors and no Parcel support, so callers must parse
 * the values before doing any arithmetic.
 */
package com.syvenia.fiance.logic.pay.eneity;

public class QuitInterestBean {

    private String remaCapital;                // 剩余本金
    private String interest;                // 利息
    private String deductRedAmount;            //抵扣红包金额

    public String getRemaCapital() {
        return remaCapital;
    }

    public void setRemaCapital(String remaCapital) {
        this.remaCapital = remaCapital;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getDeductRedAmount() {
        return deductRedAmount;
    }

    public void setDeductRedAmount(String deductRedAmount) {
        this.deductRedAmount = deductRedAmount;
    }
}
