/*
 * Wraps at most one View. setView swaps it and tells the list to redraw, and getView hands back
 * that same instance whatever the position or convertView.
 */
package com.syvenia.fiance.logic.product.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 只显示一个给定 View 的适配器：把整页内容或空数据提示放进列表里显示。
 * 没有调用 setView 时列表为空。
 */
public class MyBaseAdapter extends BaseAdapter {
    private View view;

    public void setView(View view) {
        this.view = view;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is one exactly while a view is set, so passing null to setView empties the
        // list.
        return view == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return view;
    }
}
