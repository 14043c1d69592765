/*
 * Binds a loan's repayment schedule rows, showing due time, interest and principal, with colors
 * and a vertical tip label marking each row's state. Rows of item type "0" are repaid and drawn
 * blue, with the tip only on the first row. For rows of type "1", which are pending, only the row
 * whose index equals the type field gets a tip: transferred when isTrade is "4", otherwise pending
 * with orange text and a visible next label. Callers set the marked index and the trade state
 * before binding.
 */
package com.syvenia.fiance.logic.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.eneity.TenderDueinbean;
import com.syvenia.utils.Utils;

import xxd.base.utils.VerifyUtil;

/**
 * 散标回款计划界面的adapter
 */
public class ScatterRecordAdapter extends CommAdapter<TenderDueinbean, ScatterRecordAdapter.ViewHolder> {
    /**
     * Index of the pending row to mark; the default 0 marks the first row.
     */
    int type = 0;
    String isTrade;

    int blueColor;
    int grayColor;
    int blockColor;
    int orangeColor;
    int whiteColor;

    public ScatterRecordAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
        // Colors are resolved once here, so binding only applies stored ints.
        blueColor = context.getResources().getColor(R.color.deep_blue);
        grayColor = context.getResources().getColor(R.color.deep_gray);
        blockColor = context.getResources().getColor(R.color.block);
        orangeColor = context.getResources().getColor(R.color.orange);
        whiteColor = context.getResources().getColor(R.color.title_tv);
    }

    @Override
    public ScatterRecordAdapter.ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScatterRecordAdapter.ViewHolder holder, int position, TenderDueinbean item) {
        holder.tvTime.setText(item.getRepayTime());
        holder.tvInterest.setText(Utils.getPrice(item.getRepaymentInterest(), ""));
        holder.tvPrincipal.setText(Utils.getPrice(item.getRepayCapital(), ""));

        // Colors first depend only on the item type: "0" gets blue, anything else a gray flag and
        // block text; the marked pending row later turns its text orange.
        holder.llTipflag.setBackgroundColor("0".equals(item.getType()) ? blueColor : grayColor);
        holder.tvTime.setTextColor("0".equals(item.getType()) ? blueColor : blockColor);
        holder.tvInterest.setTextColor("0".equals(item.getType()) ? blueColor : blockColor);
        holder.tvPrincipal.setTextColor("0".equals(item.getType()) ? blueColor : blockColor);
        // Hidden on every bind so a recycled row doesn't keep the next label from an earlier
        // marked row.
        holder.tvNext.setVisibility(View.INVISIBLE);
        if ("0".equals(item.getType())) {
            if (position == 0) {
                holder.tvTip.setVisibility(View.VISIBLE);
                holder.tvTip.setText("已\n回\n款");
            } else {
                holder.tvTip.setVisibility(View.INVISIBLE);
            }
            holder.tvTime.setText(item.getRepayTime());
        } else if ("1".equals(item.getType())) {
            // only the row at the marked position shows the tip
            if (type == position) {
                holder.tvTip.setVisibility(View.VISIBLE);
                // Trade state "4" marks the item as transferred, which shows that label and keeps
                // the default colors.
                if (!VerifyUtil.isEmpty(isTrade) && "4".equals(isTrade)) {
                    holder.tvTip.setText("已\n转\n让");
                } else {
                    holder.tvTip.setText("待\n回\n款");
                    holder.tvTime.setTextColor(orangeColor);
                    holder.tvInterest.setTextColor(orangeColor);
                    holder.tvPrincipal.setTextColor(orangeColor);
                    holder.tvNext.setTextColor(whiteColor);
                    holder.tvNext.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * For example, setType(3) highlights the row at index 3, and only if that item's type is "1".
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setIsTrade(String isTrade) {
        this.isTrade = isTrade;
    }

    static class ViewHolder extends CommAdapter.BaseHolder {

        TextView tvTip = (TextView) obtainView(R.id.fz_identifying);
        TextView tvPrincipal = (TextView) obtainView(R.id.principalMoney);
        TextView tvInterest = (TextView) obtainView(R.id.principalInterest);
        TextView tvTime = (TextView) obtainView(R.id.repaymentTime);
        TextView tvNext = (TextView) obtainView(R.id.next_issue);
        LinearLayout llTipflag = (LinearLayout) obtainView(R.id.ll_indenty_flag);

        public ViewHolder(View view) {
            super(view);
        }
    }
}
