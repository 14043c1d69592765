/*
 * Feeds a list widget with repayment rows. Each StandardRepayAccountBean in the list becomes one
 * inflated row that shows its repayment date, capital and account value in three text views. The
 * adapter keeps a reference to the caller's list rather than a copy, and it reads that list on
 * every count and every bind.
 */
package com.syvenia.fiance.logic.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.StandardRepayAccountBean;

import java.util.List;

public class StandardRepayAdapter extends BaseAdapter {

	private List<StandardRepayAccountBean> list;
	/**
	 * Fetched once from the system service in the constructor and reused for every new row.
	 */
	private LayoutInflater mInflater;
	
	/**
	 * Replaces the backing list without notifying observers, so the host must call
	 * notifyDataSetChanged afterwards for the widget to redraw.
	 */
	public void setList(List<StandardRepayAccountBean> list){
		this.list = list;
	}
	
	public StandardRepayAdapter(Context context, List<StandardRepayAccountBean> list) {
		this.list = list;
		this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// The list must be non-null before the widget asks for a count. An empty list gives zero
		// rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled. A new view is inflated and its three TextViews are looked up only
		// once, then cached in the tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cash_back_item, null);
			holder = new ViewHolder();
			holder.mRepaymentTime = (TextView) convertView.findViewById(R.id.repaymentTime);
			holder.mPrincipalMoney = (TextView) convertView.findViewById(R.id.principalMoney);
			holder.mPrincipalInterest = (TextView) convertView.findViewById(R.id.principalInterest);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind overwrites all three fields, so a recycled row never keeps text from an
		// earlier item.
		StandardRepayAccountBean cash = list.get(position);
		holder.mRepaymentTime.setText(cash.getRepayDate());
		holder.mPrincipalMoney.setText(cash.getRepayCapital());
		holder.mPrincipalInterest.setText(cash.getRepayAccount());
		return convertView;
	}
	
	/**
	 * Per-row cache of the three text views, stored as the row view's tag.
	 */
	static class ViewHolder {
		TextView mRepaymentTime; // 还款时间
		TextView mPrincipalMoney; // 本金
		TextView mPrincipalInterest; // 利息
	}
}
