/*
 * Sets, checks or replaces a gesture pattern kept separately for each account. onCreate reads the
 * username from the shared "syvenia" preferences, opens a second preferences file named after that
 * username that holds the pattern under "pass", and reads the launch flags from the intent. The
 * GestureLock view reports each finished drawing to one listener, which branches on the mode
 * extra. The fields cachedText, verified and attempts carry state from one drawing to the next.
 * Results go back to the caller through setResult, and the dialogs let the user skip setup, switch
 * account, or wipe login data and return to the login screen.
 */
package com.syvenia.fiance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvenia.util.CommonUtils;
import com.syvenia.entity.CacheObject;
import com.syvenia.view.GestureLock;

/**
 * 手势密码
 */
public class GestureLockActivity extends BaseActivity {

	private final String tag = "GestureLockActivity";
	private RelativeLayout titleBanner;//标题

	private LinearLayout gestureLockLayout,backLayout;
	private TextView titleView, usernameView,passIcon;

	TextView hintView;

	GestureLock gestureLock2;

	private Drawable pinDrawable;

	SharedPreferences preferences;
	/**
	 * Named after the current username, so each account on the device keeps its own "pass" entry.
	 */
	private SharedPreferences userPreferences;
	SharedPreferences.Editor preferencesEditor;

	/**
	 * verified becomes true once a drawing matches the stored pattern in modes 1 and 2, and it
	 * sends later drawings to the second step.
	 */
	boolean fromActivity, verified;
	private boolean fromRegister, fromLogin;
	Intent intent;

