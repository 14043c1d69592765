/*
 * Gson target pairing the string total_count with the page's records; a missing data key leaves
 * the list null, not empty.
 */
package com.syvenia.fiance.logic.records.eneity;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.product.eneity.ProdRecord;

import java.util.List;

/**
 * 七壹/月进斗金投资记录列表的返回数据：total_count 和当前页的投资记录
 */
public class ProdDataBean {

    @SerializedName("total_count")
    private String totalCount;

    private List<ProdRecord> data;

    public String getTotalCount() {
        return totalCount;
    }

    public List<ProdRecord> getData() {
        return data;
    }
}
