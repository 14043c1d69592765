/*
 * Parcelable carrier for three public strings. They are written in the order code, URL, info and
 * read back in that same order.
 */
package com.syvenia.fiance.logic.pay.eneity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交易成功后返回的活动信息；子类先写入这里的字段再写自己的字段
 */
public class ActivityInfo implements Parcelable {
    /**
     * 活动标识，"1" 表示有活动
     */
    public String activityCode;
    /**
     * 活动页面地址
     */
    public String activityUrl;
    /**
     * 活动提示语
     */
    public String info;

    public ActivityInfo() {
    }

    /**
     * Protected so that a subclass constructor can call super(in) to consume these three strings
     * first, matching the order in which writeToParcel wrote them.
     */
    protected ActivityInfo(Parcel in) {
        activityCode = in.readString();
        activityUrl = in.readString();
        info = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityCode);
        dest.writeString(activityUrl);
        dest.writeString(info);
    }

    /**
     * This CREATOR always builds a plain ActivityInfo. A subclass needs its own CREATOR to come
     * back from a Parcel as its own type.
     */
    public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
        @Override
        public ActivityInfo createFromParcel(Parcel source) {
            return new ActivityInfo(source);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            return new ActivityInfo[size];
        }
    };
}
