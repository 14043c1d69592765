// Stand-in for the Umeng online-config SDK: updateOnlineConfig fetches the operator's parameters, on a background
// thread, from the backend replacement named by the server setting (fiance.server) into the local parameter cache
// that getConfigParams reads. With no server set nothing is fetched and the cache stays empty.
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

import xxd.base.constants.BaseConfig;

/**
 * 友盟在线参数：从服务器取参数存入本地缓存，读参数只读本地缓存。
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
    /** 在线参数的本地缓存文件名前缀 */
    private static final String PREFS = "onlineconfig_agent_online_setting_";
    /** 在线参数接口，经服务器设置换成替代后台 */
    private static final String URL = "http://oc.umeng.com/v2/check_config_update";

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /**
     * 读本地缓存的在线参数；未设置的参数返回 ""。
     */
    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS + context.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * 在后台线程取在线参数，替换本地缓存；没有设置服务器或取不到时缓存不变。
     */
    public void updateOnlineConfig(Context context) {
        final String url = BaseConfig.host(URL);
        if (url.equals(URL)) {
            return;
        }
        final SharedPreferences prefs = context.getSharedPreferences(PREFS + context.getPackageName(), Context.MODE_PRIVATE);
        new Thread("onlineconfig") {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    JSONObject params = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("online_params");
                    SharedPreferences.Editor editor = prefs.edit().clear();
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        editor.putString(key, params.getString(key));
                    }
                    editor.commit();
                } catch (Exception e) {
                    // 取不到时沿用缓存
                }
            }
        }.start();
    }
}
