/*
 * Receives the request, its failure message, and the server code or NET_FAILED.
 */
package xxd.base.utils.net;

/**
 * RequestCallbackOnFail
 * 请求服务器失败回调
 */
public interface RequestCallbackOnFail<T> {
    void onFail(T o, String reqInfo, int code);
}
