/*
 * Binds XplanRecordBean plan records in one of two layouts, chosen by the type field that the
 * caller sets with setType. Type 2 shows a holding record: an arrow, the income-handling choice,
 * the expected annual rate and a lock period in months. Type 3 shows an exited record: the exit
 * date, an exited or exiting title and the returned amount with a smaller gray unit. For any other
 * type, only the name is set.
 */
package com.syvenia.fiance.logic.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.XplanRecordBean;
import com.syvenia.utils.UnitConvert;

public class NewIngotAdapter extends CommAdapter<XplanRecordBean, NewIngotAdapter.ViewHolder> {

    /**
     * Stays 0 until setType is called, and 0 matches neither branch.
     */
    private int type;

    String investTip = "投资金额: <font color='#333333'>%s</font><br>预期年化收益: %s<br>投资时间: %s<br>收益处理: %s";
    String expireTip = "投资金额: <font color='#333333'>%s</font><br>年化收益: %s<br>投资时间: %s<br>退出时间: %s";


    public NewIngotAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, XplanRecordBean entity) {
        holder.mTvName.setText(entity.getName());
        if (type == 2) {
            holder.mIvArrow.setVisibility(View.VISIBLE);
            String s;
            // Only a handle of exactly "1" means reinvestment. Any other value, including null,
            // shows the return-to-account text.
            if ("1".equals(entity.getHandle())) {
                s = "循环投资";
            } else {
                s = "收益直接返至账户";
            }

            holder.mTvTitleRight.setText(context.getResources().getString(R.string.incomeing));
            String formatInvestTip = String.format(investTip, entity.getAccountMoney(), entity.getApr(),
                    entity.getAmountDate(), s);
            holder.mTvInvestTip.setText(Html.fromHtml(formatInvestTip));

            holder.mTvBfxi.setText(context.getResources().getString(R.string.lock_date));
            // The month count is appended to the month string resource with nothing between them.
            holder.mTvLimit.setText(entity.getTimeLimit() + context.getResources().getString(R.string.month));


        } else if (type == 3) {
            holder.mIvArrow.setVisibility(View.GONE);
            String formatInvestTip = String.format(expireTip, entity.getAccountMoney(), entity.getApr(),
                    entity.getAmountDate(), entity.getOutDate());
            holder.mTvInvestTip.setText(Html.fromHtml(formatInvestTip));
            // A status of "0" shows the exited title. Every other value, including null, shows the
            // exiting title.
            holder.mTvTitleRight.setText("0".equals(entity.getStatus()) ? context.getResources().getString(R.string.exited) : context.getResources().getString(R.string.exiting));

            holder.mTvBfxi.setText(context.getResources().getString(R.string.repay_income));
            // For "1250.00元" the length is 8. The size span covers indices 0 to 6 (the digits),
            // and the gray color span covers only index 7, the unit character.
            SpannableString span = new SpannableString(entity.getRepayAccountMoney() + "元");
            span.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(context, 18)), 0, span.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), span.length() - 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvLimit.setText(span);

        }
    }

    public int getType() {
        return type;
    }

    /**
     * Only stores the value and does not refresh rows that are already bound.
     */
    public void setType(int type) {
        this.type = type;
    }

    static class ViewHolder extends CommAdapter.BaseHolder {
        protected TextView mTvName;
        protected TextView mTvTitleRight;
        protected TextView mTvInvestTip;
        protected TextView mTvBfxi;
        protected TextView mTvLimit;
        protected ImageView mIvArrow;

        public ViewHolder(View view) {
            super(view);
            mTvName = obtainView(R.id.tv_name);
            mTvTitleRight = obtainView(R.id.tv_fz_income);
            mTvInvestTip = obtainView(R.id.tv_invest_tip);
            mTvBfxi = obtainView(R.id.tv_bfxi);
            mTvLimit = obtainView(R.id.tv_limit);
            mIvArrow = obtainView(R.id.iv_arrow);
        }
    }
}
