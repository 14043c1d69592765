/*
 * Gson target for a bound-card list. totalCount is 0 and data stays null when the JSON leaves out
 * the matching key.
 */
package com.syvenia.fiance.logic.bank.eneity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 用户绑定的银行卡列表
 */
public class BankData {
    /**
     * 银行卡总数，对应 JSON 的 total_count
     */
    @SerializedName("total_count")
    private int totalCount;
    /**
     * 银行卡
     */
    private ArrayList<BankInfo> data;

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<BankInfo> getData() {
        return data;
    }
}
