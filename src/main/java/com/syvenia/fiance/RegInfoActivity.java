/*
 * Runs a three-step sign-up screen. Step 0 verifies a phone number and an SMS code, step 1 takes a
 * user name and login password and submits registration, and step 2 is a success page with onward
 * buttons. The field step indexes both stepIds and stepViews, and regNext dispatches on it,
 * calling advanceStep only when that step's local checks all pass. Network work goes through
 * RequestManager with callback objects and a RegInfoHandler, and these share this activity's flags
 * such as phoneVerified, codeChecked, codeStatus and userNameCheckState. onCreate must run first,
 * because it binds every view, builds loadingView and fills stepViews.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMode;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.util.CryptoUtils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.InputWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

/**
 * 用户注册
 */
public class RegInfoActivity extends BaseActivity {
	/***
	 * 注册
	 */
	private final String tag = "RegInfoActivity";

	private final int verifyTimeout = 50;

	Button sendSmsButton;

	boolean sendingCode;

	String phone;

	// 验证码发送时间
	int countdown = 60;

	Timer countdownTimer;

	private TextView titleView;

	ImageView backImage;

	ClearEditText userNameEdit;

	ClearEditText phoneEdit;

	private ClearEditText authCodeEdit;

	ClearEditText passwordEdit;

	ClearEditText confirmPasswordEdit;

	String userName, password;

	String phoneNumber;

	private Resources resources;

	Drawable hiddenDrawable, visibleDrawable;

	ImageView userNameIcon, phoneIcon, passwordIcon, confirmPasswordIcon;

	/**
	 * Step 0 advances only when phoneVerified and codeChecked are both true; step 1 needs both
	 * passwordFilled and passwordValid before the two password texts are compared.
	 */
	boolean passwordValid, passwordFilled, codeChecked, phoneVerified;
	// 验证码状态
	int codeStatus;

	private int verifyCount;

	LinearLayout hintLayout, hintDarkLayout;

	TextView hintYlText, hintClickText;

	boolean skipPasswordCheck;

	// 用户名检测结果
	boolean usernameDirty;

	// 用户名检测状态
	int userNameCheckState;

	Intent intent;

	SharedPreferences preferences;

	SharedPreferences sharedPrefs;

	SharedPreferences.Editor preferencesEditor;

	private MyApplication app;

	private LinearLayout redEnvelopeLayout;
	/** 无红包布局 */
	private LinearLayout noRedPackageLayout;

	private Button hideRedButton;

	private List<View> stepViews = new ArrayList<View>();
	/**
	 * Container ids for steps 0, 1 and 2; each index must match the step value, because showStep
	 * looks up views by position.
	 */
	private int[] stepIds = { R.id.rl_keep_one, R.id.rl_keep_two,
			R.id.rl_keep_three };

	/**
	 * Current step, kept within 0..2 by advanceStep.
	 */
	private int step = 0;

	/***
	 * 发短信的回调
	 */
	Handler handler = new RegInfoHandler(this);

	/***
	 * 弹出信息
	 * 
	 * @param i
	 */
	private void showErrorMessage(int i) {
		// Codes 1 to 5 map to tips; any other code leaves the text empty and still calls showTip.
		String errorMessage = "";
		switch (i) {
		// 登录密码不可以和用户名相同
		case 1:
			errorMessage = "登录密码不可以和用户名相同";
			break;
		// 登录密码不得包括用户名字符
		case 2:
			errorMessage = "登录密码不得包括用户名字符";
			break;
		// 支付密码不可以和用户名相同
		case 3:
			errorMessage = "支付密码不可以和用户名相同";
			break;
		// 支付密码不得包括用户名字符
		case 4:
			errorMessage = "支付密码不得包括用户名字符";
			break;
		// 用户名为空
		case 5:
			errorMessage = "请输入用户名";
			break;

		}
		CommonUtils.showTip(errorMessage, this);
	}

	private void sendHandlerMessage(int what, String tag) {
		Message msg = handler.obtainMessage(what);
		// A null tag leaves msg.obj unset, so the handler gets only the what code.
		if (tag != null) {
			msg.obj = tag;
		}
		handler.sendMessage(msg);
	}

