/*
 * Collects a bank card number as the first step of binding a card. onCreate builds the views and
 * the loading view, sends a GET to the user info endpoint, and attaches a text watcher to the card
 * field. next() checks the typed number and, if it passes, posts it to the card-check endpoint.
 * Each response goes to a callback object built with this activity, and the handler and watcher
 * fields also hold this activity.
 */
package com.syvenia.fiance;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.BankBin;
import com.syvenia.entity.UserAuthenticationInfo;
import com.syvenia.view.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

/**
 * 银行卡绑定
 */
public class BankBindFirstActivity extends BaseActivity {

	TextView ownerNameView; // 用户名
	ClearEditText cardNoEdit; // 卡号

	BankBin bankBin; // 银行卡相关

	/**
	 * Starts as an empty instance, so the field is never null before any response fills it.
	 */
	UserAuthenticationInfo authInfo = new UserAuthenticationInfo();

	/**
	 * 下一步
	 * 
	 * @param view
	 *            下一步按钮
	 */
	public void next(View view) {
		// Spaces inside the number are removed as well as trimmed from the ends, so "6222 0202
		// 0000 0000" is checked as 16 digits.
		String cardNo = cardNoEdit.getText().toString().trim().replaceAll(" ",
				"");
		// With matches() the whole string must be digits; one digit is enough for the pattern,
		// because length is checked separately.
		Pattern cardNoPat = Pattern.compile("[0-9]{1,}");
		boolean flagCardNo = cardNoPat.matcher(cardNo).matches();

		// Checks run in order and only the first failure shows a toast: empty, then fewer than 16,
		// then more than 19, then non-digits. "12345678901234ab" passes the length check at 16
		// characters but fails the pattern.
		if ("".equals(cardNo)) {
			CommonUtils.showToast(getApplicationContext(), "银行卡号不能为空");
		} else if (cardNo.length() < 16) {
			CommonUtils.showToast(this, "银行卡号不能小于16位数");
		} else if (cardNo.length() > 19) {
			CommonUtils.showToast(this, "银行卡号不能超过19位数");
		} else if (!flagCardNo) {
			CommonUtils.showToast(getApplicationContext(), "银行卡输入有误。");
		} else {
			// The loading view is shown before sending, and nothing in this method hides it again.
			loadingView.setVisibility(View.VISIBLE);
			Map<String, String> params = new HashMap<>();
			params.put("cardNo", cardNo);
			List<BasicNameValuePair> basicParams = CommonUtils.toParams(params);
			HttpRequest request = new HttpRequest(
					"https://www.lender.example/",
					RequestMethod2.POST,
					"v5_mobile/mobile/fuiou/bankCardCheck.html",
					basicParams,
					new ResponseParser(),
					RequestMethod.DEFAULT,
					new CardCheckCallback(this));
			RequestManager.init();
			RequestManager.send(request);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_bind_first);
		// Must be created before the request below shows it, and before next() can be called.
		loadingView = CommonUtils.createLoadingView(this);
		ownerNameView = (TextView) findViewById(R.id.tvBankOwnerName); // 用户名
		cardNoEdit = (ClearEditText) findViewById(R.id.etCardNo); // 卡号

		// The user info request carries no parameters.
		Map<String, String> params = new HashMap<String, String>();
		List<BasicNameValuePair> basicParams = CommonUtils.toParams(params);
		HttpRequest request = new HttpRequest(
				"https://www.lender.example/",
				RequestMethod2.GET,
				"v5_mobile/mobile/user/info.html",
				basicParams,
				new ResponseParser(),
				RequestMethod.DEFAULT,
				new UserInfoCallback(this));
		RequestManager.init();
		RequestManager.send(request);
		loadingView.setVisibility(View.VISIBLE);
		// textWatcher is set by a field initializer that runs at construction, so it is non-null
		// here.
		cardNoEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onPause() {
		super.pausePage(pageName, this);
	}

	@Override
	public void onResume() {
		super.resumePage(pageName, this);
	}

	public void textBack(View view) {
		finish();
	}

	/**
	 * pageName is passed to pausePage and resumePage to name this screen.
	 */
	private final String pageName = "BankBindFirstActivity";

	Handler handler = new FirstHandler(this);

	TextWatcher textWatcher = new CardNoWatcher(this);

}
