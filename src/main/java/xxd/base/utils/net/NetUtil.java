/*
 * Runs one blocking HTTP exchange per RequestVo. service joins host and path, then configRequest
 * builds the OkHttp request: the base is rewritten by BaseConfig.host, parameters come from
 * NetParams and headers from NetHeader. configHttpClient then picks a lazily created plain or TLS
 * client builder. Both builders share one NetCookie jar and, in debug, one NetLog interceptor, all
 * held in static fields. Because service blocks, it runs on a worker thread such as MyTask's, and
 * its only output is the raw body left in reqVo.result.
 */
package xxd.base.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import xxd.base.constants.BaseConfig;
import xxd.base.entity.RequestVo;
import xxd.base.utils.LogUtil;

/**
 * NetUtil
 * 网络工具
 */
public class NetUtil {

    /**
     * Used as the failure code and, in MyTask, as the default when a response has no code;
     * NET_SUCCESS is the code a successful response carries.
     */
    public static final int NET_FAILED = Integer.MIN_VALUE;
    public static final int NET_SUCCESS = 0;

    // 构建表单请求体的参数(POST)
    private final static MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded;boundary=ThisIsADividerLine;");

    // 网络请求客户端
    private static OkHttpClient.Builder mOkHttpClient;

    /**
     * Kept separate from mOkHttpClient because it also carries the NetTLS setup.
     */
    private static OkHttpClient.Builder mOkHttpClientHttps;

    // 请求网络信息
    private static NetLog requestLog;

    // 使整个请求拦截使用同一个Cookie
    private static CookieJar mCookie;

    // 当前请求
    private static Map<String,Call> mCalls = new HashMap<>();

    /**
     * Handler-异步处理数据，子线程中请求服务器
     *
     * @param reqVo
     * @return
     */
    public static RequestVo service(RequestVo reqVo) {
        // 拼接完整的url
        String url = reqVo.host.concat(reqVo.requestUrl);
        // This url is used only for logging; the request itself uses the rewritten url from
        // configRequest.
        LogUtil.i("NetUtil", "Url -> " + reqVo.mode + " => " + url + "\nparams -> " + ((reqVo.params == null || reqVo.params.isEmpty()) ? "无参数" : reqVo.params));

        Request request = configRequest(reqVo);
        try {
            OkHttpClient okHttpClient = configHttpClient(reqVo.activity,request.isHttps());
            Call call = okHttpClient.newCall(request);
            // execute() blocks until the response arrives. Any exception below is only logged and
            // leaves result unchanged, and MyTask then decides the outcome from that value.
            reqVo.result = call.execute().body().string();
        } catch (SocketTimeoutException e) {
            LogUtil.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
        } catch (CertificateException e) {
            LogUtil.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
        } catch (IOException e) {
            LogUtil.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
        } catch (KeyStoreException e) {
            LogUtil.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
        } catch (KeyManagementException e) {
            LogUtil.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
        } catch (Exception e) {
            LogUtil.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
        }
        LogUtil.i("NetUtil", "urlResult ->" + reqVo.mode + " => " + url + "\nresult -> " + (TextUtils.isEmpty(reqVo.result == null ? "" : reqVo.result.toString()) ? "无响应数据" : reqVo.result.toString()));

        return reqVo;
    }

    private static Request configRequest(RequestVo reqVo) {
        String url = BaseConfig.host(reqVo.host.concat(reqVo.requestUrl));
        Request.Builder request = new okhttp3.Request.Builder().url(url);
        // The form body, with CONTENT_TYPE, is built for every mode. GET and DELETE do not use it;
        // instead the same formatted params are appended to the URL.
        RequestBody body = RequestBody.create(CONTENT_TYPE, NetParams.formatParams(reqVo.params, reqVo));
        switch (reqVo.mode) {
            case GET:
                url = url + NetParams.formatParams(reqVo.params, reqVo);
                request.url(url).get();
                break;
            case POST:
                request.post(body);
                break;
            case PUT:
                request.put(body);
                break;
            case PATCH:
                request.patch(body);
                break;
            case DELETE:
                url = url + NetParams.formatParams(reqVo.params, reqVo);
                request.url(url).delete();
                break;
            default:
                break;
        }
        // mCookie is created in the client getters, which service calls after this method, so the
        // first request in a process carries no Cookie header from the jar.
        return NetHeader.getHeader(reqVo.activity,request,mCookie).build();
    }

    private static OkHttpClient configHttpClient(Context context,boolean isHttps) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, KeyManagementException {
        // The builder is cached, but build() runs for every request, giving a new client each time
        // that shares the builder's settings.
        return isHttps ? getOkHttpClientHttps(context).build() : getOkHttpClient().build();
    }

    /**
     * Available means an active network exists; it does not show that the server can be reached.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();

        return networkinfo != null && networkinfo.isAvailable();
    }

    public static OkHttpClient.Builder getOkHttpClient() {
        // Created once and returned on every later call, so the interceptor and the cookie jar are
        // attached only at creation.
        if (mOkHttpClient == null) {
            synchronized (NetUtil.class) {
                mOkHttpClient = new OkHttpClient.Builder();
                // 如果是DEBUG模式才打印出日志
                if (LogUtil.isDebug()) {
                    if (requestLog == null)
                        requestLog = new NetLog();
                    mOkHttpClient.addInterceptor(requestLog);
                }

                // 保存 cookie
                if (mCookie == null)
                    mCookie = new NetCookie();
                mOkHttpClient.cookieJar(mCookie);
            }
        }
        return mOkHttpClient;
    }

    public static OkHttpClient.Builder getOkHttpClientHttps(Context context) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, KeyManagementException {
        if (mOkHttpClientHttps == null) {
            synchronized (NetUtil.class) {
                // Set up like the plain builder, after which the builder returned by NetTLS.addTLS
                // is the one cached. Exceptions from addTLS reach service, which logs them.
                mOkHttpClientHttps = new OkHttpClient.Builder();
                // 如果是DEBUG模式才打印出日志
                if (LogUtil.isDebug()) {
                    if (requestLog == null)
                        requestLog = new NetLog();
                    mOkHttpClientHttps.addInterceptor(requestLog);
                }

                // 保存 cookie
                if (mCookie == null)
                    mCookie = new NetCookie();
                mOkHttpClientHttps.cookieJar(mCookie);

                // 添加 TLS
                mOkHttpClientHttps = NetTLS.addTLS(context, mOkHttpClientHttps);
            }
        }
        return mOkHttpClientHttps;
    }
}
