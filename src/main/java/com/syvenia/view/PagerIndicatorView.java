/*
 * Base for drawn page indicators that follow a ViewPager. It registers itself as the pager's
 * page-change listener and keeps mCurrentPage and mPageOffset up to date from scroll and select
 * callbacks. It then calls invalidate so a subclass's onDraw can read them, and passes each
 * callback on to an optional outer listener. Adapter data changes also trigger a redraw.
 * setViewPager must come before setCurrentItem.
 */
package com.syvenia.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示器的公共部分：跟随 ViewPager 的当前页和滑动偏移，页面变化时重画；子类只负责画
 */
public abstract class PagerIndicatorView extends View implements PageIndicator {

    protected ViewPager mViewPager;
    /**
     * Outer listener; it exists because the pager's single listener slot is taken by this view.
     */
    private ViewPager.OnPageChangeListener mListener;
    protected int mCurrentPage;
    protected float mPageOffset;
    /**
     * Tracked so onPageSelected only jumps while idle; during a scroll, onPageScrolled already
     * moves the indicator smoothly.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public PagerIndicatorView(Context context) {
        super(context);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again does nothing, which avoids registering the observer twice.
        if (mViewPager == view) {
            return;
        }
        // Detaches from the old pager's adapter so it stops triggering redraws here.
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().unregisterDataSetObserver(mObserver);
        }
        mViewPager = view;
        // This replaces any listener set on the pager directly; outside code should use this
        // view's setOnPageChangeListener instead.
        mViewPager.setOnPageChangeListener(this);
        // Redraw when the adapter's pages change, so newly loaded pages appear at once.
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().registerDataSetObserver(mObserver);
        }
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        // mCurrentPage is also set here so the indicator updates before the pager reports the
        // change.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge and positionOffset runs 0..1 toward the next page;
        // halfway from page 2 to page 3 gives 2 and 0.5.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPageOffset = 0;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
