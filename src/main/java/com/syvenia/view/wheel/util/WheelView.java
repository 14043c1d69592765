/*
 * A scrolling picker view that draws adapter strings around a central selection band and lets the
 * user drag or fling through them. Touch moves go to scrollBy, which adds to a pixel offset and
 * moves currentItem one row each time the offset passes half a row height; onDraw places the rows
 * around currentItem, shifted by that offset. On release, a fast gesture starts a Scroller fling,
 * and computeScroll feeds the per-frame scroller deltas back into scrollBy. When the fling ends,
 * justify starts a second scroller animation that brings the offset back to zero. The justifying
 * flag tells computeScroll which of the two animations is running.
 */
package com.syvenia.view.wheel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 滚轮选择器：上下拖动或快速滑动选择条目，松手后停在最近的条目上。
 * 中间两条横线之间是当前条目，标签画在当前条目右侧。
 */
public class WheelView extends View {

    /** 文字大小（像素），所有滚轮共用；不大于0时用18sp */
    public static int TEXT_SIZE = 0;

    /** 可见条目数 */
    private static final int VISIBLE_ITEMS = 5;
    /** 松手后停到最近条目的动画时长（毫秒） */
    private static final int JUSTIFY_DURATION = 300;

    /**
     * Colors for the text of the centre row, the text of the other rows, and the two divider
     * lines.
     */
    private static final int COLOR_CURRENT = Color.parseColor("#333333");
    private static final int COLOR_OTHER = Color.parseColor("#AAAAAA");
    private static final int COLOR_LINE = Color.parseColor("#DDDDDD");

    private WheelAdapter adapter;
    /**
     * Index of the row drawn in the centre band; setCurrentItem and scrollBy keep it in [0,
     * count), but setAdapter sets it to 0 even when the adapter is empty.
     */
    private int currentItem;
    private boolean cyclic;
    private String label;

