/*
 * Receives the request and the ResponseEntity that MyTask built from the response.
 */
package xxd.base.utils.net;

import xxd.base.entity.ResponseEntity;

/**
 * RequestCallbackOnSuccess
 * 请求服务器成功回调
 */
public interface RequestCallbackOnSuccess<T> {
    void onSuccess(T o, ResponseEntity resEntity);
}