	/***
	 * 按类型发送请求，类型为0或1时需附带手机号
	 * 
	 * @param phoneValue
	 * @param type
	 * @param action
	 */
	void sendTypedRequest(String phoneValue, String type, String action) {
		Map<String, String> map = new HashMap<String, String>();
		// Types other than "0" and "1" are sent with the type alone; only those two types need a
		// valid phone.
		if (!"1".equals(type) && !"0".equals(type)) {
			map.put("type", type);
			postRequest(map, action);
		} else if (CommonUtils.matches(phoneValue, "^(13|15|17|18|14)[0-9]{9}$")) {
			map.put("phone", phoneValue);
			map.put("type", type);
			postRequest(map, action);
		} else if (!CommonUtils.isNotEmpty(phoneValue)) {
			CommonUtils.showToast(this, "请输入手机号");
			// On an empty or malformed number the countdown is reset, so the send button text and
			// hint go back to their idle state.
			resetCountdown();
		} else if (!CommonUtils.matches(phoneValue, "^(13|15|17|18|14)[0-9]{9}$")) {
			CommonUtils.showToast(this, "手机格式不正确");
			resetCountdown();
		}
	}

	/***
	 * 用户名检测
	 * 
	 * @param un
	 */
	private void checkUserName(String un) {
		if ("".equals(un) || un.length() == 0 || un == null) {
			CommonUtils.showToast(this, "用户名不能为空");
		} else if (un.length() < 5) {
			CommonUtils.showToast(this, "用户名不能小于5个中英字符");
		} else {
			// Set before sending, so a second press of the step-1 button moves on to the password
			// checks instead of sending the name check again.
			userNameCheckState = 1;
			final Map<String, String> params = new HashMap<String, String>();
			// Sends the edit box's current trimmed text, which is also what regNext passed in as
			// un.
			params.put("userName", userNameEdit.getText().toString().trim());
			final List<BasicNameValuePair> parameters = CommonUtils.toNameValuePairs(params);
			HttpRequest httpRequest = new HttpRequest("https://www.lending-app.example/",
					RequestMode.ANONYMOUS, "v5_mobile/mobile/user/checkUserName.html", parameters,
					new ResponseParser(), RequestMethod.POST,
					new CheckUserNameCallback(this));
			RequestManager.getInstance();
			RequestManager.execute(httpRequest);
			return;
		}
	}

	/***
	 * 发送请求
	 * 
	 * @param map
	 * @param s
	 */
	private void postRequest(Map<String, String> map, String s) {
		// 0 is View.VISIBLE, so the loading view is shown before the request goes out.
		loadingView.setVisibility(0);
		List<BasicNameValuePair> basicnamevaluepair = CommonUtils.toNameValuePairs(map);
		HttpRequest httprequest = new HttpRequest("https://www.lending-app.example/",
				RequestMode.ANONYMOUS, s, basicnamevaluepair, new ResponseParser(),
				RequestMethod.POST, new RegRequestCallback(this, s));
		RequestManager.getInstance();
		RequestManager.execute(httprequest);
	}

	/***
	 * 显示指定步骤
	 * 
	 * @param position
	 */
	private void showStep(int position) {
		// Exactly one step container is visible at a time; stepViews must already be filled by
		// onCreate, or get(i) throws.
		for (int i = 0; i < stepIds.length; i++) {
			if (position == i) {
				stepViews.get(i).setVisibility(View.VISIBLE);
			} else {
				stepViews.get(i).setVisibility(View.GONE);
			}
		}
		// Only the final step changes the title.
		if (position == 2) {

			titleView.setText("注册成功");
		}

	}

