/*
 * One dot of the pattern lock, drawn as a ring plus a filled inner disc when it is selected or in
 * error, coloured by its mode. GestureLock sets the mode and the size, and shares the colour
 * constants with its line paint.
 */
package com.syvenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码中的一个圆点，按模式画成未选中、选中或错误三种样子
 */
public class GestureLockView extends View {

    /** 未选中 */
    public static final int MODE_NORMAL = 256;
    /** 手指经过，已选中 */
    public static final int MODE_SELECTED = 512;
    /** 手势与正确手势不一致 */
    public static final int MODE_ERROR = 1024;

    static final int COLOR_NORMAL = Color.parseColor("#D6D6D6");
    static final int COLOR_SELECTED = Color.parseColor("#3E8EF7");
    static final int COLOR_ERROR = Color.parseColor("#FF3333");

    private int mode = MODE_NORMAL;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockView(Context context) {
        super(context);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Also redraws the parent GestureLock, whose connecting lines depend on the modes.
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
        // Invalidates the parent only when it is a View, so the cast is never made on a non-View
        // parent.
        if (getParent() instanceof View) {
            ((View) getParent()).invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke grows with size, with a minimum of 2 px, and the ring is inset by one stroke
        // so it is not clipped. A 180 px view gives a stroke of 6 and a radius of 84.
        float stroke = Math.max(2f, Math.min(cx, cy) / 15f);
        float radius = Math.min(cx, cy) - stroke;
        // Any mode value other than the three constants is drawn as normal.
        int color = mode == MODE_ERROR ? COLOR_ERROR : mode == MODE_SELECTED ? COLOR_SELECTED : COLOR_NORMAL;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, paint);
        if (mode != MODE_NORMAL) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius / 3f, paint);
        }
    }
}
