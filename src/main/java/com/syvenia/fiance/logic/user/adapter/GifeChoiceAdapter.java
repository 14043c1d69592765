/*
 * Lists red-packet coupons to choose from, with the last position reserved for a row that opts out
 * of using one. A static map from position to Boolean, shared by every instance, records which
 * rows show the check mark. The amount passed in as mRedMoney marks the first coupon whose money
 * equals it, and is then cleared so it applies only once.
 */
package com.syvenia.fiance.logic.user.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.eneity.SelectCoupon;

import java.util.HashMap;
import java.util.List;

public class GifeChoiceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SelectCoupon> list;
	/**
	 * Static, so selection state is shared across all instances and outlives any one adapter. It
	 * must be set through setIsSelected before a coupon matching mRedMoney is bound, because
	 * getView writes to it without a null check.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	private String mRedMoney;

	public String getmRedMoney() {
		return mRedMoney;
	}

	public void setmRedMoney(String mRedMoney) {
		this.mRedMoney = mRedMoney;
	}

	public List<SelectCoupon> getList() {
		return list;
	}

	public void setList(List<SelectCoupon> list) {
		this.list = list;
	}

	public GifeChoiceAdapter(List<SelectCoupon> list, Context context,String mRedMoney) {
		this.mRedMoney=mRedMoney;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		GifeChoiceAdapter.isSelected = isSelected;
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
	boolean flag=false;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView.
		View view = inflater.inflate(R.layout.gifechoice_item, null);
		TextView tv_choise = (TextView) view.findViewById(R.id.tv_choise1);
		ImageView iv_choise = (ImageView) view.findViewById(R.id.iv_choise);
		ImageView iv_red_package = (ImageView) view.findViewById(R.id.iv_red_package);
		TextView mTvendTime = (TextView) view.findViewById(R.id.tv_endtime);
		/**屏幕左边的线*/
		View mVwLeftLine= view.findViewById(R.id.view_left_line);
		// The list is expected to hold a placeholder entry at its last index. That position is
		// drawn as the no-red-packet row, and its element is never read.
		if (list.size()-1==position){
			tv_choise.setText(Html.fromHtml("<font color='#666666'>不使用红包</font>"));
			iv_red_package.setVisibility(View.GONE);
			mTvendTime.setVisibility(View.INVISIBLE);
			mVwLeftLine.setVisibility(View.GONE);
		}else{
		SelectCoupon coupon = list.get(position);
			// TextUtils.equals compares null-safely; clearing mRedMoney after the first match
			// keeps later rows with the same amount from also being marked.
			if (TextUtils.equals(mRedMoney,coupon.getMoney())) {
				isSelected.put(position, true);
				mRedMoney = null;// 这里是判断第一次的时候是否选中
					}
			if (!coupon.getMoney().equals(0)) {
				tv_choise.setText(coupon.getMoney() + "元 红包");
				tv_choise.setTag(coupon.getMoney());
				mTvendTime.setText(coupon.getEndTime()+" 到期");
			}
			mVwLeftLine.setVisibility(View.VISIBLE);
		}
		// Without a map, no check-mark state is applied. With one, every bound position needs an
		// entry, because the Boolean read here is unboxed.
		if (getIsSelected()!= null) {
			if (getIsSelected().get(position)) {
				iv_choise.setVisibility(View.VISIBLE);
			} else {
				iv_choise.setVisibility(View.INVISIBLE);
			}
		}
		return view;

	}
	static class ViewHolder {
		TextView tv_choise;
		ImageView iv_choise;
		ImageView iv_red_package;
	}
}
