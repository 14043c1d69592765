/*
 * Confirms payment into an investment plan. onCreate reads the plan id, surplus, front money and
 * income mode from the launching intent, binds the views and queues a balance request, plus a
 * coupon request when a remote config flag allows it. The user picks a coupon in
 * GifeChoiceActivity (request code 300) and an income mode in ConfirmIncomeWayActivity (request
 * code 200). onActivityResult stores those results in money, coupon and type and updates the
 * labels. submit then checks the mode, the password and the amount shown in accountYesView before
 * queuing the confirm request, whose reply goes to ConfirmPaySubmitCallback.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.c.HttpRequest;
import com.syvenia.c.RequestManager;
import com.syvenia.c.RequestMethod;
import com.syvenia.c.RequestMethod2;
import com.syvenia.c.ResponseParser;
import com.syvenia.d.CommonUtils;
import com.syvenia.d.CryptoUtils;
import com.syvenia.entity.SelectCoupon;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

// 确认支付
public class ConfirmPayActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText payPwdEdit;
	private String xplanId;
	String expirationDate; // 支付截止日期
	String handle; // 收益方式
	String surplusMoney; // 剩余投资金额
	TextView payEndDateView; // 支付截止日期
	TextView surplusMoneyView; // 余额
	TextView accountYesView; // 付款金额
	TextView incomeWayView; // 收益方式 （循环投资，收益直接返回账户）
	LinearLayout redPacketLayout; // 红包layout
	private String frontMoney;
	private TextView userGifeView; // 使用礼包
	private String money; // 红包余额
	/**
	 * Starts at 0 and is set from the intent's handle in onCreate or from the income-way result.
	 * onDestroy resets it to 0, and submit sends it as the request's type.
	 */
	private int type; // 0 未选择，1 循环投资，其他 收益直接返至账户
	TextView confirmMoneyView; // 实际支付金额
	/**
	 * Set only when a non-empty coupon amount comes back under request code 300. submit sends it
	 * whenever the gift label is not 未使用, so it must stay in step with userGifeView.
	 */
	private String coupon; // 红包id
	private final String tag6 = "ConfirmPayActivity";
	LinearLayout redRevelopLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_red_revelop:
			// Coupon eligibility uses surplus plus front money, added as BigDecimal and then
			// converted; for example "800" + "200" gives 1000.0. Both extras must be numeric
			// strings or BigDecimal throws.
			double radMoney = new BigDecimal(surplusMoney).add(
					new BigDecimal(frontMoney)).doubleValue();

			// SelectCoupon.quota is a shared static threshold; below it a dialog explains the
			// shortfall instead of opening the chooser.
			if (radMoney < SelectCoupon.quota) {
				// 给出投资金额大小的提示
				CommonUtils.showDialog("", "", "提示", "投资金额不足" + SelectCoupon.quota
						+ "元,不能使用红包哦", this, 1, new ConfirmPayQuotaDialogListener(this));
			} else {
				Intent intent = new Intent(ConfirmPayActivity.this,
						GifeChoiceActivity.class);
				// The chooser receives the total as a string such as "1000.0", and its reply
				// arrives in onActivityResult under code 300.
				intent.putExtra("money", String.valueOf(radMoney));
				startActivityForResult(intent, 300);
			}
			break;

		default:
			Log.i("i", "找不到可点击的View");
			break;
		}
	}

	Handler handler = new ConfirmPayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmpay);
		loadingView = CommonUtils.createLoadingView(this);
		Intent intent = this.getIntent();
		this.getSharedPreferences("syvenia", 0);
		// 获取支付截止日期
		expirationDate = intent.getStringExtra("expirationDate");
		// 获取剩余投资金额
		surplusMoney = intent.getStringExtra("surplusMoney");
		xplanId = intent.getStringExtra("xplanId");
		frontMoney = intent.getStringExtra("frontMoney");
		handle = intent.getStringExtra("handle");
		payPwdEdit = (EditText) findViewById(R.id.ed_paypwd);
		payEndDateView = (TextView) findViewById(R.id.tv_payenddata);
		surplusMoneyView = (TextView) findViewById(R.id.tv_surplus_money);
		accountYesView = (TextView) findViewById(R.id.tv_accountYes);
		incomeWayView = (TextView) findViewById(R.id.tv_confirm_income_way);
		redPacketLayout = (LinearLayout) findViewById(R.id.ll_red_paket);
		userGifeView = (TextView) findViewById(R.id.tv_user_gife);
		confirmMoneyView = (TextView) findViewById(R.id.confirmationletter_money);
		redRevelopLayout = (LinearLayout) findViewById(R.id.show_red_revelop);

		// The coupon section depends on a remote config parameter read through MobclickAgent. Only
		// the exact value "1" queries coupons (selectType 1, page 1); any other value, including
		// null, hides the red packet layout.
		String isShowRed = MobclickAgent.getConfigParams(this,
				"show_android_new_red_envelop");
		if ("1".equals(isShowRed)) {
			loadingView.setVisibility(View.VISIBLE);
			Map<String, String> queryPairs = new HashMap<String, String>();
			queryPairs.put("selectType", "1");
			queryPairs.put("page", "1");
			List<BasicNameValuePair> pairs = CommonUtils.toNameValuePairs(queryPairs);
			// 开始选择红包
			HttpRequest request = new HttpRequest("https://www.p2p-lending.example/",
					RequestMethod2.POST, "v5_mobile/mobile/coupon/selectCoupon.html", pairs,
					new ResponseParser(), RequestMethod.DEFAULT,
					new ConfirmPayCouponCallback(this));
			RequestManager.getInstance();
			RequestManager.add(request);
		} else {
			redPacketLayout.setVisibility(View.GONE);
		}

		// When present, handle must be an integer string. "1" labels the mode 循环投资 and any other
		// number labels it 收益直接返至账户; both store the parsed value in type. An empty handle leaves
		// type at 0 and the label untouched.
		if (CommonUtils.isNotEmpty(handle)) {
			if ("1".equals(handle)) {
				incomeWayView.setText("循环投资");
				type = Integer.parseInt(handle);
			} else {
				type = Integer.parseInt(handle);
				incomeWayView.setText("收益直接返至账户");
			}
		}

		// Balance request with no parameters, queued on every create regardless of the coupon
		// flag; ConfirmPayMoneyInfoCallback receives the reply.
		List<BasicNameValuePair> pairs = CommonUtils.toNameValuePairs(new HashMap<String, String>());
		HttpRequest request = new HttpRequest("https://www.p2p-lending.example/",
				RequestMethod2.GET, "v5_mobile/mobile/user/moneyInfo.html", pairs,
				new ResponseParser(), RequestMethod.DEFAULT,
				new ConfirmPayMoneyInfoCallback(this));
		RequestManager.getInstance();
		RequestManager.add(request);
	}

	@Override
	protected void onPause() {
		pausePage(tag6, this);
	}

	@Override
	protected void onResume() {
		resumePage(tag6, this);
		// 统计投资
		MobclickAgent.onEvent(this, "xxdapp_event_xplan_vote");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		type = 0;
	}

	/**
	 * 跳转GIFE选择页面
	 * 
	 * @param v
	 */
	public void usermoney(View v) {
		// Same sum as the show_red_revelop click, but with a fixed 100 threshold instead of
		// SelectCoupon.quota; for example 60 + 30 = 90 shows the minimum dialog.
		double useMoney = new BigDecimal(surplusMoney).add(
				new BigDecimal(frontMoney)).doubleValue();
		if (useMoney < 100) {
			// 给出投资金额大小的提示
			CommonUtils.showDialog("", "", "提示", "投资金额不足100元,不能使用红包哦", this, 1,
					new ConfirmPayMinimumDialogListener(this));
		} else {
			Intent intent = new Intent(ConfirmPayActivity.this,
					GifeChoiceActivity.class);
			intent.putExtra("money", String.valueOf(useMoney));
			startActivityForResult(intent, 300);
		}
	}

	/**
	 * 跳转类型选择页面
	 * 
	 * @param v
	 */
	public void incomeway(View v) {
		Intent intent = new Intent(ConfirmPayActivity.this,
				ConfirmIncomeWayActivity.class);
		// Prefers the mode already chosen and falls back to the raw handle extra only while type
		// is still 0. The chooser's result comes back with code 200.
		if (type != 0) {
			intent.putExtra("handle", type + "");
		} else {
			intent.putExtra("handle", handle);
		}

		intent.putExtra("type", true);
		startActivityForResult(intent, 200);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 200:
			if (data != null) {
				// Negative values from the chooser are ignored, which keeps the previous mode. A
				// value of 1 means 循环投资, and any other non-negative value means the direct-return
				// mode.
				int returnedType = data.getExtras().getInt("type");
				if (returnedType >= 0) {
					type = returnedType;
					if (type == 1) {
						incomeWayView.setText("循环投资");
					} else {
						incomeWayView.setText("收益直接返至账户");
					}
				}
			}
			break;
		case 300:
			if (data != null) {
				money = data.getExtras().getString("money");
				// An empty amount means no coupon: the label reverts to 未使用 and the payable text
				// copies surplusMoneyView.
				if (CommonUtils.isNotEmpty(money)) {
					userGifeView.setText(money + "元");
					// Payable is surplus minus the coupon amount, computed in BigDecimal; for
					// example 1000 - 50 shows "950" in confirmMoneyView.
					BigDecimal paymentMoney = new BigDecimal(surplusMoney)
							.subtract(new BigDecimal(money));// 实际支付金额，如果
																// 使用了红包支付
					confirmMoneyView.setText(paymentMoney + "");// 显示实际支付的金额
					coupon = data.getExtras().getString("packages");// 红包id
				} else {
					userGifeView.setText("未使用");
					confirmMoneyView.setText(surplusMoneyView.getText()
							.toString());
				}
			}
			break;
		}
	}

	/**
	 * 返回上一页
	 * 
	 * @param v
	 */
	public void textBack(View v) {
		finish();
	}

	/**
	 * 跳转到充值页面
	 * 
	 * @param v
	 */
	public void recharge(View v) {
		CommonUtils.openActivity(this, RechargeActivity.class);
	}

	/**
	 * 提交按钮
	 * 
	 * @param v
	 */
	public void submit(View v) {
		String payPwdStr = payPwdEdit.getText().toString(); // 支付密码
		String incomeway = incomeWayView.getText().toString().trim(); // 收益方式
		String accountYes = accountYesView.getText().toString().trim(); // 实际支付金额
		String surplusMoneyStr = surplusMoneyView.getText().toString().trim(); // 剩余金额
		// Strips the 元 unit so the label parses as a double; for example "1500.00元" becomes
		// 1500.0. A non-numeric label throws NumberFormatException.
		accountYes = accountYes.replaceAll("元", "");
		surplusMoneyStr = surplusMoneyStr.replaceAll("元", "");
		float account = (float) Double.parseDouble(accountYes);
		float money = (float) Double.parseDouble(surplusMoney);

		// Checks run in order: income mode first (empty or the placeholder 请选择), then password
		// presence, then balance.
		if (!CommonUtils.isNotEmpty(incomeway) || "请选择".equals(incomeway)) {
			CommonUtils.showDialog("", "", "提示", "请设置收益处理方式", this, 1, new ConfirmPayIncomeWayDialogListener(this));
		} else if (CommonUtils.isNotEmpty(payPwdStr)) {

			// The surplus from the intent is the amount to pay. If it exceeds the accountYesView
			// amount, the user is offered a recharge; both values are compared as floats.
			if (money > account) {
				CommonUtils.showDialog("", "", "提示", "余额不足,请充值", this, 1, new ConfirmPayRechargeDialogListener(this));
			} else {
				// 进行投资
				Map<String, String> queryPairs = new HashMap<String, String>();
				queryPairs.put("xplanId", xplanId);
				// accountYes carries surplusMoney, not the coupon-reduced figure; the coupon id is
				// sent separately below.
				queryPairs.put("accountYes", surplusMoney);
				// The password goes through CryptoUtils.encrypt before it is put into the request.
				queryPairs.put("payPassword", CryptoUtils.encrypt(payPwdStr));
				queryPairs.put("type", type + "");
				queryPairs.put("operationType", "2");
				// 如果使用了红包
				if (!"未使用".equals(userGifeView.getText().toString())) {
					queryPairs.put("coupon", coupon);
				}

				List<BasicNameValuePair> pairs = CommonUtils.toNameValuePairs(queryPairs);
				HttpRequest request = new HttpRequest("https://www.p2p-lending.example/",
						RequestMethod2.POST, "v5_mobile/mobile/xplan/confirmXplan.html", pairs,
						new ResponseParser(), RequestMethod.DEFAULT,
						new ConfirmPaySubmitCallback(this));
				RequestManager.getInstance();
				RequestManager.add(request);
				// The loading view is shown after queuing, and the reply goes to
				// ConfirmPaySubmitCallback.
				loadingView.setVisibility(View.VISIBLE);

			}

		} else {
			CommonUtils.showDialog("", "", "提示", "请输入支付密码", this, 1, new ConfirmPayPasswordDialogListener(this));
		}
	}
}
