// Stand-in for the Umeng analytics SDK configuration: keeps nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟统计的 appkey 与渠道设置。
 */
public class AnalyticsConfig {

    public static void setAppkey(Context context, String appkey) {
    }

    public static void setChannel(String channel) {
    }
}
