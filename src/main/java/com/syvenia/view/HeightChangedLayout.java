/*
 * LinearLayout that passes every onSizeChanged call on to one optional listener. This lets a
 * screen react when its area changes, for example when the window shrinks for a soft keyboard.
 */
package com.syvenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局大小变化（如软键盘弹出、收起）时通知监听者
 */
public class HeightChangedLayout extends LinearLayout {

    private LayoutSizeChangedListener mLayoutSizeChangedListener;

    public HeightChangedLayout(Context context) {
        super(context);
    }

    public HeightChangedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LayoutSizeChangedListener {
        /**
         * Receives the new and the old size; a height that drops by the keyboard's height means
         * the keyboard was shown, a rise means it was hidden.
         */
        void onLayoutSizeChanged(int w, int h, int oldw, int oldh);
    }

    public void setLayoutSizeChangedListener(LayoutSizeChangedListener listener) {
        this.mLayoutSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super runs first so the layout's own size handling is done before the listener. The
        // first layout also reports here, with old sizes of 0.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mLayoutSizeChangedListener != null) {
            mLayoutSizeChangedListener.onLayoutSizeChanged(w, h, oldw, oldh);
        }
    }
}
