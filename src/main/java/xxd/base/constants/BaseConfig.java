package xxd.base.constants;

import android.os.Environment;

import java.io.File;

/**
 * BaseConfig ——> 基础常量
 */
public class BaseConfig {

    // 包名
    public static final String PACKAGE = "com.example.lending";
    public static final String PATH_SD = Environment.getExternalStorageDirectory().getPath() + "/" + PACKAGE;
    public static final String PATH_IMG = PATH_SD +"/Image";
    public static final String PATH_LOG = PACKAGE + File.separator + "Logs";
    public static final String PATH_DATA = PATH_SD +"/Data";

    // 默认的 TABLE
    public final static String SP_DEFAULT = "XXD_TABLE_SHARED_PREFERENCES";

    // 签名校验密钥
    public final static String SIGN = "U2FsdGVkX1+f06tcUiFCLgkOwRVpBC4krKZ1ljPUh+B6GYdl";
}
