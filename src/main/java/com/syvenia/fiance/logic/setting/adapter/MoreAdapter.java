/*
 * Backs a list view with two parallel arrays, one of drawable ids and one of labels, and the
 * labels decide the row count. Each row is inflated fresh from more_item, with the icon set as the
 * image's background and the label as its text. Only the row at position 2 swaps its bottom
 * divider: the inset one is hidden and the full-width one is shown.
 */
package com.syvenia.fiance.logic.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.fiance.R;

/**
 * Adapter for the icon-and-name entries of the "more" list.
 */
public class MoreAdapter extends BaseAdapter {
    private int[] icon;
    private String[] name;
    private LayoutInflater inflater;

    /**
     * Keeps references to both arrays. icon needs at least name.length entries, or getView throws
     * ArrayIndexOutOfBoundsException for the extra rows.
     */
    public MoreAdapter(int[] icon, String[] name, Context context) {
        this.icon = icon;
        this.name = name;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return name.length;
    }

    @Override
    public Object getItem(int position) {
        return name[position];
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the index, so ids hold only while the arrays keep their order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every row starts from the layout's default divider
        // state. That is why the position-2 change cannot carry over into another row.
        View v = inflater.inflate(R.layout.more_item, null);
        ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_more_icon);
        TextView tv_more_name = (TextView) v.findViewById(R.id.tv_more_name);
        View vBottomLeft = v.findViewById(R.id.vBottomLeft);
        View vBottom = v.findViewById(R.id.vBottom);

        int img = icon[position];
        String more_name = name[position];
        iv_icon.setBackgroundResource(img);
        tv_more_name.setText(more_name);

        if (position == 2){
            vBottomLeft.setVisibility(View.GONE);
            vBottom.setVisibility(View.VISIBLE);
        }
        return v;
    }

}
