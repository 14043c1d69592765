/*
 * Gson-mapped container for the unrecovered-interest response. It holds award totals, interest
 * figures and a count, plus the NoRecoveryMoney rows under data. Only the count carries an
 * explicit JSON name; the other fields match keys by their own names.
 */
package com.syvenia.fiance.logic.product.eneity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoRecoverDataBean  {

    private String awardAll;
    private String awardMonth;
    private String collintest;
    private String interest;
    /**
     * Filled from the JSON key total_count. The Java field can be renamed freely, but changing the
     * annotation breaks the mapping.
     */
    @SerializedName("total_count")
    private String totatCount;



    public String getAwardAll() {
        return awardAll;
    }

    public void setAwardAll(String awardAll) {
        this.awardAll = awardAll;
    }

    public String getAwardMonth() {
        return awardMonth;
    }

    public void setAwardMonth(String awardMonth) {
        this.awardMonth = awardMonth;
    }

    public String getCollintest() {
        return collintest;
    }

    public void setCollintest(String collintest) {
        this.collintest = collintest;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getTotatCount() {
        return totatCount;
    }

    public void setTotatCount(String totatCount) {
        this.totatCount = totatCount;
    }

    /**
     * The per-row records. The totals in this class are instance fields, separate from the statics
     * that NoRecoveryMoney declares.
     */
    private List<NoRecoveryMoney> data;


    public List<NoRecoveryMoney> getData() {
        return data;
    }

    public void setData(List<NoRecoveryMoney> data) {
        this.data = data;
    }
}
