/*
 * Gson mapping for one page of loan listings: the JSON "data" array fills list, and total_count
 * maps by its field name.
 */
package com.syvenia.fiance.logic.main.entity;

import com.google.gson.annotations.SerializedName;
import com.syvenia.fiance.logic.product.eneity.BorrowBean;

import java.util.ArrayList;

/**
 * 散列标的
 */

public class BidEntity {


    @SerializedName("data")
    private ArrayList<BorrowBean> list;
    private int total_count;

    public ArrayList<BorrowBean> getList() {
        return list;
    }

    public void setList(ArrayList<BorrowBean> list) {
        this.list = list;
    }

    public int getTotal_count() {
        return total_count;
    }
}
