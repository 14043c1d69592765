package com.syvenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * 画一段文字的Drawable；固有宽高就是文字的宽高，文字在边界宽度内按对齐方式排列
 */
public class TextDrawable extends Drawable {

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mText = "";
    private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout mLayout;
    private int mIntrinsicWidth;

    public TextDrawable(Context context) {
        mPaint.density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics()));
        measureContent();
    }

    public void setText(CharSequence text) {
        mText = text == null ? "" : text;
        measureContent();
    }

    public void setTextAlign(Layout.Alignment align) {
        mAlignment = align;
        measureContent();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * 文字大小，单位像素
     */
    public void setTextSize(float size) {
        mPaint.setTextSize(size);
        measureContent();
    }

    private void measureContent() {
        mIntrinsicWidth = (int) Math.ceil(Layout.getDesiredWidth(mText, mPaint));
        Rect bounds = getBounds();
        int width = bounds.isEmpty() ? mIntrinsicWidth : bounds.width();
        mLayout = new StaticLayout(mText, mPaint, width, mAlignment, 1.0f, 0.0f, false);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        measureContent();
    }

    @Override
    public int getIntrinsicWidth() {
        return mIntrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mLayout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        mLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
