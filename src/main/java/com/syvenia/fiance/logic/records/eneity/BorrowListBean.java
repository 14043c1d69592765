/*
 * Gson target that renames two JSON keys: total_count becomes the int totalCount, 0 when missing,
 * and data becomes the tenders list, null when missing.
 */
package com.syvenia.fiance.logic.records.eneity;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.user.eneity.BorrowTenderBean;

import java.util.ArrayList;

/**
 * 投标记录列表的返回数据：total_count 和当前页的投标记录（JSON 的 data）
 */
public class BorrowListBean {

    @SerializedName("total_count")
    private int totalCount;

    @SerializedName("data")
    private ArrayList<BorrowTenderBean> tenders;

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<BorrowTenderBean> getTenders() {
        return tenders;
    }
}
