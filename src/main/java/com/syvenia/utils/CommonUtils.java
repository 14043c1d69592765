/*
 * Reads the running app's versionName from PackageManager through the application context. It
 * never returns null.
 */
package com.syvenia.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syvenia.base.MyApplication;

/**
 * 通用工具
 */
public class CommonUtils {

	/**
	 * 当前应用的版本名称，取不到时返回空串
	 */
	public static String getVersionName() {
		Context context = MyApplication.getInstance();
		try {
			// Flag 0 asks for basic package info only, which includes versionName.
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Can only happen if the package lookup fails; callers get "" rather than an
			// exception.
			return "";
		}
	}
}
