package com.syvenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 标题指示器：当前页标题居中并用选中颜色显示，左右显示相邻页标题，随滑动平移；
 * 当前标题下方画指示条。标题取自PagerAdapter.getPageTitle。
 */
public class TitlePageIndicator extends PagerIndicatorView {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFooterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = Color.GRAY;
    private int mSelectedColor = Color.BLACK;
    private float mFooterIndicatorHeight;
    private float mTitlePadding;

    public TitlePageIndicator(Context context) {
        super(context);
        init();
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mFooterIndicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        mTitlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
    }

    /** 未选中标题的颜色 */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    /** 选中标题和指示条的颜色 */
    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        invalidate();
    }

    /** 指示条高度（像素） */
    public void setFooterIndicatorHeight(float footerIndicatorHeight) {
        mFooterIndicatorHeight = footerIndicatorHeight;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int desired = (int) (fm.descent - fm.ascent + mTitlePadding + mFooterIndicatorHeight)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        String[] titles = new String[count];
        float maxWidth = 0;
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
            maxWidth = Math.max(maxWidth, mTextPaint.measureText(titles[i]));
        }
        int width = getWidth();
        // Three titles fit across unless they are wider than a third of the view.
        float spacing = Math.max(width / 3f, maxWidth + mTitlePadding * 2);
        float position = mCurrentPage + mPageOffset;
        int selected = Math.round(position);

        float textAreaBottom = getHeight() - getPaddingBottom() - mFooterIndicatorHeight;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = (getPaddingTop() + textAreaBottom) / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < count; i++) {
            float centerX = width / 2f + (i - position) * spacing;
            if (centerX + spacing / 2 < 0 || centerX - spacing / 2 > width) {
                continue;
            }
            boolean isSelected = i == selected;
            mTextPaint.setColor(isSelected ? mSelectedColor : mTextColor);
            mTextPaint.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(titles[i], centerX, baseline, mTextPaint);
        }

        // 选中标题下方的指示条，宽度随标题
        if (selected >= 0 && selected < count) {
            float centerX = width / 2f + (selected - position) * spacing;
            float half = mTextPaint.measureText(titles[selected]) / 2 + mTitlePadding / 2;
            mFooterPaint.setColor(mSelectedColor);
            canvas.drawRect(centerX - half, getHeight() - getPaddingBottom() - mFooterIndicatorHeight,
                    centerX + half, getHeight() - getPaddingBottom(), mFooterPaint);
        }
    }
}
