/*
 * Request wrapper for product endpoints that forwards to APIService as a form POST. Results come
 * back on the main thread.
 */
package com.syvenia.httprequest;

import com.syvenia.utils.URL;

import java.util.Map;

/**
 * 产品模块请求类
 */
public class ProductService {

    private static ProductService instance = new ProductService();

    public static ProductService getInstance() {
        return instance;
    }

    private ProductService() {

    }

    /**
     * 分享文案
     *
     * @param param    page
     * @param callback 回调函数
     */
    public void requestCouponCopyWriting(Map<String, String> param, RequestResultCallBack callback) {
        // The caller's map goes out as the form body, with null values sent as empty strings.
        APIService.getInstance().post(URL.COUPON_COPYWRITING, param, callback);
    }
}
