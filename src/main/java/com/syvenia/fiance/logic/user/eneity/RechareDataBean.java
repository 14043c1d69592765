/*
 * Gson target for one page of recharge records. total_count maps to totalCount and data holds
 * Recharge items; there are no setters.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 充值记录列表
 */
public class RechareDataBean {
    /**
     * 记录总数，对应 JSON 的 total_count
     */
    @SerializedName("total_count")
    private String totalCount;
    /**
     * 充值记录
     */
    private List<Recharge> data;

    public String getTotalCount() {
        return totalCount;
    }

    public List<Recharge> getData() {
        return data;
    }
}
