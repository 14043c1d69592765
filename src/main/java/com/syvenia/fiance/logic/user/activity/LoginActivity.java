/*
 * Signs a user in with a user name and password, then routes the app onward according to flags
 * read from the launching intent in initData. loginSumbit sends the name and an MD5 hash of the
 * password through UserService, and its callbacks post message 200 or 100 to the handler, which
 * does the success or failure work on screen. A successful login also starts a statistics request
 * whose reply comes back as message 300. Fields such as pass, code and the intent flags are shared
 * between the click handlers and the handler, so they must be set before the matching message is
 * processed.
 */
package com.syvenia.fiance.logic.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.setting.activity.PromotionActivity;
import com.syvenia.fiance.logic.user.eneity.UserStatistics;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.GrowingIoHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.zenbetro.sdk.XxdclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class LoginActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
	private EditText username_et;
	private String username;
	private EditText pass_et;
	private String pass;
	/**
	 * Checked by loginSumbit: while it equals 1, a new submit only shows a wait toast. Both
	 * request callbacks set it back to 0.
	 */
	private int isLogin;
	private boolean isSchemeLog = false;
	private boolean reset;
	private InputMethodManager inputMethodManager;
	/**
	 * Server error code, taken from the second element of Utils.getJSONCode in the failure
	 * callback; case 100 compares it against "-6", "-3" and "-4".
	 */
	private String code;
	/**
	 * Read from the launching intent's "code" extra, and -1 when that extra is absent. The value
	 * 18 makes both back paths broadcast "callBack" before finishing.
	 */
	private int back_code = -1;
	private String activity_type = "";
	private ImageView ivRp;
	private String userName2;
	private Intent intent;
	private boolean myImgScroll;
	private String url;
	private Boolean isFromStandard = false;
	private String title;
	private boolean findPassActivity;

	private UserStatistics userStatistics;

	/**
	 * What code for the statistics reply; 200 and 100 already mean login success and failure, so
	 * this value must stay distinct from both.
	 */
	private final int REQUEST_SUCCESS = 300;
	/**
	 * The network callbacks hand their results to this handler instead of touching views
	 * themselves. Every message, the statistics one included, first hides the loading view.
	 */
	private Handler handler = new Handler() {
		@RequiresApi(api = Build.VERSION_CODES.N)
		public void handleMessage(android.os.Message msg) {
			loding.setVisibility(View.GONE);
			switch (msg.what) {
			case 200:
				// The user id comes from CacheObject.bean, which must already be filled when
				// message 200 arrives. Tracking is skipped when the id is empty, and any tracking
				// exception is swallowed so the login flow still continues.
				Utils.userId = CacheObject.bean.getUserId();
				if (!TextUtils.isEmpty(Utils.userId)) {
					try {
						XxdclickAgent.setUserId(Utils.userId);
						XxdclickAgent.onTrackEvent("app_login", "login_success_app", "登录成功", Utils.userId, "1");
						GAHandler.getInstance().sendLoginSuccess("登录成功");
					} catch (Exception e) {
					}
				}
				// Persists the login flag, the trimmed password as typed and the cached user bean
				// before any follow-up screen is started.
				AppConfig.getInstance().saveUserLogin(true);
				AppConfig.getInstance().svaeUserPass(pass);
				AppConfig.getInstance().saveUserInfoSP(CacheObject.bean);
				RequestUserStatistics();
				inputMethodManager.hideSoftInputFromWindow(username_et.getWindowToken(), 0); // 隐藏键盘
				inputMethodManager.hideSoftInputFromWindow(pass_et.getWindowToken(), 0);

				// The flags below are independent, so a single login can open the promotion page,
				// send the find-password broadcast and open the gesture lock screen together.
				if (myImgScroll) {
					Intent intent = new Intent(LoginActivity.this, PromotionActivity.class);
					intent.putExtra("ppt", true);
					intent.putExtra("url", url);
					intent.putExtra("title", title);
					intent.putExtra("type", activity_type);
					startActivity(intent);
				}
				if (findPassActivity) {//忘记密码成功
					Intent intent = new Intent();
					intent.setAction("0");
					sendBroadcast(intent);
				}

				if (reset) {
					Intent intent = new Intent(LoginActivity.this, GestureLockActivity.class);
					intent.putExtra("login", true);
					startActivity(intent);
				}

				// Both branches set RESULT_OK; only the standard-flow caller also receives a
				// "fromStandard" broadcast carrying code 1.
				if (isFromStandard) {
					Intent intent = new Intent("fromStandard");
					intent.putExtra("code", 1);
					sendBroadcast(intent);
					setResult(RESULT_OK);
				} else {
					setResult(RESULT_OK);
				}
				// The screen finishes only when the password is all letters and digits but neither
				// all letters nor all digits. For example "abc123" finishes, while "abcdef",
				// "123456" and "abc_12" show the weak-password dialog; its confirm button opens
				// ChangePasswordActivity in mode 1 and then finishes. The patterns are anchored at
				// both ends, so find() tests the whole password.
				Pattern p = Pattern.compile("^([a-zA-Z0-9])*$");
				Matcher m = p.matcher(pass);
				Pattern p2 = Pattern.compile("^([a-zA-Z])*$");
				Pattern p3 = Pattern.compile("^([0-9])*$");
				Matcher m2 = p2.matcher(pass);
				Matcher m3 = p3.matcher(pass);
				boolean mm = m.find();
				boolean mm2 = m2.find();
				boolean mm3 = m3.find();
				if (mm && (!mm2 && !mm3)) {
					if (!reset) {
					}
					finish();
				} else {
					Utils.showDialog("", "", "提示", "您的密码不够安全，为防止盗号，请提高密码复杂度哦", LoginActivity.this, 1, new MyDialogInterface() {

						@Override
						public void onButtonSure() {
							Intent intent = new Intent(LoginActivity.this, ChangePasswordActivity.class);
							intent.putExtra("mode", 1);
							startActivity(intent);
							finish();
						}

						@Override
						public void onButtonCancel() {
						}
					});
				}
				break;

			// Failure path: the failure callback has already stored code, and msg.obj holds the
			// server message from Utils.getJSONInfo. The tracking call passes "0" where success
			// passes "1".
			case 100:
				XxdclickAgent.onTrackEvent("app_login", "login_success_app", "登录成功", Utils.userId, "0");
				// Code -6 offers a dialog whose confirm button opens the forget-password
				// verification flow. Codes -3 and -4 replace the server text with a fixed
				// account-locked notice, and any other code shows the server text.
				if ("-6".equals(code)) {//忘记密码 验证
					Utils.showDialog("找回密码", "重新输入", null, (String) msg.obj, LoginActivity.this, 3, new MyDialogInterface() {
						@Override
						public void onButtonSure() {
							Intent intent = new Intent(LoginActivity.this, AuthCodeActivity.class);
							intent.putExtra("mode", "forgetLoginPassword");
							startActivity(intent);
						}

						@Override
						public void onButtonCancel() {
						}
					});
				} else {
					if ("-3".equals(code) || "-4".equals(code)) {
						Utils.showDialog(Utils.Button_type_sure, "账号已锁定，24小时后可重新登录", LoginActivity.this, false);
					} else {
						Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, LoginActivity.this, false);
					}

				}
				break;
			// Sent after the statistics reply is parsed; the user id goes to GrowingIoHandler only
			// when userStatistics is not empty.
			case REQUEST_SUCCESS:
				if (!VerifyUtil.isEmpty(userStatistics)) {
					GrowingIoHandler.getInstance().setLoginCs(Utils.userId);
				}
				break;
			}
		};
	};

	/**
	 * 获取用户统计数据
	 */
	private void RequestUserStatistics() {
		// Failures are ignored, so message 300 is sent only after a reply has been parsed into
		// userStatistics.
		UserService.getInstance().getUserStatisticsInfo(new RequestResultCallBack() {
			@Override
			public void onSuccess(String response) {
				parser(response);
				handler.sendEmptyMessage(REQUEST_SUCCESS);
			}

			@Override
			public void onFailure(String error) {

			}
		});
	}

	/**
	 * 解析json 数据
	 *
	 * @param json
	 */
	private void parser(String json) {
		// Reads the "data" member of the top-level JSON object and maps it to UserStatistics. Gson
		// throws if the reply is not a JSON object, and a missing data member leaves the field
		// null.
		JsonParser parser = new JsonParser();
		JsonElement jsonElement = parser.parse(json);
		JsonElement dataElement = jsonElement.getAsJsonObject().get("data");
		userStatistics = new Gson().fromJson(dataElement, UserStatistics.class);
	}

	private void setGestureLock(){
		// Opens GestureLockActivity in registration mode only when no gesture password has been
		// saved yet.
		String pass = AppConfig.getInstance().getPass();
		if(TextUtils.isEmpty(pass)){
			Intent intent = new Intent(this, GestureLockActivity.class);
			intent.putExtra("isReg", true);
			startActivity(intent);
		}
	}

	/**
	 * Registered for the "closeLogin" action in initData and unregistered in onDestroy, so any
	 * sender of that action closes this screen.
	 */
	private BroadcastReceiver closeBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Follows the back-key rules with one difference: after the find-password broadcast it still
	 * goes on to the scheme check, then either runs Utils.cleanActivity or finishes.
	 */
	public void backHome(View v) {
		if (findPassActivity) {
			Intent intent = new Intent();
			intent.setAction("0");
			sendBroadcast(intent);
		}

		if (isSchemeLog) {
			Utils.cleanActivity(this);
		} else {
			if (back_code == 18) {
				Intent intent = new Intent();
				intent.setAction("callBack");
				intent.putExtra("code", back_code);
				sendBroadcast(intent);
			}
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With the find-password overlay the screen broadcasts action "0" and finishes,
			// skipping the scheme and back_code handling. These branches return false without
			// calling super.
			if (findPassActivity) {
				Intent intent = new Intent();
				intent.setAction("0");
				sendBroadcast(intent);
				finish();
			} else {
				if (isSchemeLog) {
					Utils.cleanActivity(this);
				} else {
					if (back_code == 18) {
						Intent intent = new Intent();
						intent.setAction("callBack");
						intent.putExtra("code", back_code);
						sendBroadcast(intent);
					}
					finish();
					return super.onKeyDown(keyCode, event);
				}
			}
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 1 comes from startReg. When the registration screen closes without a result,
		// data is null, and the exception this causes is caught and printed.
		case 1:
			try {
				boolean isReg = data.getBooleanExtra("isReg", false);
				if (isReg) {
					// When registration reports isReg, this screen closes and passes result code
					// 21845 on to its own caller.
					setResult(21845);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 2:
			// Reuses the launching intent as the result data: when the child reports login2, it
			// marks isOut false and returns result code 1.
			boolean isLogin = data.getBooleanExtra("login2", false);
			if (isLogin) {
				intent.putExtra("isOut", false);
				setResult(1, intent);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onClickEvent(View paramView) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.login);
		username_et = (EditText) findViewById(R.id.login_username_et);
		pass_et = (EditText) findViewById(R.id.login_password_et);
		ivRp = (ImageView) findViewById(R.id.ivRp);
	}

	@Override
	protected void initListener() {

		username_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					XxdclickAgent.onTrackEvent("app_login", "login_name", "登录用户名");
				}
			}
		});
		pass_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					XxdclickAgent.onTrackEvent("app_login", "login_name", "登录密码");
				}
			}
		});

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loding = Utils.initRotateAnimation(this);
		back_code = getIntent().getIntExtra("code", -1);
		isFromStandard = getIntent().getBooleanExtra("isFromStandard", false);
		// Used by the success handler to hide the keyboard from both input fields.
		inputMethodManager = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		intent = this.getIntent();
		// Promotion url, title and type are read only when MyImgScroll is set; the success path
		// forwards them to PromotionActivity.
		myImgScroll = intent.getBooleanExtra("MyImgScroll", false);
		if (myImgScroll) {
			url = intent.getStringExtra("MyImgScroll_url");
			title = intent.getStringExtra("title");
			activity_type = intent.getStringExtra("type");
		}
		isSchemeLog = intent.getBooleanExtra("isSchemeLog", false);// 是否有Scheme拉起
		findPassActivity = intent.getBooleanExtra("activity", false);//是否有忘记密码 请求 的覆盖页面
		reset = intent.getBooleanExtra("Reset", false);
		// The red-envelope image is shown only when the online config value is exactly "1". Any
		// other value, or none, keeps the visibility set by the layout.
		String showRedEnveLopTime = OnlineConfigAgent.getInstance().getConfigParams(this, "red_envelop_activity_time");//红包活动时间
		if (!Utils.isStringNull(showRedEnveLopTime) && "1".equals(showRedEnveLopTime)) {
			ivRp.setVisibility(View.VISIBLE);
		}
		userName2 = AppConfig.getInstance().getUserName();
		if (reset) {
			if (!userName2.equals("")) {
				username_et.setText(userName2);
			}
		}
		// Fills in the saved user name whether or not reset is set.
		username_et.setText(AppConfig.getInstance().getUserName());
		IntentFilter filter = new IntentFilter("closeLogin");
		registerReceiver(closeBroadcastReceiver, filter);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {

	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {

	}

	/**
	 * 忘记密码
	 *
	 * @param v
	 */
	public void findPassword(View v) {
		Intent intent = new Intent(this, AuthCodeActivity.class);
		intent.putExtra("mode", "forgetLoginPassword");
		XxdclickAgent.onTrackEvent("app_login", "login_forget_passwd", "忘记密码");
		startActivity(intent);
		GAHandler.getInstance().sendButtonClickEvent("登录成功", "btnFindPwd");
	}

	public void startReg(View v) {
		// Started with request code 1 so onActivityResult can close this screen when registration
		// reports success.
		XxdclickAgent.onTrackEvent("app_reg", "reg_begin_app", "注册");
		GAHandler.getInstance().sendRegisterSuccessEvent(screenName, "开始注册");
		Intent intent = new Intent(LoginActivity.this, RegInfoActivity.class);
		startActivityForResult(intent, 1);
	}

	public void loginSumbit(View v) {
		if (isLogin == 1) {
			Utils.setToast(LoginActivity.this, "正在登录，请稍后。。");
		} else {
			username = username_et.getText().toString().trim();
			pass = pass_et.getText().toString().trim();
			// Proceeds only when both trimmed fields are non-empty. The password is sent as an MD5
			// hash, while the plain trimmed text stays in pass for the success handler to store
			// and check.
			if (Utils.isStringNotNull(username) && Utils.isStringNotNull(pass)) {
						UserService.getInstance().login(username, Encode.MD5(pass), new RequestResultCallBack() {
							@Override
							public void onSuccess(String response) {
								System.out.println(response);
                                // The callbacks only reset isLogin and post a message; all work on
                                // the screen happens in the handler.
                                Message msg = handler.obtainMessage(200);
                                msg.obj = username;
                                isLogin = 0;
                                handler.sendMessage(msg);
							}

							@Override
							public void onFailure(String error) {
								isLogin = 0;
								Message msg = handler.obtainMessage(100);
								msg.obj = Utils.getJSONInfo(error);
								String[] codes = Utils.getJSONCode(error);
								// code must be assigned before sendMessage so that case 100 reads
								// the code from this request.
								code = codes[1];
							
								handler.sendMessage(msg);
							}
						});
				// The loading view appears after the request is issued and is hidden by whichever
				// message the handler receives.
				loding.setVisibility(View.VISIBLE);
			} else {
				// Builds the empty-field toast. An empty name alone gives "用户名不能为空", an empty
				// password alone gives "密码不能为空", and both empty give "用户名或密码不能为空".
				String message = "";
				if (!Utils.isStringNotNull(username_et.getText().toString().trim())) {
					message += "用户名";
				}
				if (!Utils.isStringNotNull(pass_et.getText().toString().trim())) {
					if (message.equals("")) {
						message += "密码";
					} else {
						message += "或密码";
					}
				}
				message += "不能为空";
				Utils.setToast(LoginActivity.this, message);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that no child view consumes hides the keyboard for both fields.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Utils.hidenkeyboard(getApplicationContext(), username_et, pass_et);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("登录界面");
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initData. Dropping a pending statistics message stops it
		// from being handled after the screen is gone.
		unregisterReceiver(closeBroadcastReceiver);
		handler.removeMessages(REQUEST_SUCCESS);
		super.onDestroy();
	}

}
