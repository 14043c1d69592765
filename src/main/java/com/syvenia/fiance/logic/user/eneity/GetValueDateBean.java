/*
 * Carries three date strings, a tender detail id and a nested ActivityInfo, and makes them
 * Parcelable on top of the ActivityInfo fields it inherits. writeToParcel and the Parcel
 * constructor must stay in step: both handle the superclass part first, then the four strings,
 * then the nested activity.
 */
package com.syvenia.fiance.logic.user.eneity;

import android.os.Parcel;

import com.syvenia.fiance.logic.pay.eneity.ActivityInfo;

public class GetValueDateBean extends ActivityInfo {
    private String valueDate;
    private String arrivalDate;
    private String currentDate;
    private String tendDetailId;
    private ActivityInfo thanksGivingDayActivity;

    /**
     * Android looks up this static CREATOR on the concrete class when unparcelling, so a parcelled
     * GetValueDateBean comes back as this subclass through the Parcel constructor.
     */
    public static final Creator<GetValueDateBean> CREATOR = new Creator<GetValueDateBean>() {
        @Override
        public GetValueDateBean createFromParcel(Parcel source) {
            return new GetValueDateBean(source);
        }

        @Override
        public GetValueDateBean[] newArray(int size) {
            return new GetValueDateBean[size];
        }
    };

    /**
     * Returns 0 because none of the written values carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(valueDate);
        dest.writeString(arrivalDate);
        dest.writeString(currentDate);
        dest.writeString(tendDetailId);
        // writeParcelable records the class name and accepts null, so an unset activity reads back
        // as null on the other side.
        dest.writeParcelable(thanksGivingDayActivity,flags);
    }

    public GetValueDateBean() {
    }

    protected GetValueDateBean(Parcel in) {
        super(in);
        valueDate = in.readString();
        arrivalDate = in.readString();
        currentDate = in.readString();
        tendDetailId = in.readString();
        // Reads the nested activity with ActivityInfo's class loader. This read must stay last to
        // match the write order above.
        thanksGivingDayActivity = in.readParcelable(ActivityInfo.class.getClassLoader());
    }

    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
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

    @Override
    public String toString() {
        return "GetValueDateBean{" +
                "valueDate='" + valueDate + '\'' +
                ", arrivalDate='" + arrivalDate + '\'' +
                ", currentDate='" + currentDate + '\'' +
                ", tendDetailId='" + tendDetailId + '\'' +
                ", thanksGivingDayActivity=" + thanksGivingDayActivity +
                '}';
    }
}
