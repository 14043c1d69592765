// Stand-in for the Google Analytics SDK: hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Google Analytics 入口。
 */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /** 由跟踪器配置 xml 创建跟踪器 */
    public Tracker newTracker(int configResId) {
        // The resource id is ignored here; the SDK builds the tracker from that XML configuration.
        return new Tracker();
    }

    /** 由媒体资源 id（UA-XXXX-Y）创建跟踪器 */
    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker();
        tracker.set("&tid", trackingId);
        return tracker;
    }
}
