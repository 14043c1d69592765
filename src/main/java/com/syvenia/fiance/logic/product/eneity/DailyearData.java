/*
 * Holds the data list, which stays null if the JSON leaves it out.
 */
package com.syvenia.fiance.logic.product.eneity;

import java.util.List;

/**
 * 日日盈（每日福利）的返回数据，调用方只用列表的第一项
 */
public class DailyearData {

    private List<SelectFundBean> data;

    public List<SelectFundBean> getData() {
        return data;
    }
}
