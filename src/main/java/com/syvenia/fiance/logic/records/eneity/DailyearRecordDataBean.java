/*
 * Gson target for one page of records. totalCount is a String here, so comparing it with a list
 * size needs parsing first.
 */
package com.syvenia.fiance.logic.records.eneity;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.product.eneity.SelectTradeBean;

import java.util.List;

/**
 * 日日盈交易记录列表的返回数据：total_count 和当前页的交易记录
 */
public class DailyearRecordDataBean {

    @SerializedName("total_count")
    private String totalCount;

    private List<SelectTradeBean> data;

    public String getTotalCount() {
        return totalCount;
    }

    public List<SelectTradeBean> getData() {
        return data;
    }
}
