/*
 * Supplies a wheel's item count, the text at an index and a maximum length.
 */
package com.syvenia.view.wheel.util;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

	int getItemsCount();
	
	String getItem(int index);
	
	int getMaximumLength();
}
