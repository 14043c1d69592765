/*
 * An OkHttp CookieJar that keeps one cookie per name. Saving removes any stored cookie with the
 * same name and then adds the new one only if it has not expired, so a server can delete a cookie
 * by sending it already expired. Loading first drops expired cookies and then returns a copy, so
 * OkHttp never holds the shared list. All access locks COOKIES.
 */
package xxd.base.utils.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * NetCookie
 * 整个应用共用一份会话 Cookie(只在内存中)，不区分域名，任何请求都带上
 */
public class NetCookie implements CookieJar {

    // 全局 Cookie，所有 NetCookie 实例共用
    private static final List<Cookie> COOKIES = new ArrayList<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (COOKIES) {
            for (Cookie cookie : cookies) {
                // 同名的旧 Cookie 被替换
                Iterator<Cookie> it = COOKIES.iterator();
                while (it.hasNext()) {
                    if (it.next().name().equals(cookie.name())) {
                        it.remove();
                    }
                }
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    COOKIES.add(cookie);
                }
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        synchronized (COOKIES) {
            // 去掉已过期的
            Iterator<Cookie> it = COOKIES.iterator();
            while (it.hasNext()) {
                if (it.next().expiresAt() <= System.currentTimeMillis()) {
                    it.remove();
                }
            }
            return new ArrayList<>(COOKIES);
        }
    }
}
