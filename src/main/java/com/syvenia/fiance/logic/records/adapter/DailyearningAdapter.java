/*
 * Binds each SelectTradeBean into a list row through CommAdapter: onCreateViewHolder wraps the
 * item view, onBindViewHolder copies four text fields, and the value passed to setType decides the
 * colour of the trade number on every row.
 */
package com.syvenia.fiance.logic.records.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.SelectTradeBean;

public class DailyearningAdapter extends CommAdapter<SelectTradeBean, DailyearningAdapter.ViewHolder> {
    /**
     * Left unset it stays 0, so rows use green until setType(2) is called; changing it does not
     * redraw rows by itself.
     */
    private int type;
    public DailyearningAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, SelectTradeBean entity) {
        holder.mTvName.setText(entity.getType());
        holder.mTvTradeNum.setText(entity.getTradeNum());
        holder.mTvCreateDate.setText(entity.getCreateDate());
        holder.mTvApr.setText(entity.getApr());
        // Only type 2 picks chang_into_orange; 0, 1 or any other value falls back to green.
        holder.mTvTradeNum.setTextColor(context.getResources().getColor(type == 2 ? R.color.chang_into_orange : R.color.green));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    static class ViewHolder extends CommAdapter.BaseHolder {
        /**
         * Field initializers run after super(itemView) returns, so each lookup happens once the
         * base holder is built.
         */
        private TextView mTvName = obtainView(R.id.tv_name);
        private TextView mTvTradeNum = obtainView(R.id.tv_tradeNum);
        private TextView mTvCreateDate = obtainView(R.id.tv_createDate);
        private TextView mTvApr = obtainView(R.id.tv_apr);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
