/*
 * Gson target that maps total_count to a String field. data is null rather than empty when the key
 * is missing, so callers must check it.
 */
package com.syvenia.fiance.logic.product.eneity;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.user.eneity.MyAccountVoBean;

import java.util.List;

/**
 * 我的投资列表的返回数据：total_count 和当前页的投资列表
 */
public class DataBean {

    @SerializedName("total_count")
    private String totalCount;

    private List<MyAccountVoBean> data;

    public String getTotalCount() {
        return totalCount;
    }

    public List<MyAccountVoBean> getData() {
        return data;
    }
}
