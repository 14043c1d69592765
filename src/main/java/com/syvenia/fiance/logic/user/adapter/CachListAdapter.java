/*
 * Binds withdrawal rows: a bank logo loaded with Glide, the withdrawal time, bank name, the amount
 * with a yuan suffix, and a status label chosen from the numeric withdrawal status. Failed and
 * reversed states share one background colour; pending and successful states share another.
 */
package com.syvenia.fiance.logic.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.pay.eneity.Withdrawals;
import com.syvenia.utils.Utils;

/**
 * 提现列表item
 */
public class CachListAdapter extends CommAdapter<Withdrawals,CachListAdapter.ViewHolder>{
  public  CachListAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, Withdrawals cash) {
        // The logo is forced visible and the order field hidden on each bind, so a recycled view
        // always has this row shape.
        holder.ivLogo.setVisibility(View.VISIBLE);
        holder.tvTotalOrder.setVisibility(View.GONE);
        // Glide loads the logo asynchronously into the ImageView, keyed to this context's
        // lifecycle.
        Glide.with(context).load(cash.getBankLogo()).into(holder.ivLogo);
        holder.tvTotalData.setText(cash.getCashTime());
        holder.tvTotalStatus.setText(cash.getBankName());
        holder.tvTotalMoney.setText(cash.getCashAmount() + "元");
        if (Utils.isStringNotNull(cash.getCashStatus())){
            // The status must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException. Values outside -3 to 3, and 0, match no case and leave the
            // label as the view last had it.
            switch (Integer.parseInt(cash.getCashStatus())){
                // Negative codes are rejection or failure outcomes and all use the same background
                // colour.
                case -3:
                    holder.tvLogoStatus.setText("已退票");
                    holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#999999"));
                    break;
                case -2:
                    holder.tvLogoStatus.setText("提现失败");
                    holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#999999"));
                    break;
                case -1:
                    holder.tvLogoStatus.setText("审核失败");
                    holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#999999"));
                    break;
                // Positive codes run from under review, through in progress, to success, and all
                // use the same background colour.
                case 1:
                    holder.tvLogoStatus.setText("审核中");
                    holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#8D8DFA"));
                    break;
                case 2:
                    holder.tvLogoStatus.setText("提现中");
                    holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#8D8DFA"));
                    break;
                case 3:
                    holder.tvLogoStatus.setText("提现成功");
                    holder.tvLogoStatus.setBackgroundColor(Color.parseColor("#8D8DFA"));
                    break;
            }
        }else{
            // Without a status, the icon is set and the text label is cleared.
            holder.ivLogoStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.tubiao_shenghe));
            holder.tvLogoStatus.setText("");
            holder.tvLogoStatus.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Caches the item's views once per inflated row.
     */
    static class ViewHolder extends BaseHolder {
        TextView tvTotalData;
        TextView tvTotalOrder;
        TextView tvTotalMoney;
        TextView tvTotalStatus;
        ImageView ivLogo;
        ImageView ivLogoStatus;
        TextView tvLogoStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTotalData = obtainView(R.id.total_date);
            tvTotalOrder = obtainView(R.id.total_order);
            tvTotalMoney = obtainView(R.id.total_money);
            tvTotalStatus = obtainView(R.id.total_status);
            ivLogo = obtainView(R.id.iv_logo);
            ivLogoStatus = obtainView(R.id.iv_logo_status);
            tvLogoStatus = obtainView(R.id.tv_logo_status);
        }
    }
}
