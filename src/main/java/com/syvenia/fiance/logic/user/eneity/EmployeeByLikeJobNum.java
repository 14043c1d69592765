/*
 * One employee returned by a job-number search, with a selected flag that only lives on the
 * client. The flag is changed through setSelected, and EmployeeAdapter reads it to draw the check
 * mark and text color.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

/**
 * 按工号模糊查询到的理财人员
 */
public class EmployeeByLikeJobNum extends QuqutityBean {
    /**
     * 工号
     */
    private String jobNum;
    /**
     * 姓名
     */
    private String name;
    /**
     * 是否在选择框中选中，本地状态
     */
    private boolean isSelected;

    public String getJobNum() {
        return jobNum;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
