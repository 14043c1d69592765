/*
 * Gson response wrapper that groups several product lists: term plans as MonthSent, items under
 * data, fund entries under fund and products under prod, plus one Step value. Each list has its
 * own accessor pair.
 */
package com.syvenia.fiance.logic.product.eneity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlanListandFundBean extends QuqutityBean implements Serializable {

    /**
     * Has no annotation, so Gson matches it to the JSON key reglIntst. Code reaches it through
     * getMonthSents and setMonthSents.
     */
    List<MonthSent> reglIntst;
    @SerializedName("data")
    List<SyceeBean> sycees;
    @SerializedName("fund")
    List<SelectFundBean> selects;
    @SerializedName("prod")
    List<SevenVictorBean> victors;
    Step step;

    public List<MonthSent> getMonthSents() {
        return reglIntst;
    }

    public void setMonthSents(List<MonthSent> monthSents) {
        this.reglIntst = monthSents;
    }

    public List<SyceeBean> getSycees() {
        return sycees;
    }

    public void setSycees(List<SyceeBean> sycees) {
        this.sycees = sycees;
    }

    public List<SelectFundBean> getSelects() {
        return selects;
    }

    public void setSelects(List<SelectFundBean> selects) {
        this.selects = selects;
    }

    public List<SevenVictorBean> getVictors() {
        return victors;
    }

    public void setVictors(List<SevenVictorBean> victors) {
        this.victors = victors;
    }

    public Step getStep() {
        return step;
    }

    public void setStep(Step step) {
        this.step = step;
    }
}
