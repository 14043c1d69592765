/*
 * Binds BankInfo rows to a list item. Each row shows the bank logo through Glide with a default
 * placeholder, the last four characters of the card, the bank name and a bound marker. A row
 * marked as bound also records the binding in AppConfig.
 */
package com.syvenia.fiance.logic.bank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvenia.base.CommAdapter;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.utils.AppConfig;

public class BankAdapter extends CommAdapter<BankInfo, BankAdapter.ViewHolder> {

	public BankAdapter(Context context, int istRes) {
		super(context, istRes);
	}

	@Override
	public ViewHolder onCreateViewHolder(View convertView) {
		return new ViewHolder(convertView);
	}

	static class ViewHolder extends CommAdapter.BaseHolder {
		private TextView tv_bankcode, tv_bankName, tv_banded, tv_bankAddress;
		private ImageView iv_logo;

		public ViewHolder(View convertView) {
			super(convertView);
			tv_bankcode = (TextView) obtainView(R.id.tv_bankCode);
			tv_bankName = (TextView) obtainView(R.id.tv_bankName);
			tv_banded = (TextView) obtainView(R.id.tv_banded);
			iv_logo = (ImageView) obtainView(R.id.iv_logo);
		}

	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position,
			BankInfo model) {
		Glide.with(context).load(model.getBankLogo())
				.placeholder(R.drawable.xxd_image_default).centerCrop()
				.into(holder.iv_logo);

		// A code longer than 4 characters is cut to its tail, so "6222020200001234" shows "1234";
		// a shorter code is shown whole. When the code is null, neither the code nor the name is
		// set.
		String bandcode;
		if (model.getBankCode() != null) {
			if (model.getBankCode().length() > 4) {
				bandcode = model.getBankCode().substring(
						model.getBankCode().length() - 4,
						model.getBankCode().length());
			} else {
				bandcode = model.getBankCode();
			}

			if (model.getBankName() != null) {
				holder.tv_bankName.setText(model.getBankName());
			}

			holder.tv_bankcode.setText(bandcode);
		}

		// Only "1" shows the marker. Binding a row with "1" calls saveBankBing(true); this adapter
		// never sets it back to false.
		if (model.getBanded().equals("1")) {
			holder.tv_banded.setVisibility(View.VISIBLE);
			AppConfig.getInstance().saveBankBing(true);
		} else {
			holder.tv_banded.setVisibility(View.GONE);
		}

	}

}
