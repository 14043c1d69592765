/*
 * Hashes a string's UTF-8 bytes with MD5 or SHA and returns lowercase hex, two characters per
 * digest byte. A null input throws.
 */
package com.syvenia.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public class Encode {

	/**
	 * MD5 加密，返回 32 位小写十六进制串
	 */
	public static String MD5(String str) {
		return digest("MD5", str);
	}

	/**
	 * SHA(SHA-1) 加密，返回小写十六进制串
	 */
	public static String getSHA(String str) {
		return digest("SHA", str);
	}

	private static String digest(String algorithm, String str) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// Encoding as UTF-8 makes the same text give the same hash on every device, whatever
			// its default charset.
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// The mask turns the signed byte into 0–255 so %02x always gives two digits, e.g.
				// byte -1 becomes "ff" and 10 becomes "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Checked exceptions are rethrown unchecked; Java platforms are required to provide
			// MD5, SHA-1 and UTF-8.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
