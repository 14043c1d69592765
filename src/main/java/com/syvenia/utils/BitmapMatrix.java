/*
 * Writes a Bitmap as a full-quality JPEG into a directory, creating the directory if needed. IO
 * errors go to the caller.
 */
package com.syvenia.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class BitmapMatrix {

	/**
	 * 把图片以 JPEG 格式保存到 dir 目录下，目录不存在时创建
	 *
	 * @param dir      目录
	 * @param bitmap   图片
	 * @param fileName 文件名，如 "/positive.jpg"
	 */
	public static void outFileImag(String dir, Bitmap bitmap, String fileName) throws IOException {
		File folder = new File(dir);
		if (!folder.exists()) {
			// The mkdirs result is not checked; if the folder still can't be created,
			// FileOutputStream throws below.
			folder.mkdirs();
		}
		// A leading slash in fileName still lands inside folder, e.g. dir "/sdcard/id" with
		// "/positive.jpg" gives "/sdcard/id/positive.jpg".
		File file = new File(folder, fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Quality 100 is the highest JPEG setting, and any existing file of that name is
			// overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			// The stream is closed even when compress or flush throws.
			out.close();
		}
	}
}
