/*
 * Reads string values from the app's default preferences file, BaseConfig.SP_DEFAULT, through one
 * handle opened by initialize.
 */
package xxd.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import xxd.base.constants.BaseConfig;

/**
 * SharedPreUtil
 * 默认 TABLE 的 SharedPreferences
 */
public class SharedPreUtil {

    private static SharedPreferences mSp;

    /**
     * 在 Application 中初始化
     */
    public static void initialize(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(BaseConfig.SP_DEFAULT, Context.MODE_PRIVATE);
    }

    /**
     * 取值，没有时返回默认值
     */
    public static String getValue(String key, String defValue) {
        // mSp is null until initialize has run, so initialize must be called before any read.
        return mSp.getString(key, defValue);
    }
}
