/*
 * Carries the result of a recharge for display: the amount, timing and expected-arrival fields as
 * raw strings plus an optional nested activity, on top of the fields inherited from ActivityInfo.
 * It crosses component boundaries as a Parcelable. writeToParcel first lets ActivityInfo write its
 * own part, then appends the seven strings and the nested activity. The Parcel constructor reads
 * them back in exactly that order. The accessors only store and return the strings; nothing is
 * parsed or validated here.
 */
package com.syvenia.fiance.logic.pay.eneity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayMoneySuccessBean extends ActivityInfo {
    /** 充值金额 **/
    private String payMoney;
    private String addTime;
    private String startDate;
    /** 预计到账日期 **/
    private String arrivalDate;
    private String arrivalGains;
    /** 唯一标识ID **/
    private String tradeId;
    private String tendDetailId;
    /** 节日活动 **/
    private ActivityInfo thanksGivingDayActivity;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part must be written first, because the Parcel constructor calls
        // super(in) before reading this class's fields. Reordering any two writes here without the
        // same change in the constructor shifts every later field onto the wrong member.
        super.writeToParcel(dest, flags);
        dest.writeString(this.payMoney);
        dest.writeString(this.addTime);
        dest.writeString(this.startDate);
        dest.writeString(this.arrivalDate);
        dest.writeString(this.arrivalGains);
        dest.writeString(this.tradeId);
        dest.writeString(this.tendDetailId);
        // A null activity is allowed: writeParcelable records a null marker and readParcelable
        // then returns null.
        dest.writeParcelable(this.thanksGivingDayActivity, flags);
    }

    public PayMoneySuccessBean() {
    }

    protected PayMoneySuccessBean(Parcel in) {
        // Consumes exactly what ActivityInfo.writeToParcel wrote, leaving the Parcel positioned at
        // payMoney.
        super(in);
        this.payMoney = in.readString();
        this.addTime = in.readString();
        this.startDate = in.readString();
        this.arrivalDate = in.readString();
        this.arrivalGains = in.readString();
        this.tradeId = in.readString();
        this.tendDetailId = in.readString();
        // Passes ActivityInfo's class loader so the nested object can be rebuilt when the Parcel
        // is read in another process.
        this.thanksGivingDayActivity = in.readParcelable(ActivityInfo.class.getClassLoader());
    }

    /**
     * Android looks this creator up by the field name CREATOR when unparcelling, so the name and
     * the static final modifiers must stay.
     */
    public static final Parcelable.Creator<PayMoneySuccessBean> CREATOR = new Parcelable.Creator<PayMoneySuccessBean>() {
        public PayMoneySuccessBean createFromParcel(Parcel source) {
            return new PayMoneySuccessBean(source);
        }

        public PayMoneySuccessBean[] newArray(int size) {
            return new PayMoneySuccessBean[size];
        }
    };

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getArrivalGains() {
        return arrivalGains;
    }

    public void setArrivalGains(String arrivalGains) {
        this.arrivalGains = arrivalGains;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTendDetailId() {
        return tendDetailId;
    }

    public void setTendDetailId(String tendDetailId) {
        this.tendDetailId = tendDetailId;
    }

    public ActivityInfo getThanksGivingDayActivity() {
        return thanksGivingDayActivity;
    }

    public void setThanksGivingDayActivity(ActivityInfo thanksGivingDayActivity) {
        this.thanksGivingDayActivity = thanksGivingDayActivity;
    }

}
