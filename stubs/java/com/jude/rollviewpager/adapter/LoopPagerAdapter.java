// Stand-in for the RollViewPager library: an adapter that repeats its real pages without end.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * 无限循环的轮播适配器：位置 n 显示第 n % getRealCount() 页；只有一页时不循环。
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private final RollPagerView mRollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        mRollPagerView = viewPager;
    }

    /** 实际的页数 */
    protected abstract int getRealCount();

    /** 第 position 页（0 至 getRealCount() - 1）的视图 */
    public abstract View getView(ViewGroup container, int position);

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount <= 1 ? realCount : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** 数据变化后所有页重新生成 */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 数据变化后，若当前还在最前面的一轮，就移到中间的第一页，使左右都能滑动。
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int realCount = getRealCount();
        ViewPager pager = mRollPagerView.getViewPager();
        if (realCount > 1 && pager.getAdapter() == this && pager.getCurrentItem() < realCount) {
            int half = Integer.MAX_VALUE / 2;
            pager.setCurrentItem(half - half % realCount, false);
        }
    }
}
