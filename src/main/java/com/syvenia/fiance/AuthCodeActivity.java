/*
 * Drives an SMS-code check for several phone and password flows chosen by the "mode" intent extra,
 * which sets the title, hints and button text in onCreate. onCreate always requests the user's
 * info, and applyUserInfo then decides whether the phone field is locked to the account's verified
 * number and which verification path next() posts to. Sending a code goes sendMsm,
 * requestAuthCode, sendCodeOfType, postRequest. next() posts the phone and code only once codeSent
 * is true and apiPath is known. The flags codeSent, codeCounting, submitting and verifyState gate
 * repeat taps, and resetSendButton restores the send button after a countdown.
 */
package com.syvenia.fiance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.UserAuthenticationInfo;
import com.syvenia.view.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

/**
 * Every request here uses the same base address, a form-pair list built by
 * CommonUtils.toNameValuePairs and a callback object given this activity, so replies arrive
 * outside these methods.
 */
public class AuthCodeActivity extends BaseActivity {

	private final String logTag = "AuthCodeActivity";
	Button sendMsmBtn;
	private Button submitBtn;
	private TextView tvTitle, tvPhone, tvTopHint;
	ClearEditText phoneEt;
	private ClearEditText codeEt;
	ImageView phoneIcon;
	UserAuthenticationInfo userInfo = new UserAuthenticationInfo();
	LinearLayout llRegHint;
	LinearLayout llRegHintDark;
	TextView tvRegHintYl;
	TextView tvRegHintClick;
	private SharedPreferences prefs;

	/** 判断是否获取验证码，没有获取键则不允许登录 */
	boolean codeSent;
	/** 是否正在向服务器提交手机和验证码 */
	boolean submitting;
	/** 计时器 */
	Timer countdownTimer;
	/** 验证码是否正在倒计时 */
	boolean codeCounting;

	View loadingView2;

	/** 验证验证码所用的接口路径，获取用户信息后确定 **/
	String apiPath;
	/** 判断本页面如何显示与如何创建参数值 */
	String mode;
	/** 验证码发送时间倒计时 */
	int countdownSeconds = 60;
	/** 正在处理验证请求的标志, 0表示未处理，1表示正在处理 */
	int verifyState;
	/**
	 * The handler and both listeners are built with a reference to this activity, so they can
	 * reach its fields and methods.
	 */
	Handler countdownHandler = new CountdownHandler(this);
	View.OnClickListener resendClickListener = new ResendClickListener(
			this);

