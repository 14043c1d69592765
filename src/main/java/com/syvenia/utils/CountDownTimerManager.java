/*
 * Runs a two-phase countdown: a Handler waits until a start time, then a CountDownTimer counts
 * down to an end time each second and reports what is left as HH:MM:SS text. setTime stores the
 * end time that start reads, and it posts the delayed trigger whose handling calls start. Every
 * callback goes to both the registered list and the single listener. Times are yyyy-MM-dd HH:mm:ss
 * strings, read in GMT+08:00 and measured against TimeManger.getServerCurrentTime().
 */
package com.syvenia.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CountDownTimerManager {
	private final static int TIME_TRIGGER_EVENT = 0x1111;

	/**
	 * Reused by stringForTime; the builder is cleared before each format so only the latest text
	 * is returned.
	 */
	private StringBuilder mFormatBuilder = new StringBuilder();
	private Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

	private static final String datePattern = "yyyy-MM-dd HH:mm:ss";

	private SimpleDateFormat formatter;

	private OnCountDownListener listener;

	private String endTime;

	private TimeHandler handler;

	private CountDownTimer countDownTimer;
	private List<OnCountDownListener> listenerList;

	public CountDownTimerManager() {
		formatter = new SimpleDateFormat(datePattern, Locale.CHINA);
		// Fixing the calendar zone makes a parsed string mean the same instant on any device,
		// whatever the device's default zone.
		formatter.setCalendar(Calendar.getInstance(
				TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA));
		// A Handler built with no Looper argument binds to the creating thread's Looper, so the
		// manager must be constructed on a thread that has one, such as the main thread.
		handler = new TimeHandler(this);
		listenerList = Collections.synchronizedList(new ArrayList<OnCountDownListener>());
	}

	public CountDownTimerManager(OnCountDownListener listener) {
		this();
		this.listener = listener;
	}
	
	@Deprecated
	public void registerOnCountDownListener(OnCountDownListener l) {
		if (!listenerList.contains(l)) {
			listenerList.add(l);
		}
	}
	
	@Deprecated
	public void unregisterOnCountDownListener(OnCountDownListener l) {
		listenerList.remove(l);
	}

	public void setListener(OnCountDownListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns true when startTime is still ahead of now; endTime is stored before parsing, so it
	 * is kept even if startTime fails to parse.
	 */
	public boolean setTime(String startTime, String endTime) throws ParseException {

		long currentTime = TimeManger.getServerCurrentTime();
		this.endTime = endTime;
		long delayTime = computeOffset(startTime, currentTime);
		boolean isStart = compare(startTime, currentTime) > 0;
		handler.removeMessages(TIME_TRIGGER_EVENT);
		handler.sendEmptyMessageDelayed(TIME_TRIGGER_EVENT, delayTime);
		return isStart;

	}

	public void removePatternMessage() {
		handler.removeMessages(TIME_TRIGGER_SEND);
		handler.removeMessages(TIME_TRIGGER_STOP);
	}

	public long computeOffset(String time, long currentTime) throws ParseException {
		Date date = formatter.parse(time);
		long offSet = date.getTime() - currentTime;
		// Times already passed clamp to zero: a time 90 s ahead gives 90000, one 5 s ago gives 0,
		// so a past start fires at once.
		if (offSet < 0) {
			offSet = 0;
		}
		return offSet;
	}
	
	/**
	 * Yields 1 for a future time, -1 for a past one, and 0 for an equal, empty or unparsable one.
	 */
	public int compare(String time) {
		int result = 0;
		if (!TextUtils.isEmpty(time)) {
			try {
				result = compare(time, TimeManger.getServerCurrentTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private int compare(String time, long currentTime) throws ParseException {
		Date date = formatter.parse(time);
		long timeOffset = date.getTime() - currentTime;
		int result = 0;
		if (timeOffset > 0) {
			result = 1;
		} else if (timeOffset < 0){
			result = -1;
		}
		return result;
	}

	/**
	 * 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so "01:02:05"; hours do not wrap, so
	 * 90000000 ms gives "25:00:00".
	 */
	public String stringForTime(long timeMs) {
		long totalSeconds = timeMs / 1000;

		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;

		mFormatBuilder.setLength(0);

		return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds)
				.toString();
	}

	/**
	 * onStart fires before the end time is parsed, so if a ParseException follows, the listeners
	 * have already started but no timer runs.
	 */
	public void start() {
		for (OnCountDownListener listener : listenerList) {
			startPatter(listener);
		}
		if (listener != null) {
			startPatter(listener);
		}
		long currentTime = TimeManger.getServerCurrentTime();
		long offSet = 0;
		try {
			offSet = computeOffset(endTime, currentTime);
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			countDownTimer = new CountDownTimer(offSet, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					String time = stringForTime(millisUntilFinished);
					
					for (OnCountDownListener listener : listenerList) {
						listener.onTick(time);
					}
					if (listener != null) {
						listener.onTick(time);
					}
				}

				@Override
				public void onFinish() {
					for (OnCountDownListener listener : listenerList) {
						endPattern(listener);
					}
					if (listener != null) {
						endPattern(listener);
					}
				}
			};
			countDownTimer.start();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Cancelling a CountDownTimer does not call onFinish, so listeners get no finish callback
	 * after stop.
	 */
	public void stop() {
		handler.removeMessages(TIME_TRIGGER_EVENT);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	private final static int TIME_TRIGGER_SEND = 1;
	private final static int TIME_TRIGGER_STOP = 2;

	private static class TimeHandler extends Handler {

		private CountDownTimerManager owner;

		public TimeHandler(CountDownTimerManager owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == TIME_TRIGGER_EVENT) {
				owner.start();
			} else if (msg.what == TIME_TRIGGER_SEND) {
				OnCountDownListener listener = (OnCountDownListener) msg.obj;
				owner.startPatter(listener);
			} else if (msg.what == TIME_TRIGGER_STOP) {
				OnCountDownListener listener = (OnCountDownListener) msg.obj;
				owner.endPattern(listener);
			}
		}
	}

	private void startPatter(OnCountDownListener listener) {
		listener.onStart();
	}

	private void endPattern(OnCountDownListener listener) {
		listener.onFinish();
	}

	public interface OnCountDownListener {
		public void onStart();

		public void onTick(String time);

		public void onFinish();
	}
}
