/*
 * Holds one investment record as plain strings, filled from JSON and passed between Android
 * components as a Parcelable. Gson maps the key "yypJoinId" onto joinId and every other field by
 * its own name. writeToParcel writes the fourteen fields declared here, and the Parcel constructor
 * reads them back in the same order, so the two lists must always change together. CREATOR is the
 * entry point the platform uses to rebuild instances. Only fields declared in this class are
 * carried through a parcel.
 */
package com.syvenia.fiance.logic.records.eneity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

public class MonthMonthInvestRecord extends QuqutityBean implements Parcelable {
    //续投ID
    @SerializedName("yypJoinId")
    private String joinId;
    private String name;
    //投资金额
    private String account;
    /**
     * Kept as a string like every other value here, so any arithmetic on the rate needs parsing
     * first.
     */
    private String APR;
    //投资时间
    private String joinTime;
    //还款方式
    private String repayMethod;
    //投资期限
    private String terms;
    private String status;
    //到期时间
    private String userexpiretime;
    //持有收益
    private String userplannedinterest;
    //下次还款时间
    private String repayDate;
    //已收利息
    private String userInterest;
    //罚息
    private String penalty;
    //产品ID
    private String yypId;

    public String getJoinId() {
        return joinId;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAPR() {
        return APR;
    }

    public void setAPR(String APR) {
        this.APR = APR;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getRepayMethod() {
        return repayMethod;
    }

    public void setRepayMethod(String repayMethod) {
        this.repayMethod = repayMethod;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserexpiretime() {
        return userexpiretime;
    }

    public void setUserexpiretime(String userexpiretime) {
        this.userexpiretime = userexpiretime;
    }

    public String getUserplannedinterest() {
        return userplannedinterest;
    }

    public void setUserplannedinterest(String userplannedinterest) {
        this.userplannedinterest = userplannedinterest;
    }

    public String getUserInterest() {
        return userInterest;
    }

    public void setUserInterest(String userInterest) {
        this.userInterest = userInterest;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getYypId() {
        return yypId;
    }

    public void setYypId(String yypId) {
        this.yypId = yypId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Strings in a parcel carry
     * no names, so a mismatch would silently shift values into the wrong fields. A null written by
     * writeString comes back as null.
     */
    public MonthMonthInvestRecord(Parcel in) {
        joinId = in.readString();
        name = in.readString();
        account = in.readString();
        APR = in.readString();
        joinTime = in.readString();
        repayMethod = in.readString();
        terms = in.readString();
        status = in.readString();
        userexpiretime = in.readString();
        userplannedinterest = in.readString();
        repayDate = in.readString();
        userInterest = in.readString();
        penalty = in.readString();
        yypId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the contract with the Parcel constructor; add any new field at the same
        // position in both.
        parcel.writeString(joinId);
        parcel.writeString(name);
        parcel.writeString(account);
        parcel.writeString(APR);
        parcel.writeString(joinTime);
        parcel.writeString(repayMethod);
        parcel.writeString(terms);
        parcel.writeString(status);
        parcel.writeString(userexpiretime);
        parcel.writeString(userplannedinterest);
        parcel.writeString(repayDate);
        parcel.writeString(userInterest);
        parcel.writeString(penalty);
        parcel.writeString(yypId);
    }

    /**
     * Android looks up this static field by name to recreate records from a parcel; newArray sizes
     * arrays for lists of records.
     */
    public static final Creator<MonthMonthInvestRecord> CREATOR = new Creator<MonthMonthInvestRecord>() {
        @Override
        public MonthMonthInvestRecord createFromParcel(Parcel in) {
            return new MonthMonthInvestRecord(in);
        }

        @Override
        public MonthMonthInvestRecord[] newArray(int size) {
            return new MonthMonthInvestRecord[size];
        }
    };
}
