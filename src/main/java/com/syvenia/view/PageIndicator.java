/*
 * Contract for a page indicator bound to a ViewPager; since it extends OnPageChangeListener, the
 * indicator itself receives page events while callers drive it through setViewPager and
 * setCurrentItem.
 */
package com.syvenia.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 */
	public void setViewPager(ViewPager view);

	/**
	 * Bind the indicator to a ViewPager.
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Set the current page of both the ViewPager and indicator.
	 */
	public void setCurrentItem(int item);


	/**
	 * Notify the indicator that the page list has changed.
	 */
	public void notifyDataSetChanged();
}
