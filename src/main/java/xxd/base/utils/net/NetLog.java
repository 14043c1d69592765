/*
 * OkHttp interceptor that logs the method, URL and request headers, passes the request on, then
 * logs the status, message, URL, elapsed time and response headers. The response is returned
 * unchanged and its body is not read.
 */
package xxd.base.utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import xxd.base.utils.LogUtil;

/**
 * NetLog
 * 打印请求和响应信息
 */
public class NetLog implements Interceptor {

    private static final String TAG = "NetLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        LogUtil.i(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers());

        Response response = chain.proceed(request);
        // nanoTime gives elapsed time independent of wall-clock changes; dividing by 1,000,000
        // turns nanoseconds into milliseconds.
        long tookMs = (System.nanoTime() - start) / 1000000;
        LogUtil.i(TAG, "<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + tookMs + "ms)\n" + response.headers());
        return response;
    }
}
