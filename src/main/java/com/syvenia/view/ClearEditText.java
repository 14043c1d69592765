/*
 * Adds a clear button to an EditText by putting a drawable in the right compound-drawable slot
 * only while the field has focus and holds text. init picks the drawable once. onFocusChanged and
 * onTextChanged then add or remove it through setClearIconVisible. onTouchEvent empties the text
 * when a finger lifts over that slot, and the resulting onTextChanged hides the button again.
 */
package com.syvenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除按钮，点击清空内容
 */
public class ClearEditText extends EditText {

    /** 右侧清除按钮，布局中设置了drawableRight时用它，否则用代码画的圆形叉号 */
    private Drawable mClearDrawable;
    /**
     * Optional single listener; addFocusChangedInterface replaces any earlier one, and null turns
     * it off.
     */
    private FocusChangeInterface mFocusChangeInterface;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable; it must be read before setClearIconVisible(false) below
        // removes it, or a drawable set in the layout would be lost.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            // 18dp converted to pixels, e.g. 54 px at a density of 3.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                    getResources().getDisplayMetrics());
            mClearDrawable = new ClearDrawable();
            // setCompoundDrawables draws with the bounds as given, so a drawable without bounds
            // would not show.
            mClearDrawable.setBounds(0, 0, size, size);
        } else if (mClearDrawable.getBounds().isEmpty()) {
            // For the same reason, a layout drawable with empty bounds gets its intrinsic size.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        // Starts hidden; later focus and text changes decide when it shows.
        setClearIconVisible(false);
    }

    /**
     * 焦点变化回调，didFocusChanged收到的是这个输入框，可用hasFocus()判断是获得还是失去焦点
     */
    public interface FocusChangeInterface {
        void didFocusChanged(View v);
    }

    public void addFocusChangedInterface(FocusChangeInterface focusChangeInterface) {
        this.mFocusChangeInterface = focusChangeInterface;
    }

    /**
     * Overriding this instead of calling setOnFocusChangeListener leaves that listener free for
     * callers that set their own.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Visible only when focused and non-empty, so losing focus always hides it.
        setClearIconVisible(focused && getText().length() > 0);
        if (mFocusChangeInterface != null) {
            mFocusChangeInterface.didFocusChanged(this);
        }
    }

    /**
     * 抬起的位置落在清除按钮上时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot is null while the button is hidden, so taps there do nothing then.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            float x = event.getX();
            // The hit band runs from the start of the total right padding, which includes the
            // drawable, to the plain right padding. E.g. width 300, total padding right 60,
            // padding right 10: x must fall between 240 and 290.
            boolean touchable = x > (getWidth() - getTotalPaddingRight())
                    && x < (getWidth() - getPaddingRight());
            if (touchable) {
                // The event still reaches super below, so normal cursor and focus handling also
                // runs.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are kept; only the right one is replaced.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Without focus the button stays as onFocusChanged left it, so text set from code while
        // unfocused does not show it.
        if (hasFocus()) {
            setClearIconVisible(text.length() > 0);
        }
    }

    /**
     * 灰色圆底白色叉号
     */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The radius comes from the shorter side so the circle fits non-square bounds; the
            // cross arms reach 0.4 r from the centre with a stroke of r/4.
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#C8C8C8"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r / 4);
            paint.setStrokeCap(Paint.Cap.ROUND);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because only the circle is painted and the corners of the bounds stay
            // empty.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
