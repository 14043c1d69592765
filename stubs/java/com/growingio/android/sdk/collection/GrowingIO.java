// Stand-in for the GrowingIO SDK: starts nothing and records nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.view.View;

/**
 * GrowingIO 采集入口。
 */
public class GrowingIO {

    /**
     * Starts no collection here, unlike the GrowingIO SDK.
     */
    public static void startWithConfiguration(Application application, Configuration configuration) {
    }

    public static void setViewID(View view, String id) {
    }

    public static void setViewInfo(View view, String info) {
    }
}
