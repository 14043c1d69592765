/*
 * Holds a user's income summary for Gson to fill from JSON. The Profit list comes from the "data"
 * key and the count from "total_count", while the remaining amount fields map by field name.
 * Everything other than the list is kept as a String, and the accessors only read and write the
 * fields.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserIncome {
    /**
     * Gson fills this from the response's "data" array; with no initializer it stays null when the
     * key is absent, so callers should check for null before iterating.
     */
    @SerializedName("data") private List<Profit> profits;
    /**
     * The count arrives as a String and is never parsed here, so callers must convert it
     * themselves before doing arithmetic or comparisons.
     */
    @SerializedName("total_count") private String totolCount;

    public List<Profit> getProfits() {
        return profits;
    }

    public void setProfits(List<Profit> profits) {
        this.profits = profits;
    }

    // 定期累计收入
    private String monthInterestAll;
    // 个人累计垫付金额
    private String investAll;
    // 待收金额
    private String waitInvest;
    // 累计投资收益
    private String monthAward;
    // 累计充值金额
    private String profitAll;
    // 当月累计收益
    private String currentMonthEarnings;

    public String getMonthInterestAll() {
        return monthInterestAll;
    }

    public void setMonthInterestAll(String monthInterestAll) {
        this.monthInterestAll = monthInterestAll;
    }

    public String getMonthAward() {
        return monthAward;
    }

    public void setMonthAward(String monthAward) {
        this.monthAward = monthAward;
    }

    public String getWaitInvest() {
        return waitInvest;
    }

    public void setWaitInvest(String waitInvest) {
        this.waitInvest = waitInvest;
    }

    public String getInvestAll() {
        return investAll;
    }

    public void setInvestAll(String investAll) {
        this.investAll = investAll;
    }

    public String getCurrentMonthEarnings() {
        return currentMonthEarnings;
    }

    public void setCurrentMonthEarnings(String currentMonthEarnings) {
        this.currentMonthEarnings = currentMonthEarnings;
    }

    public String getProfitAll() {
        return profitAll;
    }

    public void setProfitAll(String profitAll) {
        this.profitAll = profitAll;
    }

    public String getTotolCount() {
        return totolCount;
    }

    public void setTotolCount(String totolCount) {
        this.totolCount = totolCount;
    }
}
