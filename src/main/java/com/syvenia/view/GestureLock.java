/*
 * Nine-dot pattern lock built from GestureLockView children laid out in a square 3x3 grid. Touch
 * events add dots in order to selected, filling in a skipped middle dot, and dispatchDraw joins
 * them with lines drawn over the children. On finger up, finishGesture turns the list into a digit
 * string and reports it. It then compares the string with correctGesture, counts failures, and
 * hands the paint and dots to onCleanView for clearing. The next ACTION_DOWN always resets first.
 */
package com.syvenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：3x3个GestureLockView，手指划过的圆点依次连成手势，抬起时与正确手势比较。
 * 圆点编号0到8（从左到右、从上到下），手势就是编号依次拼成的字符串，如"01258"。
 */
public class GestureLock extends ViewGroup {

    /**
     * Grid size; the middle-dot rule in selectAt relies on a 3x3 grid having one cell between
     * same-parity rows and columns.
     */
    private static final int COUNT = 3;
    /** 手指抬起后，等待多久清除绘制的手势（毫秒） */
    private static final long CLEAN_DELAY = 800;

    private final GestureLockView[] lockers = new GestureLockView[COUNT * COUNT];
    /** 已选中的圆点编号，按选中顺序 */
    private final List<Integer> selected = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last touch point in this view's coordinates, used for the line that trails the finger.
     */
    private float fingerX, fingerY;
    /**
     * True between DOWN and UP; it guards MOVE and UP so events without a preceding DOWN do
     * nothing.
     */
    private boolean touching;

    /** 正确的手势，为空时不做比较 */
    private String correctGesture;
    /** 连续不匹配的次数 */
    private int unmatchedCount;
    /** 允许的不匹配次数 */
    private int unmatchedBoundary = 5;

    private OnGestureEventListener onGestureEventListener;
    private OnTouchFinishedListener onTouchFinishedListener;

    /**
     * Posted by setClean; reset removes it, so a pending clean cannot wipe a newer gesture started
     * by ACTION_DOWN.
     */
    private final Runnable cleanRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public GestureLock(Context context) {
        super(context);
        init(context);
    }

    public GestureLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        for (int i = 0; i < lockers.length; i++) {
            // The children are created here in order, so lockers[i] is always child i.
            lockers[i] = new GestureLockView(context);
            addView(lockers[i]);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Lines start in the selected colour; finishGesture switches to the error colour and reset
        // restores it.
        paint.setColor(GestureLockView.COLOR_SELECTED);
    }

    public interface OnGestureEventListener {
        /**
         * 手指经过一个圆点时回调，cId为圆点编号0到8
         */
        void onBlockSelected(int cId);

        /**
         * 手指抬起时回调；没有设置正确手势时matched总为false。unmatchedBoundary为允许的不匹配次数
         */
        void onGestureEvent(boolean matched, int unmatchedBoundary);

        /**
         * 不匹配次数达到允许的次数后，每次不匹配都回调
         */
        void onUnmatchedExceedBoundary();

        /**
         * Called after every gesture. The receiver waits timer ms, then hides the lines by setting
         * paint's alpha and puts each of lockers back to GestureLockView.MODE_NORMAL.
         */
        void onCleanView(long timer, Paint paint, GestureLockView[] lockers);
    }

    public interface OnTouchFinishedListener {
        /**
         * 手指抬起时回调绘制的手势；触摸被取消时isCancel为true，password为空串
         */
        void onFinish(String password, boolean isCancel);
    }

    public void setOnGestureEventListener(OnGestureEventListener listener) {
        this.onGestureEventListener = listener;
    }

    public void setOnTouchFinishedListener(OnTouchFinishedListener listener) {
        this.onTouchFinishedListener = listener;
    }

    /**
     * 设置正确的手势，之后绘制的手势与它比较；为空时不比较
     */
    public void setCorrectGesture(String correctGesture) {
        this.correctGesture = correctGesture;
        // A new correct gesture restarts the failure count.
        unmatchedCount = 0;
    }