	/***
	 * 恢复计时
	 */
	final void resetCountdown() {
		sendingCode = false;
		// The cancel, the text resets and the hint updates share one try block. If any of them
		// throws (for example when countdownTimer is still null), the rest is skipped and only the
		// trace is printed.
		try {
			countdownTimer.cancel();
			countdown = 60;
			sendSmsButton.setText("获取手机验证码");
			sendSmsButton.setTextColor(Color.rgb(51, 51, 51));
			// The dark hint is hidden when it is showing or when the phone is unverified; only a
			// verified phone with the dark hint already hidden brings the light hint back.
			if (hintDarkLayout.getVisibility() == View.VISIBLE
					|| !phoneVerified) {
				hintDarkLayout.setVisibility(View.GONE);
			} else {
				hintLayout.setVisibility(View.VISIBLE);
			}
			hintYlText.setTextColor(Color.rgb(51, 51, 51));
			hintClickText.setTextColor(Color.rgb(32, 150, 233));
			// Re-attaches resendListener so that tapping the hint text can request a code again.
			hintClickText.setOnClickListener(resendListener);
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return;
	}

	/***
	 * 进入下一步
	 */
	final void advanceStep() {
		step++;
		// Entering the success page hides the keyboard from both password boxes.
		if (step == 2) {
			InputMethodManager methodManager = ((InputMethodManager) getApplicationContext()
					.getSystemService("input_method"));
			methodManager.hideSoftInputFromWindow(
					confirmPasswordEdit.getWindowToken(), 0);
			methodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(),
					0);
		}
		// Step 2 is the last one. A further call, which regNext makes after any step-2 button,
		// clamps step back to 2 without redrawing.
		if (step == 3) {
			step = 2;
		} else {
			showStep(step);
		}
	}

	/**
	 * Returns 0 when the login password is acceptable against the user name, 5 when the name is
	 * empty, 1 when the trimmed password equals the name and 2 when it contains it; for example,
	 * name "alice" with password "alice123" gives 2. A result of 0 leaves passwordValid unchanged.
	 */
	final int validatePassword() {
		Object object = 0;
		if (!CommonUtils.isNotEmpty(userName)) {
			object = 5;
		} else {
			// Equality is tested first, because an equal password would also pass the contains
			// test and report 2.
			if (passwordEdit.getText().toString().trim().equals(userName)) {
				passwordIcon.setBackgroundDrawable(hiddenDrawable);
				passwordValid = false;
				object = 1;
			} else {
				if (passwordEdit.getText().toString().trim()
						.contains(userName)) {
					passwordIcon.setBackgroundDrawable(hiddenDrawable);
					passwordValid = false;
					object = 2;
				}
			}
		}

		return (int) (object);
	}

	/***
	 * 重发验证码的监听
	 */
	private View.OnClickListener resendListener = new ResendCodeListener(this);

	/***
	 * 输入框监听
	 */
	InputWatcher editListener = new RegInputWatcher(this);

	/**
	 * 点击返回
	 * 
	 * @param view
	 */
	public void textBack(View view) {
		finish();
	}

	/***
	 * 服务协议
	 * 
	 * @param view
	 */
	public void agreement(View view) {
		CommonUtils.openActivity(this, RegisterAgreement.class);
	}

