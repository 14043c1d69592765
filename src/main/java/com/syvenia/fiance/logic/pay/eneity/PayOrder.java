package com.syvenia.fiance.logic.pay.eneity;

/**
 * 支付订单
 */
public class PayOrder {
}
