/*
 * Gives the app an ID for each install: on first use a random UUID is written to a private file,
 * and later calls read it back and cache it in a static field.
 */
package com.syvenia.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class Installation {
	private static final String INSTALLATION = "Installation";
	private static String Id;

	/**
	 * Synchronized so that concurrent first calls cannot both write the file.
	 */
	public synchronized static String id(Context context) {
		if (Id == null) {
			try {
				File installation = new File(context.getFilesDir(),
						INSTALLATION);
				if (!installation.exists()) {
					writeInstallationId(installation);
				}
				Id = readInstallationId(installation);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// If reading or writing failed, callers get an empty string, and the next call tries
		// again.
		if (Id == null) {
			return "";
		}
		return Id;
	}

	private static String readInstallationId(File f) throws IOException {
		RandomAccessFile file = new RandomAccessFile(f, "r");
		byte[] bytes = new byte[(int) f.length()];
		file.readFully(bytes);
		file.close();

		return new String(bytes);
	}

	private static void writeInstallationId(File f) throws IOException {
		FileOutputStream out = new FileOutputStream(f);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}
}