	Handler messageHandler = new MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_code);
		loadingView2 = CommonUtils.createLoadingView(AuthCodeActivity.this);
		sendMsmBtn = (Button) findViewById(R.id.find_password_sendmsm_btn);
		submitBtn = (Button) findViewById(R.id.btnSubmit);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTopHint = (TextView) findViewById(R.id.tvTopHint);
		llRegHint = (LinearLayout) findViewById(R.id.llRegHint);
		llRegHintDark = (LinearLayout) findViewById(R.id.llRegHintDark);
		tvRegHintYl = (TextView) findViewById(R.id.tvRegHintYl);
		tvRegHintClick = (TextView) findViewById(R.id.tvRegHintClick);
		phoneEt = (ClearEditText) findViewById(R.id.find_phone_et);
		codeEt = (ClearEditText) findViewById(R.id.find_authentication_et);
		phoneIcon = (ImageView) findViewById(R.id.reg_phone_iv);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		Intent intent = getIntent();
		mode = intent.getStringExtra("mode");
		tvRegHintClick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		prefs = getSharedPreferences("syvenia", Context.MODE_PRIVATE);
		phoneIcon.setBackgroundResource(R.drawable.xxd_app_5_08);

		// A null or empty mode, or one not listed, leaves the layout's default title and hints.
		if (mode != null && !"".equals(mode)) {
			if (mode.equals("forgetLoginPassword")) {
				tvTitle.setText("忘记登录密码");
			} else if (mode.equals("setPayPassword")) {
				tvTitle.setText("设置支付密码");
				phoneEt.setHint("请输入手机号绑定并获取验证码");
			} else if (mode.equals("changePayPassword")) {
				tvTitle.setText("修改支付密码");
			} else if (mode.equals("forgetPayPassword")) {
				tvTitle.setText("忘记支付密码");
			} else if (mode.equals("findBackLoginPassword")) {
				tvTitle.setText("找回登录密码");
			} else if (mode.equals("BindPhone")) {
				tvTitle.setText("绑定手机");
				phoneEt.setHint("请输入手机号绑定并获取验证码");
				submitBtn.setText("确定");
			} else if (mode.equals("changeBindPhoneFirst")) {
				tvTitle.setText("修改绑定手机");
				tvPhone.setText("原手机");
				if (tvTopHint != null) {
					tvTopHint.setVisibility(View.VISIBLE);
				}
			} else if (mode.equals("changeBindPhoneSecond")) {
				tvTitle.setText("修改绑定手机");
				submitBtn.setText("确定");
				phoneEt.setHint("请输入新手机号");
				tvPhone.setText("新手机");
			}

		}
		// The info request runs on every creation, and apiPath stays null until applyUserInfo
		// runs.
		loadUserInfo();
	}

	final void setPhoneFocusListener() {
		phoneEt.setOnFocusChangeListener(new PhoneFocusListener(this));
	}

	/**
	 * 倒计时结束，恢复发送验证码按钮与提示
	 */
	void resetSendButton() {
		// The flag is cleared before the try block, so sendMsm accepts presses even if a later
		// step throws and the catch skips the rest of the reset.
		codeCounting = false;
		try {
			countdownTimer.cancel();
			countdownSeconds = 60;
			sendMsmBtn.setText("发送手机验证码");
			sendMsmBtn.setTextColor(0xFF333333);
			// If the dark hint row is not showing, the normal row is made visible; otherwise only
			// the dark row is hidden.
			if (llRegHintDark.getVisibility() != View.VISIBLE) {
				llRegHint.setVisibility(View.VISIBLE);
			} else {
				llRegHintDark.setVisibility(View.GONE);
			}
			tvRegHintYl.setTextColor(0xFF333333);
			tvRegHintClick.setTextColor(0xFF2096E9);
			tvRegHintClick.setOnClickListener(resendClickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据用户是否已绑定手机，设置手机输入框与验证接口
	 */
	void applyUserInfo() {
		// A verified number ("1") outside the second change-bind step is filled in and locked, and
		// the checkSMS path is used. Any other case leaves the field editable and uses the
		// mobileAppro path.
		if (!mode.equals("changeBindPhoneSecond") && userInfo != null
				&& "1".equals(userInfo.getMobileIspassed())) {
			phoneEt.setText(userInfo.getMobileNum());
			phoneEt.setEnabled(false);
			phoneIcon.setVisibility(View.GONE);
			apiPath = "v5_mobile/mobile/user/checkSMS.html";
			phoneEt.setFocusable(false);
			phoneEt.setFocusableInTouchMode(false);
		} else {
			setPhoneFocusListener();
			apiPath = "v5_mobile/mobile/personal/mobileAppro.html";
		}
	}

	/**
	 * 发送验证码
	 * 
	 * @param url
	 */
	final void requestAuthCode(String url) {
		String phoneStr = phoneEt.getText().toString().trim();
		// Type choice, for example: the second change-bind step sends "0"; a verified number sends
		// "2"; the pay-password and BindPhone modes send "0"; every other case sends "1".
		if (mode.equals("changeBindPhoneSecond")) {
			sendCodeOfType(phoneStr, "0", url);
		} else {
			if ("1".equals(userInfo.getMobileIspassed())) {
				sendCodeOfType(phoneStr, "2", url);
			} else if (mode.equals("setPayPassword")
					|| mode.equals("changePayPassword")
					|| mode.equals("BindPhone")) {
				sendCodeOfType(phoneStr, "0", url);
			} else {
				sendCodeOfType(phoneStr, "1", url);
			}
		}
	}

	/**
	 * send SMS code of specified type to address
	 * 
	 * @param phone
	 * @param type
	 * @param url
	 */
	private void sendCodeOfType(String phone, String type, String url) {
		Map<String, String> map = new HashMap<String, String>();
		// Types "1" and "0" need a typed number that matches the pattern, while any other type
		// posts only the type with no phone.
		if ("1".equals(type) || "0".equals(type)) {
			if (CommonUtils.matches(phone,
					"^(13|15|17|18|14)[0-9]{9}$")) {
				map.put("phone", phone);
				map.put("type", type);
				postRequest(map, url);
			} else {
				// The failed match is split only to pick the toast: an empty field gets the
				// enter-number message, anything else gets the bad-format message.
				if (!CommonUtils.isNotEmpty(phone)) {
					CommonUtils.showToast(AuthCodeActivity.this, "请输入手机号");
					return;
				}
				if (!CommonUtils
						.matches(phone, "^(13|15|17|18|14)[0-9]{9}$")) {
					CommonUtils.showToast(AuthCodeActivity.this,
							"手机格式不正确");
					return;
				}
			}
		} else {
			map.put("type", type);
			postRequest(map, url);
		}
	}

	private void postRequest(Map<String, String> map, String url) {
		// The loading view is shown before the request is queued, and this method never hides it.
		loadingView2.setVisibility(View.VISIBLE);
		List<BasicNameValuePair> formparams = CommonUtils.toNameValuePairs(map);
		HttpRequest httpRequest = new HttpRequest("https://www.lending.example/",
				RequestMethod2.POST, url, formparams, new ResponseParser(),
				RequestMethod.DEFAULT, new SendCodeCallback(AuthCodeActivity.this,
						url));
		RequestManager.getInstance();
		RequestManager.execute(httpRequest);
	}

	/**
	 * 下一步，发送手机号与验证码到后台验证
	 * 
	 * @param v
	 */
	public void next(View v) {
		// verifyState stays 1 after a verify request is sent, so further taps only show a toast
		// instead of sending a second request.
		if (verifyState == 1) {
			CommonUtils.showToast(AuthCodeActivity.this, "正在验证验证码");
			return;
		}
		if (submitting) {
			return;
		}
		String phoneStr = phoneEt.getText().toString().trim();
		String codeStr = codeEt.getText().toString().trim();
		if (!CommonUtils.isNotEmpty(phoneStr)) {
			CommonUtils.showToast(AuthCodeActivity.this, "请输入手机号");
			return;
		}
		// The format is checked only when mobileIspassed is "0" or "". A null value skips this
		// check, as does a locked, verified number.
		if (("0".equals(userInfo.getMobileIspassed()))
				|| ("".equals(userInfo.getMobileIspassed()))) {
			if (!CommonUtils.matches(phoneStr,
					"^(13|15|17|18|14)[0-9]{9}$")) {
				CommonUtils.showToast(AuthCodeActivity.this, "手机格式不正确");
				return;
			}
		}
		if (!codeSent) {
			CommonUtils.showToast(AuthCodeActivity.this, "未发送验证码，请发送验证码！");
			return;
		} else if (!CommonUtils.isNotEmpty(codeStr)) {
			CommonUtils.showToast(AuthCodeActivity.this, "请输入验证码");
			return;
		} else if (apiPath == null) {
			loadUserInfo();
			CommonUtils.showToast(AuthCodeActivity.this, "网络不给力，请重试");
			return;
		}
		// This test always passes here, because an empty code already returned above.
		if (CommonUtils.isNotEmpty(codeStr)) {
			loadingView2.setVisibility(View.VISIBLE);
			verifyState = 1;

			Map<String, String> map = new HashMap<String, String>();
			String mobileIspassed = userInfo.getMobileIspassed();
			// The phone is sent only for an unverified or unknown number, or for the new number in
			// the second change-bind step. In the other cases only the code is posted.
			if (("0".equals(mobileIspassed)) || ("".equals(mobileIspassed))
					|| mobileIspassed == null
					|| "changeBindPhoneSecond".equals(mode)) {
				map.put("phone", phoneStr);
			}
			map.put("code", codeStr);
			List<BasicNameValuePair> formparams = CommonUtils.toNameValuePairs(map);

			HttpRequest httpRequest = new HttpRequest("https://www.lending.example/",
					RequestMethod2.POST, apiPath, formparams,
					new ResponseParser(), RequestMethod.DEFAULT, new VerifyCodeCallback(
							AuthCodeActivity.this));
			RequestManager.getInstance();
			RequestManager.execute(httpRequest);
		}
	}

	/**
	 * 请求用户的信息
	 */
	private void loadUserInfo() {
		loadingView2.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		List<BasicNameValuePair> formparams = CommonUtils.toNameValuePairs(map);
		HttpRequest httpRequest = new HttpRequest("https://www.lending.example/",
				RequestMethod2.GET, "v5_mobile/mobile/user/info.html",
				formparams, new ResponseParser(), RequestMethod.DEFAULT,
				new UserInfoCallback2(AuthCodeActivity.this));
		RequestManager.getInstance();
		RequestManager.execute(httpRequest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key broadcasts "callBack" with code 18 before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("callBack");
			intent.putExtra("code", 18);
			AuthCodeActivity.this.sendBroadcast(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Pause and resume only pass this page's tag and instance to the BaseActivity helpers.
		super.pausePage(logTag, this);
	}

	@Override
	public void onResume() {
		super.resumePage(logTag, this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A touch-down that reaches the activity hides the keyboard for both input fields.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			CommonUtils.hideKeyboard(getApplicationContext(), phoneEt, codeEt);
		}
		return super.onTouchEvent(event);
	}

	public void sendMsm(View v) {

		// Presses made while the countdown runs are ignored, so no second code is requested until
		// resetSendButton clears codeCounting.
		if (!codeCounting) {
			requestAuthCode("v5_mobile/mobile/user/sendSMS.html");
		}
	}

	/**
	 * Sends the same broadcast as the back key, then closes the page directly.
	 */
	public void textBack(View v) {
		Intent intent = new Intent("callBack");
		intent.putExtra("code", 18);
		AuthCodeActivity.this.sendBroadcast(intent);
		finish();
	}

}
