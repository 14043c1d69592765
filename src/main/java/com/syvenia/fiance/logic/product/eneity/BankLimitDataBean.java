/*
 * Gson target whose total_count is kept as a String, unlike the int counts in some other list
 * responses, so any numeric use needs parsing.
 */
package com.syvenia.fiance.logic.product.eneity;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.bank.eneity.BankLimitListBean;

import java.util.List;

/**
 * 银行限额列表的返回数据：total_count 和当前页的限额列表
 */
public class BankLimitDataBean {

    @SerializedName("total_count")
    private String totalCount;

    private List<BankLimitListBean> data;

    public String getTotalCount() {
        return totalCount;
    }

    public List<BankLimitListBean> getData() {
        return data;
    }
}
