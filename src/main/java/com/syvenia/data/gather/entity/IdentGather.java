/*
 * Reads device identification once, at construction. It takes the brand, "android" plus a space
 * and the release string, and the IMEI, UUID and MAC from DeviceUtil. adid stays empty until
 * setAdid is called. Each DefaultGather builds its own instance, so these reads repeat for every
 * event object.
 */
package com.syvenia.data.gather.entity;

import com.syvenia.base.MyApplication;

import xxd.base.utils.DeviceUtil;

public class IdentGather {

    private String dm;
    private String os;
    private String imei;
    private String uuid;
    private String adid;
    private String mac;

    public IdentGather() {
        this.dm = DeviceUtil.getBrand();
        // E.g. a release of "10" gives "android 10".
        this.os = "android"+" "+DeviceUtil.getRelease();
        this.imei = DeviceUtil.getImei(MyApplication.getInstance());
        this.uuid = DeviceUtil.getUUID(MyApplication.getInstance());
        this.adid = "";
        this.mac = DeviceUtil.getMAC(MyApplication.getInstance());
    }

    public String getDm() {
        return dm;
    }

    public String getOs() {
        return os;
    }

    public String getImei() {
        return imei;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = DeviceUtil.getMAC(MyApplication.getInstance());
    }

}
