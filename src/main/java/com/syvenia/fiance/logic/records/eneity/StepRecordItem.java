/*
 * Plain holder for one step record: five strings, each returned as last set and null until a
 * setter runs, with no parsing or checks.
 */
package com.syvenia.fiance.logic.records.eneity;

public class StepRecordItem {

    /**
     * Rates, amounts and the date are all strings, so callers must parse them before any
     * comparison or arithmetic.
     */
    private String quitApr;
    private String date;
    private String quitInterest;
    private String quitCollintest;
    private String status;

    public String getQuitApr() {
        return quitApr;
    }

    public void setQuitApr(String quitApr) {
        this.quitApr = quitApr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQuitInterest() {
        return quitInterest;
    }

    public void setQuitInterest(String quitInterest) {
        this.quitInterest = quitInterest;
    }

    public String getQuitCollintest() {
        return quitCollintest;
    }

    public void setQuitCollintest(String quitCollintest) {
        this.quitCollintest = quitCollintest;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