    /**
     * 同setCorrectGesture
     */
    public void setPassword(String password) {
        setCorrectGesture(password);
    }

    /**
     * 立即清除绘制的手势
     */
    public void reset() {
        // Cancels a pending delayed clean so it cannot run after this reset.
        removeCallbacks(cleanRunnable);
        selected.clear();
        touching = false;
        paint.setColor(GestureLockView.COLOR_SELECTED);
        for (GestureLockView locker : lockers) {
            locker.setMode(GestureLockView.MODE_NORMAL);
        }
        invalidate();
    }

    /**
     * 重绘圆点和连线
     */
    public void redraw() {
        for (GestureLockView locker : lockers) {
            locker.invalidate();
        }
        invalidate();
    }

    /**
     * true时在稍后清除当前绘制的手势，false时取消这次清除
     */
    public void setClean(boolean clean) {
        // Removing first means repeated calls leave only one pending clean, timed from the last
        // call.
        removeCallbacks(cleanRunnable);
        if (clean) {
            postDelayed(cleanRunnable, CLEAN_DELAY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A square as large as the given space allows; an unspecified side follows the other one.
        int side;
        // E.g. inside a vertical scroll container the height is UNSPECIFIED, so the side equals
        // the width.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = height;
        } else {
            side = Math.min(width, height);
        }
        // Each dot is 3/5 of its cell: a 900 px side gives 300 px cells and 180 px dots. side /
        // COUNT is truncated before the * 3 / 5.
        int blockSize = side / COUNT * 3 / 5;
        int spec = MeasureSpec.makeMeasureSpec(blockSize, MeasureSpec.EXACTLY);
        for (GestureLockView locker : lockers) {
            locker.measure(spec, spec);
        }
        // resolveSize keeps the square within AT_MOST limits but takes an EXACTLY size as given,
        // so the box may be non-square; onLayout centres the grid for that case.
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int side = Math.min(width, height);
        int cell = side / COUNT;
        // These offsets centre the square grid when the box is wider or taller than it.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int i = 0; i < lockers.length; i++) {
            GestureLockView locker = lockers[i];
            int size = locker.getMeasuredWidth();
            // Dot i sits in column i % 3 and row i / 3, centred in its cell. With 300 px cells and
            // no offset, dot 5 is at (750, 450).
            int cx = left + (i % COUNT) * cell + cell / 2;
            int cy = top + (i / COUNT) * cell + cell / 2;
            locker.layout(cx - size / 2, cy - size / 2, cx - size / 2 + size, cy - size / 2 + size);
        }
        // Line width scales with the cell, with a minimum of 4 px: a 300 px cell gives 12.
        paint.setStrokeWidth(Math.max(4f, cell / 25f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        // getAction is not masked, so a second finger's pointer events match no case and are
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any previous gesture, including one still waiting for its delayed clean.
                reset();
                touching = true;
                // Stops a scrolling parent from taking the gesture over once the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                selectAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    selectAt(fingerX, fingerY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    touching = false;
                    // The dots stay drawn after finishGesture; clearing is left to the listener,
                    // setClean or the next touch.
                    finishGesture();
                }
                break;
            // Cancel always reports an empty password with isCancel true, even when no gesture was
            // in progress.
            case MotionEvent.ACTION_CANCEL:
                reset();
                if (onTouchFinishedListener != null) {
                    onTouchFinishedListener.onFinish("", true);
                }
                break;
            default:
                break;
        }
        // Redraws after every event so the trailing line follows the finger.
        invalidate();
        return true;
    }

