// Stand-in for the JLog library: a small logger that prints through android.util.Log and appends to its log file.
package com.jiongbull.jlog;

import android.content.Context;
import android.util.Log;

import com.jiongbull.jlog.constant.LogLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日志：debug 时输出到 logcat；writeToFile 时把设置的级别追加到日志目录下按时段分的文件。
 */
public final class JLog {

    private static Settings sSettings = new Settings(null);

    private JLog() {
    }

    public static Settings init(Context context) {
        sSettings = new Settings(context);
        return sSettings;
    }

    public static void v(String tag, String msg) {
        log(LogLevel.VERBOSE, Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LogLevel.DEBUG, Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LogLevel.INFO, Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LogLevel.WARN, Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LogLevel.ERROR, Log.ERROR, tag, msg);
    }

    public static void e(String tag, Throwable tr, String msg) {
        log(LogLevel.ERROR, Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void e(String tag, Throwable tr) {
        log(LogLevel.ERROR, Log.ERROR, tag, Log.getStackTraceString(tr));
    }

    public static void e(Throwable tr) {
        e("JLog", tr);
    }

    public static void wtf(String tag, String msg) {
        log(LogLevel.WTF, Log.ASSERT, tag, msg);
    }

    public static void wtf(String tag, Throwable tr, String msg) {
        log(LogLevel.WTF, Log.ASSERT, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void wtf(String tag, Throwable tr) {
        log(LogLevel.WTF, Log.ASSERT, tag, Log.getStackTraceString(tr));
    }

    /**
     * 以缩进格式输出 JSON；不是合法 JSON 时原样输出。
     */
    public static void json(String tag, String json) {
        String msg = json;
        if (json != null) {
            String trimmed = json.trim();
            try {
                if (trimmed.startsWith("{")) {
                    msg = new JSONObject(trimmed).toString(4);
                } else if (trimmed.startsWith("[")) {
                    msg = new JSONArray(trimmed).toString(4);
                }
            } catch (JSONException e) {
                msg = json;
            }
        }
        log(LogLevel.JSON, Log.DEBUG, tag, msg);
    }

    private static void log(LogLevel level, int priority, String tag, String msg) {
        Settings settings = sSettings;
        if (settings.debug) {
            // Only the message is printed here; JLog also shows the calling class, method and
            // line.
            Log.println(priority, tag, String.valueOf(msg));
        }
        if (settings.writeToFile && settings.logLevelsForFile.contains(level)) {
            writeToFile(settings, level, tag, msg);
        }
    }

    /**
     * 追加一行到当前时段的文件，如 2016-06-01_00-24.log（24 小时一段）。
     */
    private static synchronized void writeToFile(Settings settings, LogLevel level, String tag, String msg) {
        TimeZone zone = TimeZone.getTimeZone("GMT" + settings.zoneOffset.getValue());
        Date now = new Date();
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(now);
        int hours = settings.logSegment.getValue();
        int start = calendar.get(Calendar.HOUR_OF_DAY) / hours * hours;
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dayFormat.setTimeZone(zone);
        String fileName = String.format(Locale.US, "%s_%02d-%02d.log", dayFormat.format(now), start, start + hours);

        SimpleDateFormat timeFormat = new SimpleDateFormat(settings.timeFormat, Locale.getDefault());
        timeFormat.setTimeZone(zone);
        String line = timeFormat.format(now) + " " + level.name() + "/" + tag + ": " + msg + "\n";

        File dir = settings.getLogDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w("JLog", "cannot create log dir " + dir);
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), settings.charset)) {
            writer.write(line);
        } catch (IOException e) {
            Log.w("JLog", "cannot write log file", e);
        }
    }
}
