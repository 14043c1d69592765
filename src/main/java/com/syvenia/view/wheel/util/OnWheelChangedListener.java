package com.syvenia.view.wheel.util;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	/**
	 * Receives the wheel whose position changed, with its previous and new values.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
