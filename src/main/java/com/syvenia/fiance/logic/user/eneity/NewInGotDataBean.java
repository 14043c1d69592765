/*
 * Gson target for one page of join records. total_count maps to totalCount and data holds the
 * XplanRecordBean items. Neither has a setter, so parsing is the only way to fill them.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.product.eneity.XplanRecordBean;

import java.util.List;

/**
 * 新元宝加入记录列表
 */
public class NewInGotDataBean {
    /**
     * 记录总数，对应 JSON 的 total_count
     */
    @SerializedName("total_count")
    private String totalCount;
    /**
     * 加入记录
     */
    private List<XplanRecordBean> data;

    /**
     * Returned as the raw string from the JSON, or null when the key is absent.
     */
    public String getTotalCount() {
        return totalCount;
    }

    public List<XplanRecordBean> getData() {
        return data;
    }
}
