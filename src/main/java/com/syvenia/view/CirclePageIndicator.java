/*
 * Draws one outlined dot per adapter page and a filled dot at the current position, centred
 * horizontally as a row. It reads mViewPager, mCurrentPage and mPageOffset from
 * PagerIndicatorView. The filled dot's x is interpolated from page plus offset, so it slides
 * between outlines during a swipe. Height comes from dot size plus vertical padding; width takes
 * whatever the parent offers.
 */
package com.syvenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 圆点指示器：每页一个空心圆点，当前页的实心圆点随滑动移动，整排水平居中
 */
public class CirclePageIndicator extends PagerIndicatorView {

    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3 dp in pixels; the stroke width and the dot spacing are derived from it.
     */
    private float mRadius;

    public CirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        mPaintStroke.setStyle(Paint.Style.STROKE);
        // A third of the radius, i.e. 1 dp.
        mPaintStroke.setStrokeWidth(mRadius / 3);
        mPaintStroke.setColor(Color.parseColor("#C8C8C8"));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // e.g. at density 2: radius 6 px and stroke 2 px give 12+2 = 14, plus 1 and the padding.
        int desired = (int) (mRadius * 2 + mPaintStroke.getStrokeWidth()) + 1
                + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an exact height from the parent and caps the desired one at an at-most
        // limit.
        setMeasuredDimension(width, resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no pager, no adapter or zero pages nothing is drawn.
        if (count == 0) {
            return;
        }
        // Dot centres are 3 radii apart, leaving a one-radius gap between dots.
        float spacing = mRadius * 3;
        // e.g. width 300, 4 pages, spacing 18: startX = (300-54)/2 = 123, so the dots sit at 123,
        // 141, 159 and 177, symmetric about 150.
        float startX = (getWidth() - spacing * (count - 1)) / 2f;
        // Vertical centre of the padded area.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, cy, mRadius, mPaintStroke);
        }
        // e.g. page 1 with offset 0.5 puts the filled dot at 123 + 1.5×18 = 150, halfway between
        // the second and third outlines.
        canvas.drawCircle(startX + (mCurrentPage + mPageOffset) * spacing, cy, mRadius, mPaintFill);
    }
}
