/*
 * Sets or resets a login or payment password, depending on the "mode" extra. initData maps the
 * mode to a title, labels, an endpoint url and the form field key. The text and focus listeners
 * give live feedback by swapping the ivPwd and ivRepwd backgrounds: drawable when a check passes,
 * drawable2 when it fails. next validates both fields and calls submit, which sends the MD5 of the
 * password. Replies reach the handler as code 200 (success) or 100 (failure). Payment-password
 * success updates the cached bean and AppConfig. forgetLoginPassword success logs the user out,
 * and other login changes broadcast a close and show a notice.
 */
package com.syvenia.fiance.logic.user.activity;

import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.eneity.UserDetailBean;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;

import java.util.HashMap;
import java.util.Map;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class SetPasswordActivity extends xxdBaseActivity implements
		RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

	private EditText etPwd, etRepwd;
	private TextView tvTitle, tvPwd, tvRepwd;
	/**
	 * url and key are assigned only in initData. They stay null when mode is missing or
	 * unrecognised, yet next and handler case 200 dereference them.
	 */
	private String mode, userName, url, key, phone;
	private ImageView ivPwd, ivRepwd;
	private Drawable drawable, drawable2;
	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("设置支付密码界面");
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A failed request shows the server's info text with buttons that do nothing.
			case 100:
				Utils.showDialog("", "", "提示", (String) msg.obj,
						SetPasswordActivity.this, 1, new MyDialogInterface() {
							@Override
							public void onButtonSure() {

							}

							@Override
							public void onButtonCancel() {

							}
						});
				break;
			case 200:
				// Both setPayPassword and forgetPayPassword use this endpoint, so both take this
				// branch.
				if (url.equals("v5_mobile/mobile/user/changePayPassword.html")) {
					
					// submit puts the plain password in msg.obj, not the server response.
					String pwd=(String) msg.obj;
					// The bean is created when absent so the hash can be stored even without
					// loaded user details.
					if(CacheObject.bean==null){
						CacheObject.bean=new UserDetailBean();
					}
					// The cache keeps the MD5 hash, while AppConfig receives the plain password.
					CacheObject.bean.setPayPassword(Encode.MD5(pwd));
					
					AppConfig.getInstance().savePayPassword(pwd);
					
					String strHint = "支付密码已修改";
					// forgetPayPassword keeps the default "changed" wording.
					if (mode.equals("setPayPassword")) {
						strHint = "支付密码已设置成功";
					}
					Intent closeIntent = new Intent("cleanShowChangePayPasswordActivity");
					sendBroadcast(closeIntent);
					Utils.showDialog(Utils.Button_type_sure, strHint, SetPasswordActivity.this, true);
				}else{
					// forgetLoginPassword and findBackLoginPassword share resetLogPassword, but
					// only forgetLoginPassword ends in logout.
					if(mode.equals("forgetLoginPassword")){
						AlertAndLogOut();
					}else{
						Intent closeIntent = new Intent("cleanShowLoginPassActivity");
						sendBroadcast(closeIntent);
						Utils.showDialog(Utils.Button_type_sure, "登录密码已修改", SetPasswordActivity.this, true);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onClickEvent(View view) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.set_password);
		loding = Utils.initRotateAnimation(this);

		etPwd = (EditText) findViewById(R.id.etPwd);
		etRepwd = (EditText) findViewById(R.id.etRepwd);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivPwd = (ImageView) findViewById(R.id.ivPwd);
		ivRepwd = (ImageView) findViewById(R.id.ivRepwd);
		tvPwd = (TextView) findViewById(R.id.tvPwd);
		tvRepwd = (TextView) findViewById(R.id.tvRepwd);
	}

	@Override
	protected void initListener() {
		setPasswordEditListener();
	}

	@Override
	protected void initData(Bundle arg0) {
		mode = getIntent().getStringExtra("mode");
		userName = getIntent().getStringExtra("userName");
		phone=getIntent().getStringExtra("phone");
		Resources resources = getResources();
		drawable = resources.getDrawable(R.drawable.xxd_app_5_06);
		drawable2 = resources.getDrawable(R.drawable.xxd_app_5_08);

		// With no mode, the layout's default title and labels stay and url and key remain null.
		if (mode == null || "".equals(mode)) {
			return;
		} else if(mode.equals("forgetLoginPassword")){
			tvTitle.setText("忘记登录密码");
			url = "v5_mobile/mobile/user/resetLogPassword.html";
			key = "password";
			setText("新密码", "请输入新的登录密码", "再确认", "请再次输入新密码");
		}else if (mode.equals("setPayPassword")) {
			tvTitle.setText("设置支付密码");
			url = "v5_mobile/mobile/user/changePayPassword.html";
			key = "payPassword";
			setText("密码   ", "请输入支付密码", "再确认", "请再次输入密码");
		} else if (mode.equals("forgetPayPassword")) {
			tvTitle.setText("忘记支付密码");
			url = "v5_mobile/mobile/user/changePayPassword.html";
			key = "payPassword";
			setText("新密码", "请输入新的支付密码", "再确认", "请再次输入新密码");
		} else if (mode.equals("findBackLoginPassword")) {
			tvTitle.setText("找回登录密码");
			url = "v5_mobile/mobile/user/resetLogPassword.html";
			key = "password";
			setText("新密码", "请输入新的登录密码", "再确认", "请再次输入新密码");
		}
	}

	private void setText(String strOne, String strTwo, String strThree,
			String strFour) {
		tvPwd.setText(strOne);
		etPwd.setHint(strTwo);
		tvRepwd.setText(strThree);
		etRepwd.setHint(strFour);
	}

	private void setPasswordEditListener() {
		etPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Six trimmed characters is the live threshold. Because the password changed, the
				// confirm icon is re-evaluated here too.
				if (s.toString().trim().length() >= 6) {
					if (s.toString()
							.trim()
							.equals(etRepwd.getText().toString().trim())) {
						ivRepwd.setBackgroundDrawable(drawable);
					} else {
						ivRepwd.setBackgroundDrawable(drawable2);
					}
					ivPwd.setBackgroundDrawable(drawable);
				} else {
					if (!"".equals(Utils.matchesString(s.toString().trim(), 1))) {
						ivPwd.setBackgroundDrawable(drawable2);
					} else {
						ivPwd.setBackgroundDrawable(drawable2);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etRepwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both sides are trimmed, so trailing spaces do not count as a mismatch.
				if (s.toString().trim()
						.equals(etPwd.getText().toString().trim())) {
					ivRepwd.setBackgroundDrawable(drawable);
				} else {
					ivRepwd.setBackgroundDrawable(drawable2);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String pwd = etPwd.getText().toString().trim();
					// checkPas runs before the other checks and may already set ivPwd to drawable2
					// on a user-name clash.
					int status = checkPas();

					// Checks run in order: empty, shorter than 6, the type-1 rule (a non-empty
					// result means rejected), then the user-name clash. Only the first failure is
					// reported.
					if (!Utils.isStringNotNull(pwd)) {
						Utils.setToast(getApplicationContext(), "请输入新密码");
						ivPwd.setBackgroundDrawable(drawable2);
					} else if (pwd.length() < 6) {
						Utils.setToast(getApplicationContext(), "密码不能小于6位数");
						ivPwd.setBackgroundDrawable(drawable2);
					} else if (!"".equals(Utils.matchesString(pwd, 1))) {
						ivPwd.setBackgroundDrawable(drawable2);
					} else if (status > 0) {
						_showDialog(status);
					} else {
						ivPwd.setBackgroundDrawable(drawable);
					}
				}
			}
		});
		etRepwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String newPass = etPwd.getText().toString().trim();
					String newPass1 = etRepwd.getText().toString().trim();

					// An empty confirm field only marks the icon, with no toast.
					if (!Utils.isStringNotNull(etRepwd.getText().toString()
							.trim())) {
						ivRepwd.setBackgroundDrawable(drawable2);
					} else if (!newPass1.equals(newPass)) {
						Utils.setToast(getApplicationContext(), "两次输入的密码不一致");
						ivRepwd.setBackgroundDrawable(drawable2);
					} else {
						ivRepwd.setBackgroundDrawable(drawable);
					}
				}
			}
		});
	}

	/**
	 * Returns 1 when the trimmed password equals userName, 2 when it contains it, and 0 otherwise
	 * or when no userName was passed. For example, userName "abc" with password "abc123" gives 2.
	 * On a non-zero result ivPwd is also marked as failed.
	 */
	private int checkPas() {
		if (userName != null && !"".equals(userName)) {
			// 判断填写的密码和用户名是否相同
			if (etPwd.getText().toString().trim().equals(userName)) {
				ivPwd.setBackgroundDrawable(drawable2);
				return 1;
			} else if (etPwd.getText().toString().trim().contains(userName)) {
				ivPwd.setBackgroundDrawable(drawable2);
				return 2;
			}
		}
		return 0;
	}

	@Override
	protected void processLogic() {

	}

	// 返回
	public void textBack(View v) {
		finish();
	}

	public void next(View v) {
		String newPass = etPwd.getText().toString().trim();
		String newPass1 = etRepwd.getText().toString().trim();
        // The user-name check is skipped only for forgetLoginPassword.
        if(!mode.equals("forgetLoginPassword")){
           int status = checkPas();
           if(status>0){
				 _showDialog(status);
				return;
           }
		}
		
		int type;
		// The key decides the rule set: 1 for login passwords, 2 for payment passwords. A
		// non-empty result from matchesString is an error message.
		if (key.equals("password")) {
			type = 1;
		} else {
			type = 2;
		}

		// The rule check runs first, so its message wins over the empty and length toasts.
		String msg = Utils.matchesString(newPass, type);
		if (!"".equals(msg)) {
			Utils._showDialog(msg, this);
		} else if (!Utils.isStringNotNull(newPass)) {
			Utils.setToast(this, "请输入新密码");
		} else if (newPass.length() < 6) {
			Utils.setToast(this, "密码不能小于6位数");
		} else if (!Utils.isStringNotNull(newPass1)) {
			Utils.setToast(this, "请输入确认新密码");
		} else if (!newPass1.equals(newPass)) {
			Utils.setToast(this, "两次输入的密码不一致");
		} else {
			submit(newPass);
		}
	}

	/**
	 * Callers only pass a positive status. Any other value would show an empty message.
	 */
	private void _showDialog(int status) {
		String msg = "";
		switch (status) {
		case 1:
			msg = "密码不可以和用户名相同";
			break;
		case 2:
			msg = "密码不得包括用户名字符";
			break;

		default:
			break;
		}
		Utils.showDialog("", "", "提示", msg, this, 1, new MyDialogInterface() {
			@Override
			public void onButtonSure() {

			}

			@Override
			public void onButtonCancel() {

			}
		});
	}
	

	// 定义密码以后弹出提示并退出登录
		private void AlertAndLogOut() {
			// The dialog clears the session only when the user confirms. Cancel leaves the screen
			// open and the user still logged in.
			Utils.showDialog("", "", "提示",
					"登录密码已修改", this, 1, new MyDialogInterface() {
						
						
						
						@Override
						public void onButtonSure() {
							cleanInfo();
							// closeLogin is broadcast before LoginActivity starts and this screen
							// finishes.
							Intent brodcastIntent = new Intent("closeLogin");
							sendBroadcast(brodcastIntent);
							Intent intent = new Intent(SetPasswordActivity.this,
									LoginActivity.class);
							intent.putExtra("activity", true);
							startActivity(intent);
							finish();
						}

						@Override
						public void onButtonCancel() {

						}
					});
		}
	private void cleanInfo() {
		// Re-saves the stored user name before login state, caches and user preferences are
		// cleared.
		AppConfig.getInstance().saveUserName(
				AppConfig.getInstance().getUserName());
		AppConfig.getInstance().saveLogin(false);
		CacheObject.ImgUrl = "";

		CacheObject.getInstance().setPrizesbanner(null);
		CacheObject.getInstance().setPrizes(null);
		CacheObject.bean = null;
		CacheObject.getInstance().setAuthenticationInfo(null);
		CacheObject.getInstance().setStates(null);
		CacheObject.getInstance().setSelectcoupon(null);
		CacheObject.getInstance().setBakns(null);
		AppConfig.getInstance().cleanUserInfoSP();
	}

	private void submit(final String pwd) {
		Map<String, String> map = new HashMap<String, String>();
		// The password travels only as its MD5 hash, under "password" or "payPassword". phone is
		// added only when it is non-empty.
		map.put(key, Encode.MD5(pwd));
		if(phone!=null && !"".equals(phone)){
			map.put("phone", phone);
		}
		UserService.getInstance().requestPasswordOperation(url, map,
				new RequestResultCallBack() {
					@Override
					public void onSuccess(String response) {
						Message msg = handler.obtainMessage(200);
						// The plain password, not the response, goes to the handler for the
						// payment-password bookkeeping.
						msg.obj = pwd;
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(String response) {
						Message msg = handler.obtainMessage(100);
						msg.obj = Utils.getJSONInfo(response);
						handler.sendMessage(msg);
					}
				});

	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
	}

	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {
	}

	// 返回键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back broadcasts "callBack" with code 18, then falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(
					"callBack");
			intent.putExtra("code", 18);
			sendBroadcast(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	// 触摸隐藏软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN hides the keyboard. The event still goes on to the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Utils.hidenkeyboard(getApplicationContext(), etPwd, etRepwd);
		}
		return super.onTouchEvent(event);
	}

}
