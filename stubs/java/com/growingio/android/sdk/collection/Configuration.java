// Stand-in for the GrowingIO SDK: the start-up configuration, whose setters chain and keep nothing.
package com.growingio.android.sdk.collection;

/**
 * GrowingIO 启动配置。
 */
public class Configuration {

    /**
     * Setters store nothing here, unlike GrowingIO's Configuration.
     */
    public Configuration useID() {
        return this;
    }

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        return this;
    }
}
