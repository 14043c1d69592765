// Stand-in for the RollViewPager library: a layout holding a ViewPager that shows its adapter's pages and rolls to the next one on a timer.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 轮播图：每隔 {@link #PLAY_DELAY} 毫秒翻到下一页，手指按住时暂停。
 */
public class RollPagerView extends RelativeLayout {

    /** 翻页间隔（毫秒） */
    private static final int PLAY_DELAY = 3000;

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPlaying;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % adapter.getCount();
                mViewPager.setCurrentItem(next, true);
            }
            mHandler.postDelayed(this, PLAY_DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        // Layout attributes are not read here, so there are no hint dots and no delay set from
        // XML; the delay is always PLAY_DELAY.
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        startPlay();
    }

    /** 供 LoopPagerAdapter 定位起始页 */
    public ViewPager getViewPager() {
        return mViewPager;
    }

    private void startPlay() {
        stopPlay();
        if (mViewPager.getAdapter() != null) {
            mPlaying = true;
            mHandler.postDelayed(mRoll, PLAY_DELAY);
        }
    }

    private void stopPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mRoll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mPlaying) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
