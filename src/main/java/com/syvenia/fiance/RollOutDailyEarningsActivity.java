/*
 * Withdraws an amount from the fund holding passed in as the "selectFunds" extra. submit checks
 * the typed amount in stages and shows a dialog for the first failure; on success it opens a
 * payment-password dialog whose confirm listener receives the amount. submitRollOut then posts the
 * trade, with the encrypted pay password, as an authorized request and reports through
 * FundTradeCallback. RollOutHandler is also built around this activity.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.syvenia.dialog.PasswordDialog;
import com.syvenia.entity.SelectFundBean;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMode;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.util.CryptoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class RollOutDailyEarningsActivity extends BaseActivity {
	TextView amountText;
	private TextView maxAmountText;
	private Intent intent;
	SelectFundBean selectedFund;
	PasswordDialog passwordDialog;

	Handler handler = new RollOutHandler(this);

	/**
	 * 提交转出请求
	 * 
	 * @param tradeAccount
	 * @param payPassword
	 */
	void submitRollOut(String tradeAccount, String payPassword) {
		// 0 is View.VISIBLE; loadingView is created in onCreate, so this must not run before it.
		loadingView.setVisibility(0);
		Map<String, String> map = new HashMap<String, String>();
		map.put("fcode", selectedFund.getFcode());
		map.put("tradeAccount", tradeAccount);
		map.put("payPassword", CryptoUtils.encrypt(payPassword));
		// The type sent to the fund-trade endpoint is always "2" here.
		map.put("type", "2");
		List<BasicNameValuePair> list = CommonUtils.toNameValuePairs(map);
		HttpRequest httpRequest = new HttpRequest("https://www.lending-app.example/",
				RequestMode.AUTHORIZED, "v5_mobile/mobile/fund/fundTrade.html", list,
				new ResponseParser(), RequestMethod.POST, new FundTradeCallback(this));
		RequestManager.getInstance();
		RequestManager.execute(httpRequest);
	}

	final void showPasswordDialog(String s) {
		// The amount s goes only to the confirm listener; the cancel listener gets just the
		// activity.
		passwordDialog = new PasswordDialog(this, "输入支付密码", new PayPasswordConfirmListener(this, s),
				new PayPasswordCancelListener(this));
		passwordDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rolloutdailyearnings);
		loadingView = CommonUtils.createLoadingView(this);
		this.intent = getIntent();
		// selectedFund must be present, because it is dereferenced on the next lines and again in
		// submit and submitRollOut.
		selectedFund = (SelectFundBean) intent.getSerializableExtra("selectFunds");
		amountText = (TextView) findViewById(R.id.money);
		maxAmountText = (TextView) findViewById(R.id.maxWithdraMoney);
		maxAmountText.setText(selectedFund.getMaxAvailableRansom());

	}

	public void submit(View view) {
		String s = amountText.getText().toString().trim();

		if (!CommonUtils.isEmpty(s)) {
			// parseAmount turns unparsable text into 0, so both "abc" and "0" get the valid-amount
			// dialog.
			if (parseAmount(s) > 0) {
				if (CommonUtils.isValidAmount(s)) {
					// Compared as doubles against the fund's getUserAccount: with an account of
					// "100.00", input "150" shows the dialog and "100" passes.
					if (Double.parseDouble(s) > Double.parseDouble(selectedFund.getUserAccount())) {
						CommonUtils.showDialog("您的日日盈金额只有" + selectedFund.getUserAccount()
								+ "元，请修改转出金额", this, false);
					} else {
						showPasswordDialog(s);
					}
				} else {
					CommonUtils.showDialog("转出金额最多可输入2位小数，请修改", this, false);
				}
			} else {
				CommonUtils.showDialog("请输入有效金额", this, false);
			}
		} else {
			CommonUtils.showDialog("转出的金额不能为空", this, false);
		}
	}

	/**
	 * A NumberFormatException yields 0, which callers treat as not positive.
	 */
	private static double parseAmount(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 点击返回
	 * 
	 * @param view
	 */
	public void textBack(View view) {
		finish();
	}

}
