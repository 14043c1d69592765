/*
 * Shows a list of NoRecoveryMoney entries through a plain BaseAdapter. getView inflates
 * paymeng_plan_item only when no recycled row is available, caches its six TextViews in a
 * ViewHolder stored as the view tag, then fills them from the entry at that position. The list is
 * held by reference, so setList and clear act on the caller's list, and getCount, getItem and
 * getView all read it directly.
 */
package com.syvenia.fiance.logic.records.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.NoRecoveryMoney;

import java.text.DecimalFormat;
import java.util.List;

import xxd.base.utils.VerifyUtil;

public class NoRecoverAdapter extends BaseAdapter {
	private Context context;
	private List<NoRecoveryMoney> list;
	private LayoutInflater inflater;

	/**
	 * Replaces the reference only; callers must call notifyDataSetChanged themselves to redraw.
	 */
	public void setList(List<NoRecoveryMoney> list) {
		this.list = list;
	}

	/**
	 * 清空资源
	 */
	public void clear() {
		// Skips notifying when the list is already empty, so clearing twice redraws only once.
		if (!VerifyUtil.isEmpty(list)) {
			list.clear();
			super.notifyDataSetChanged();
		}
	}
	public NoRecoverAdapter(Context context, List<NoRecoveryMoney> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means no recycled row exists; otherwise the holder saved in the tag
		// is reused and no findViewById runs.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.paymeng_plan_item, null);
			holder = new ViewHolder();
			holder.mTvOrder = (TextView) convertView.findViewById(R.id.tv_order);
			holder.mTvRepayTime = (TextView) convertView.findViewById(R.id.tv_repayTime);
			holder.mTvTenderTitle = (TextView) convertView.findViewById(R.id.tv_tenderTitle);
			holder.mTvRepayCapital = (TextView) convertView.findViewById(R.id.tvRepayCapital);
			holder.mTvRepayIncome = (TextView) convertView.findViewById(R.id.tvRepayIncome);
			holder.mTvInterest = (TextView) convertView.findViewById(R.id.tv_interest);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Prints at least one integer digit and exactly two decimals, e.g. "1234.5" prints 1234.50
		// and "0.125" prints 0.12 under the default half-even rounding.
		DecimalFormat segmentMoney = new DecimalFormat("#########0.00");
        double repayCapital = 0.0;//本金
		double repayIncome = 0.0;//利息

		NoRecoveryMoney currRepayMoney = list.get(position);
		holder.mTvOrder.setText(currRepayMoney.getOrder());
		holder.mTvRepayTime.setText(context.getResources().getString(R.string.awardData) + currRepayMoney.getRepayTime());
		holder.mTvTenderTitle.setText(currRepayMoney.getTenderTitle());
		// An empty amount shows 0.00; a non-numeric string makes parseDouble throw
		// NumberFormatException.
		repayCapital = !VerifyUtil.isEmpty(currRepayMoney.getRepayCapital()) ? Double.parseDouble(currRepayMoney.getRepayCapital()) : 0.0;
		holder.mTvRepayCapital.setText(segmentMoney.format(repayCapital));
        repayIncome = !VerifyUtil.isEmpty(currRepayMoney.getRepayIncome()) ? Double.parseDouble(currRepayMoney.getRepayIncome()) : 0.0;
		holder.mTvRepayIncome.setText(segmentMoney.format(repayIncome));
        holder.mTvInterest.setText(context.getResources().getString(R.string.noRecoverIncome));
		return convertView;
	}

	static class ViewHolder {
		private TextView mTvOrder;
		private TextView mTvRepayTime;
		private TextView mTvTenderTitle;
		private TextView mTvRepayCapital;
		private TextView mTvRepayIncome;
        private TextView mTvInterest;
    }
}
