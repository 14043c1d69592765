/*
 * Login screen that reads its launch extras, prefills the last saved username and posts the
 * credentials to the server's login endpoint. The extras decide where the user goes on back: a
 * broadcast for the opener, the home screen, or a "callBack" broadcast when the launch code is 18.
 * A receiver for the "closeLogin" broadcast is registered in onCreate and unregistered in
 * onDestroy. Results from registration (request 1) and from request 2 can close this screen.
 */
package com.syvenia.fiance;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.http.HttpRequest;
import com.syvenia.http.RequestManager;
import com.syvenia.http.RequestMethod;
import com.syvenia.http.RequestMethod2;
import com.syvenia.http.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.util.CryptoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActivity {

	private final String tag11 = "LoginActivity";

	EditText userButton, textButton;

	MyApplication app;
	String username, password, savedPassword;
	private String savedUsername;
	String loginMessage;
	private Intent intent;
	boolean fromActivity, resetLogin, isSchemeLog = false, imgScroll;
	String imgScrollUrl, pageTitle;
	String pageType = "";
	Boolean isFromStandard = false;

	private String borrowId;
	private boolean isPay;
	private String requestId;
	private boolean fromTenderDetail;
	SharedPreferences.Editor prefsEditor;
	InputMethodManager inputMethodManager;

	/**
	 * Launch code read from the "code" extra; -1 when absent, and 18 makes leaving send a
	 * "callBack" broadcast.
	 */
	private int code = -1;
	/**
	 * Set to 1 while a login request is queued; while it is 1, submit taps only show a wait
	 * message.
	 */
	int loginInProgress;

	private ImageView redPacketIcon;
	private SharedPreferences prefs;

	Handler handler = new LoginHandler(this);

	private BroadcastReceiver closeReceiver = new CloseLoginReceiver(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Wrapped in try because data is null when the registration screen returns without a
			// result; a true "isReg" means the user registered, so login closes too.
			try
			{
				boolean boo = data.getBooleanExtra("isReg", false);
				if (boo) {
					finish();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 2:
			// A true "login2" sends result 1 back to the caller with "isOut" set to false on the
			// launching intent, then closes.
			boolean login2 = data.getBooleanExtra("login2", false);
			if (login2) {
				this.intent.putExtra("isOut", false);
				setResult(1, intent);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		loadingView = CommonUtils.initLoadingView(this);

		code = getIntent().getIntExtra("code", -1);
		isFromStandard = getIntent().getBooleanExtra("isFromStandard", false);
		inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
		app = (MyApplication) getApplication();
		intent = getIntent();

		imgScroll = intent.getBooleanExtra("MyImgScroll", false);
		fromTenderDetail = intent.getBooleanExtra("isTenderDetail", false);
		isPay = intent.getBooleanExtra("isPay", false);
		borrowId = intent.getStringExtra("borrowId");
		if (fromTenderDetail) {
			borrowId = intent.getStringExtra("borrowId");
		}
		if (isPay) {
			requestId = intent.getStringExtra("requestId");
		}
		if (imgScroll) {
			imgScrollUrl = intent.getStringExtra("MyImgScroll_url");
			pageTitle = intent.getStringExtra("title");
			pageType = intent.getStringExtra("type");
		}

		isSchemeLog = intent.getBooleanExtra("isSchemeLog", false);
		fromActivity = intent.getBooleanExtra("activity", false);
		resetLogin = intent.getBooleanExtra("Reset", false);
		userButton = (EditText) findViewById(R.id.login_username_et);
		textButton = (EditText) findViewById(R.id.login_password_et);
		redPacketIcon = (ImageView) findViewById(R.id.ivRp);
		String onlineConfig = MobclickAgent.getConfigParams(this, "red_envelop_activity_time");
		// The red packet icon only appears when the online config value is exactly "1".
		if (!CommonUtils.isEmpty(onlineConfig) && "1".equals(onlineConfig)) {// 是否有红包
			redPacketIcon.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.sr);

		prefs = getSharedPreferences("syvenia", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Saved credentials; savedPassword is compared with the typed password in loginSumbit to
		// decide whether it is sent as stored.
		savedPassword = prefs.getString("password", "");
		savedUsername = prefs.getString("username", "");
		if (resetLogin) {
			if (!savedUsername.equals("")) {
				userButton.setText(savedUsername);
			}
		}
		// Prefills the username from preferences on every launch, so the field shows the last
		// saved username even when "Reset" was not passed.
		userButton.setText(prefs.getString("username", ""));

		IntentFilter filter = new IntentFilter("closeLogin");
		// Paired with the unregisterReceiver call in onDestroy; a "closeLogin" broadcast lets
		// other screens close this one.
		registerReceiver(closeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyboard, KeyEvent event) {
		switch (keyboard) {
		case KeyEvent.KEYCODE_BACK:
			// From an opener, broadcasts action "0" and finishes; returning false skips the
			// default back handling. From a scheme link, goes home without finishing. Otherwise
			// finishes, first broadcasting "callBack" with the code when it is 18, and then still
			// runs the default back handling.
			if (fromActivity) {
				Intent i = new Intent();
				// 带回数据
				i.setAction("0");
				sendBroadcast(i);
				finish();
				return false;
			} else if (isSchemeLog) {
				CommonUtils.goHome(this);
				return false;
			} else {
				if (code == 18) {
					Intent intent = new Intent();
					// 带回数据
					intent.setAction("callBack");
					intent.putExtra("code", code);
					sendBroadcast(intent);
				}

				finish();
			}
		}
		return super.onKeyDown(keyboard, event);
	}

	@Override
	public void onPause() {
		super.pausePage(tag11, this);
	}

	@Override
	public void onResume() {
		super.resumePage(tag11, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Any touch on the background hides the keyboard for both input fields.
			CommonUtils.hideKeyboard(getApplicationContext(), userButton, textButton);
		}
		return super.onTouchEvent(event);
	}

	public void backHome(View view) {
		// Unlike the back key, an opener broadcast here does not stop the later checks, so a
		// scheme launch still goes home and any other launch finishes.
		if (fromActivity) {
			Intent i = new Intent();
			// 带回数据
			i.setAction("0");
			sendBroadcast(i);
		}
		if (isSchemeLog) {
			CommonUtils.goHome(this);
		} else {
			if (code == 18) {
				Intent intent = new Intent();
				// 带回数据
				intent.setAction("callBack");
				intent.putExtra("code", code);
				sendBroadcast(intent);
			}
			finish();
		}
	}

	public void findPassword(View view) {

		Intent intent = new Intent(this, AuthCodeActivity.class);
		intent.putExtra("mode", "forgetLoginPassword");
		startActivity(intent);
	}

	public void loginSumbit(View view) {

		if (loginInProgress == 1) {
			CommonUtils.showMessage(this, "正在登录，请稍后。。");
		} else {
			username = userButton.getText().toString().trim();
			password = textButton.getText().toString().trim();

			if (CommonUtils.isNotEmpty(username) && CommonUtils.isNotEmpty(password)) {

				Map<String, String> map = new HashMap<String, String>();
				map.put("userName", username);

				// A typed password equal to the stored value is sent unchanged; any other password
				// is first passed through CryptoUtils.encrypt.
				if (password.equals(savedPassword)) {
					map.put("password", password);
				} else {
					map.put("password", CryptoUtils.encrypt(password));
				}

				List<BasicNameValuePair> params = CommonUtils.toNameValuePairs(map);
				// Set before the request is queued so a second tap during the network call is
				// refused.
				loginInProgress = 1;
				HttpRequest request = new HttpRequest("https://www.lending.example/", RequestMethod2.POST,
						"v5_mobile/mobile/user/login.html", params, new ResponseParser(), RequestMethod.DEFAULT, new LoginCallback(this));

				RequestManager.getInstance();
				RequestManager.add(request);
				loadingView.setVisibility(View.VISIBLE);

			} else {
				// Builds the warning from the missing fields: both empty gives "用户名或密码不能为空", only
				// the password empty gives "密码不能为空".
				String notEmpty = "";
				if (!CommonUtils.isNotEmpty(userButton.getText().toString().trim()))
					notEmpty += "用户名";
				if (!CommonUtils.isNotEmpty(textButton.getText().toString().trim())) {
					if (notEmpty.equals(""))
						notEmpty += "密码";
					else
						notEmpty += "或密码";
				}
				CommonUtils.showMessage(this, notEmpty + "不能为空");
			}
		}
	}

	public void startReg(View view) {

		MobclickAgent.onEvent(this, "xxdapp_register_event");
		Intent intent = new Intent(this, RegInfoActivity.class);
		// Request code 1 lets onActivityResult close login after a successful registration.
		startActivityForResult(intent, 1);
	}
}
