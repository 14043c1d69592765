/*
 * Holds a single payType string that can be set but is never read back here.
 */
package com.syvenia.fiance.logic.pay.eneity;

/**
 * 可用的付款方式
 */
public class PaymentMethods {
    /**
     * 支付类型
     */
    private String payType;

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
