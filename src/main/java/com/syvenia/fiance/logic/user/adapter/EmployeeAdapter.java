/*
 * Feeds a list of employees found by job number into a list view. Each row shows one
 * EmployeeByLikeJobNum's job number and name. The bean's local selected flag decides whether the
 * check mark shows and which text color is used. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.syvenia.fiance.logic.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.eneity.EmployeeByLikeJobNum;

import java.util.List;

/**
 * 按工号查到的理财人员列表（选择框里用）：每行显示工号和姓名，选中的一项显示勾选标记
 */
public class EmployeeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * May be null, in which case getCount reports an empty list. Items are read in place and never
     * copied.
     */
    private List<EmployeeByLikeJobNum> list;

    public EmployeeAdapter(Context context, List<EmployeeByLikeJobNum> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so position must be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the child views cached in its tag, so findViewById runs once per
        // created row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_service_item, parent, false);
            holder = new ViewHolder();
            holder.tvCustomService = (TextView) convertView.findViewById(R.id.tvCustomService);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.ivSelected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmployeeByLikeJobNum employee = list.get(position);
        // Two spaces separate the fields, e.g. job number "1024" and name "Li" become "1024  Li".
        holder.tvCustomService.setText(employee.getJobNum() + "  " + employee.getName());
        // Only reads the flag. Whoever calls setSelected must refresh the list, for example with
        // notifyDataSetChanged, before the mark and color move.
        if (employee.isSelected()) {
            holder.ivSelected.setVisibility(View.VISIBLE);
            holder.tvCustomService.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.ivSelected.setVisibility(View.GONE);
            holder.tvCustomService.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvCustomService;
        ImageView ivSelected;
    }
}
