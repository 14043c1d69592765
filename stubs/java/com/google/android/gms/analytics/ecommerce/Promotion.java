// Stand-in for the Google Analytics SDK: an e-commerce promotion whose setters chain.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子商务推广活动。
 */
public class Promotion {

    /** 参数名后缀（id、nm、cr、ps）-> 值 */
    private final Map<String, String> mParams = new HashMap<>();

    public Promotion setId(String id) {
        mParams.put("id", id);
        return this;
    }

    public Promotion setName(String name) {
        mParams.put("nm", name);
        return this;
    }

    public Promotion setCreative(String creative) {
        mParams.put("cr", creative);
        return this;
    }

    public Promotion setPosition(String position) {
        mParams.put("ps", position);
        return this;
    }

    /**
     * 供 HitBuilders 使用：以 prefix（如 "&promo1"）开头的参数。
     */
    public Map<String, String> build(String prefix) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            params.put(prefix + entry.getKey(), entry.getValue());
        }
        return params;
    }
}
