/*
 * Static helpers that report device and app facts: a random identifier saved per install, brand,
 * OS release, screen size in pixels, app version name, distribution channel from manifest
 * meta-data, the telephony device ID and the Wi-Fi MAC address. Each lookup that can fail returns
 * a fallback (an empty string or the default channel) instead of throwing.
 */
package xxd.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

import xxd.base.constants.BaseConfig;

/**
 * DeviceUtil
 * 设备信息
 */
public class DeviceUtil {

    // 渠道在 manifest <meta-data> 中的名称
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    // 没有配置渠道时的默认渠道
    private static final String DEFAULT_CHANNEL = "official";

    // 设备唯一标识在 SharedPreferences 中的名称
    private static final String UUID_KEY = "device_uuid";

    /**
     * 设备唯一标识，首次生成后保存在 SharedPreferences 中
     */
    public static synchronized String getUUID(Context context) {
        // Stored in the BaseConfig.SP_DEFAULT file, the same one SharedPreUtil reads, so the
        // identifier lasts until the app's data is cleared.
        SharedPreferences sp = context.getSharedPreferences(BaseConfig.SP_DEFAULT, Context.MODE_PRIVATE);
        String uuid = sp.getString(UUID_KEY, "");
        // The method is synchronized, so two threads calling it for the first time cannot each
        // create and save a different identifier.
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            // apply updates memory at once, so later calls in this process return the same value
            // before the disk write finishes.
            sp.edit().putString(UUID_KEY, uuid).apply();
        }
        return uuid;
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本号，如 8.0.0
     */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 屏幕分辨率，如 1080x1920
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The values follow the current orientation, so the same device can give 1080x1920 or
        // 1920x1080.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * 应用版本名称，取不到时返回空串
     */
    public static String getAPPVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest declares none, so it becomes an empty
            // string.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 渠道名称，读取 manifest 中的 UMENG_CHANNEL，没有时返回默认渠道
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Meta-data values can be numbers as well as strings, so the value is read as
                // Object and turned into text; an empty value falls through to the default
                // channel.
                Object channel = info.metaData.get(CHANNEL_KEY);
                if (channel != null && channel.toString().length() > 0) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("DeviceUtil", e.getLocalizedMessage(), e);
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * IMEI，没有权限或取不到时返回空串
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission getDeviceId throws SecurityException, which the
            // catch below turns into an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * WIFI MAC 地址，没有权限或取不到时返回空串
     */
    public static String getMAC(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
