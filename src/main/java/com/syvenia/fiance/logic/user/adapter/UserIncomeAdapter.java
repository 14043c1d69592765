/*
 * Backs a ListView with a list of Profit records, using the view-holder pattern. Each row view is
 * inflated once, and its TextViews are cached in a ViewHolder stored as the view's tag. Each row
 * shows the repay amount with a plus sign, the income date, the tender title and the order. Every
 * row's interest view gets the same background drawable, which is loaded once in the constructor.
 */
package com.syvenia.fiance.logic.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.eneity.Profit;

import java.util.List;

import xxd.base.utils.VerifyUtil;

public class UserIncomeAdapter extends BaseAdapter {


	private LayoutInflater inflater;
	private List<Profit> list;
	/**
	 * A single Drawable instance that getView assigns as the background of every row.
	 */
	private Drawable iv_interest;

	/**
	 * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(List<Profit> list) {
		this.list = list;
	}

	/**
	 * Empties the list object the adapter holds, which is the same object that was passed in. It
	 * notifies the view only when that list had entries.
	 */
	public void clear(){
		if (!VerifyUtil.isEmpty(list)){
			list.clear();
			super.notifyDataSetChanged();
		}
	}

	public UserIncomeAdapter(Context context, List<Profit> recovers) {
		iv_interest = context.getResources().getDrawable(R.drawable.bg_red);
		this.list = recovers;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Every row reports id 0, so row ids cannot tell records apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			// Inflates with no parent, so the item layout's root layout parameters are not applied
			// from the list.
			convertView = inflater.inflate(R.layout.userincome_item, null);
			holder = new ViewHolder();
			holder.mTvOrder = (TextView) convertView.findViewById(R.id.tv_order);
			holder.mTvRepayTime = (TextView) convertView.findViewById(R.id.tv_repayTime);
			holder.mTvTenderTitle = (TextView) convertView.findViewById(R.id.tv_tenderTitle);
			holder.mTvRepayAccount = (TextView) convertView.findViewById(R.id.tv_repayAccount);
			holder.mTvInterest = (TextView) convertView
					.findViewById(R.id.tv_interest);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Profit profit = list.get(position);
		// The amount is prefixed with "+" as given, so a value of "35.20" shows as "+35.20".
		holder.mTvRepayAccount.setText("+" + profit.getRepayAccount());
		holder.mTvRepayTime.setText("收益日期："+profit.getRepayTime());
		holder.mTvTenderTitle.setText(profit.getTenderTitle());
		holder.mTvOrder.setText(profit.getOrder());
		holder.mTvInterest.setBackgroundDrawable(iv_interest);

		return convertView;
	}
	
	static class ViewHolder {

		TextView mTvOrder;
		TextView mTvRepayTime;
		TextView mTvTenderTitle;
		TextView mTvRepayAccount;
		TextView mTvInterest;

	}
}
