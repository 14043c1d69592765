/*
 * Feeds a list of province names to a list view, one TextView row per string. The list reference
 * is kept as given, so later changes to it show once the list is redrawn.
 */
package com.syvenia.fiance.logic.bank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvenia.fiance.R;

import java.util.List;

/**
 * 省份列表（绑卡时选择开户行所在省）
 */
public class ProvinceAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> provinces;

    public ProvinceAdapter(Context context, List<String> provinces) {
        this.provinces = provinces;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, because it is read here without a check.
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvProvince;
        // A row is inflated only when no recycled view is passed in. Its TextView is stored as the
        // row's tag, so reuse skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_province, parent, false);
            tvProvince = (TextView) convertView.findViewById(R.id.tvProvince);
            convertView.setTag(tvProvince);
        } else {
            tvProvince = (TextView) convertView.getTag();
        }
        // The text is set on every call, for new and recycled rows alike, so a reused row never
        // keeps a previous province.
        tvProvince.setText(provinces.get(position));
        return convertView;
    }
}
