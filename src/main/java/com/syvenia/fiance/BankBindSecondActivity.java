/*
 * Second step of binding a card: the user picks a bank, a province and city, and a branch, then
 * enters a pay password. onCreate reads the bankBin and bankCode extras and requests page 1 of the
 * bank list. A province and city chosen elsewhere arrive as a new intent; onNewIntent stores it
 * and onResume copies its extras into the fields. addbank checks the fields and opens a
 * PasswordDialog whose confirm and cancel listeners are separate classes built with this activity.
 * bindBank sends the stored bankCode, bankAddress and codes.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvenia.dialog.PasswordDialog;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.BankBin;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.KeyboardListener;
import com.syvenia.view.wheel.util.WheelPicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 银行卡绑定
 * 
 */
public class BankBindSecondActivity extends BaseActivity implements KeyboardListener {

	TextView bankNameView; // 银行名称
	private TextView provinceCityView; // 省市
	ClearEditText bankAddressEdit; // 支行

	Intent intent; // 上一页传递的内容
	private BankBin bankBin; // 选择的银行
	private String bankCode; // 记录银行code

	WheelPicker optionPicker; // 下拉条
	String[] items; // 选项
	PasswordDialog passwordDialog; // 支付密码对话框

	private String province; // 省名称
	private String cityCode; // 城市代码
	private String city; // 城市名称
	private String provinceCode; // 省份代码

	private String bankName;
	private String bankAddress;

	/**
	 * 显示选项滚轮
	 */
	static void showOptionPicker(BankBindSecondActivity activity, String[] options, TextView view) {
		if (activity.optionPicker == null) {
			activity.optionPicker = new WheelPicker(activity);
		}
		activity.optionPicker.setOptions(options);
		activity.optionPicker.setTargetView(view);
		activity.optionPicker.show((View) view);
		view.setTextColor(Color.parseColor("#333333"));
		CommonUtils.hideKeyboard(activity.getApplicationContext(), new EditText[] { activity.bankAddressEdit });
	}

	/**
	 * 绑定银行卡
	 */
	final void bindBank(String isBind, String password) {
		// Reads bankAddress as saved by the last addbank call and the codes as set in onResume.
		// bankBin.getBankCode() is dereferenced, so bankBin from the intent must be non-null here.
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("bankCode", bankCode);
		params.put("bankName", bankBin.getBankCode());
		params.put("bankAddress", bankAddress);
		params.put("password", password);
		params.put("city", cityCode);
		params.put("province", provinceCode);
		params.put("isBind", isBind);
		List<BasicNameValuePair> basicParams = CommonUtils.toParams(params);
		HttpRequest request = new HttpRequest(
				"https://www.lender.example/",
				RequestMethod2.POST,
				"v5_mobile/mobile/bank/addBank.html",
				basicParams,
				new ResponseParser(),
				RequestMethod.DEFAULT,
				new BindBankCallback(BankBindSecondActivity.this));
		RequestManager.init();
		RequestManager.send(request);
	}

	/**
	 * 显示支付密码弹窗
	 */
	final void showPasswordDialog() {
		// A new dialog is built on each call and replaces the stored one.
		passwordDialog = new PasswordDialog(this, "输入支付密码", new PasswordConfirmListener(this), new PasswordCancelListener(this));
		passwordDialog.show();
	}

	@Override
	public final void onSoftKeyboardChanged(int heightDiff, int heightDiff2) {
		// Sends message 33 to the handler when the first height exceeds the second by at most 400,
		// or when the second is larger; for example, 1200 and 900 differ by 300 and trigger it.
		if (heightDiff - heightDiff2 <= 400) {
			Log.i("i", "键盘弹起");
			handler.sendEmptyMessage(33);
		}
	}

