package com.syvenia.view.wheel.util;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
	/**
	 * Notified when the given wheel starts scrolling and again when it finishes.
	 */
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
}
