/*
 * Binds tender records into rows that show each user's name and the amount prefixed with the yuan
 * sign; CommAdapter supplies the items and row views and calls onCreateViewHolder, then
 * onBindViewHolder.
 */
package com.syvenia.fiance.logic.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.eneity.BorrowTenderBean;

public class BorrowTenderAdapter extends CommAdapter<BorrowTenderBean, BorrowTenderAdapter.ViewHolder> {

    public BorrowTenderAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, BorrowTenderBean item) {
        holder.tv_name.setText(item.getUserName());
        holder.tv_money.setText("￥" + item.getMoney());
    }


    static class ViewHolder extends CommAdapter.BaseHolder {

        /**
         * These field initializers run after super(view) returns, so the lookups happen once the
         * base holder has been given the row view.
         */
        TextView tv_name = (TextView) obtainView(R.id.tv_user_name);
        TextView tv_money = (TextView) obtainView(R.id.tv_user_money);

        public ViewHolder(View view) {
            super(view);
        }
    }

}
