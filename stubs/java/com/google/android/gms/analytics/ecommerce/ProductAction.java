// Stand-in for the Google Analytics SDK: an e-commerce product action whose setters chain.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子商务产品操作（click、detail、add、checkout、purchase…）。
 */
public class ProductAction {

    private final Map<String, String> mParams = new HashMap<>();

    /**
     * The SDK class also sets tax, shipping, affiliation and checkout options; this one does not.
     */
    public ProductAction(String action) {
        mParams.put("&pa", action);
    }

    public ProductAction setProductActionList(String list) {
        mParams.put("&pal", list);
        return this;
    }

    public ProductAction setCheckoutStep(int step) {
        mParams.put("&cos", String.valueOf(step));
        return this;
    }

    public ProductAction setTransactionId(String transactionId) {
        mParams.put("&ti", transactionId);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        mParams.put("&tr", String.valueOf(revenue));
        return this;
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        mParams.put("&tcc", couponCode);
        return this;
    }

    /**
     * 供 HitBuilders 使用：本操作的参数。
     */
    public Map<String, String> build() {
        return new HashMap<>(mParams);
    }
}
