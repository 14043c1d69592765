/*
 * Binds XplanDetails into rows of rate, date, amount and platform text.
 */
package com.syvenia.fiance.logic.records.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.eneity.XplanDetails;

import xxd.base.utils.VerifyUtil;

public class XplanDetailsAdapter extends CommAdapter<XplanDetails, XplanDetailsAdapter.ViewHolder> {


    public XplanDetailsAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, XplanDetails entity) {
        // Set plainly first and overwritten below when a float rate exists, so a recycled row does
        // not keep a previous combined value.
        holder.tvApr.setText(entity.getApr());
        holder.tvDate.setText(entity.getDate());
        holder.tvAmount.setText(entity.getAmount());
        holder.tvPlatform.setText(entity.getPlatform());
        if (!VerifyUtil.isEmpty(entity.getFloatApr())) {
            // Joins the two rates with a plus sign, e.g. apr "8%" and float "2%" show 8%+2%.
            holder.tvApr.setText(entity.getApr() + "+" + entity.getFloatApr());
        }
    }

    static class ViewHolder extends CommAdapter.BaseHolder {
        /**
         * Each lookup runs in a field initializer, after super(itemView) has returned.
         */
        TextView tvDate = obtainView(R.id.tv_date);
        TextView tvAmount = obtainView(R.id.tv_amount);
        TextView tvApr = obtainView(R.id.tv_apr);
        TextView tvPlatform = obtainView(R.id.tv_platform);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
