/*
 * Sends GET, form POST and multipart upload requests through one shared OkHttpClient whose cookie
 * jar is NetCookie, so cookies set by one response go out with later requests. Each public method
 * builds a Request against getUrl, and execute enqueues it on OkHttp's worker threads. A transport
 * failure becomes the fixed NET_ERROR JSON. A response body is logged and handed to ParseHandler
 * with a callback wrapped by toMainThread, so whichever callback method fires runs on the main
 * thread.
 */
package com.syvenia.httprequest;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import xxd.base.constants.BaseConfig;
import xxd.base.utils.LogUtil;
import xxd.base.utils.net.NetCookie;

/**
 * 网络请求(GET、POST、上传文件)，地址为 RequestUrl.DOMAIN_HOST + 请求路径，
 * 返回数据交给 ParseHandler 解析，结果在主线程回调
 */
public class APIService {

    /** 网络异常时的失败信息 */
    private static final String NET_ERROR = "{code:-100,info:网络异常}";

    /**
     * One generic binary type is used for every uploaded file, whatever its extension.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Created when the class loads, so every caller shares the single client below.
     */
    private static APIService instance = new APIService();

    /**
     * A single client means one connection pool and one cookie jar for all requests.
     */
    private final OkHttpClient mClient;

    /**
     * Bound to the main looper so posted callbacks run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static APIService getInstance() {
        return instance;
    }

    private APIService() {
        // 与 NetUtil 共用同一份 Cookie
        mClient = new OkHttpClient.Builder().cookieJar(new NetCookie()).build();
    }

    /**
     * GET 请求，参数拼在 url 后
     *
     * @param url      请求路径，如 v5_mobile/mobile/user/info.html
     * @param param    参数
     * @param callBack 回调
     */
    public void get(String url, Map<String, String> param, RequestResultCallBack callBack) {
        // param must not be null; pass an empty map for no parameters. Each entry is
        // percent-encoded by the builder, e.g. {"page":"2"} becomes "...?page=2".
        HttpUrl.Builder builder = HttpUrl.get(getUrl(url)).newBuilder();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        execute(request, url, callBack);
    }

    /**
     * POST 请求，参数以表单提交
     *
     * @param url      请求路径
     * @param param    参数
     * @param callBack 回调
     */
    public void post(String url, Map<String, String> param, RequestResultCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            // A null value is sent as an empty string so every key still appears in the form.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(getUrl(url)).post(body.build()).build();
        execute(request, url, callBack);
    }

    /**
     * 上传文件(multipart/form-data)，文件字段名为 file0、file1...
     *
     * @param url      请求路径
     * @param param    表单参数
     * @param files    文件路径
     * @param callBack 回调
     */
    public void upload(String url, LinkedHashMap<String, String> param, String[] files, RequestResultCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : param.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // Parts are named by array index, e.g. ["/a/x.jpg", "/a/y.png"] gives file0 with filename
        // x.jpg and file1 with filename y.png. The file is read only when the body is written, so
        // a missing file surfaces later through the failure path.
        for (int i = 0; i < files.length; i++) {
            File file = new File(files[i]);
            body.addFormDataPart("file" + i, file.getName(), RequestBody.create(FILE_TYPE, file));
        }
        Request request = new Request.Builder().url(getUrl(url)).post(body.build()).build();
        execute(request, url, callBack);
    }

    private String getUrl(String url) {
        // A relative path such as "v5_mobile/mobile/user/info.html" is appended to
        // RequestUrl.DOMAIN_HOST and then passed through BaseConfig.host.
        return BaseConfig.host(RequestUrl.DOMAIN_HOST + url);
    }

    /**
     * 在子线程发请求，把结果交给 ParseHandler，回调切回主线程
     */
    private void execute(Request request, final String url, RequestResultCallBack callBack) {
        // Wrapped once before enqueueing, so both the network failure path and ParseHandler's
        // results land on the main thread.
        final RequestResultCallBack mainCallBack = toMainThread(callBack);
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread. The exception detail only reaches the log; the caller
                // always receives NET_ERROR.
                LogUtil.e("APIService", url + " : " + e.getLocalizedMessage(), e);
                mainCallBack.onFailure(NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as a string. OkHttp delivers non-2xx statuses here too, so
                // telling errors apart is left to ParseHandler.
                String result = response.body().string();
                LogUtil.i("APIService", url + " -> " + result);
                // Parsing itself still runs on the OkHttp thread; only the final callback hops to
                // the main thread.
                new ParseHandler().getServiceData(result, url, mainCallBack, true);
            }
        });
    }

    /**
     * Each call posts a Runnable carrying the captured result, so callbacks run in the order they
     * were posted on the main looper.
     */
    private RequestResultCallBack toMainThread(final RequestResultCallBack callBack) {
        return new RequestResultCallBack() {
            @Override
            public void onSuccess(final String result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(final String result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(result);
                    }
                });
            }
        };
    }
}
