/*
 * Recharge screen. A list view shows the user's bound bank cards. Its header holds the amount
 * input and an optional tip, and its footer holds the next button. On creation the page requests
 * the user info and the first page of cards, and that user info feeds checkRealName, which gates
 * every card-based recharge path. Each recharge button validates the amount first. It then either
 * queues a request through RequestManager with a callback object, or starts another activity. The
 * submitting flag blocks repeat bank and baoFoo submissions until resetSubmitting clears it, and
 * pages that return through onActivityResult trigger reloads.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.adapter.BankAdapter;
import com.syvenia.adapter.RefreshListView;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.BankInfo;
import com.syvenia.entity.UserAuthenticationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity {

	Button nextButton;
	TextView addText;
	View lineView;
	View lineView1;
	EditText moneyInput;
	TextView tipText;
	/**
	 * Read by checkRealName, which treats null as not verified. addBank reads getRealName from it
	 * only after that check has passed.
	 */
	UserAuthenticationInfo userAuthInfo;
	// 是否提交中
	boolean submitting;
	// 交易类型
	boolean typeFlag;
	ScrollView scrollView;
	LinearLayout keepLayout;
	private View topView;
	private View footerView;
	ArrayList<BankInfo> bankList;
	BankAdapter bankAdapter;
	RefreshListView listView;
	/**
	 * Card used by unionPay and openThirdPartyPay. openThirdPartyPay dereferences it directly, so
	 * it must be non-null when that method runs.
	 */
	BankInfo selectedBank;
	private MyApplication app;
	private final String tag17 = "RechargeActivity";
	private final String codeTypeOne = "01";
	private final String codeTypeZero = "0";
	private final String codeOne = "1";
	private final String codeTwo = "2";
	private final String codeThree = "3";
	private final int requestCodeBank = 21;
	private final int requestCodeCard = 22;
	private final int resultCodeTen = 10;
	private final int resultCodeTwenty = 20;
	private final int resultCodeTwentyFive = 25;
	private final int resultCodeTwentySix = 26;
	private final int zeroValue = 0;

	int pendingCount = 0;
	private boolean stateFlag = false;
	Handler handler = new RechargeHandler(this);

	/**
	 * 加载银行卡列表
	 */
	final void loadBankList() {
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> valuesMap = new HashMap<String, String>();
		// The page number comes from the static RefreshListView.pageIndex, so callers set it
		// before calling; onCreate resets it to 1. The page size is fixed at 10, and
		// BankListCallback receives the response.
		valuesMap.put("page", String.valueOf(RefreshListView.pageIndex));
		valuesMap.put("pagesize", "10");
		List<BasicNameValuePair> list = CommonUtils.toNameValuePairs(valuesMap);
		HttpRequest l = new HttpRequest("http://www.lending-platform.example/", RequestMethod2.PRIMARY,
				"v5_mobile/mobile/bank/userBankList.html", list, new ResponseParser(),
				RequestMethod.DEFAULT, new BankListCallback(this));
		RequestManager.getInstance();
		RequestManager.add(l);
	}

	/**
	 * 获取用户信息
	 */
	private void loadUserInfo() {
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> valuesMap = new HashMap<String, String>();
		// Sends an empty parameter list, and RechargeUserInfoCallback receives the reply.
		List<BasicNameValuePair> list = CommonUtils.toNameValuePairs(valuesMap);
		HttpRequest l = new HttpRequest("http://www.lending-platform.example/", RequestMethod2.PRIMARY,
				"v5_mobile/mobile/user/info.html", list, new ResponseParser(),
				RequestMethod.DEFAULT, new RechargeUserInfoCallback(this));
		RequestManager.getInstance();
		RequestManager.add(l);
	}

	/**
	 * 检测实名认证
	 * 
	 * @return 是否已通过实名认证
	 */
	private boolean checkRealName() {
		boolean resultFlag = false;
		// The checks run in order and the first match wins. A blank real name or status "2" asks
		// for verification, status "0" reports a pending review, and an ID card type other than
		// "1" is refused. Only the remaining case returns true; for example, a set name with
		// status "1" and card type "1" gives true.
		if (userAuthInfo != null) {
			// 是否实名
			if (CommonUtils.isEmpty(userAuthInfo.getRealName())
					|| TextUtils.equals(userAuthInfo.getRealNameIspassed(),
							codeTwo)) {
				CommonUtils.showDialog("", "", "提示",
						"为保障您的账户安全,充值前请先实名认证", RechargeActivity.this,
						zeroValue, new RealNameRequiredListener(this));
			} else if (TextUtils.equals(userAuthInfo.getRealNameIspassed(),
					codeTypeZero)) {
				CommonUtils.showMessage("您的实名申请正在审核中，请审核通过后再充值",
						RechargeActivity.this, false);
			} else if (!TextUtils.equals(userAuthInfo.getIdCardType(),
					codeOne)) {
				CommonUtils
						.showMessage("APP暂不支持港澳台实名认证的充值，请您去示例金融网站操作",
								RechargeActivity.this, false);
			} else {
				resultFlag = true;
			}
		} else {
			// With no user info loaded, the same prompt appears but with AuthInfoMissingListener,
			// and the method returns false.
			CommonUtils.showDialog("", "", "提示", "为保障您的账户安全,充值前请先实名认证",
					RechargeActivity.this, zeroValue, new AuthInfoMissingListener(
							this));
		}
		return resultFlag;
	}

	/**
	 * 跳转第三方支付页面
	 */
	static void openThirdPartyPay(RechargeActivity activity) {
		// Trims the input and then strips every inner space, so " 1 000 " becomes "1000" before it
		// is placed in the URL.
		String moneyOrder = activity.moneyInput.getText().toString().trim().replaceAll(" ", "");
		Intent intent = new Intent(activity, RegActivity.class);
		intent.putExtra("ppt", true);
		intent.putExtra("type", activity.typeFlag);
		intent.putExtra("title", "第三方支付");
		// The query carries the user ID, the cleaned amount and the selected card's bank ID. The
		// typeFlag travels separately as the boolean "type" extra.
		intent.putExtra("url",
				"http://www.lending-platform.example/v5_mobile/pages/pay/pay_submit.jsp?userId="
						+ CommonUtils.getUserId() + "&moneyOrder=" + moneyOrder
						+ "&bankId=" + activity.selectedBank.getBankId());
		activity.startActivity(intent);
	}

	/**
	 * 重置提交状态
	 */
	static boolean resetSubmitting(RechargeActivity activity) {
		// Static helper that clears the submitting flag so bank and baoFooPayment accept a new
		// tap. It always returns false.
		activity.submitting = false;
		return false;
	}

	public void add(View v) {
		addBank();
	}

	public void addBank() {
		// 获取输入金额
		String moneyStr = moneyInput.getText().toString().trim();
		// isNumber alone is not relied on: a lone "." is rejected explicitly, and parseDouble then
		// rules out zero and negative amounts.
		if (!CommonUtils.isNumber(moneyStr) || ".".equals(moneyStr)) {
			CommonUtils.showMessage("请先输入充值金额", this, false);
		} else if (Double.parseDouble(moneyStr) <= 0) {
			CommonUtils.showMessage("充值金额需大于0,请重新输入", this, false);
		} else if (checkRealName()) {
			Intent intent = new Intent(this, RechareBankDialogActivity.class);
			// 传递标的类型
			intent.putExtra("type", typeFlag);
			intent.putExtra("realname", userAuthInfo.getRealName());
			// The amount is passed as the parsed double turned back into text, so an input of
			// "100.50" arrives as "100.5".
			intent.putExtra("moneyOrder",
					Double.parseDouble(moneyStr) + "");
			startActivity(intent);
		}
	}

	public void addBankInfo(View v) {
		if (checkRealName()) {
			Intent intent = new Intent(this, BankBindFirstActivity.class);
			intent.putExtra("type", 1);
			// Request code 100 makes onActivityResult reload the card list when the bind page
			// returns.
			startActivityForResult(intent, 100);
		}
	}

	/**
	 * 通联充值
	 * 
	 * @param v
	 */
	public void bank(View v) {
		// While an earlier submission is pending, a tap only shows a toast.
		if (submitting) {
			CommonUtils.showToast(this, "正在提交数据..");
		} else {
			String moneyOrder = moneyInput.getText().toString()
					.trim();
			if (!CommonUtils.isNumber(moneyOrder) || ".".equals(moneyOrder)) {
				CommonUtils.showToast(this, "请输入充值金额");
			} else if (Double.parseDouble(moneyOrder) <= 0) {
				CommonUtils.showToast(this, "金额不能小于等于0");
			} else {
				// The flag is set before queuing, so a second tap during the request is refused.
				submitting = true;
				loadingView.setVisibility(View.VISIBLE);
				Map<String, String> valuesMap = new HashMap<String, String>();
				valuesMap.put("orderMoney", moneyOrder);
				List<BasicNameValuePair> list = CommonUtils.toNameValuePairs(valuesMap);
				// Posts the trimmed amount as orderMoney to onlineTopup. bank and baoFooPayment
				// share this endpoint and differ only in the callback that handles the reply.
				HttpRequest l = new HttpRequest("http://www.lending-platform.example/",
						RequestMethod2.PRIMARY, "v5_mobile/mobile/account/onlineTopup.html", list,
						new ResponseParser(), RequestMethod.DEFAULT,
						new BankTopupCallback(this));
				RequestManager.getInstance();
				RequestManager.add(l);
			}
		}
	}

	/**
	 * 宝付充值
	 * 
	 * @param v
	 */
	public void baoFooPayment(View v) {
		if (submitting) {
			CommonUtils.showToast(this, "正在提交数据..");
		} else {
			String moneyOrder = moneyInput.getText().toString().trim();
			if (!CommonUtils.isNumber(moneyOrder) || ".".equals(moneyOrder)) {
				CommonUtils.showToast(this, "请输入充值金额");
			} else if (Double.parseDouble(moneyOrder) <= 0) {
				CommonUtils.showToast(this, "金额不能小于等于0");
			} else {
				submitting = true;
				loadingView.setVisibility(View.VISIBLE);
				Map<String, String> valuesMap = new HashMap<String, String>();
				valuesMap.put("orderMoney", moneyOrder);
				List<BasicNameValuePair> list = CommonUtils.toNameValuePairs(valuesMap);
				HttpRequest l = new HttpRequest("http://www.lending-platform.example/",
						RequestMethod2.PRIMARY, "v5_mobile/mobile/account/onlineTopup.html", list,
						new ResponseParser(), RequestMethod.DEFAULT,
						new BaoFooTopupCallback(this));
				RequestManager.getInstance();
				RequestManager.add(l);
			}
		}
	}

	/**
	 * 处理页面返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 reloads the user info and 100 reloads the card list. Neither check looks
		// at resultCode, so a page closed without a result still triggers the reload.
		if (requestCode == 1) {
			loadUserInfo();
		}
		if (requestCode == 100) {
			loadBankList();
		}
		// A pay_result extra of success, fail or cancel, compared case-insensitively, is only
		// written to standard output. Any other value is ignored.
		if (data != null && data.getExtras() != null) {
			String str = data.getExtras().getString("pay_result");
			if ("success".equalsIgnoreCase(str)) {
				System.out.println(" 支付成功！ ");
			} else if ("fail".equalsIgnoreCase(str)) {
				System.out.println(" 支付失败！ ");
			} else if ("cancel".equalsIgnoreCase(str)) {
				System.out.println(" 你已取消了本次订单的支付！ ");
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharege);
		// The header and footer are inflated without a parent so they can be handed to the list.
		// Their child views are therefore looked up on them, not on the activity.
		topView = getLayoutInflater().inflate(
				R.layout.recharge_top, null);
		footerView = getLayoutInflater().inflate(
				R.layout.union_pay_footer, null);
		listView = (RefreshListView) findViewById(R.id.home_lv);
		moneyInput = (EditText) topView.findViewById(R.id.reg_money);
		tipText = (TextView) topView.findViewById(R.id.tv_tip);
		scrollView = (ScrollView) topView.findViewById(R.id.sr);
		keepLayout = (LinearLayout) topView.findViewById(R.id.keep3);
		lineView = topView.findViewById(R.id.view_line);
		lineView1 = topView.findViewById(R.id.view_line1);

		// 底部
		addText = (TextView) footerView.findViewById(R.id.tv_add);
		nextButton = (Button) footerView.findViewById(R.id.bt_next);
		addText.setText("将跳转去第三方平台充值，请放心操作");
		// 在线参数配置
		String lianlianString = MobclickAgent.getConfigParams(
				MyApplication.getAppContext(),
				"lianlian_advertise_string");
		// An online config value of exactly "0" hides the tip area. Any other value is shown as
		// the tip text.
		if ("0".equals(lianlianString)) {
			scrollView.setVisibility(View.GONE);
		} else {
			scrollView.setVisibility(View.VISIBLE);
			tipText.setText(lianlianString);
			tipText.getViewTreeObserver().addOnPreDrawListener(
					new TipPreDrawListener(this));
		}
		// 加载中
		loadingView = CommonUtils.createLoadingView(this);
		Intent intent = getIntent();
		// 交易类型
		typeFlag = intent.getBooleanExtra("type", false);
		app = (MyApplication) getApplication();
		// 初始化数据
		bankList = new ArrayList<BankInfo>();
		bankAdapter = new BankAdapter(bankList, this, null);
		// The header and footer are added before setAdapter, because older ListView versions
		// reject addHeaderView once an adapter is set.
		listView.addHeaderView(topView);
		listView.addFooterView(footerView);
		listView.setAdapter(bankAdapter);
		MyApplication.addActivity(this, tag17);
		// 获取用户信息
		loadUserInfo();
		// 重置页码
		RefreshListView.pageIndex = 1;
		// Runs right after the static page index is reset, so the first load always fetches page
		// 1.
		loadBankList();
		// 绑定点击事件
		listView.setOnItemClickListener(new BankItemClickListener(this));
		// 刷新
		listView.setOnRefreshListener(new BankListRefreshListener(this));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */

	@Override
	public void onPause() {
		// Pause and resume go to the base class helpers under this page's tag.
		super.pausePage(tag17, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */

	@Override
	public void onResume() {
		super.resumePage(tag17, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 按下时
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 隐藏键盘
			CommonUtils.hideKeyboard(getApplicationContext(),
					new EditText[] { moneyInput });
		}
		// onTouchEvent only sees touches that no view consumed, so taps on empty screen area hide
		// the amount keyboard. The event still continues to the default handling.
		return super.onTouchEvent(event);
	}

	public void textBack(View v) {
		finish();
	}

	/**
	 * 银联充值
	 * 
	 * @param v
	 */
	public void unionPay(View v) {
		// 金额
		String moneyStr = moneyInput.getText().toString().trim();
		if (!CommonUtils.isNumber(moneyStr) || ".".equals(moneyStr)) {
			CommonUtils.showMessage("请先输入充值金额", this, false);
		} else if (Double.parseDouble(moneyStr) <= 0) {
			CommonUtils.showMessage("充值金额需大于0,请重新输入", this, false);
		} else if (checkRealName()) {
			// 获取银行卡
			if (selectedBank != null) {
				// With a card selected, its ID is sent to bankCardCheck, and BankCardCheckCallback
				// handles the reply.
				String bankId = selectedBank.getBankId();
				// 检测卡
				loadingView.setVisibility(View.VISIBLE);
				Map<String, String> valuesMap = new HashMap<String, String>();
				valuesMap.put("bankId", bankId);
				List<BasicNameValuePair> list = CommonUtils.toNameValuePairs(valuesMap);
				HttpRequest l = new HttpRequest("http://www.lending-platform.example/",
						RequestMethod2.PRIMARY, "v5_mobile/mobile/fuiou/bankCardCheck.html", list,
						new ResponseParser(), RequestMethod.DEFAULT,
						new BankCardCheckCallback(this));
				RequestManager.getInstance();
				RequestManager.add(l);
			} else if (bankList != null && bankList.size() > 0) {
				CommonUtils.showMessage("请选择银行卡或添加一张新卡", this, false);
			} else {
				// 添加银行卡
				addBank();
			}
		}
	}

	/**
	 * 易宝充值
	 * 
	 * @param v
	 */
	public void yiPayment(View v) {
		String payment = moneyInput.getText().toString().trim();
		if (!CommonUtils.isNumber(payment)) {
			CommonUtils.showToast(this, "请输入充值金额");
		} else if (Double.parseDouble(payment) <= 0) {
			CommonUtils.showToast(this, "请正确输入充值金额(充值金额需大于0元)");
		} else {
			loadingView.setVisibility(View.VISIBLE);
			Map<String, String> valuesMap = new HashMap<String, String>();
			// Sends the amount, terminal type "1" and the device UUID to mobile_pay using
			// RequestMethod2.SECONDARY, and YiPayCallback handles the result. This path does not
			// touch the submitting flag.
			valuesMap.put("pay_amount", payment);
			valuesMap.put("pay_terminaltype", "1");
			valuesMap.put("uuid", MyApplication.deviceUuid);
			List<BasicNameValuePair> list = CommonUtils.toNameValuePairs(valuesMap);
			HttpRequest l = new HttpRequest("http://www.lending-platform.example/",
					RequestMethod2.SECONDARY, "v5_mobile/mobile/yjpay/mobile_pay.html", list,
					new ResponseParser(), RequestMethod.DEFAULT,
					new YiPayCallback(this));
			RequestManager.getInstance();
			RequestManager.add(l);
		}
	}

}
