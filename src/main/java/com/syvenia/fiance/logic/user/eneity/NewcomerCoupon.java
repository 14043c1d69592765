/*
 * Holds a coupon or prize notice's id, name, status and step description. There are only setters,
 * so this class writes the values but never reads them back.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

/**
 * 新手红包/兑奖通知
 */
public class NewcomerCoupon extends QuqutityBean {
    /**
     * Record identifier, kept as a string like the other fields.
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 状态
     */
    private String status;
    /**
     * 步骤描述
     */
    private String stepDesc;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStepDesc(String stepDesc) {
        this.stepDesc = stepDesc;
    }
}
