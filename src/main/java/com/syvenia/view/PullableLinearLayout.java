/*
 * A LinearLayout that answers the Pullable queries with fixed values, so a pull-to-refresh parent
 * always allows pull-down refresh and never pull-up loading, whatever the content's scroll
 * position.
 */
package com.syvenia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout包裹myWebView,ListView,GirdView等可以直接放在PullToRefreshLayout内部使用 
 */
public class PullableLinearLayout extends LinearLayout implements Pullable {
    @SuppressLint("NewApi")
	public PullableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean canPullDown() {
        // The value is constant, so the children's scroll state is never checked.
        return true;
    }

    /***
     * 父控件自动处理ontouch事件
     */
    @Override
    public boolean canPullUp() {
        return false;
    }
}
