// Stand-in for the Umeng analytics SDK: records nothing; online parameters go through the OnlineConfigAgent stand-in.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Map;

/**
 * 友盟统计入口：事件与页面统计不做记录。
 */
public class MobclickAgent {

    /**
     * The body is empty, so no event is recorded, while Umeng's MobclickAgent records the event
     * for upload.
     */
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
    }

    /**
     * 在线参数：读 OnlineConfigAgent 的本地缓存，未设置的返回 ""。
     */
    public static String getConfigParams(Context context, String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void updateOnlineConfig(Context context) {
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }
}