	/**
	 * cachedText holds the first drawing until a second one confirms it; an empty value means no
	 * first drawing yet.
	 */
	String cachedText = "", username;
	/**
	 * attempts counts the wrong tries left against the stored pattern; mode comes from the intent
	 * and defaults to 0.
	 */
	int attempts = 5,mode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_lock);

		titleBanner=(RelativeLayout) findViewById(R.id.title_banner);
		passIcon=(TextView) findViewById(R.id.gesture_pass_iv);
		backLayout=(LinearLayout) findViewById(R.id.llBack);

		// 获取登录用户名
		preferences = getSharedPreferences("syvenia",
				Context.MODE_PRIVATE);
		username = preferences
				.getString("username", "");

		// 存储手势密码
		userPreferences = getSharedPreferences(
				preferences.getString("username", ""),
				Context.MODE_PRIVATE);
		preferencesEditor = userPreferences.edit();

		intent = getIntent();
		fromActivity = intent.getBooleanExtra("activity",
				false);
		fromLogin = intent.getBooleanExtra("login", false);// 是否刚登陆(上一页面是登录页面)
		fromRegister = intent.getBooleanExtra(
				"isReg", false);
		mode = intent.getIntExtra("mode",
				0);

		gestureLockLayout = (LinearLayout) findViewById(R.id.gesture_lock_2);
		usernameView = (TextView) findViewById(R.id.gesture_lock_username_tv);
		titleView = (TextView) findViewById(R.id.title_tv);
		hintView = (TextView) findViewById(R.id.gesture_lock_tv);

		gestureLock2 = (GestureLock) findViewById(R.id.gesture_lock);

		pinDrawable = getResources().getDrawable(R.drawable.pin_selected);

		// The mode-specific UI is set up, and the stored pattern handed to the view, only when the
		// "activity" extra is true.
		if (fromActivity) {
			if (mode == 1 || mode == 2) {
				titleView.setText("验证手势密码");
				hintView.setText("请输入原手势密码");
			} else {
				//绘制手势密码
				usernameView.setVisibility(View.VISIBLE);
				// Keeps the first and last characters and masks the rest, so the username needs at
				// least one character: "abc" gives "a**c" and "abcdef" gives "a****f".
				int length = username.length();
				String subString = "";
				//对用户名加 * 显示
				if (length < 4) {
					subString = subString + username.subSequence(0, 1)+ "**"+ username.subSequence(length - 1, length);
				} else {
					for (int i = 0; i < length - 2; i++) {
						subString +="*";
					}
					subString = username.subSequence(0, 1) + subString+ username.subSequence(length - 1, length); 
				}
				usernameView.setText("你好："+ subString);
				gestureLockLayout.setVisibility(View.VISIBLE);
				titleBanner.setVisibility(View.GONE);
				titleView.setText("绘制手势密码");
				hintView.setText("");
			}
			// An empty stored pattern is not passed on, so the view keeps its default.
			String gesturePassword = userPreferences.getString(
					"pass", "");
			if (CommonUtils.isNotEmpty(gesturePassword)) {
				gestureLock2.setPassword(gesturePassword);
			}
		}
		// After login both the skip link and the back area are hidden; after registration only the
		// skip link shows; otherwise the skip link is hidden.
		if (fromLogin) {// 如果是登录成功时候 隐藏掉跳过
			passIcon.setVisibility(View.GONE);
			backLayout.setVisibility(View.GONE);
		} else if (fromRegister) {// 注册成功后显示跳过
			//底部信息显示
			passIcon.setVisibility(View.VISIBLE);
			backLayout.setVisibility(View.GONE);
		} else {
			passIcon.setVisibility(View.GONE);
		}
		gestureLock2.setOnTouchFinishedListener(new GestureLock.OnTouchFinishedListener() {

			@Override
			public void onFinish(String password, boolean isCancel) {
				// A cancelled drawing only clears the view and leaves cachedText, verified and
				// attempts unchanged.
				if (isCancel) {
					gestureLock2.reset();
					return;
				}

				if (mode == 0) {
					// Mode 0 takes two drawings: the first is cached, and the second must equal
					// it. For example, "1235" then "1235" is saved, while "1235" then "1236"
					// clears the cache so the next drawing starts over.
					if ("".equals(cachedText)) {
						hintView.setText(R.string.draw_gesture_lock_again);
						gestureLock2.redraw();
						gestureLock2.setClean(true);
						cachedText = password;// 存储第一次输入密码

					} else {
						gestureLock2.redraw();
						if (password.equals(cachedText)) {
							preferencesEditor.putString("pass",
									password);
							gestureLock2.reset();
							// commit writes synchronously, so the pattern is stored before finish
							// returns control to the caller.
							preferencesEditor.commit();
							setResult(Constants.RESULT_GREATE,intent.putExtra("mode",mode));
							finish();
						} else {
							cachedText = "";
							hintView.setText(R.string.draw_gesture_lock_fail);
						}
					}
				} else if (mode == 1) {
					if (verified) {
						gestureLock2.redraw();
						if (password.equals(cachedText)) {
							setResult(Constants.RESULT_GREATE,intent.putExtra("mode",mode));
							gestureLock2.reset();
							finish();
						} else {
							cachedText = "";
							hintView.setText(R.string.draw_gesture_lock_fail);
						}
					} else {
						// Compares against the stored pattern; on a match verified is set so the
						// next drawing takes the other branch.
						if (password.equals(userPreferences.getString("pass", ""))) {
							hintView.setText(R.string.draw_gesture_lock_success);
							gestureLock2.redraw();
							gestureLock2.setClean(true);
							verified = true;
						} else {
							hintView.setText(R.string.draw_gesture_lock_fail);
							
							// Starting from 5, the first wrong try leaves 4 and the text reads 2
							// chances, and the second leaves 3 and 1 chance. At 2 and 1 the view
							// is only reset, and the fifth wrong try reaches 0 and closes the
							// screen.
							attempts--;
							if (attempts == 0) {
								finish();
							
							} else {
								if (attempts > 0) {
									if (attempts >= 3) {
										gestureLock2.redraw();
										hintView.setText("您还有 "+  (attempts - 2) + " 次机会");
									} else {
										gestureLock2.redraw();
										gestureLock2.reset();
									}
								} else {
									gestureLock2.reset();
								}
							}
						}
						
						//密码未输入成功，清除密码，重新输入
						cachedText = "";
						String gesturePassword = userPreferences.getString(
								"pass", "");
						if (CommonUtils.isNotEmpty(gesturePassword)) {
							hintView.setText(R.string.draw_gesture_lock_fail);
						}
					}
				} else if (mode == 2) {
					// Once the old pattern is verified, mode 2 works like mode 0, but a confirmed
					// pattern opens MyZoneActivity instead of setting a result.
					if (verified) {
						
						gestureLock2.redraw();
						if ("".equals(cachedText)) {
							cachedText = password;

							hintView.setText(R.string.draw_gesture_lock_again);
							gestureLock2.redraw();
							gestureLock2.setClean(true);
						} else {

							if (password.equals(cachedText)) {
								preferencesEditor.putString("pass", password);
								gestureLock2.reset();
								preferencesEditor.commit();
								Intent intent=new Intent(GestureLockActivity.this,MyZoneActivity.class);
								startActivity(intent);
								finish();
							} else {
								cachedText = "";
								hintView.setText(R.string.draw_gesture_lock_fail);
							}
						}
					} else {
						if (password.equals(userPreferences.getString("pass", ""))) {
							hintView.setText(R.string.draw_gesture_lock_success);
							gestureLock2.redraw();
							gestureLock2.setClean(true);
							verified = true;
						} else {
							hintView.setText(R.string.draw_gesture_lock_fail);
							// Same countdown as mode 1, except that wrong tries with 3 or more
							// left show a fixed message and reset the view.
							attempts--;
							if (attempts == 0) {
								finish();
							} else {
								if (attempts > 0) {
									if (attempts >= 3) {
										hintView.setText("密码错误");
										gestureLock2.reset();
									} else {
										gestureLock2.redraw();
										gestureLock2.reset();
									}
								} else {
									gestureLock2.reset();
								}
							}
						}
						String gesturePassword = userPreferences.getString(
								"pass", "");
						if (CommonUtils.isNotEmpty(gesturePassword)) {
							hintView.setText(R.string.draw_gesture_lock_again);
						}
					}
				}
			}
		});
	}

	// 跳过
	public void pass(View v) {
		// Skipping clears loginFlag. The MyZoneActivity intent is only used as result data: after
		// login it returns RESULT_LOGIN with the new-user flag, otherwise RESULT_GREATE.
		CommonUtils.showDialog(
				"确认", "取消", "提示",
				"手势密码可以保护您的账户安全，确认跳过？", this, 0, new FGDialogInterface() {

					@Override
					public void onConfirm() {
						MyApplication.loginFlag = false;
						Intent intent = new Intent(GestureLockActivity.this,
								MyZoneActivity.class);
						if (fromLogin) {
							setResult(Constants.RESULT_LOGIN,
									intent.putExtra(Constants.INTENT_KEY_NEW_USER, true));
						} else {
							setResult(Constants.RESULT_GREATE);
						}
						finish();
					}

					@Override
					public void onCancel() {
						
					}
				});
	}

	// 忘记手势密码
	public void forgetPass(View v) {
		CommonUtils.showDialog(
					"确认", "取消", "提示",
					"忘记手势密码，需重新登录。", this, 0,
					new FGDialogInterface() {

						@Override
						public void onConfirm() {
							// "Reset" keeps the username saved in the shared preferences.
							logoutAndRelogin("Reset");
						}

						@Override
						public void onCancel() {
							
						}
					});
	}

	// 清除登录信息和手势密码后跳转到登录页,extraKey为传给登录页的标记
	private void logoutAndRelogin(String extraKey) {
		// Clears the per-user pattern and its flags first, then the shared login fields,
		// committing each editor.
		CommonUtils.clearLoginInfo(this);
		gestureLock2.setPassword("");
		preferencesEditor.putBoolean("gestureLook", false);
		preferencesEditor.putString("pass", "");
		preferencesEditor.putBoolean("isOne", false);
		preferencesEditor.putBoolean("is", false);
		preferencesEditor.commit();
		SharedPreferences.Editor editor = preferences.edit();
		// Any key other than "Reset" also blanks the stored username.
		if (!extraKey.equals("Reset")) {
			editor.putString("username", "");
		} else {
			editor.putString("username", username);
		}
		editor.putString("password", "");
		editor.putBoolean("isLogin", false);
		editor.putString("userId", "");
		editor.commit();
		Intent cleanIntent = new Intent();
		// Broadcasts the "cleanActivity" action before opening LoginActivity with extraKey set to
		// true.
		cleanIntent.setAction("cleanActivity");
		sendBroadcast(cleanIntent);
		Intent loginIntent = new Intent(this, LoginActivity.class);
		loginIntent.putExtra(extraKey, true);
		startActivity(loginIntent);
		finish();
	}

	// 更换账号
	public void replaceOtherLogin(View v) {
		CommonUtils.showDialog(
				"确认", "取消", "提示",
				"确认登录其他账号吗？", this, 0,
				new FGDialogInterface() {

					@Override
					public void onConfirm() {
						MyApplication.loginFlag = false;
						// Result code 1 with isLogin true tells the caller to log in with another
						// account.
						setResult(1,
								intent.putExtra("isLogin",true));// 重新登陆账号
						finish();
					}

					@Override
					public void onCancel() {
						
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			try {
				// A missing "isOut" extra counts as true and yields isLogin false; null data
				// throws, and the catch still finishes the screen.
				boolean isOut = data.getBooleanExtra("isOut", true);
				if (!isOut) {
					setResult(1,
							intent.putExtra("isLogin", true));
				} else {
					setResult(1,
							intent.putExtra("isLogin", false));
				}
				finish();
			
			} catch (Exception e) {
				finish();
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.resumePage("GestureLockActivity", this);
	}

	@Override
	public void onPause() {
		super.pausePage("GestureLockActivity", this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loginFlag is cleared here as well as on the skip, switch and back paths, so destroying
		// the screen also resets it.
		MyApplication.loginFlag = false;
	}

	/*
	 * 返回
	 */
	public void textBack(View v) {
		MyApplication.loginFlag = false;
		finish();
	}

	// 返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Launched with "activity", back sends the user to the home screen and returns false,
		// leaving this screen in place. After login it shows the skip dialog instead. In other
		// cases loginFlag is cleared and the key passes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromActivity) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				return false;
			} else if (fromLogin) {
				CommonUtils.showDialog(
						"确认", "取消",
						"提示", "手势密码可以保护您的账户安全，确认跳过？",
						this, 0, new FGDialogInterface() {

							@Override
							public void onConfirm() {
								MyApplication.loginFlag = false;
								Intent intent = new Intent(getApplicationContext(),MyZoneActivity.class);
								setResult(Constants.RESULT_LOGIN,
										intent.putExtra(Constants.INTENT_KEY_NEW_USER,true));// 跳转主页登陆账号
								finish();

							}

							@Override
							public void onCancel() {
								
							}
						});
				return false;
			}else{
				MyApplication.loginFlag = false;
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	/* 未登录时才销毁页面 */
	@Override
	public final void closeActivity() {
		// The screen closes only while CacheObject.bean is null; final keeps subclasses from
		// changing this check.
		if (CacheObject.bean == null) {
			super.closeActivity();
		}
	}
}
