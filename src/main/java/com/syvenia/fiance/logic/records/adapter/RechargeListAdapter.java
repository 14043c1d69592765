/*
 * Binds Recharge entries into rows that show a logo loaded by Glide, a status badge, the recharge
 * time, the type and the amount with a 元 suffix.
 */
package com.syvenia.fiance.logic.records.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.eneity.Recharge;

public class RechargeListAdapter extends CommAdapter<Recharge, RechargeListAdapter.ViewHolder> {
    public RechargeListAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, Recharge entity) {
        // Each bind sets logo visibility and hides the order field again, so a recycled row does
        // not keep state from its last use.
        holder.ivLogo.setVisibility(View.VISIBLE);
        holder.tvTotalOrder.setVisibility(View.GONE);
        // Glide shows the placeholder until the image arrives and centre-crops the result to fill
        // the ImageView.
        Glide.with(context).load(entity.getLogo()).centerCrop().placeholder(R.drawable.xxd_touxiang).into(holder.ivLogo);
        if (!TextUtils.isEmpty(entity.getStatus())) {
            // A non-numeric status throws NumberFormatException; codes 0 and 1 share one badge
            // colour, while 2, any other number and an empty status all get the same label and
            // colour.
            switch (Integer.parseInt(entity.getStatus())) {
                case 0:
                    holder.tvLogoStatus.setText("待审核");
                    holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#8D8DFA"));
                    break;
                case 1:
                    holder.tvLogoStatus.setText("成功");
                    holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#8D8DFA"));
                    break;
                case 2:
                    holder.tvLogoStatus.setText("失败");
                    holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#999999"));
                    break;
                default:
                    holder.tvLogoStatus.setText("失败");
                    holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#999999"));
                    break;
            }
        } else {
            holder.tvLogoStatus.setText("失败");
            holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#999999"));
        }

        holder.tvTotalData.setText(entity.getRechargeTime());
        holder.tvTotalStatus.setText(entity.getType());
        // String concatenation, so a null amount shows as "null元".
        holder.tvTotalMoney.setText(entity.getRechargeMoney() + "元");
    }

    static class ViewHolder extends CommAdapter.BaseHolder {
        TextView tvTotalData = obtainView(R.id.total_date);
        TextView tvTotalOrder = obtainView(R.id.total_order);
        TextView tvTotalMoney = obtainView(R.id.total_money);
        TextView tvTotalStatus = obtainView(R.id.total_status);
        ImageView ivLogo = obtainView(R.id.iv_logo);
        ImageView ivLogoStatus = obtainView(R.id.iv_logo_status);
        /**
         * Receives the badge text and background chosen from the status in onBindViewHolder.
         */
        TextView tvLogoStatus = obtainView(R.id.tv_logo_status);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
