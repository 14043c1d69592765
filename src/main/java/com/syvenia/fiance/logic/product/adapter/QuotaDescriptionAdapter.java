/*
 * Lists bank card limits, one row per bank, with its logo loaded by Glide, its name, a line of
 * single, daily and monthly limits and a phone icon. The phone icon's clicks go to the hosting
 * context, and the icon carries the bank's phone number in its tag.
 */
package com.syvenia.fiance.logic.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.eneity.BankLimitListBean;

/**
 * 额度说明
 */

public class QuotaDescriptionAdapter extends CommAdapter<BankLimitListBean, QuotaDescriptionAdapter.ViewHolder> {




    public QuotaDescriptionAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, BankLimitListBean info) {
        Glide.with(context)
                .load(info.getBankLogo())
                .placeholder(R.drawable.xxd_image_default)
                .into(holder.ivLogo);

        holder.tvName.setText(info.getBankName());
        StringBuilder strLimit = new StringBuilder();
        // Each value follows its label string, with commas between the three parts and none at the
        // end.
        strLimit.append(context.getResources().getString(R.string.single_limit)).append(info.getLimit()).append(",");
        strLimit.append(context.getResources().getString(R.string.single_day_limit)).append(info.getDayLimit()).append(",");
        strLimit.append(context.getResources().getString(R.string.single_month_limit)).append(info.getMonthLimit());
        holder.tvNumber.setText(strLimit);
        // The constructor's context must implement View.OnClickListener, or this cast throws
        // ClassCastException on the first bind; the tag set next puts the bank's phone number on
        // the clicked view.
        holder.ivTel.setOnClickListener((View.OnClickListener) context);
        holder.ivTel.setTag(info.getBankPhone());
    }
    static class ViewHolder extends BaseHolder {
        TextView tvName,tvNumber;
        ImageView ivLogo;
        ImageView ivTel;
        public ViewHolder(View view) {
            // The lookups run after super(view), so the base holder already has the row view.
            super(view);
            tvName = (TextView) obtainView(R.id.name);
            tvNumber = (TextView) obtainView(R.id.number);
            ivLogo = (ImageView) obtainView(R.id.iv_logo);
            ivTel = (ImageView) obtainView(R.id.iv_tel);
        }
    }

}
