/*
 * Gson target with the total kept as a String and the page's records in data, which is null when
 * the key is absent.
 */
package com.syvenia.fiance.logic.records.eneity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 资金记录列表的返回数据：total_count 和当前页的资金记录
 */
public class BusinessDataBean {

    @SerializedName("total_count")
    private String totalCount;

    private List<MoneyRecordBean> data;

    public String getTotalCount() {
        return totalCount;
    }

    public List<MoneyRecordBean> getData() {
        return data;
    }
}
