/*
 * Binds product records into rows that show the name, an HTML investment summary, a two-line term
 * label and the end time. setType switches the labels: 1 uses the completed and real-income
 * strings, and any other value, including the default 0, uses the lock-date and yield strings.
 */
package com.syvenia.fiance.logic.product.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.ProdRecord;

/**
 * 普通标普通版adapter
 */
public class ProdStepAdapter extends CommAdapter<ProdRecord, ProdStepAdapter.ViewHolder> {
    private int type;

    /**
     * Takes five arguments in order: amount, annual rate, invest time, the label for the last line
     * and the repayment amount; %% prints a literal percent sign, so a rate of "8.5" shows as
     * 8.5%.
     */
    String investTip = "投资金额: <font color='#333333'>%s 元</font>" +
            "<br>预期年化: <font color='#FA0303'>%s%%</font>" +
            "<br>投资时间:  %s" +
            "<br>%s: <font color='#FA0303'>%s元</font>";


    /**
     * The label goes on the first line and the value, in red, on the second.
     */
    String lockDateTip = "%s<br><font color='#FA0303'>%s</font>";


    /**完成或者锁定期  判断*/
    public void setType(int type) {
        this.type = type;
    }

    public ProdStepAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    @Override
    public ProdStepAdapter.ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProdStepAdapter.ViewHolder holder,
                                    int position, ProdRecord prodRecord) {
        String investTipStr = String.format(investTip, prodRecord.getAccount(),
                prodRecord.getApr(), prodRecord.getAddTime(),
                context.getResources().getString(type == 1 ? R.string.real_income : R.string.yield),
                prodRecord.getRepaymentAmount()
        );
        holder.mTvName.setText(prodRecord.getName());
        holder.mTvLockDate.setText(Html.fromHtml(
                String.format(lockDateTip, context.getResources().getString(type == 1 ? R.string.completed : R.string.lock_date),
                        prodRecord.getTimeLimit()
                )
        ));
        holder.mTvInvestTip.setText(Html.fromHtml(investTipStr));

        holder.mTvHandler.setText(prodRecord.getEndTime());
    }

    static class ViewHolder extends CommAdapter.BaseHolder {

        private TextView mTvName = (TextView) obtainView(R.id.tv_name),
                mTvInvestTip = (TextView) obtainView(R.id.tv_invest_tip),
                mTvLockDate = (TextView) obtainView(R.id.tv_lock_date),
                mTvHandler = (TextView) obtainView(R.id.tv_handler);

        public ViewHolder(View view) {
            super(view);
        }
    }
}
