/*
 * Base class holding one static total count, so every subclass instance reads and writes the same
 * shared value.
 */
package com.syvenia.fiance.logic.product.eneity;

public class QuqutityBean {
    public static int total_count;

    public static int getTotal_count() {
        return total_count;
    }

    public static void setTotal_count(int total_count) {
        QuqutityBean.total_count = total_count;
    }
}