    /** 当前条目离中间位置的偏移（像素），向下为正 */
    private float offset;
    /**
     * Y of the previous touch event, so each ACTION_MOVE scrolls by the distance since the last
     * event and not since ACTION_DOWN.
     */
    private float lastY;
    /**
     * Obtained on the first event of a gesture, then recycled and set to null on ACTION_UP or
     * ACTION_CANCEL, so each gesture measures its own velocity.
     */
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    /**
     * Scroller position already applied to offset; computeScroll passes only the difference from
     * this value to scrollBy. Both fling and justify reset it to 0 because both start the scroller
     * at y = 0.
     */
    private int lastScrollerY;
    /**
     * True while the scroller runs the snap from justify and false during a fling; when the
     * scroller finishes, computeScroll uses it to decide whether a snap is still needed.
     */
    private boolean justifying;
    /**
     * Release speed in pixels per second; onTouchEvent flings only when the measured speed is
     * above it and otherwise snaps straight away.
     */
    private final int minFlingVelocity;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        init();
    }

    private void init() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        // Divider width is the screen density in pixels but at least one pixel, e.g. 3 px at
        // density 3.0 and 1 px at 0.75.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Selection and offset are reset because the old index may not exist in the new adapter;
        // requestLayout is needed because the measured width depends on the item texts.
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 是否循环滚动：最后一项之后接第一项
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * 当前条目右侧显示的标签，如“个月”
     */
    public void setLabel(String label) {
        this.label = label;
        // The label widens the measured width in onMeasure, so a new label needs a new layout as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * 选中指定条目；超出范围时循环滚轮取余，非循环滚轮不变
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps into range for both signs, e.g. count 12: index -1 gives (-1 + 12) % 12 = 11,
            // and index 13 gives (1 + 12) % 12 = 1.
            index = ((index % count) + count) % count;
        }
        // Stops any running fling or snap, so computeScroll cannot move the wheel away from the
        // item chosen here.
        scroller.forceFinished(true);
        currentItem = index;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getTextSize() {
        if (TEXT_SIZE > 0) {
            return TEXT_SIZE;
        }
        // With no shared size set, 18 sp is converted with the display's font scale, e.g. 54 px
        // when the scaled density is 3.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    }

    private int getItemHeight() {
        // Each row is twice the text height, e.g. 54 px text gives 108 px rows, so onMeasure asks
        // for 540 px plus padding for the five visible rows.
        return (int) (getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(getTextSize());
        float maxWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            String item = adapter.getItem(i);
            if (item != null) {
                maxWidth = Math.max(maxWidth, textPaint.measureText(item));
            }
        }
        if (label != null) {
            // The label is drawn to the right of the centred item, so its width plus a half-text
            // gap is reserved on both sides to keep the item text centred, e.g. label 40 px and
            // text 54 px add 2 × (40 + 27) = 134 px.
            maxWidth += 2 * (textPaint.measureText(label) + getTextSize() / 2);
        }
        // Adds one text size of margin on each side of the widest content.
        int width = (int) (maxWidth + getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most parent spec override the computed width or height.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(getTextSize());
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The two lines bound the centre row, one row height apart, and are drawn even when the
        // adapter is empty.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this moves the baseline to centre the glyphs
        // on y, e.g. ascent -50 and descent 14 give a shift of 18.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // Three rows on each side (seven in all) are drawn, one more than the five visible, so
        // rows sliding in from the edges are already present.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String item = adapter.getItem(index);
            if (item == null) {
                continue;
            }
            // Row i sits i row heights from the centre, moved by the current drag offset.
            float y = centerY + i * itemHeight + offset;
            // Rows fade out towards the top and bottom edges.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            // Only row 0 can get the current-row color, so a row keeps the grey color while it
            // passes through the band during a scroll.
            textPaint.setColor(i == 0 && Math.abs(offset) < itemHeight / 2f ? COLOR_CURRENT : COLOR_OTHER);
            // Alpha falls from 255 at the centre to 255 × 0.3 ≈ 76 at 3.5 rows away, where
            // distance reaches 1.
            textPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            canvas.drawText(item, centerX, y + baselineShift, textPaint);
        }
        // The label stays fixed at the centre line while rows move; it starts half a text size
        // past the right edge of the current item's text.
        if (label != null && adapter.getItem(currentItem) != null) {
            textPaint.setColor(COLOR_CURRENT);
            textPaint.setTextAlign(Paint.Align.LEFT);
            float x = centerX + textPaint.measureText(adapter.getItem(currentItem)) / 2 + getTextSize() / 2;
            canvas.drawText(label, x, centerY + baselineShift, textPaint);
            // The paint is shared with the row loop, so the alignment is set back to CENTER for
            // the next draw.
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * 按像素滚动：偏移超过半个条目时换到相邻条目；非循环滚轮在两端停住，停住时返回true
     */
    private boolean scrollBy(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        // A positive dy (finger moving down) grows offset and brings earlier items to the centre.
        offset += dy;
        // Loops so that one large delta, as a fling frame can give, crosses several rows, e.g. row
        // 108 px and offset 60: currentItem becomes currentItem - 1 and offset becomes -48.
        while (offset > itemHeight / 2f) {
            // At the first item of a non-cyclic wheel no earlier row exists, so stepping stops and
            // the clamp below removes the excess offset.
            if (!cyclic && currentItem == 0) {
                break;
            }
            currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                break;
            }
            currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
            offset += itemHeight;
        }
        boolean stopped = false;
        // A non-cyclic wheel cannot be pulled past its ends; the returned flag lets computeScroll
        // end a fling that hits an end.
        if (!cyclic) {
            if (currentItem == 0 && offset > 0) {
                offset = 0;
                stopped = true;
            }
            if (currentItem == count - 1 && offset < 0) {
                offset = 0;
                stopped = true;
            }
        }
        invalidate();
        return stopped;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are still consumed so nothing below reacts, but nothing moves.
        if (getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                justifying = false;
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag once it starts on
                // the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    justifying = false;
                    lastScrollerY = 0;
                    // The fling starts at 0 with very wide bounds, so the scroller never limits
                    // it; the ends of a non-cyclic wheel are enforced in scrollBy.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    // Requests a frame, and drawing that frame calls computeScroll, which applies
                    // the first fling step.
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 滚到最近的条目 */
    private void justify() {
        justifying = true;
        lastScrollerY = 0;
        // Scrolls by the rounded negative of the offset, e.g. an offset of 40.3 gives a 300 ms
        // scroll of -40, which scrollBy applies in pieces until the offset is about 0.
        scroller.startScroll(0, 0, 0, -Math.round(offset), JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Returns false when no animation is running, so a normal redraw does not move the wheel.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        boolean stopped = scrollBy(y - lastScrollerY);
        lastScrollerY = y;
        // When the snap ends, the offset is zeroed to remove the fraction left over from rounding;
        // when a fling ends, a snap starts instead.
        if (scroller.isFinished()) {
            if (justifying) {
                justifying = false;
                offset = 0;
                invalidate();
            } else {
                justify();
            }
        } else if (stopped) {
            // A fling that reached either end of a non-cyclic wheel stops there.
            scroller.forceFinished(true);
            // The clamp in scrollBy has already set the offset to 0, so no snap is needed after
            // stopping at the end.
            justifying = false;
        } else {
            // Keeps asking for frames until the scroller finishes or an end stops the fling.
            postInvalidateOnAnimation();
        }
    }
}
