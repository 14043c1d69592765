/*
 * Pairs the overall return string with the per-period list; either one is null when the response
 * leaves out its key.
 */
package com.syvenia.fiance.logic.product.eneity;

import java.util.List;

/**
 * 还款计划（收益计算器）的返回数据：本次收益和每期还款列表
 */
public class RepayAccountData {

    private String repayMonthAccount;// 收益

    private List<RepayAccountBean> data;

    public String getRepayMonthAccount() {
        return repayMonthAccount;
    }

    public List<RepayAccountBean> getData() {
        return data;
    }
}
