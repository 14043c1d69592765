/*
 * Carries the result of a successful step purchase: amount, times, an APR range and a trade id as
 * strings, plus an optional nested activity, on top of the inherited ActivityInfo fields. As a
 * Parcelable, writeToParcel lets ActivityInfo write first and then appends six strings and the
 * activity. The Parcel constructor reads them back in that same order. The accessors store and
 * return values unchanged.
 */
package com.syvenia.fiance.logic.pay.eneity;

import android.os.Parcel;
import android.os.Parcelable;

public class StepSuccessBean extends ActivityInfo {
    /** 充值金额 **/
    private String payMoney;
    private String addTime;
    private String starDate;
    /**
     * Kept as text; nothing here checks that minApr does not exceed maxApr.
     */
    private String maxApr;
    private String minApr;
    /** 唯一标识ID **/
    private String tradeId;
    /** 活动推广 **/
    private ActivityInfo thanksGivingDayActivity;

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must be written first to match super(in) in the Parcel constructor. Any
        // reordering of the writes below must also be made in the constructor, or later fields
        // land on the wrong member.
        super.writeToParcel(dest, flags);
        dest.writeString(this.payMoney);
        dest.writeString(this.addTime);
        dest.writeString(this.starDate);
        dest.writeString(this.maxApr);
        dest.writeString(this.minApr);
        dest.writeString(this.tradeId);
        // Null is allowed here; readParcelable returns null for it.
        dest.writeParcelable(this.thanksGivingDayActivity, flags);
    }

    public StepSuccessBean() {
    }

    protected StepSuccessBean(Parcel in) {
        super(in);
        this.payMoney = in.readString();
        this.addTime = in.readString();
        this.starDate = in.readString();
        this.maxApr = in.readString();
        this.minApr = in.readString();
        this.tradeId = in.readString();
        // Uses ActivityInfo's class loader so the nested object can be recreated in another
        // process.
        this.thanksGivingDayActivity = in.readParcelable(ActivityInfo.class.getClassLoader());
    }

    /**
     * The field must stay named CREATOR and be static final, because Android finds it by that name
     * when unparcelling.
     */
    public static final Parcelable.Creator<StepSuccessBean> CREATOR = new Parcelable.Creator<StepSuccessBean>() {
        public StepSuccessBean createFromParcel(Parcel source) {
            return new StepSuccessBean(source);
        }

        public StepSuccessBean[] newArray(int size) {
            return new StepSuccessBean[size];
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

    public String getStarDate() {
        return starDate;
    }

    public void setStarDate(String starDate) {
        this.starDate = starDate;
    }

    public String getMaxApr() {
        return maxApr;
    }

    public void setMaxApr(String maxApr) {
        this.maxApr = maxApr;
    }

    public String getMinApr() {
        return minApr;
    }

    public void setMinApr(String minApr) {
        this.minApr = minApr;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public ActivityInfo getThanksGivingDayActivity() {
        return thanksGivingDayActivity;
    }

    public void setThanksGivingDayActivity(ActivityInfo thanksGivingDayActivity) {
        this.thanksGivingDayActivity = thanksGivingDayActivity;
    }

}
