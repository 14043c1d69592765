/*
 * Shows one saved bank card from the "bank" extra and lets the user change its branch and
 * province/city, or delete it. onCreate fills the views, takes the logo from BankLogoCache or
 * starts a BankLogoLoadTask, and copies the card's city and province codes into cityCode and
 * provinceCode. A new province and city choice arrives through onNewIntent and is copied in
 * onResume. bind and delete open a PasswordDialog with a type (0 from bind, 1 from delete) and the
 * branch text. The static updateBank and deleteBank send GET requests with the password passed
 * through CryptoUtils.encrypt, and callback classes handle the responses.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.dialog.PasswordDialog;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.util.CryptoUtils;
import com.syvenia.entity.BankInfo;
import com.syvenia.view.BankLogoCache;
import com.syvenia.view.BankLogoLoadTask;
import com.syvenia.view.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class BankInfoActivity extends BaseActivity {

	private Intent intent; // 接收intent
	private ImageView logoView; // logo
	private TextView bankCodeView; // 银行卡号
	private TextView bankNameView; // 银行名称
	private TextView provinceCityView; // 省市
	private ClearEditText bankAddressEdit; // 开户行
	private Button saveButton; // 保存用户修改

	PasswordDialog passwordDialog; // 支付密码
	BankInfo bankInfo; // 接收实体

	private String province; // 省份名称
	String cityCode; // 城市代码
	private String city; // 城市名称
	String provinceCode; // 省份代码

	/**
	 * 删除银行卡
	 */
	static void deleteBank(BankInfoActivity activity, String password) {
		// The card is identified by bankInfo's id. The loading view is shown after the request is
		// queued.
		Map<String, String> params = new HashMap<String, String>();
		params.put("bankInfoId", activity.bankInfo.getBankId());
		params.put("password", CryptoUtils.encrypt(password));
		List<BasicNameValuePair> basicParams = CommonUtils.toParams(params);
		HttpRequest request = new HttpRequest(
				"https://www.lender.example/",
				RequestMethod2.GET,
				"v5_mobile/mobile/bank/deleteBank.html",
				basicParams,
				new ResponseParser(),
				RequestMethod.DEFAULT,
				new DeleteBankCallback(activity));
		RequestManager.init();
		RequestManager.send(request);
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 修改开户行
	 */
	static void updateBank(BankInfoActivity activity, String password, String branch) {
		// The city and province codes are read from the activity at call time, so they reflect the
		// latest onResume or the values seeded in onCreate.
		Map<String, String> params = new HashMap<String, String>();
		params.put("bankId", activity.bankInfo.getBankId());
		params.put("branch", branch);
		params.put("password", CryptoUtils.encrypt(password));
		params.put("city", activity.cityCode);
		params.put("province", activity.provinceCode);
		List<BasicNameValuePair> basicParams = CommonUtils.toParams(params);
		HttpRequest request = new HttpRequest(
				"https://www.lender.example/",
				RequestMethod2.GET,
				"v5_mobile/mobile/bank/updateBank.html",
				basicParams,
				new ResponseParser(),
				RequestMethod.DEFAULT,
				new UpdateBankCallback(activity));
		RequestManager.init();
		RequestManager.send(request);
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示支付密码弹窗
	 */
	private void showPasswordDialog(String bankCode, int type) {
		// type and the branch text, passed here as bankCode, go to the confirm callback. bind
		// passes the branch with 0, and delete passes null with 1.
		passwordDialog = new PasswordDialog(this, "输入支付密码",
				new PasswordConfirmCallback(BankInfoActivity.this, type, bankCode), new PasswordCancelCallback(this));
		passwordDialog.show();
	}

	/**
	 * 修改开户行
	 */
	public void bind(View v) {
		String bankAddress = bankAddressEdit.getText().toString().trim();
		// Any missing value enters this branch. The inner check gives province/city priority, so
		// an empty branch with no city selected asks for province/city first.
		if (bankAddress == null || "".equals(bankAddress) || cityCode == null || "".equals(cityCode) || provinceCode == null
				|| "".equals(provinceCode)) {
			if (cityCode == null || "".equals(cityCode) || provinceCode == null || "".equals(provinceCode)) {
				CommonUtils.showDialog("", "", "提示", "请选择省市", this, 1, null);
			} else {
				CommonUtils.showDialog("", "", "提示", "请输入支行信息", this, 1, null);
			}
		} else {
			this.showPasswordDialog(bankAddress, 0);
		}
	}

	/**
	 * 删除银行卡
	 */
	public void delete(View v) {
		this.showPasswordDialog(null, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_info);
		loadingView = CommonUtils.createLoadingView(this);

		intent = getIntent();
		bankInfo = (BankInfo) intent.getSerializableExtra("bank");

		logoView = (ImageView) findViewById(R.id.iv_logo); // logo
		bankCodeView = (TextView) findViewById(R.id.tvBankCode); // 银行卡号
		bankNameView = (TextView) findViewById(R.id.tvBankName); // 银行名称
		provinceCityView = (TextView) findViewById(R.id.bank_province_city); // 省市
		bankAddressEdit = (ClearEditText) findViewById(R.id.bank_info_bankaddress); // 开户行
		saveButton = (Button) findViewById(R.id.btnSave); // 保存用户修改
		LinearLayout delLayout = (LinearLayout) findViewById(R.id.ll_del); // 删除布局

		// When isCanDelete is "1", only the delete area is shown; otherwise only the save button,
		// so one action is offered at a time.
		if ("1".equals(bankInfo.getIsCanDelete())) {
			delLayout.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.GONE);
		} else {
			delLayout.setVisibility(View.GONE);
			saveButton.setVisibility(View.VISIBLE);
		}
		if (bankInfo != null) {
			// The task is created either way but only runs when the cache has no bitmap for this
			// logo key.
			BankLogoLoadTask loadLogo = new BankLogoLoadTask(getApplicationContext());
			getApplicationContext();
			Bitmap bitmap = BankLogoCache.get(bankInfo.getBankLogo());

			if (bitmap != null) {
				logoView.setImageBitmap(bitmap);
			} else {
				loadLogo.execute(logoView, bankInfo.getBankLogo());
			}

			bankAddressEdit.setText(bankInfo.getBankAddress());
			// Shows only the last four characters, so "6222020200001234" (length 16) becomes
			// substring(12, 16), which is "1234". Codes of four or fewer characters are shown
			// whole.
			String bankCode = bankInfo.getBankCode();
			// 获取银行卡号后4位
			if (bankInfo.getBankCode().length() > 4) {
				bankCode = bankInfo.getBankCode().substring(bankInfo.getBankCode().length() - 4, bankInfo.getBankCode().length());
			}
			bankCodeView.setText(bankCode);
			bankNameView.setText(bankInfo.getBankName());

			// The codes are seeded only when both are non-empty. Otherwise bind asks for a
			// province/city until one is chosen.
			if (bankInfo.getCity() != null && !"".equals(bankInfo.getCity())
					&& bankInfo.getProvince() != null && !"".equals(bankInfo.getProvince())) {
				provinceCityView.setText(bankInfo.getProvinceName() + " " + bankInfo.getCityName());
				provinceCityView.setTextColor(Color.parseColor("#333333"));
				cityCode = bankInfo.getCity();
				provinceCode = bankInfo.getProvince();
			}
			
		}
		provinceCityView.setOnClickListener(new InfoProvinceClickListener(this)); // 选择省
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onResume runs next and reads getIntent(), so the new extras must be stored here first.
		setIntent(intent);
	}

	@Override
	public void onPause() {
		super.pausePage(pageName, this);
	}

	@Override
	public void onResume() {
		super.resumePage(pageName, this);
		// Each extra is copied only when it is non-empty; "code" is the city code. The label
		// changes only when all four values are set, which needs a province and city chosen in
		// this session, because onCreate sets only the codes.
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

	public void textBack(View v) {
		finish();
	}

	private final String pageName = "BankInfoActivity";

	private final int smallSize = 50;
	private final int largeSize = 80;

	Handler handler = new InfoHandler(this);

}
