/*
 * Adds the request headers: device identity and app version from DeviceUtil, stored cookies, the
 * URL-encoded channel and the saved userId. NetUtil calls it last when building each request.
 */
package xxd.base.utils.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Request;

import xxd.base.utils.DeviceUtil;
import xxd.base.utils.SharedPreUtil;
import xxd.base.utils.VerifyUtil;

/**
 * NetHeader
 * 网络请求头部
 */
public class NetHeader {

    public NetHeader() {
    }

    /**
     * 添加header信息
     */
    public static Request.Builder getHeader(Context context,Request.Builder request,CookieJar mCookie) {
        // header() replaces any earlier value with the same name, so running this twice on one
        // builder adds no duplicates.
        request.header("uuid", DeviceUtil.getUUID(context));
        request.header("source", DeviceUtil.getBrand());
        request.header("system", "android");
        request.header("dos", "android " + DeviceUtil.getRelease());
        request.header("resolution", DeviceUtil.getResolution(context));
        request.header("version", DeviceUtil.getAPPVersionName(context));
        if (mCookie != null) {
            // Cookies are loaded for one fixed site root, whatever the request's own URL is.
            List<Cookie> cookie = mCookie.loadForRequest(HttpUrl.parse("https://www.lending.example/"));
            if (!VerifyUtil.isEmpty(cookie)) {
                // The list's toString has its brackets removed, e.g. "[a=1, b=2]" becomes "a=1,
                // b=2".
                String strCookie = mCookie.loadForRequest(HttpUrl.parse("https://www.lending.example/")).toString().replace("[","").replace("]","");
                request.header("Cookie", strCookie);
            }
        }

        try {
            // If encoding throws, the channel header is skipped and the request goes ahead.
            request.header("channel", URLEncoder.encode(DeviceUtil.getChannel(context), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 用户信息
        String userId = SharedPreUtil.getValue("userId", "");
        // Sent only when a userId is stored in preferences.
        if (!TextUtils.isEmpty(userId)) {
            request.header("userId", userId);
        }
        return request;
    }

}
