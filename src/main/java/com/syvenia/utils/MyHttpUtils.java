/*
 * Sends a fire-and-forget form POST over HttpURLConnection. Each doRequestByHttpUrlConnection call
 * starts its own thread. That thread URL-encodes params into a body, posts it to
 * BaseConfig.host(url) with 10-second timeouts, and logs the status code together with the body,
 * which is read only for 200. Nothing reaches the caller, IOExceptions are only logged, and the
 * connection is disconnected in finally.
 */
package com.syvenia.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

import xxd.base.constants.BaseConfig;
import xxd.base.utils.LogUtil;

/**
 * 用 HttpURLConnection 把参数以表单形式 POST 到指定地址(在子线程中发送，结果只记日志)
 */
public class MyHttpUtils {

	private String url;
	private Map<String, String> params;

	public MyHttpUtils(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
	}

	/**
	 * 发送请求
	 */
	public void doRequestByHttpUrlConnection() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// The body is built before connecting so its exact byte length is known for
					// fixed-length streaming.
					byte[] body = formatParams().getBytes("UTF-8");
					conn = (HttpURLConnection) new java.net.URL(BaseConfig.host(url)).openConnection();
					conn.setRequestMethod("POST");
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
					// Declaring the length up front lets the body stream without being buffered,
					// but exactly body.length bytes must be written.
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();

					// Sends the request if needed and blocks until the status arrives or the read
					// timeout passes.
					int code = conn.getResponseCode();
					StringBuilder result = new StringBuilder();
					// For any other status the body is not read, and the log shows the code with
					// empty text.
					if (code == HttpURLConnection.HTTP_OK) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
						String line;
						// readLine drops line breaks, so "a\nb" is logged as "ab".
						while ((line = reader.readLine()) != null) {
							result.append(line);
						}
						reader.close();
					}
					LogUtil.i("MyHttpUtils", url + " -> " + code + " " + result);
				} catch (IOException e) {
					LogUtil.e("MyHttpUtils", e.getLocalizedMessage(), e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Joins encoded pairs with '&' in map iteration order, e.g. {"a":"1 2","b":null} gives
	 * "a=1+2&b=". Null params give an empty body.
	 */
	private String formatParams() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}
}
