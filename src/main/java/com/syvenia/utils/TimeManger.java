/*
 * Estimates server time from the HTTP Date header of one background request to the configured
 * host, started when the class loads. The request stores that time plus half the round trip, along
 * with the elapsed-realtime moment it was stored. getServerCurrentTime adds the time elapsed since
 * that moment, uses device time until a result exists, and starts a new request whenever the last
 * one failed.
 */
package com.syvenia.utils;

import android.os.SystemClock;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import xxd.base.constants.BaseConfig;

public class TimeManger {

	private static long serverCurrentTime;
	private static long startSynchronizeTime;
	private static boolean isFailedSynchronize;
	
	static {
		synchronizeTime();
	}
	
	/**
	 * Calling it only forces class loading, which runs the static block and starts the first
	 * request.
	 */
	public static void init() {
		return;
	}
	
	private static void synchronizeTime() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				isFailedSynchronize = false;
				HttpURLConnection httpURLConnection = null;
				long date = 0; long startRequestTime = 0; long endRequestTime = 0; 
				try {
					URL url = new URL(BaseConfig.host("http://www.lendhub.example/".replace("https", "http")));
					httpURLConnection = (HttpURLConnection) url.openConnection();
					startRequestTime = SystemClock.elapsedRealtime();
					httpURLConnection.connect();
					// getDate gives 0 when no Date header is present, which the finally block
					// treats as no server time.
					date = httpURLConnection.getDate();
					endRequestTime = SystemClock.elapsedRealtime();
					httpURLConnection.disconnect();
				} catch (IOException e) {
					isFailedSynchronize = true;
					e.printStackTrace();	
				} finally {
					// Server time plus half the round trip, or local time if the request gave no date
					serverCurrentTime = date == 0 ? 
							new Date().getTime() : 
								(endRequestTime - startRequestTime) / 2 + date;
					// Elapsed realtime is unaffected by changes to the device clock, so the later
					// offset stays consistent.
					startSynchronizeTime = SystemClock.elapsedRealtime();
				}
			}
		}).start();
	}
	
	public static long getServerCurrentTime() {
		if (isFailedSynchronize) {
			synchronizeTime();
		}
		if (startSynchronizeTime == 0) {
			return new Date().getTime();
		}
		// Server date 1,000,000 with a 200 ms round trip stores 1,000,100; 5,000 ms later this
		// returns 1,005,100.
		return serverCurrentTime + 
				SystemClock.elapsedRealtime() - startSynchronizeTime;
	}
	
}
