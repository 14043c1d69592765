/*
 * Gson target for one page of messages. msgs is filled from the JSON key data, and totalCount is
 * the server's total, kept apart from the page's own list size.
 */
package com.syvenia.fiance.logic.main.entity;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.msg.eneity.MyMsgEntity;

import java.util.ArrayList;

/**
 * 消息（type 1）列表的返回数据：total_count 和当前页的消息（JSON 的 data）
 */
public class MsgDataEntity {

    @SerializedName("total_count")
    private int totalCount;

    @SerializedName("data")
    private ArrayList<MyMsgEntity> msgs;

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<MyMsgEntity> getMsgs() {
        return msgs;
    }
}
