/*
 * Holds app-wide constants (storage paths, the preferences table name and the key used to check
 * response signatures) and rewrites request URLs to a server chosen at run time.
 */
package xxd.base.constants;

import android.os.Environment;

import java.io.File;

/**
 * BaseConfig ——> 基础常量
 */
public class BaseConfig {

    // 包名
    public static final String PACKAGE = "com.example.lending";
    /**
     * External-storage root plus the package name; the image and data paths sit under it, while
     * PATH_LOG is a relative path.
     */
    public static final String PATH_SD = Environment.getExternalStorageDirectory().getPath() + "/" + PACKAGE;
    public static final String PATH_IMG = PATH_SD +"/Image";
    public static final String PATH_LOG = PACKAGE + File.separator + "Logs";
    public static final String PATH_DATA = PATH_SD +"/Data";

    // 默认的 TABLE
    public final static String SP_DEFAULT = "XXD_TABLE_SHARED_PREFERENCES";

    // 签名校验密钥
    public final static String SIGN = "U2FsdGVkX1+f06tcUiFCLgkOwRVpBC4krKZ1ljPUh+B6GYdl";

    /**
     * 服务器设置：系统属性 fiance.server（如 http://127.0.0.1:8080/），把 url 的 scheme 和主机换成它；未设置时 url 不变
     */
    public static String host(String url) {
        // When fiance.server is unset or empty, or url is null or not http(s), url is returned as
        // is.
        String server = System.getProperty("fiance.server");
        if (server == null || server.isEmpty() || url == null || !url.matches("(?i)^https?://.*")) {
            return url;
        }
        String rest = url.replaceFirst("(?i)^https?://[^/]*/?", "");
        return (server.endsWith("/") ? server : server + "/") + rest;
    }
}
