/*
 * Write-only holder of three strings: it has setters but no getters, so the private values leave
 * the object only through serialisation or reflection.
 */
package com.syvenia.fiance.logic.pay.eneity;

/**
 * 支付方式
 */
public class PayType {
    /**
     * 名称
     */
    private String name;
    /**
     * 支付类型
     */
    private String payType;
    /**
     * 说明
     */
    private String remark;

    public void setName(String name) {
        this.name = name;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
