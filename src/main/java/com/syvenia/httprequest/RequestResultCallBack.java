package com.syvenia.httprequest;

/**
 * 网络请求结果回调(在主线程回调)
 */
public interface RequestResultCallBack {

    /**
     * 请求成功
     *
     * @param result 服务器返回的 JSON(去掉签名后的内容)
     */
    void onSuccess(String result);

    /**
     * 请求失败
     *
     * @param result 失败信息 JSON，含 code 和 info
     */
    void onFailure(String result);
}
