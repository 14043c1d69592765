/*
 * Builds the common envelope for a gathered event. It holds the given uid and path, platform type
 * "android", and the app version and channel read through DeviceUtil. It also stores the creation
 * time in milliseconds, empty geo and ua, and a fresh IdentGather with device identifiers.
 * ToJsonGather serializes it with Gson, which reads its fields.
 */
package com.syvenia.data.gather.entity;

import com.syvenia.base.MyApplication;

import xxd.base.utils.DeviceUtil;

public class DefaultGather {

    private String uid;
    private String ua;
    private String type;
    private String geo;
    private String v;
    private long ts;
    private String path;
    private String source;
    private IdentGather ident;

    public DefaultGather(String uid,String path){
        this.ident = new IdentGather();
        this.uid = uid;
        this.type = "android";
        this.v = DeviceUtil.getAPPVersionName(MyApplication.getInstance());
        // Captured once at construction, so the timestamp marks when the object was built.
        this.ts = System.currentTimeMillis();
        this.source = DeviceUtil.getChannel(MyApplication.getInstance());
        this.geo = "";
        this.ua = "";
        this.path = path;
    }

    public String getUid() {
        return uid;
    }

    public String getUa() {
        return ua;
    }

    public String getType() {
        return type;
    }

    public String getGeo() {
        return geo;
    }

    public String getV() {
        return v;
    }

    /**
     * Returns the millisecond value as a decimal string, e.g. ts 1234 becomes "1234".
     */
    public String getTs() {
        return ts+"";
    }

    public String getPath() {
        return path;
    }

    public String getSource() {
        return source;
    }
}
