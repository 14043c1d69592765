/*
 * Adapter contract that gives an item count and an icon resource id for each index.
 */
package com.syvenia.view;

public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
