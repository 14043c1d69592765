/*
 * Holds nineteen nullable string values for one step and lets them travel between Android
 * components as a Parcelable. Values go in through the setters or the Parcel constructor and come
 * out through the getters or writeToParcel. No method parses, converts or checks them. The one
 * contract that ties the methods together is field order: writeToParcel and the Parcel constructor
 * must walk the fields in the same sequence, and CREATOR hands that constructor to the framework.
 */
package com.syvenia.fiance.logic.product.eneity;

import android.os.Parcel;
import android.os.Parcelable;

public class Step implements Parcelable{

    /**
     * Every field is a String and starts as null. Parcel.writeString and readString carry null
     * through unchanged, so a field that was never set comes back as null after a round trip, not
     * as an empty string.
     */
    private String stepId;
    private String sname;
    private String description;
    private String openDate;
    private String closeDate;
    private String minApr;
    private String stepApr;
    private String maxApr;
    private String account;
    private String remAccount;
    private String userLowestTender;
    private String addSteps;
    private String userMostTender;
    private String userLowestQuit;
    private String quitSteps;
    private String status;
    private String floatapr;
    private String totalCount;
    private String timeLimit;

    public String getStepId() {
        return stepId;
    }

    public String getSname() {
        return sname;
    }

    public String getDescription() {
        return description;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public String getMinApr() {
        return minApr;
    }

    public String getStepApr() {
        return stepApr;
    }

    public String getMaxApr() {
        return maxApr;
    }

    public String getAccount() {
        return account;
    }

    public String getRemAccount() {
        return remAccount;
    }

    public String getUserLowestTender() {
        return userLowestTender;
    }

    public String getAddSteps() {
        return addSteps;
    }

    public String getUserMostTender() {
        return userMostTender;
    }

    public String getUserLowestQuit() {
        return userLowestQuit;
    }

    public String getQuitSteps() {
        return quitSteps;
    }

    public String getStatus() {
        return status;
    }

    public String getFloatapr() {
        return floatapr;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setMinApr(String minApr) {
        this.minApr = minApr;
    }

    public void setStepApr(String stepApr) {
        this.stepApr = stepApr;
    }

    public void setMaxApr(String maxApr) {
        this.maxApr = maxApr;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRemAccount(String remAccount) {
        this.remAccount = remAccount;
    }

    public void setUserLowestTender(String userLowestTender) {
        this.userLowestTender = userLowestTender;
    }

    public void setAddSteps(String addSteps) {
        this.addSteps = addSteps;
    }

    public void setUserMostTender(String userMostTender) {
        this.userMostTender = userMostTender;
    }

    public void setUserLowestQuit(String userLowestQuit) {
        this.userLowestQuit = userLowestQuit;
    }

    public void setQuitSteps(String quitSteps) {
        this.quitSteps = quitSteps;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFloatapr(String floatapr) {
        this.floatapr = floatapr;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors, which matches the
     * contents because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores values by position with no names, so this sequence is the only thing that
     * tells the reader which string belongs to which field. The Parcel constructor must read the
     * same nineteen fields in the same order, or every field after the first mismatch lands in the
     * wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stepId);
        dest.writeString(this.sname);
        dest.writeString(this.description);
        dest.writeString(this.openDate);
        dest.writeString(this.closeDate);
        dest.writeString(this.minApr);
        dest.writeString(this.stepApr);
        dest.writeString(this.maxApr);
        dest.writeString(this.account);
        dest.writeString(this.remAccount);
        dest.writeString(this.userLowestTender);
        dest.writeString(this.addSteps);
        dest.writeString(this.userMostTender);
        dest.writeString(this.userLowestQuit);
        dest.writeString(this.quitSteps);
        dest.writeString(this.status);
        dest.writeString(this.floatapr);
        dest.writeString(this.totalCount);
        dest.writeString(this.timeLimit);
    }

    /**
     * Leaves all nineteen fields null, so an instance made this way holds nothing until its
     * setters are called.
     */
    public Step() {
    }

    /**
     * Reads the strings back in exactly the sequence writeToParcel emits them, starting from the
     * Parcel's current position, which createFromParcel passes in unchanged.
     */
    protected Step(Parcel in) {
        this.stepId = in.readString();
        this.sname = in.readString();
        this.description = in.readString();
        this.openDate = in.readString();
        this.closeDate = in.readString();
        this.minApr = in.readString();
        this.stepApr = in.readString();
        this.maxApr = in.readString();
        this.account = in.readString();
        this.remAccount = in.readString();
        this.userLowestTender = in.readString();
        this.addSteps = in.readString();
        this.userMostTender = in.readString();
        this.userLowestQuit = in.readString();
        this.quitSteps = in.readString();
        this.status = in.readString();
        this.floatapr = in.readString();
        this.totalCount = in.readString();
        this.timeLimit = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when it unmarshals, so
     * renaming it or making it non-static stops Step objects from being rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<Step> CREATOR = new Parcelable.Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel source) {
            return new Step(source);
        }

        @Override
        public Step[] newArray(int size) {
            // Returns an array of the requested length in which every slot starts as null.
            return new Step[size];
        }
    };
}
