// Stand-in for the zenbetro data-collection SDK (XxdclickAgent): records and sends nothing.
package com.zenbetro.sdk;

import android.content.Context;

/**
 * 数据采集 SDK 入口：设置与事件都不做记录。
 */
public class XxdclickAgent {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setOpen(boolean open) {
    }

    public static void setInterval(long seconds) {
    }

    public static void setUrl(String url) {
    }

    public static void setChannel(String channel) {
    }

    public static void setUserId(String userId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onAppExit() {
    }

    public static void onTrackEvent(String category, String action, String label) {
    }

    public static void onTrackEvent(String category, String action, String label, String value) {
    }

    public static void onTrackEvent(String category, String action, String label, String value, String extra) {
    }
}