	/**
	 * 添加银行
	 * 
	 * @param view
	 *            添加按钮
	 */
	public void addbank(View view) {
		// Both values are saved to fields so bindBank can use them after the password dialog.
		bankName = bankNameView.getText().toString().trim(); // 银行名称
		bankAddress = bankAddressEdit.getText().toString().trim(); // 银行支行

		// Only the first failing check shows a dialog: bank first, then both city and province
		// codes, then the branch text.
		if (bankName == null || "".equals(bankName)) {
			CommonUtils.showDialog("", "", "提示", "请选择银行", this, 1, null);
		} else if (cityCode == null || "".equals(cityCode) || provinceCode == null || "".equals(provinceCode)) {
			CommonUtils.showDialog("", "", "提示", "请选择省市", this, 1, null);
		} else if (bankAddress == null || "".equals(bankAddress)) {
			CommonUtils.showDialog("", "", "提示", "请填写支行信息", this, 1, null);
		} else {
			this.showPasswordDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_bind_second);
		loadingView = CommonUtils.createLoadingView(this);
		bankAddressEdit = (ClearEditText) findViewById(R.id.bank_binding_bankAddress); // 支行
		bankNameView = (TextView) findViewById(R.id.sp_binding_bankName); // 银行
		provinceCityView = (TextView) findViewById(R.id.bank_province_city); // 省市

		bankNameView.setOnClickListener(new BankNameClickListener(BankBindSecondActivity.this));
		bankAddressEdit.setOnClickListener(new BankAddressClickListener(this));
		provinceCityView.setOnClickListener(new ProvinceCityClickListener(this));

		intent = getIntent();
		// If there is no bankBin extra, the bank name view keeps its layout text.
		bankBin = (BankBin) intent.getSerializableExtra("bankBin"); // 取出选择的银行
		if (bankBin != null) {
			bankNameView.setTextColor(Color.parseColor("#333333"));
			bankNameView.setText(bankBin.getBankName());
		}
		// Stored for bindBank, which sends it as the "bankCode" parameter.
		bankCode = intent.getStringExtra("bankCode");
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		List<BasicNameValuePair> basicParams = CommonUtils.toParams(params);
		HttpRequest request = new HttpRequest(
				"https://www.lender.example/",
				RequestMethod2.GET,
				"v5_mobile/mobile/bank/bankList.html",
				basicParams,
				new ResponseParser(),
				RequestMethod.DEFAULT,
				new BankListCallback(this));
		RequestManager.init();
		RequestManager.send(request);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onResume runs after onNewIntent and reads getIntent(), so replacing the intent here is
		// what lets it see the newly chosen province and city.
		setIntent(intent);
	}

	@Override
	public void onPause() {
		super.pausePage(pageName, this);
	}

	@Override
	public void onResume() {
		super.resumePage(pageName, this);
		// Each extra is copied only when it is non-empty, so an earlier choice survives an intent
		// that lacks it. The "code" extra holds the city code.
		if (getIntent().getStringExtra("province") != null && !"".equals(getIntent().getStringExtra("province"))) {
			province = getIntent().getStringExtra("province");
		}
		if (getIntent().getStringExtra("code") != null && !"".equals(getIntent().getStringExtra("code"))) {
			cityCode = getIntent().getStringExtra("code");
		}
		if (getIntent().getStringExtra("city") != null && !"".equals(getIntent().getStringExtra("city"))) {
			city = getIntent().getStringExtra("city");
		}
		if (getIntent().getStringExtra("provinceCode") != null && !"".equals(getIntent().getStringExtra("provinceCode"))) {
			provinceCode = getIntent().getStringExtra("provinceCode");
		}
		// The label changes only once all four values are set.
		if (province != null && city != null && cityCode != null && provinceCode != null) {
			provinceCityView.setText(province + " " + city);
			provinceCityView.setTextColor(Color.parseColor("#333333"));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// On touch-down outside the child views, the branch field's keyboard is hidden.
			CommonUtils.hideKeyboard(getApplicationContext(), new EditText[] { bankAddressEdit });
		}

		return super.onTouchEvent(event);
	}

	public void textBack(View view) {
		finish(); // 关闭页面
	}

	private final String pageName = "BankBindingActivity";

	/**
	 * Receives message 33 from onSoftKeyboardChanged.
	 */
	Handler handler = new SecondHandler(this);

}
