/*
 * Holds one record's string values, a visibility flag and a list of StepRecordItem children,
 * alongside whatever it inherits from QuqutityBean. Data goes in and out only through plain
 * setters and getters. The child list starts empty and can be replaced as a whole, and toString
 * prints every field, including the children.
 */
package com.syvenia.fiance.logic.product.eneity;

import com.syvenia.fiance.logic.records.eneity.StepRecordItem;

import java.util.ArrayList;
import java.util.List;

public class StepRecord extends QuqutityBean{

    private String stepId;
    private String sname;
    private String remAccount;
    private String apr;
    private String collintest;
    private String day;
    private String addDate;
    private String account;
    private String quitDate;
    private String quitAccount;
    private String stepJoinId;
    private String stepJoinIdShow; //是否显示翻滚点
    /**
     * Starts false and changes only through setVisible. No other method in this class reads it
     * except isVisible and toString.
     */
    private boolean isVisible = false;
    /**
     * Starts as an empty ArrayList, so getStep returns a usable list even if no children were ever
     * set. Only setStep(null) can make it null.
     */
    private List<StepRecordItem> step = new ArrayList<>();

    public String getStepJoinIdShow() {
        return stepJoinIdShow;
    }

    public void setStepJoinIdShow(String stepJoinIdShow) {
        this.stepJoinIdShow = stepJoinIdShow;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getRemAccount() {
        return remAccount;
    }

    public void setRemAccount(String remAccount) {
        this.remAccount = remAccount;
    }

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public String getCollintest() {
        return collintest;
    }

    public void setCollintest(String collintest) {
        this.collintest = collintest;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getQuitDate() {
        return quitDate;
    }

    public void setQuitDate(String quitDate) {
        this.quitDate = quitDate;
    }

    public String getQuitAccount() {
        return quitAccount;
    }

    public void setQuitAccount(String quitAccount) {
        this.quitAccount = quitAccount;
    }

    public String getStepJoinId() {
        return stepJoinId;
    }

    public void setStepJoinId(String stepJoinId) {
        this.stepJoinId = stepJoinId;
    }

    /**
     * Returns the live list, not a copy, so adding to or clearing the returned list changes this
     * record directly.
     */
    public List<StepRecordItem> getStep() {
        return step;
    }

    /**
     * Stores the given reference as it is. Later changes the caller makes to that list show up
     * here, and passing null makes getStep return null.
     */
    public void setStep(List<StepRecordItem> step) {
        this.step = step;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Builds the text one field at a time. The children appear through the list's own toString,
     * which calls toString on each StepRecordItem, so the output grows with the size of the list.
     */
    @Override
    public String toString() {
        return "StepRecord{" +
                "stepId='" + stepId + '\'' +
                ", sname='" + sname + '\'' +
                ", remAccount='" + remAccount + '\'' +
                ", apr='" + apr + '\'' +
                ", collintest='" + collintest + '\'' +
                ", day='" + day + '\'' +
                ", addDate='" + addDate + '\'' +
                ", account='" + account + '\'' +
                ", quitDate='" + quitDate + '\'' +
                ", quitAccount='" + quitAccount + '\'' +
                ", stepJoinId='" + stepJoinId + '\'' +
                ", stepJoinIdShow='" + stepJoinIdShow + '\'' +
                ", isVisible=" + isVisible +
                ", step=" + step +
                '}';
    }
}
