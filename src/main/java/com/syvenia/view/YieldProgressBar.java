/*
 * A SeekBar used as a read-only progress bar that paints a centered white label on its thumb. The
 * label comes from styled attributes or setText, the thumb is remembered through the setThumb
 * override, and onDraw shifts the canvas to the thumb's bounds before drawing the label.
 */
package com.syvenia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.syvenia.fiance.R;

public class YieldProgressBar extends SeekBar {

	private Paint paint;
	private TextPaint mTextPaint;
	private TextDrawable textDrawable;
	private float mTextSize;
	private String text;

	private Drawable mThumb;

	public YieldProgressBar(Context context) {
		super(context);
		init(null, 0);
	}

	public YieldProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public YieldProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		// Stores the thumb so onDraw can read its bounds; a thumb given in the style reaches here
		// through SeekBar's own constructor.
		mThumb = thumb;
	}

	private void init(AttributeSet attrs, int defStyle) {
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.YieldProgressBar, defStyle, 0);

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// index 0: text size, index 1: text
		mTextSize = a.getDimension(0, 30f);
		text = a.getString(1);
		textDrawable = new TextDrawable(getContext());
		textDrawable.setTextColor(Color.WHITE);
		textDrawable.setText(TextUtils.isEmpty(text) ? "" : text);
		textDrawable.setTextSize(mTextSize);
		textDrawable.setTextAlign(Layout.Alignment.ALIGN_CENTER);

		a.recycle();
	}

	public void setText(String str) {
		// A fresh drawable is built on each call with the same color, size and alignment, and
		// invalidate makes the new label appear.
		textDrawable = new TextDrawable(getContext());
		textDrawable.setTextColor(Color.WHITE);
		textDrawable.setText(str);
		textDrawable.setTextSize(mTextSize);
		textDrawable.setTextAlign(Layout.Alignment.ALIGN_CENTER);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		Rect bound = mThumb.getBounds();
		// 相对于整个空间需要偏移的位置为逻辑左边居中偏移 + 偏移的padding距离 + 居中偏移的距离
        canvas.translate(bound.left + getPaddingLeft() +  bound.width() / 2 - textDrawable.getIntrinsicWidth() / 2, bound.top + bound.height() / 2 - textDrawable.getIntrinsicHeight() / 2+ getPaddingTop());
        if (textDrawable != null) {
            textDrawable.draw(canvas);
        }

        canvas.restore();
	}
	
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) {  
        // Consumes every touch without calling super, so the user cannot drag the thumb and
        // progress changes only from code.
        return true;     
    }  
}
