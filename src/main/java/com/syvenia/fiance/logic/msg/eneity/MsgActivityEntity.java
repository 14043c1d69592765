/*
 * Holds one activity message and moves it through a Parcel, so a list of them can be saved in a
 * Bundle and restored. writeToParcel and the Parcel constructor handle the same thirteen string
 * fields in the same order. CREATOR is what Bundle and Intent use to rebuild them. The adapter
 * reads status, title, imgpath and activityDate, and the fragment reads the link and share fields
 * when an item is opened.
 */
package com.syvenia.fiance.logic.msg.eneity;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

public class MsgActivityEntity extends QuqutityBean implements Parcelable {

    /**
     * Compared as text. The values "1", "2" and "3" pick a row style in MyMsgActAdapter, and only
     * "1" lets a row open a detail page.
     */
    private String status;
    /**
     * Passed as the "url" extra when the item is opened.
     */
    private String source;
    private String imgpath;
    private String addTime;
    private String activityDate;
    private String id;
    private String updateTime;
    private String context;
    private String shareTopic;
    private String shareUrl;
    private String switchLink;
    private String sharePath;
    private String title;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getShareTopic() {
        return shareTopic;
    }

    public void setShareTopic(String shareTopic) {
        this.shareTopic = shareTopic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSwitchLink() {
        return switchLink;
    }

    public void setSwitchLink(String switchLink) {
        this.switchLink = switchLink;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor exactly. Reordering, or adding
        // a field on one side only, shifts every later value into the wrong field. Only the fields
        // declared in this class are written.
        dest.writeString(this.status);
        dest.writeString(this.source);
        dest.writeString(this.imgpath);
        dest.writeString(this.addTime);
        dest.writeString(this.activityDate);
        dest.writeString(this.id);
        dest.writeString(this.updateTime);
        dest.writeString(this.context);
        dest.writeString(this.shareTopic);
        dest.writeString(this.shareUrl);
        dest.writeString(this.switchLink);
        dest.writeString(this.sharePath);
        dest.writeString(this.title);
    }

    /**
     * Leaves every field null until setters or deserialisation fill them.
     */
    public MsgActivityEntity() {
    }

    /**
     * Called only through CREATOR. A null written by writeString comes back as null.
     */
    protected MsgActivityEntity(Parcel in) {
        this.status = in.readString();
        this.source = in.readString();
        this.imgpath = in.readString();
        this.addTime = in.readString();
        this.activityDate = in.readString();
        this.id = in.readString();
        this.updateTime = in.readString();
        this.context = in.readString();
        this.shareTopic = in.readString();
        this.shareUrl = in.readString();
        this.switchLink = in.readString();
        this.sharePath = in.readString();
        this.title = in.readString();
    }

    /**
     * Android needs this public static field to rebuild entities, for example when
     * getParcelableArrayList restores the saved list in MyMsgActFragment.
     */
    public static final Parcelable.Creator<MsgActivityEntity> CREATOR = new Parcelable.Creator<MsgActivityEntity>() {
        @Override
        public MsgActivityEntity createFromParcel(Parcel source) {
            return new MsgActivityEntity(source);
        }

        @Override
        public MsgActivityEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new MsgActivityEntity[size];
        }
    };
}
