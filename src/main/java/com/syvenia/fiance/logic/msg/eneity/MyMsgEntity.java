/*
 * Holds one notice's server fields plus a local read flag, and flattens all six into a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order, five strings and then one
 * byte. Adding or moving a field on one side only would shift every later value on reading.
 */
package com.syvenia.fiance.logic.msg.eneity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公告消息；Parcelable 以便经 Intent 和保存的状态传递
 */
public class MyMsgEntity implements Parcelable {
    private String id;
    /**
     * 标题
     */
    private String title;
    /**
     * 正文，支持 html
     */
    private String context;
    /**
     * 更新时间，格式 yyyy-MM-dd HH:mm:ss
     */
    private String updateTime;
    /**
     * 来源
     */
    private String source;
    /**
     * 是否已读，本地状态
     */
    public boolean isRead;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getSource() {
        return source;
    }

    /**
     * This setter and direct writes to the public field change the same flag. The flag is never
     * filled from the server fields, only set locally.
     */
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.context);
        dest.writeString(this.updateTime);
        dest.writeString(this.source);
        // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }

    /**
     * Lets code build an empty instance, since the Parcel constructor is protected.
     */
    public MyMsgEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. It is protected so a subclass can chain to
     * it and then read its own fields.
     */
    protected MyMsgEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.context = in.readString();
        this.updateTime = in.readString();
        this.source = in.readString();
        this.isRead = in.readByte() != 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances from a Parcel.
     * newArray allocates a typed array of the requested size.
     */
    public static final Parcelable.Creator<MyMsgEntity> CREATOR = new Parcelable.Creator<MyMsgEntity>() {
        @Override
        public MyMsgEntity createFromParcel(Parcel source) {
            return new MyMsgEntity(source);
        }

        @Override
        public MyMsgEntity[] newArray(int size) {
            return new MyMsgEntity[size];
        }
    };
}
