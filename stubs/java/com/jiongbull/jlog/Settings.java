// Stand-in for the JLog library: the settings JLog.init returns, whose setters chain.
package com.jiongbull.jlog;

import android.content.Context;

import com.jiongbull.jlog.constant.LogLevel;
import com.jiongbull.jlog.constant.LogSegment;
import com.jiongbull.jlog.constant.ZoneOffset;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * JLog 的设置。
 */
public class Settings {

    private final Context mContext;
    boolean debug = true;
    boolean writeToFile = false;
    List<LogLevel> logLevelsForFile = new ArrayList<>();
    String logDir = "jlog";
    LogSegment logSegment = LogSegment.TWENTY_FOUR_HOURS;
    ZoneOffset zoneOffset = ZoneOffset.P0800;
    String timeFormat = "yyyy-MM-dd HH:mm:ss";
    String charset = "UTF-8";

    Settings(Context context) {
        mContext = context;
    }

    /** true 输出到 logcat */
    public Settings setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** true 写入日志文件 */
    public Settings writeToFile(boolean writeToFile) {
        this.writeToFile = writeToFile;
        return this;
    }

    /** 写入文件的日志级别 */
    public Settings setLogLevelsForFile(List<LogLevel> logLevels) {
        this.logLevelsForFile = new ArrayList<>(logLevels);
        return this;
    }

    /** 日志目录；相对路径放在应用的 files 目录下 */
    public Settings setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    /** 调用 JLog 的外层包装层数；这里不用来定位调用位置 */
    public Settings setPackagedLevel(int packagedLevel) {
        return this;
    }

    public Settings setLogSegment(LogSegment logSegment) {
        this.logSegment = logSegment;
        return this;
    }

    public Settings setZoneOffset(ZoneOffset zoneOffset) {
        this.zoneOffset = zoneOffset;
        return this;
    }

    public Settings setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
        return this;
    }

    public Settings setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    File getLogDir() {
        File dir = new File(logDir);
        if (!dir.isAbsolute() && mContext != null) {
            dir = new File(mContext.getFilesDir(), logDir);
        }
        return dir;
    }
}
