/*
 * Binds YueyuepaiRecordEntity rows into a repayment schedule: status "1" rows are styled as repaid
 * and the rest as pending, with setViewColor resetting colours on every bind before any highlight.
 * The type field, set from outside, names the row position that gets the pending label, orange
 * text and the next-issue marker, while the repaid label appears only on a repaid row at position
 * 0.
 */
package com.syvenia.fiance.logic.records.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.YueyuepaiRecordEntity;

import java.util.List;

public class YueyuepaiRecordAdapter extends CommAdapter<YueyuepaiRecordEntity,YueyuepaiRecordAdapter.ViewHolder>{
	private List<YueyuepaiRecordEntity> list;

	private LayoutInflater inflater;
    public YueyuepaiRecordAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }
    /**
     * Stored for callers through getIsTrade; onBindViewHolder does not read it.
     */
    String isTrade;
    /**
     * Position of the pending row to highlight; left at 0, the first row is highlighted if it is
     * unpaid.
     */
    int type = 0;

    public String getIsTrade() {
        return isTrade;
    }

    public void setIsTrade(String isTrade) {
        this.isTrade = isTrade;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, YueyuepaiRecordEntity entity) {
            // Any status other than "1", including null, takes the pending branch.
            if ("1".equals(entity.getStatus())) {
                //表示已还款
                setViewColor(holder, 1);
                // Hidden first so a recycled row loses a marker from a previous bind.
                holder.next_issue.setVisibility(View.INVISIBLE);
                if (position == 0) {
                    holder.fz_identifying.setVisibility(View.VISIBLE);
                    // Newlines stack the three characters vertically in the label.
                    holder.fz_identifying.setText("已\n回\n款");
                } else {
                    holder.fz_identifying.setVisibility(View.INVISIBLE);
                }
                holder.repaymentTime.setText(entity.getRepayTime());
                holder.principalInterest.setText(entity.getRepayIncome());
                holder.principalMoney.setText(entity.getRepayCapital());
            } else {
                // Resets to the neutral colours first so the orange set below applies only to the
                // highlighted row.
                setViewColor(holder, 2);
                holder.next_issue.setVisibility(View.INVISIBLE);
                // Compares the row index to type, e.g. after setType(3) only row 3, if unpaid,
                // gets the marker; if row 3 is repaid no row is highlighted.
                if (type == position) {
                    holder.fz_identifying.setVisibility(View.VISIBLE);
                    holder.fz_identifying.setText("待\n回\n款");
                    holder.repaymentTime.setTextColor(context.getResources().getColor(R.color.orange));
                    holder.principalInterest.setTextColor(context.getResources().getColor(R.color.orange));
                    holder.principalMoney.setTextColor(context.getResources().getColor(R.color.orange));
                    holder.next_issue.setTextColor(context.getResources().getColor(R.color.title_tv));
                    holder.next_issue.setVisibility(View.VISIBLE);
                } else {
                    holder.fz_identifying.setVisibility(View.INVISIBLE);
                }
                holder.repaymentTime.setText(entity.getRepayTime());
                holder.principalInterest.setText(entity.getRepayIncome());
                holder.principalMoney.setText(entity.getRepayCapital());
            }
    }

    /**
     * The type parameter here is a style code, not the field: 1 gives deep_blue for flag and text,
     * any other value gives a deep_gray flag and block text.
     */
    public void setViewColor(ViewHolder view, int type) {
        if (type == 1) {
            view.mLlIndentyFlag.setBackgroundColor(context.getResources().getColor(R.color.deep_blue));
            view.repaymentTime.setTextColor(context.getResources().getColor(R.color.deep_blue));
            view.principalInterest.setTextColor(context.getResources().getColor(R.color.deep_blue));
            view.principalMoney.setTextColor(context.getResources().getColor(R.color.deep_blue));
        } else {
            view.mLlIndentyFlag.setBackgroundColor(context.getResources().getColor(R.color.deep_gray));
            view.repaymentTime.setTextColor(context.getResources().getColor(R.color.block));
            view.principalInterest.setTextColor(context.getResources().getColor(R.color.block));
            view.principalMoney.setTextColor(context.getResources().getColor(R.color.block));
        }
    }

    static class ViewHolder extends CommAdapter.BaseHolder {
        TextView fz_identifying = obtainView(R.id.fz_identifying);//是否还款标志
        TextView principalMoney = obtainView(R.id.principalMoney);//本金
        TextView principalInterest = obtainView(R.id.principalInterest);//利息
        TextView repaymentTime = obtainView(R.id.repaymentTime);//还款时间
        TextView next_issue = obtainView(R.id.next_issue);//下期标识
        LinearLayout mLlIndentyFlag = obtainView(R.id.ll_indenty_flag);//是否还款标志背景色

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
