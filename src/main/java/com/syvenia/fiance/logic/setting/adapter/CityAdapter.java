/*
 * Adapts a list of city names, one TextView row each. Recycled rows are reused, with their
 * TextView kept in the row's tag.
 */
package com.syvenia.fiance.logic.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvenia.fiance.R;

import java.util.List;

/**
 * 城市列表（绑卡时选择开户行所在市）
 */
public class CityAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> citys;

    public CityAdapter(Context context, List<String> citys) {
        this.citys = citys;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, because it is read here with no check.
        return citys.size();
    }

    @Override
    public Object getItem(int position) {
        return citys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvCity;
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row its layout params
            // while leaving it to the list to add the row.
            convertView = mInflater.inflate(R.layout.item_city, parent, false);
            tvCity = (TextView) convertView.findViewById(R.id.tvCity);
            convertView.setTag(tvCity);
        } else {
            tvCity = (TextView) convertView.getTag();
        }
        // Set on every call so that a recycled row drops the city it showed before.
        tvCity.setText(citys.get(position));
        return convertView;
    }
}
