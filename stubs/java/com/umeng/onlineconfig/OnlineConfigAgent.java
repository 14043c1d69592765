// Stand-in for the Umeng online-config SDK: answers as if no parameter were set.
package com.umeng.onlineconfig;

import android.content.Context;

/**
 * 友盟在线参数：不联网，所有参数都未设置。
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /**
     * 没有设置任何开关，返回 ""。
     */
    public String getConfigParams(Context context, String key) {
        return "";
    }

    public void updateOnlineConfig(Context context) {
    }
}
