/*
 * Parcelable product record for a term investment plan. It holds identity and description, open
 * and close times, total and remaining amount, tender limits and step, term, rates, repayment
 * method, status, a purchase flag, a count and a title. Most getters return the stored strings.
 * The exceptions are getCloseTime, which turns the close time into time left against the server
 * clock, getRemAccount, which parses the remaining amount to a Double, and isBuy, which tests for
 * "1". writeToParcel and the Parcel constructor must handle the same eighteen fields in the same
 * order, because reading is purely positional.
 */
package com.syvenia.fiance.logic.product.eneity;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvenia.utils.TimeManger;

import xxd.base.utils.TimeUtil;
import xxd.base.utils.VerifyUtil;

public class MonthSent implements Parcelable {
    private String yypId;
    private String name;
    private String description;
    private String openTime;
    private String closeTime;
    private String account;
    private String remAccount;
    private String lowestTender;
    private String mostTender;
    private String step;
    private String terms;
    private String apr;
    private String floatApr;
    private String repayMethod;
    private String status;
    private String isBuy;
    private String totalCount;
    private String title;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later value into the wrong field.
     */
    protected MonthSent(Parcel in) {
        yypId = in.readString();
        name = in.readString();
        description = in.readString();
        openTime = in.readString();
        closeTime = in.readString();
        account = in.readString();
        remAccount = in.readString();
        lowestTender = in.readString();
        mostTender = in.readString();
        step = in.readString();
        terms = in.readString();
        apr = in.readString();
        floatApr = in.readString();
        repayMethod = in.readString();
        status = in.readString();
        isBuy = in.readString();
        totalCount = in.readString();
        title = in.readString();
    }

    public String getTotalCount() {return totalCount;}

    public void setTotalCount(String totalCount) {this.totalCount = totalCount;}

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){ return title;}

    public String getYypid() {
        return yypId;
    }

    public void setYypid(String yypId) {
        this.yypId = yypId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    /**
     * Returns time remaining, not the stored value: the parsed close time minus the server's
     * current time from TimeManger. For example, a close time parsed to 5000 with a server time of
     * 3000 gives 2000. The result shrinks with each call and goes below zero once the close time
     * has passed.
     */
    public Long getCloseTime() {
        return TimeUtil.stringToLong(closeTime) - TimeManger.getServerCurrentTime();
    }

    /**
     * Stores the raw string that getCloseTime parses on every call.
     */
    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * When VerifyUtil.isEmpty reports the value empty, this returns 0.0. Otherwise the string is
     * parsed, so "1500.50" gives 1500.5, and a non-numeric value throws NumberFormatException.
     */
    public Double getRemAccount() {
        return VerifyUtil.isEmpty(remAccount)?0.0:Double.parseDouble(remAccount);
    }

    public void setRemAccount(String remAccount) {
        this.remAccount = remAccount;
    }

    public String getLowestTender() {
        return lowestTender;
    }

    public void setLowestTender(String lowestTender) {
        this.lowestTender = lowestTender;
    }

    public String getMostTender() {
        return mostTender;
    }

    public void setMostTender(String mostTender) {
        this.mostTender = mostTender;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public String getFloatApr() {
        return floatApr;
    }

    public void setFloatApr(String floatApr) {
        this.floatApr = floatApr;
    }

    public String getRepayMethod() {
        return repayMethod;
    }

    public void setRepayMethod(String repayMethod) {
        this.repayMethod = repayMethod;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when the stored flag is exactly "1". Any other text, such as "0" or "true", reads
     * as false.
     */
    public boolean isBuy() {
        return isBuy.equals("1");
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * Writes every field as a string, in the order the Parcel constructor reads them back. The
     * flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(yypId);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(openTime);
        parcel.writeString(closeTime);
        parcel.writeString(account);
        parcel.writeString(remAccount);
        parcel.writeString(lowestTender);
        parcel.writeString(mostTender);
        parcel.writeString(step);
        parcel.writeString(terms);
        parcel.writeString(apr);
        parcel.writeString(floatApr);
        parcel.writeString(repayMethod);
        parcel.writeString(status);
        parcel.writeString(isBuy);
        parcel.writeString(totalCount);
        parcel.writeString(title);
    }


    /**
     * Required by Parcelable for unmarshalling. newArray only allocates an array of nulls.
     */
    public static final Creator<MonthSent> CREATOR = new Creator<MonthSent>() {
        @Override
        public MonthSent createFromParcel(Parcel in) {
            return new MonthSent(in);
        }

        @Override
        public MonthSent[] newArray(int size) {
            return new MonthSent[size];
        }
    };
}
