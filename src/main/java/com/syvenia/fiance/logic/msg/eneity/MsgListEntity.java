/*
 * Gson-mapped page of activity messages: the server's total count, the items on this page and a
 * type value.
 */
package com.syvenia.fiance.logic.msg.eneity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MsgListEntity {

    /**
     * The JSON key is total_count. MyMsgActFragment copies this value into
     * RefreshListView.total_count.
     */
    @SerializedName("total_count")
    private int totalCount;
    private ArrayList<MsgActivityEntity> data;
    private int type;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<MsgActivityEntity> getData() {
        return data;
    }

    public void setData(ArrayList<MsgActivityEntity> data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
