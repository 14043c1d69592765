/*
 * Gson target for a page of transfer listings plus the server's total_count. The total is an int,
 * so it defaults to 0 when absent.
 */
package com.syvenia.fiance.logic.main.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 债权转让列表
 */
public class TradeEntity {

    /**
     * Gson fills this list from the JSON key "data".
     */
    @SerializedName("data")
    private ArrayList<TradeBean> list;
    private int total_count;

    public ArrayList<TradeBean> getList() {
        return list;
    }

    public int getTotal_count() {
        return total_count;
    }
}
