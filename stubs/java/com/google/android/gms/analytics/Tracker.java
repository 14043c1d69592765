// Stand-in for the Google Analytics SDK: a tracker that keeps its parameters and sends no hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟踪器：保存设置的参数，send 不发送任何数据。
 */
public class Tracker {

    private final Map<String, String> mParams = new HashMap<>();

    Tracker() {
    }

    public void set(String key, String value) {
        mParams.put(key, value);
    }

    public String get(String key) {
        return mParams.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void setAppInstallerId(String installerId) {
        set("&aiid", installerId);
    }

    /**
     * Does nothing here; the SDK's Tracker dispatches the hit.
     */
    public void send(Map<String, String> params) {
    }
}
