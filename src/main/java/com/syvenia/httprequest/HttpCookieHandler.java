/*
 * Copies cookies from HttpURLConnection responses into the NetCookie store that APIService's
 * client also reads. saveCookie scans the header map for Set-Cookie entries in any letter case. It
 * parses each value with OkHttp's Cookie parser against the fixed COOKIE_URL, after stripping any
 * Domain attribute. All parsed cookies are then saved in one call.
 */
package com.syvenia.httprequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import xxd.base.utils.net.NetCookie;

/**
 * 保存 HttpURLConnection 响应中的 Cookie，存入与 okhttp 请求共用的 Cookie
 */
public class HttpCookieHandler {

    /** NetCookie 不区分域名，这里只用来解析 Set-Cookie */
    private static final HttpUrl COOKIE_URL = HttpUrl.parse("https://www.lending.example/");

    /**
     * Holds no state; eager creation is enough.
     */
    private static HttpCookieHandler instance = new HttpCookieHandler();

    public static HttpCookieHandler getInstance() {
        return instance;
    }

    private HttpCookieHandler() {

    }

    /**
     * 保存 Set-Cookie
     *
     * @param headerFields 响应头
     */
    public void saveCookie(Map<String, List<String>> headerFields) {
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            // HttpURLConnection files the status line under a null key, so a null key is skipped
            // before the name is compared.
            if (entry.getKey() != null && "Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                // The regex drops every "; domain=..." attribute in any case, e.g. "sid=1;
                // Domain=other.host; Path=/" becomes "sid=1; Path=/".
                for (String value : entry.getValue()) {
                    // 去掉 Domain 属性，否则与 COOKIE_URL 不匹配时解析为 null
                    Cookie cookie = Cookie.parse(COOKIE_URL, value.replaceAll("(?i);\\s*domain=[^;]*", ""));
                    // Values the parser rejects come back as null and are dropped rather than
                    // failing the batch.
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
        }
        new NetCookie().saveFromResponse(COOKIE_URL, cookies);
    }
}
