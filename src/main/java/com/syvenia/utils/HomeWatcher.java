/*
 * Turns the close-system-dialogs broadcast into home-key callbacks. The receiver reads the
 * "reason" extra, maps "homekey" to onHomePressed and "recentapps" to onHomeLongPressed, and
 * ignores anything else. setOnHomePressedListener creates the receiver, so startWatch and
 * stopWatch do nothing until it has been called. Set the listener before startWatch, and pair each
 * startWatch with one stopWatch on the same context.
 */
package com.syvenia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键(短按和长按/最近任务)
 */
public class HomeWatcher {

	private Context mContext;
	private IntentFilter mFilter;
	private OnHomePressedListener mListener;
	private InnerReceiver mReceiver;

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	/**
	 * 设置监听
	 */
	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
		// A new receiver is made on every call. Calling this between startWatch and stopWatch
		// would leave stopWatch holding a receiver that was never registered.
		mReceiver = new InnerReceiver();
	}

	/**
	 * 开始监听，注册广播
	 */
	public void startWatch() {
		if (mReceiver != null) {
			mContext.registerReceiver(mReceiver, mFilter);
		}
	}

	/**
	 * 停止监听，注销广播
	 */
	public void stopWatch() {
		// unregisterReceiver throws IllegalArgumentException if startWatch did not register this
		// receiver.
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
		}
	}

	class InnerReceiver extends BroadcastReceiver {
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// A broadcast without a reason, or arriving before a listener is set, is ignored.
				if (reason != null && mListener != null) {
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						// 短按 Home 键
						mListener.onHomePressed();
					} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
						// 长按 Home 键 / 最近任务
						mListener.onHomeLongPressed();
					}
				}
			}
		}
	}
}
