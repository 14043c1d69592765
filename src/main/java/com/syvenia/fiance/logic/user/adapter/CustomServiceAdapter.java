/*
 * Lists VipApply entries. Each row shows the entry's service text and, when that entry reports
 * isSelected, a check mark with darker text. Selection is stored in the entries themselves, not in
 * the adapter. After changing it, the caller must call notifyDataSetChanged before the rows
 * redraw.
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
import com.syvenia.fiance.logic.user.eneity.VipApply;

import java.util.List;

/**
 * VIP认证的客服列表：选中的一项显示勾选标记、文字变黑（与列表底部“其他客服”一致）
 */
public class CustomServiceAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<VipApply> list;

    public CustomServiceAdapter(Context context, List<VipApply> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows. getItem and getView still read the list without a check, so
        // they rely on the list being non-null whenever they are called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder looks up both child views once per inflated row, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_service_item, parent, false);
            holder = new ViewHolder();
            holder.tvCustomService = (TextView) convertView.findViewById(R.id.tvCustomService);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.ivSelected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VipApply vip = list.get(position);
        holder.tvCustomService.setText(vip.getServiceValue());
        // Both branches set visibility and colour, because a recycled row may still carry the
        // other state from its previous item.
        if (vip.isSelected()) {
            holder.ivSelected.setVisibility(View.VISIBLE);
            holder.tvCustomService.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.ivSelected.setVisibility(View.GONE);
            holder.tvCustomService.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }

    /**
     * Static, so a holder keeps no hidden reference to the adapter.
     */
    static class ViewHolder {
        TextView tvCustomService;
        ImageView ivSelected;
    }
}
