/*
 * Same shape as the other record-list beans: a string total from total_count plus the page's items
 * in data, null if absent.
 */
package com.syvenia.fiance.logic.records.eneity;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.product.eneity.XXBInfo;

import java.util.List;

/**
 * 币币兑换记录列表的返回数据：total_count 和当前页的兑换记录
 */
public class XXBRecordData {

    @SerializedName("total_count")
    private String totalCount;

    private List<XXBInfo> data;

    public String getTotalCount() {
        return totalCount;
    }

    public List<XXBInfo> getData() {
        return data;
    }
}
