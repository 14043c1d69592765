/*
 * Lets the user enter and confirm a new login or payment password, then sends it to the server in
 * encrypted form. onCreate reads the intent extra "mode" and uses it to set the endpoint path, the
 * form field name and the labels, so it must run before next. next validates both inputs and calls
 * submit. The reply callback picks the follow-up step by the same mode. For
 * "findBackLoginPassword", a successful reply goes through the handler to a dialog that logs the
 * user out.
 */
package com.syvenia.fiance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.c.HttpRequest;
import com.syvenia.c.RequestManager;
import com.syvenia.c.RequestMethod;
import com.syvenia.c.RequestMethod2;
import com.syvenia.c.ResponseParser;
import com.syvenia.d.CommonUtils;
import com.syvenia.d.CryptoUtils;
import com.syvenia.entity.CacheObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity {
	EditText pwdInput;
	EditText repwdInput;
	private TextView titleView;
	ImageView pwdIcon;
	ImageView repwdIcon;
	private TextView pwdLabel;
	private TextView repwdLabel;
	private String userName;
	String mode;
	private String phone;
	String apiPath;
	private String fieldKey;
	View loadingView3;
	SharedPreferences prefs;
	private final String tag21 = "SetPasswordActivity";
	MyApplication app;
	Drawable visibleIcon;
	Drawable matchIcon;
	/**
	 * It is created on the main thread, so handleMessage runs there. The message contents are
	 * ignored: any message opens the password-changed dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showPasswordChangedDialog();
		}
	};

	/**
	 * Maps a checkPassword code to its message: 1 means the password equals the user name, 2 means
	 * it contains the user name, and any other code leaves the message empty. The dialog's only
	 * button just dismisses it.
	 */
	final void showErrorMessage(int errCode) {
		String message = "";
		switch (errCode) {
		case 1:
			message = "密码不可以和用户名相同";
			break;

		case 2:
			message = "密码不得包括用户名字符";
			break;
		}
		CommonUtils.showDialog("", "",
				"提示", message, SetPasswordActivity.this,
				1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						switch (arg1) {
						case AlertDialog.BUTTON1:
							dialog.dismiss();
							break;
						}
					}
				});
	}

	private void setLabels(String pwdLable, String pwdHint, String rePwdLable,
			String rePwdHint) {
		pwdLabel.setText(pwdLable);
		pwdInput.setHint(pwdHint);
		repwdLabel.setText(rePwdLable);
		repwdInput.setHint(rePwdHint);
	}

	/**
	 * 检测密码是否安全
	 * 
	 * @return 0：安全；1：密码不可以和用户名相同；2：密码不得包括用户名字符
	 */
	final int checkPassword() {
		int re = 0;
		// An empty user name skips both checks, so the result stays 0. Example: with user name
		// "alice", the input "alice" gives 1 and "alice123" gives 2. The input is trimmed first,
		// so " alice " also gives 1.
		if (!"".equals(userName)) {
			if (pwdInput.getText().toString().trim().equals(userName)) {
				re = 1;
				// On rejection, the strength icon is also switched to matchIcon.
				pwdIcon.setBackgroundDrawable(matchIcon);
			} else if (pwdInput.getText().toString().trim().contains(userName)) {
				re = 2;
				pwdIcon.setBackgroundDrawable(matchIcon);
			}
		}
		return re;
	}

	/**
	 * Reached only through the handler after a successful "findBackLoginPassword" reply.
	 * Confirming clears the local login state with logoutUser and then closes this screen.
	 */
	private void showPasswordChangedDialog() {
		CommonUtils.showDialog("", "", "提示", "登录密码已修改",
				SetPasswordActivity.this, 1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						logoutUser();
						finish();
					}
				});
	}

	/**
	 * 清除本地登录状态和缓存数据
	 */
	private void logoutUser() {
		// The stored "username" is copied into "name" before the login flag, the saved password
		// and the user id are blanked. commit writes synchronously.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("name", prefs.getString("username", ""));
		editor.putBoolean("login", false);
		editor.putString("password", "");
		editor.putString("userId", "");
		editor.commit();
		// Resets the application-wide user, account and login data and each static CacheObject
		// field listed below, then calls CommonUtils.onLogout last.
		app.clearUserData();
		app.clearAccountData();
		app.clearLoginData();
		CacheObject.bean = null;
		CacheObject.ImgUrl = "";
		CacheObject.moneyinfo = null;
		CacheObject.getInstance().setPrizesbanner(null);
		CacheObject.getInstance().setPrizes(null);
		CacheObject.getInstance().setIncome(null);
		CacheObject.bean = null;
		CacheObject.getInstance().setAuthenticationInfo(null);
		CacheObject.getInstance().setStates(null);
		CacheObject.getInstance().setRecharges(null);
		CacheObject.getInstance().setNrms(null);
		CacheObject.getInstance().setSelectcoupon(null);
		CacheObject.getInstance().setWithdrawals(null);
		CacheObject.getInstance().setInvests(null);
		CacheObject.getInstance().setBakns(null);
		CacheObject.getInstance().setRequestList(null);
		CommonUtils.onLogout(this);
	}

	/**
	 * 向服务器提交信息
	 */
	private void submit(String pwd) {
		// Shown here and hidden first thing in the callback, whatever the reply.
		loadingView3.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// The key is "password" or "payPassword", as chosen in onCreate, and only the encrypted
		// password is sent. The phone number is added only when the intent carried a non-empty
		// one.
		params.put(fieldKey, CryptoUtils.encrypt(pwd));
		if (phone != null && !"".equals(phone)) {
			params.put("phone", phone);
		}
		List<BasicNameValuePair> property = CommonUtils.toNameValuePairs(params);
		HttpRequest request = new HttpRequest("http://www.finance-app.example/", RequestMethod2.HTTP_PORT,
				apiPath, property, new ResponseParser(), RequestMethod.RESPONSE_AS_JSON,
				new HttpCallbackAdapter() {
					@Override
					public void onPostExecute(HttpResponse result) {
						loadingView3.setVisibility(View.GONE);
						// An error result shows its error. Otherwise the JSON must carry a string
						// "state", and only the exact text "true" counts as success. Any other
						// state shows the server's "msg".
						if (result != null && result.isError()) {
							CommonUtils.showError(result.getError(),
									SetPasswordActivity.this);
						} else if (result != null && result.getJson() != null) {
							try {
								JSONObject object = new JSONObject(result
										.getJson().toString());
								String state = object.getString("state");
								if ("true".equals(state)) {
									// setPayPassword stores "payPassword"="true", which
									// SettingActivity reads to show the pay password as set, and
									// then opens SettingActivity. findBackLoginPassword hands off
									// to the handler for the logout dialog. Every other mode
									// returns result code 0 and closes.
									if (mode.equals("setPayPassword")) {
										prefs.edit()
												.putString("payPassword",
														"true").commit();
										startActivity(new Intent(
												SetPasswordActivity.this,
												SettingActivity.class));
										finish();
									} else if (mode
											.equals("findBackLoginPassword")) {
										handler.sendMessage(handler.obtainMessage());
									} else {
										setResult(0);
										finish();
									}
								} else {
									String msg = object.getString("msg");
									CommonUtils.showError(msg, SetPasswordActivity.this);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				});
		RequestManager.getInstance();
		RequestManager.addRequest(request);
	}

	/**
	 * Both inputs are trimmed, and checks stop at the first failure in this order: the user-name
	 * check (skipped in forgetLoginPassword mode), validatePassword, an empty new password, fewer
	 * than 6 characters, an empty confirmation, a mismatch. Example: "abc12" typed twice stops at
	 * the length rule if validatePassword returns "".
	 */
	public void next(View v) {
		String pwd1 = pwdInput.getText().toString().trim();
		String pwd2 = repwdInput.getText().toString().trim();
		if (!mode.equals("forgetLoginPassword")) {
			int mess = checkPassword();
			if (mess > 0) {
				showErrorMessage(mess);
				return;
			}
		}
		// Rule set 1 applies to the login-password field and 2 to the pay-password field. A
		// non-empty return value is the error message shown.
		String result = CommonUtils.validatePassword(pwd1, fieldKey.equals(
				"password") ? 1 : 2);
		if (!"".equals(result)) {
			CommonUtils.showError(result, this);
			return;
		} else if (!CommonUtils.isNotEmpty(pwd1)) {
			CommonUtils.showToast(this, "请输入新密码");
			return;
		} else if (pwd1.length() < 6) {
			CommonUtils.showToast(this, "密码不能小于6位数");
			return;
		} else if (!CommonUtils.isNotEmpty(pwd2)) {
			CommonUtils.showToast(this, "请输入确认新密码");
			return;
		} else if (!pwd2.equals(pwd1)) {
			CommonUtils.showToast(this, "两次输入的密码不一致");
			return;
		}

		submit(pwd1);
	}

	public void textBack(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_password);
		loadingView3 = CommonUtils.createLoadingView(this);
		pwdInput = (EditText) findViewById(R.id.etPwd);
		repwdInput = (EditText) findViewById(R.id.etRepwd);
		titleView = (TextView) findViewById(R.id.tvTitle);
		pwdIcon = (ImageView) findViewById(R.id.ivPwd);
		repwdIcon = (ImageView) findViewById(R.id.ivRepwd);
		pwdLabel = (TextView) findViewById(R.id.tvPwd);
		repwdLabel = (TextView) findViewById(R.id.tvRepwd);
		
		app = (MyApplication) getApplication();
		mode = getIntent().getStringExtra("mode");
		userName = getIntent().getStringExtra("userName");
		phone = getIntent().getStringExtra("phone");
		Resources res = getResources();
		visibleIcon = res.getDrawable(R.drawable.xxd_app_5_06);
		matchIcon = res.getDrawable(R.drawable.xxd_app_5_08);
		prefs = getSharedPreferences("syvenia", Context.MODE_PRIVATE);
		// A null, empty or unlisted mode leaves apiPath and fieldKey unset. Both login modes post
		// to resetLogPassword.html with the field "password". Both pay modes post to
		// changePayPassword.html with the field "payPassword".
		if (mode != null && !"".equals(mode)) {
			if (mode.equals("forgetLoginPassword")) {
				titleView.setText("忘记登录密码");
				apiPath = "v5_mobile/mobile/user/resetLogPassword.html";
				fieldKey = "password";
				setLabels("新密码", "请输入新的登录密码", "再确认", "请再次输入新密码");
			} else if (mode.equals("setPayPassword")) {
				titleView.setText("设置支付密码");
				apiPath = "v5_mobile/mobile/user/changePayPassword.html";
				fieldKey = "payPassword";
				setLabels("密码   ", "请输入支付密码", "再确认", "请再次输入密码");
			} else if (mode.equals("forgetPayPassword")) {
				titleView.setText("忘记支付密码");
				apiPath = "v5_mobile/mobile/user/changePayPassword.html";
				fieldKey = "payPassword";
				setLabels("新密码", "请输入新的支付密码", "再确认", "请再次输入新密码");
			} else if (mode.equals("findBackLoginPassword")) {
				titleView.setText("找回登录密码");
				apiPath = "v5_mobile/mobile/user/resetLogPassword.html";
				fieldKey = "password";
				setLabels("新密码", "请输入新的登录密码", "再确认", "请再次输入新密码");
			}
		}

		// After each edit, CommonUtils.getSecPwdResult updates pwdIcon from the current text. The
		// second watcher does the same for the confirmation field and repwdIcon.
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				CommonUtils.getSecPwdResult(s, pwdIcon);
			}
		};
		pwdInput.addTextChangedListener(textWatcher);

		TextWatcher textWatcher2 = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				CommonUtils.getSecPwdResult(s, repwdIcon);
			}
		};
		repwdInput.addTextChangedListener(textWatcher2);

		repwdInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					repwdIcon.setVisibility(View.VISIBLE);
				} else {
					repwdIcon.setVisibility(View.GONE);
				}
			}
		});

		// When the confirmation field loses focus, its trimmed text is checked with rule set 0.
		// The icon is shown only if the check returns an empty message.
		repwdInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String result = CommonUtils.validatePassword(repwdInput
							.getText().toString().trim(), 0);
					if (!"".equals(result)) {
						repwdIcon.setVisibility(View.GONE);
					} else {
						repwdIcon.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sends the "callBack" broadcast with code 18, then the key is passed on to
		// the default handling.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("callBack");
			intent.putExtra("code", 18);
			sendBroadcast(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.pausePage(tag21, this);
	}

	@Override
	public void onResume() {
		super.resumePage(tag21, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only by touches that no child view consumes. On ACTION_DOWN, the keyboard is
		// hidden for both fields.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			CommonUtils.hideKeyboard(getApplicationContext(), pwdInput, repwdInput);
		}
		return super.onTouchEvent(event);
	}
}
