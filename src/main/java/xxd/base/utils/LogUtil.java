/*
 * Static wrapper over JLog. init configures the library and records the debug flag. Each level
 * method then forwards to the matching JLog call, using TAG as the tag or as a prefix to the
 * caller's tag. isDebug lets other classes, such as NetUtil, decide whether to add request
 * logging.
 */
package xxd.base.utils;

import android.content.Context;

import com.jiongbull.jlog.JLog;
import com.jiongbull.jlog.constant.LogLevel;
import com.jiongbull.jlog.constant.LogSegment;
import com.jiongbull.jlog.constant.ZoneOffset;

import java.util.ArrayList;
import java.util.List;

import xxd.base.constants.BaseConfig;

/**
 * LogUtil
 */
public class LogUtil {

	/**
	 * Set only by init and read by isDebug, so it stays false until init runs.
	 */
	private static boolean mDebug = false;
	private static boolean mWriteToFile = false;

	/**
	 * Public and not final, so reassigning it changes the tag on every later log line.
	 */
	public static String TAG = "XXD_LOG";

	private Context context = null;

	public static void init(Context context, boolean isDebug, boolean isWriteToFile) {
		mDebug = isDebug;
		// Levels written to file when isWriteToFile is true; all seven are listed, so no level is
		// filtered out of the file.
		List<LogLevel> logLevels = new ArrayList<>();
		logLevels.add(LogLevel.ERROR);
		logLevels.add(LogLevel.DEBUG);
		logLevels.add(LogLevel.VERBOSE);
		logLevels.add(LogLevel.INFO);
		logLevels.add(LogLevel.WARN);
		logLevels.add(LogLevel.WTF);
		logLevels.add(LogLevel.JSON);

		// The log directory is PATH_LOG, which is relative (the package name plus "Logs"), unlike
		// the external-storage paths in BaseConfig.
		JLog.init(context)
				// 1. Application 的 Context
				.setDebug(isDebug)
				// 2. true 表示输出 log ，false 表示不输出
				.writeToFile(isWriteToFile)
				// 3. true 表示写到文件，false 表示不写文件
				.setLogLevelsForFile(logLevels)
				// 4. 写入文件的日志级别
				.setLogDir(BaseConfig.PATH_LOG)
				// 5. 日志目录
				.setPackagedLevel(4)
				// 6. 包装层级
				.setLogSegment(LogSegment.TWENTY_FOUR_HOURS)
				// 7. 日志文件按 24 小时分段
				.setZoneOffset(ZoneOffset.P0800)
				// 8. 时区 +0800
				.setTimeFormat("yyyy年MM月dd日 HH时mm分ss秒")
				// 9. 时间格式
				.setCharset("UTF-8");
		// 10. 字符编码 UTF-8
	}

	/**
	 * Verbose
	 * @param msg
	 */
	public static void v(String msg) {
		JLog.v(TAG, msg);
	}

	/**
	 * Tagged overloads build the tag from both parts, e.g. tag "Net" becomes "XXD_LOG -> Net", so
	 * all output keeps the TAG prefix.
	 */
	public static void v(String tag, String msg) {
		JLog.v(TAG + " -> " + tag, msg);
	}

	/**
	 *  The Log Level:调试
	 * @param msg
	 */
	public static void d(String msg) {
		JLog.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		JLog.d(TAG + " -> " + tag, msg);
	}

	/**
	 *  信息
	 * @param msg
	 */
	public static void i(String msg) {
		JLog.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		JLog.i(TAG + " -> " + tag, msg);
	}


	/**
	 *  警告
	 * @param msg
	 */
	public static void w(String msg) {
		JLog.w(TAG, msg);
	}

	public static void w(String tag, String msg) {
		JLog.w(TAG + " -> " + tag, msg);
	}

	/**
	 * 错误
	 * @param msg
	 */
	public static void e(String msg) {
		JLog.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		JLog.e(TAG + " -> " + tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		// JLog takes the throwable before the message, so the argument order is swapped here.
		JLog.e(TAG + " -> " + tag, tr, msg);
	}

	public static void e(Throwable tr, String msg) {
		JLog.e(TAG, tr, msg);
	}
	public static void e(Throwable tr) {
		JLog.e(TAG, tr);
	}

	public static void e(String tag, Throwable tr) {
		JLog.e(TAG + " -> " + tag, tr);
	}

	/**
	 * 严重
	 * @param msg
	 */
	public static void wtf(String msg) {
		JLog.wtf(TAG, msg);
	}

	public static void wtf(String tag, String msg) {
		JLog.wtf(TAG + " -> " + tag, msg);
	}

	public static void wtf(String tag, String msg, Throwable tr) {
		JLog.wtf(TAG + " -> " + tag, tr, msg);
	}

	public static void wtf(Throwable tr, String msg) {
		JLog.wtf(TAG, tr, msg);
	}

	public static void wtf(Throwable tr) {
		JLog.wtf(TAG, tr);
	}

	public static void wtf(String tag, Throwable tr) {
		JLog.wtf(TAG + " -> " + tag, tr);
	}

	/**
	 * 输出JSON格式数据
	 * @param msg
	 */
	public static void json(String msg) {
		JLog.json(TAG, msg);
	}

	public static void json(String tag, String msg) {
		JLog.json(TAG + " -> " + tag, msg);
	}

	/**
	 * Returns the flag given to init; NetUtil reads it to decide whether to add the NetLog
	 * interceptor.
	 */
	public static boolean isDebug() {
		return mDebug;
	}

}
