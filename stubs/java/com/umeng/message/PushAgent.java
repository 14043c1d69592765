// Stand-in for the Umeng push SDK: no push service, so no message or device token ever arrives.
package com.umeng.message;

import android.content.Context;

/**
 * 友盟推送入口：不注册设备，也不会收到推送。
 */
public class PushAgent {

    private static PushAgent sInstance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void onAppStart() {
    }

    public void setMessageChannel(String channel) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    /**
     * 没有推送服务可注册，回调不会被调用。
     */
    public void register(IUmengRegisterCallback callback) {
    }
}