    /**
     * 选中手指下的圆点；跳过中间圆点时（如0到2）先选中中间的圆点
     */
    private void selectAt(float x, float y) {
        for (int i = 0; i < lockers.length; i++) {
            View v = lockers[i];
            float dx = x - (v.getLeft() + v.getRight()) / 2f;
            float dy = y - (v.getTop() + v.getBottom()) / 2f;
            float radius = v.getWidth() / 2f;
            // A dot counts as hit when the finger is inside the circle inscribed in its view; a
            // dot already chosen is passed over, so crossing it again adds nothing.
            if (dx * dx + dy * dy <= radius * radius && !selected.contains(i)) {
                if (!selected.isEmpty()) {
                    int last = selected.get(selected.size() - 1);
                    int rowSum = last / COUNT + i / COUNT;
                    int colSum = last % COUNT + i % COUNT;
                    // A middle cell lies between last and i exactly when both the row sum and the
                    // column sum are even. E.g. 0 to 2 has rows 0+0 and columns 0+2, so middle =
                    // 0*3 + 1 = 1; 0 to 8 gives 4. 0 to 5 has an odd row sum of 1, so nothing is
                    // added.
                    if (rowSum % 2 == 0 && colSum % 2 == 0) {
                        int middle = rowSum / 2 * COUNT + colSum / 2;
                        // A middle dot already in the list is not added again, which keeps ids
                        // unique.
                        if (!selected.contains(middle)) {
                            select(middle);
                        }
                    }
                }
                select(i);
                // Only the first dot hit is taken, so at most one new dot (plus its middle) is
                // added per event.
                return;
            }
        }
    }

    private void select(int id) {
        selected.add(id);
        lockers[id].setMode(GestureLockView.MODE_SELECTED);
        if (onGestureEventListener != null) {
            onGestureEventListener.onBlockSelected(id);
        }
    }

    /**
     * 手指抬起：回调手势，与正确手势比较并计数
     */
    private void finishGesture() {
        // A touch that hit no dot reports nothing and leaves the count unchanged.
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder gesture = new StringBuilder();
        for (int id : selected) {
            gesture.append(id);
        }
        if (onTouchFinishedListener != null) {
            onTouchFinishedListener.onFinish(gesture.toString(), false);
        }
        boolean hasCorrect = correctGesture != null && correctGesture.length() > 0;
        // With no correct gesture set, matched stays false and no failure is counted or coloured.
        boolean matched = hasCorrect && correctGesture.equals(gesture.toString());
        if (matched) {
            unmatchedCount = 0;
        } else if (hasCorrect) {
            unmatchedCount++;
            paint.setColor(GestureLockView.COLOR_ERROR);
            for (int id : selected) {
                lockers[id].setMode(GestureLockView.MODE_ERROR);
            }
        }
        if (onGestureEventListener != null) {
            onGestureEventListener.onGestureEvent(matched, unmatchedBoundary);
            // Fires on every failure from the boundary on. With a boundary of 5, failures 5, 6, 7
            // and so on each trigger it until a match or setCorrectGesture resets the count.
            if (hasCorrect && !matched && unmatchedCount >= unmatchedBoundary) {
                onGestureEventListener.onUnmatchedExceedBoundary();
            }
            // The paint passed out is the same object dispatchDraw uses, so changes the listener
            // makes to it appear on the next redraw.
            onGestureEventListener.onCleanView(CLEAN_DELAY, paint, lockers);
        }
    }

    /**
     * 在圆点之上画连线，手指按着时再连到手指位置
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first and lines second, so the lines lie on top of the dots.
        super.dispatchDraw(canvas);
        if (selected.isEmpty()) {
            return;
        }
        // The first dot only sets the start point; each later dot draws a segment from the
        // previous one.
        float lastX = 0, lastY = 0;
        for (int i = 0; i < selected.size(); i++) {
            View v = lockers[selected.get(i)];
            float x = (v.getLeft() + v.getRight()) / 2f;
            float y = (v.getTop() + v.getBottom()) / 2f;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            lastX = x;
            lastY = y;
        }
        if (touching) {
            canvas.drawLine(lastX, lastY, fingerX, fingerY, paint);
        }
    }
}
