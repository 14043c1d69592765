/*
 * Gson target for one page of withdrawal records. total_count maps to totalCount and data holds
 * the Withdrawals items. Both fields are read-only once parsed.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.pay.eneity.Withdrawals;

import java.util.List;

/**
 * 提现记录列表
 */
public class CashDataBean {
    /**
     * 记录总数，对应 JSON 的 total_count
     */
    @SerializedName("total_count")
    private String totalCount;
    /**
     * 提现记录
     */
    private List<Withdrawals> data;

    /**
     * Kept as the string the JSON carries; convert it before doing arithmetic.
     */
    public String getTotalCount() {
        return totalCount;
    }

    public List<Withdrawals> getData() {
        return data;
    }
}
