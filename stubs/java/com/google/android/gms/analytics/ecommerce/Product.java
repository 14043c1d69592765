// Stand-in for the Google Analytics SDK: an e-commerce product whose setters chain.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子商务产品。
 */
public class Product {

    /** 参数名后缀（id、nm、ca、ps、pr、qt）-> 值 */
    private final Map<String, String> mParams = new HashMap<>();

    /**
     * The SDK's Product also sets brand, variant and coupon; this one does not.
     */
    public Product setId(String id) {
        mParams.put("id", id);
        return this;
    }

    public Product setName(String name) {
        mParams.put("nm", name);
        return this;
    }

    public Product setCategory(String category) {
        mParams.put("ca", category);
        return this;
    }

    public Product setPosition(int position) {
        mParams.put("ps", String.valueOf(position));
        return this;
    }

    public Product setPrice(double price) {
        mParams.put("pr", String.valueOf(price));
        return this;
    }

    public Product setQuantity(int quantity) {
        mParams.put("qt", String.valueOf(quantity));
        return this;
    }

    /**
     * 供 HitBuilders 使用：以 prefix（如 "&pr1"）开头的参数。
     */
    public Map<String, String> build(String prefix) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            params.put(prefix + entry.getKey(), entry.getValue());
        }
        return params;
    }
}
