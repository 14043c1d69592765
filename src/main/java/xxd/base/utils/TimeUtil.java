/*
 * Parses server time strings with the pattern yyyy-MM-dd HH:mm and either returns epoch
 * milliseconds or reformats the time with a caller's pattern. Both go through parse, which returns
 * null for null, blank or unparseable input, and the public methods map that null to 0 or an empty
 * string.
 */
package xxd.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * TimeUtil
 * 时间工具，服务器时间格式为 yyyy-MM-dd HH:mm(:ss)
 */
public class TimeUtil {

    // 服务器时间格式，带秒的时间也按此格式解析(秒被忽略)
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 时间字符串转毫秒，为空或格式不对时返回 0
     */
    public static long stringToLong(String dateStr) {
        Date date = parse(dateStr);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 时间字符串转为指定格式，如 "HH:mm"，为空或格式不对时返回空串
     */
    public static String strToFormat(String dateStr, String pattern) {
        Date date = parse(dateStr);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String dateStr) {
        if (dateStr == null || dateStr.trim().length() == 0) {
            return null;
        }
        try {
            // A new SimpleDateFormat is created on each call because instances are not thread-safe
            // to share. The text is read in the device's default time zone, so the same string can
            // give different milliseconds on devices set to other zones.
            return new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(dateStr.trim());
        } catch (ParseException e) {
            LogUtil.e("TimeUtil", "parse error : " + dateStr);
            return null;
        }
    }
}
