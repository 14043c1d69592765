/*
 * Lazily creates one shared Gson; the method is synchronized, so concurrent first calls still
 * create only one instance.
 */
package xxd.base.utils;

import com.google.gson.Gson;

/**
 * JsonUtil
 * 全局共用的 Gson
 */
public class JsonUtil {

    private static Gson mGson;

    public static synchronized Gson getInstanceGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }
}
