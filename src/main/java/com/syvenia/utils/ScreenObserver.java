/*
 * Reports screen on and off to one listener. requestScreenStateUpdate stores the listener,
 * registers a receiver for both broadcasts and reports the current state from
 * PowerManager.isInteractive at once, so the listener starts in sync. stopScreenStateUpdate
 * unregisters that same receiver, which is created once in the constructor. Pair each request with
 * one stop.
 */
package com.syvenia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 监听屏幕亮屏、灭屏
 */
public class ScreenObserver {

	private Context mContext;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();
	}

	public ScreenObserver(Context context) {
		mContext = context;
		// Created once and reused, so stop always unregisters the instance that was registered.
		mScreenReceiver = new ScreenBroadcastReceiver();
	}

	/**
	 * 开始监听，并立即回调一次当前的屏幕状态
	 */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		// Must not be null; both the immediate report and the receiver call it without checking.
		mScreenStateListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Screen on/off broadcasts only reach receivers registered in code like this, not in the
		// manifest.
		mContext.registerReceiver(mScreenReceiver, filter);

		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		// isInteractive needs API level 20 or higher.
		if (pm.isInteractive()) {
			mScreenStateListener.onScreenOn();
		} else {
			mScreenStateListener.onScreenOff();
		}
	}

	/**
	 * 停止监听
	 */
	public void stopScreenStateUpdate() {
		mContext.unregisterReceiver(mScreenReceiver);
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				// A receiver registered this way runs on the main thread.
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mScreenStateListener.onScreenOff();
			}
		}
	}
}