	/***
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.registr_info);

		app = ((MyApplication) getApplication());
		app.setCurrentPage(4);

		loadingView = CommonUtils.createLoadingView(this);
		userNameEdit = (ClearEditText) findViewById(R.id.reg_username_et);
		phoneEdit = (ClearEditText) findViewById(R.id.reg_usernumber_et);
		authCodeEdit = (ClearEditText) findViewById(R.id.reg_authentication_et);
		passwordEdit = (ClearEditText) findViewById(R.id.reg_loginpas_et);
		confirmPasswordEdit = (ClearEditText) findViewById(R.id.reg_loginpas1_et);
		titleView = (TextView) findViewById(R.id.registr_info_title_tv1);
		userNameIcon = (ImageView) findViewById(R.id.reg_username_iv);
		phoneIcon = (ImageView) findViewById(R.id.reg_usernumber_iv);
		passwordIcon = (ImageView) findViewById(R.id.reg_loginpas_iv);
		confirmPasswordIcon = (ImageView) findViewById(R.id.reg_loginpas1_iv);
		hintLayout = (LinearLayout) findViewById(R.id.llRegHint);
		hintDarkLayout = (LinearLayout) findViewById(R.id.llRegHintDark);
		hintYlText = (TextView) findViewById(R.id.tvRegHintYl);
		hintClickText = (TextView) findViewById(R.id.tvRegHintClick);
		redEnvelopeLayout = (LinearLayout) findViewById(R.id.ll_red_envelope);
		hideRedButton = (Button) findViewById(R.id.bt_redHide);
		// 无红包
		noRedPackageLayout = (LinearLayout) findViewById(R.id.llNoRedPackage);
		intent = getIntent();
		preferences = getSharedPreferences("syvenia", 0);
		preferencesEditor = preferences.edit();
		backImage = (ImageView) findViewById(R.id.back_iv);
		hintClickText.getPaint().setFlags(8);
		resources = getResources();
		hiddenDrawable = resources.getDrawable(R.drawable.xxd_app_5_08);
		visibleDrawable = resources.getDrawable(R.drawable.xxd_app_5_06);
		sendSmsButton = (Button) findViewById(R.id.registr_sendmsm_btn);

		// 初始化页面信息
		for (int i = 0; i < stepIds.length; i++) {
			View view = findViewById(stepIds[i]);
			stepViews.add(view);
		}
		// 配置信息
		String configValue = MobclickAgent.getConfigParams(this, "red_envelop_activity_time");
		// Only the exact value "1" shows the red-envelope layout and its button; any other value,
		// including null, shows the no-package layout.
		if ("1".equals(configValue)) {
			redEnvelopeLayout.setVisibility(View.VISIBLE);
			hideRedButton.setVisibility(View.VISIBLE);
		} else {
			noRedPackageLayout.setVisibility(View.VISIBLE);
		}

		// step is still 0 here, so the first page is shown.
		showStep(step);
		// 输入框监听
		userNameEdit.setInputWatcher(editListener);
		phoneEdit.setInputWatcher(editListener);
		authCodeEdit.setInputWatcher(editListener);
		confirmPasswordEdit.setInputWatcher(editListener);
		passwordEdit.setInputWatcher(editListener);

		// Besides the shared input watcher, the phone box and both password boxes get their own
		// text watchers, each given this activity.
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
	}

	/***
	 * 监听返回按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning false without calling super leaves the back key unhandled, so back cannot
			// leave the success page.
			if (step == 2)// 处于第三步，屏蔽掉back键
				return false;
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.pausePage("RegInfoActivity", this);
	}

	@Override
	public void onResume() {
		super.resumePage("RegInfoActivity", this);
	}

	/***
	 * 点击编辑框之外的地方时隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Only ACTION_DOWN triggers this; touches that reach the activity hide the keyboard for
		// all five fields.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			CommonUtils.hideSoftInput(getApplicationContext(), userNameEdit, phoneEdit,
					authCodeEdit, passwordEdit, confirmPasswordEdit);
		}
		return super.onTouchEvent(motionEvent);
	}

	/**
	 * 注册步骤
	 * 
	 * @param view
	 */
	// step 点击事件的处理
	public void regNext(View view) {
		// Each case returns early when a check fails or a request is sent; only leaving the switch
		// through break reaches advanceStep.
		switch (step) {

		// 第一步填基本信息
		case 0:
			// 如果验证码正在检测的时候
			if (codeStatus == 1) {
				CommonUtils.showToast(this, "正在检测验证码，请稍等!");
				return;
			}
			// 获取手机号
			phoneNumber = phoneEdit.getText().toString().trim();
			// 获取验证码
			String authCode = authCodeEdit.getText().toString().trim();
			// 手机号为空
			if (!CommonUtils.isNotEmpty(phoneNumber)) {
				CommonUtils.showToast(this, "请输入手机号");
				return;
			}
			// 验证码为空
			if (!CommonUtils.isNotEmpty(authCode)) {
				CommonUtils.showToast(this, "请输入验证码");
				return;
			}
			// 手机号或验证码尚未验证通过
			if (!phoneVerified || !codeChecked) {
				// With an unverified phone and verifyCount at 0, the press only records the number
				// and posts what 6 to the handler.
				if (!phoneVerified && verifyCount == 0) {
					// 记录手机号
					phone = phoneNumber;
					sendHandlerMessage(6, null);
					return;
				} else if (!codeChecked && codeStatus == 0) {
					if (!CommonUtils.isNotEmpty(authCode) || phone == null) {
						if (!CommonUtils.isNotEmpty(authCode)) {
							CommonUtils.showToast(this, "请输入验证码");
							return;
						}
					} else {
						if (!CommonUtils.matches(phone,
								"^(13|15|17|18|14)[0-9]{9}$")) {
							CommonUtils.showToast(this, "手机格式不正确");
							return;
						}
						// Marks the check as pending, so repeated presses hit the wait toast at
						// the top of this case.
						codeStatus = 1;
						Map<String, String> map2 = new HashMap<String, String>();
						map2.put("code", authCode);
						map2.put("phone", phone);
						List<BasicNameValuePair> list = CommonUtils.toNameValuePairs(map2);
						HttpRequest httpRequest = new HttpRequest(
								"https://www.lending-app.example/", RequestMode.ANONYMOUS,
								"v5_mobile/mobile/user/checkSMS.html", list,
								new ResponseParser(), RequestMethod.POST,
								new CheckSmsCallback(this, 7));
						RequestManager.getInstance();
						RequestManager.execute(httpRequest);
						return;
					}

				}
				return;
			}
			break;

		case 1:// 第二步设置用户名和密码
			userName = userNameEdit.getText().toString().trim();
			if (codeStatus == 1) {
				CommonUtils.showToast(this, "正在提交，请稍等.");
				return;
			}

			// 登录密码是否与用户名冲突
			int i = validatePassword();
			// Nonzero codes from validatePassword are turned into tips by showErrorMessage.
			if (i > 0) {
				showErrorMessage(i);
				return;
			}
			// 登录密码是否符合要求(字符),返回错误提示
			String password2 = CommonUtils.checkPassword(passwordEdit.getText()
					.toString().trim(), 1);
			// 如果有错误提示
			if (!"".equals(password2)) {
				CommonUtils.showTip(password2, this);
				return;
			}
			// 判断用户名
			if (usernameDirty || userNameCheckState != 0) {
				// Both flags must be true; otherwise the mismatch toast appears even when the two
				// texts are equal.
				if (passwordFilled && passwordValid) {
					// 两次密码是否一致
					if (!passwordEdit.getText().toString().trim()
							.equals(confirmPasswordEdit.getText().toString().trim())) {
						CommonUtils.showToast(this, "两次登录密码不一致");
						return;
					}
				} else {
					CommonUtils.showToast(this, "两次登录密码不一致");
					return;
				}
				// When skipPasswordCheck is false, the registration request is sent and the step
				// waits. When it is true, the switch falls through and the step advances at once.
				if (!skipPasswordCheck) {
					codeStatus = 1;
					Map<String, String> map3 = new HashMap<String, String>();
					map3.put("userName", userName);
					map3.put("phone", phoneNumber);
					map3.put("logPassword",
							CryptoUtils.encrypt(password));
					List<BasicNameValuePair> list = CommonUtils.toNameValuePairs(map3);
					HttpRequest httpRequest = new HttpRequest(
							"https://www.lending-app.example/", RequestMode.ANONYMOUS,
							"v5_mobile/mobile/user/regist.html", list,
							new ResponseParser(), RequestMethod.POST,
							new RegisterCallback(this));
					RequestManager.getInstance();
					RequestManager.execute(httpRequest);
					return;
				}
			} else {
				// A first press with no name check done only sends that check; the user must press
				// again to continue.
				checkUserName(userName);
				return;
			}
			break;

		case 2:// 点击出借
			// Every step-2 button ends by calling finish; advanceStep still runs afterwards and
			// clamps step at 2.
			switch (view.getId()) {

			case R.id.btInvest:
				CommonUtils.openInvest(this);
				finish();
				break;
			case R.id.bt_redHide:
				Intent intent = new Intent(this, MyConponlistActivity.class);
				intent.putExtra("type", true);
				startActivity(intent);
				finish();
				break;
			default:
				finish();
				break;
			}
			break;
		}
		// Reached only from step 0 with both flags set, from step 1 with skipPasswordCheck true,
		// or from step 2.
		advanceStep();
		return;
	}

	/***
	 * 发送验证码
	 * 
	 * @param view
	 */
	public void sendMesage(View view) {
		// The number is checked locally with the same pattern; a valid one is stored in phone and
		// what 4 is posted to the handler.
		String number = phoneEdit.getText().toString().trim();
		if (CommonUtils.matches(number, "^(13|15|17|18|14)[0-9]{9}$")) {
			phone = number;
			sendHandlerMessage(4, null);
		} else {
			CommonUtils.showToast(this, "手机格式不正确");
		}
	}
}
