package com.syvenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在列表条目里的子列表：按全部条目的高度测量，不自己滚动
 */
public class XListViewIsGroup extends ListView {

    public XListViewIsGroup(Context context) {
        super(context);
    }

    public XListViewIsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An AT_MOST spec with the largest size makes ListView measure every row, so the whole list
     * shows inside the outer row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
