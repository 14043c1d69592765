// Stand-in for the Umeng online-config SDK: answers from the local parameter cache, which nothing fills (no parameter set).
package com.umeng.onlineconfig;

import android.content.Context;

/**
 * 友盟在线参数：不联网，只读本地缓存（没有任何参数）。
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
    /** 在线参数的本地缓存文件名前缀 */
    private static final String PREFS = "onlineconfig_agent_online_setting_";

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /**
     * 读本地缓存的在线参数；不联网，缓存为空，未设置的参数返回 ""。
     */
    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS + context.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    public void updateOnlineConfig(Context context) {
    }
}
