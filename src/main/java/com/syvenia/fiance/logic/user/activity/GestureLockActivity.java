/*
 * Runs the gesture-password screen in one of two flows picked by launch extras: checking a saved
 * pattern when "activity" is true, or creating a new pattern by drawing it twice otherwise. The
 * GestureLock view reports each touched block through onBlockSelected, which appends the block id
 * to pas, and then reports the finished drawing through onGestureEvent, which acts on pas and on
 * whether it matched. Wrong-attempt counts are persisted through AppConfig, so they carry over
 * between launches. initData reads the extras and configures views found by initView, so initView
 * must run first.
 */
package com.syvenia.fiance.logic.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.GestureLock;
import com.syvenia.view.GestureLockView;
import com.syvenia.view.MyDialogInterface;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 手势密码
 */
public class GestureLockActivity extends xxdBaseActivity implements
		RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
	private final String mPageName = "GestureLockActivity";

	private TextView gesture_pass_iv, usetName_tv, title_tv, tv;
	private LinearLayout ll2, llBack;
	private String UserName;
	/**
	 * Preview dots for the nine blocks, filled in initView from ivs; index i matches block id i.
	 */
	private ImageView iv[];
	/**
	 * isActivity selects verify mode; isLogin and isReg only change back-key handling and which
	 * buttons are visible.
	 */
	private boolean isActivity, isLogin, isReg;
	/**
	 * 判断第一次绘制;
	 */
	private boolean isOne;
	private GestureLock gestureView;
	private RelativeLayout gesturelockTop9;
	private Intent intent;
	/**
	 * A mode of 1 or 2 means the old pattern is being checked, and 2 then opens a fresh setup
	 * screen; count is the number of wrong attempts so far.
	 */
	private int mode, count;
	private Drawable drawable;
	private int[] ivs = { R.id.img0, R.id.img1, R.id.img2, R.id.img3,
			R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8, };

	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("设置手势密码界面");
	}

	@Override
	public void OnCleanActivity() {
		// The base class handling runs only while CacheObject.bean is null; otherwise this screen
		// ignores the request.
		if (CacheObject.bean == null) {
			super.OnCleanActivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In verify mode, back sends the user to the home screen instead of leaving the lock,
			// and returning false skips the default handling.
			if (isActivity) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				return false;
			} else if (isLogin) {
				// During login setup, back asks for confirmation first; confirming clears
				// activities through Utils and closes this screen.
				Utils.showDialog("确认", "取消", "提示", "手势密码可以保护您的账户安全，确认跳过？",
						GestureLockActivity.this, 0, new MyDialogInterface() {
							@Override
							public void onButtonSure() {
								Utils.cleanActivity(GestureLockActivity.this);
								finish();
							}

							@Override
							public void onButtonCancel() {
							}
						});
				return false;
			}
			else {
				// Any other case clears the application-wide flag, then falls through to the
				// default back behaviour.
				MyApplication.gestureLockActivity=false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.gestureLockActivity=false;
	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.gesture_lock);

		gesture_pass_iv = (TextView) findViewById(R.id.gesture_pass_iv);
		llBack = (LinearLayout) findViewById(R.id.llBack);
		gesturelockTop9 = (RelativeLayout) findViewById(R.id.gesture_lock_top9);
		ll2 = (LinearLayout) findViewById(R.id.gesture_lock_2);
		usetName_tv = (TextView) findViewById(R.id.gesture_lock_username_tv);
		title_tv = (TextView) findViewById(R.id.title_tv);
		tv = (TextView) findViewById(R.id.gesture_lock_tv);
		iv = new ImageView[ivs.length];
		for (int i = 0; i < ivs.length; i++) {
			iv[i] = (ImageView) findViewById(ivs[i]);
		}
		gestureView = (GestureLock) findViewById(R.id.gesture_lock);

	}

	@Override
	protected void initListener() {

		gestureView
				.setOnGestureEventListener(new GestureLock.OnGestureEventListener() {

					@Override
					public void onUnmatchedExceedBoundary() {
					}

					@Override
					public void onGestureEvent(boolean matched,
											   int unmatchedBoundary) {
						if (isActivity) {
							if (matched) {
								// -1 is the value initData treats as "no saved failures", so a
								// correct unlock resets the stored counter.
								AppConfig.getInstance().saveLeftCount(-1);
								if (mode == 2) {
									// This intent has no extras, so the new instance reads
									// isActivity as false and starts in setup mode.
									Intent intent = new Intent(
											GestureLockActivity.this,
											GestureLockActivity.class);
									startActivity(intent);

								} else {
									intent.putExtra("isLogin", true);
									setResult(1, intent);
								}
								finish();
							}
							else {
								count++;
								// i is the number of attempts left, e.g. a boundary of 5 after 3
								// failures gives i = 2 and the message shows 2.
								int i = unmatchedBoundary - count;
								AppConfig.getInstance().saveLeftCount(count);
								if (i == 0) {
									tv.setVisibility(View.INVISIBLE);
								}

								// Using <= also catches a restored count that is already past the
								// boundary; the dialog then leads to cleanAllInfo and the login
								// screen.
								if (i <= 0) {
									Utils.showDialog("重新登录", "", "手势密码已失效",
											"密码已错误5次，请重新登录",
											GestureLockActivity.this, 5,
											new MyDialogInterface() {
												@Override
												public void onButtonSure() {
													cleanAllInfo("isClean");
												}

												@Override
												public void onButtonCancel() {
												}
											});
								} else {
									tv.setText("密码错误，您还可以再输入" + String.valueOf(i)
											+ "次！");
									tv.setTextColor(Color.parseColor(errorTextColor));
								}
							}
						} else {

							// isOne becomes true once a first drawing has been accepted, so this
							// branch handles the confirming drawing.
							if (isOne) {

								if (matched) {
									Toast toast = Toast.makeText(
											getApplicationContext(), "绘制成功!",
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									if (!(toast instanceof Toast)) {
										toast.show();
									} else {
										VdsAgent.showToast( toast);
									}
									AppConfig.getInstance().saveGestureLook(
											true);
									// pas still holds the confirming drawing, which matched the
									// first one, so that sequence becomes the saved password.
									AppConfig.getInstance().savePass(pas);

									intent.putExtra("login2", true);
									setResult(1, intent);
									finish();
								} else {
									tv.setText("与上一次绘制不一致，请重新绘制");
									tv.setTextColor(Color.parseColor(errorTextColor));
									// isOne stays true, so the next try is checked again against
									// the same first drawing.
									pas = "";
								}

							}

							else {
								// Each character is one block id, e.g. "0148" lights iv[0], iv[1],
								// iv[4] and iv[8].
								if (pas.length() >= 4) {
									for (int i = 0; i < pas.length(); i++) {
										String s = "" + pas.charAt(i);

										iv[Integer.parseInt(s)]
												.setBackgroundDrawable(drawable);
									}
									isOne=true;
									// The first drawing becomes the expected gesture so that the
									// view reports matched for the second drawing.
									gestureView.setCorrectGesture(pas);
									pas = "";
									tv.setText("请再次绘制解锁图案");
									tv.setTextColor(Color.parseColor(tintTextColor));
								} else {
									pas = "";
									tv.setText("至少连接4个点，请重新绘制");
									tv.setTextColor(Color.parseColor(errorTextColor));
								}
							}
						}
					}

					@Override
					public void onCleanView(final long timer, final Paint paint,
											final GestureLockView[] lockers) {

						// Waits timer milliseconds off the UI thread, then resets paint and blocks
						// on the UI thread, where views must be changed.
						new Thread() {
							public void run() {
								try {
									sleep(timer);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											paint.setAlpha(1);
											for (int i = 0; i < lockers.length; i++) {
												lockers[i]
														.setMode(GestureLockView.MODE_NORMAL);
											}
										}
									});
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}.start();
					}

					@Override
					public void onBlockSelected(int cId) {
						// Ids are appended as decimal text, and onGestureEvent reads them back one
						// character at a time, so this relies on ids 0 to 8.
						pas = pas + cId;
					}
				});
	}
	/**
	 * Collects the current drawing's block ids; the setup flow empties it after each drawing it
	 * handles.
	 */
	private String pas = "";
	private String errorTextColor="#FF3333";
	private String tintTextColor="#9e9e9e";
	@Override
	protected void initData(Bundle savedInstanceState) {

		UserName = AppConfig.getInstance().getUserName();
		// The launching intent is kept because it is later returned with result extras.
		intent = getIntent();
		isActivity = intent.getBooleanExtra("activity", false);
		isLogin = intent.getBooleanExtra("login", false);
		isReg = intent.getBooleanExtra("isReg", false);
		mode = intent.getIntExtra("mode", 0);
		drawable = getResources().getDrawable(R.drawable.pin_selected);
		if (isActivity) {
			gesturelockTop9.setVisibility(View.INVISIBLE);
			if (mode == 1 || mode == 2) {
				title_tv.setText("验证手势密码");
				tv.setText("请输入原手势密码");
			} else {
				usetName_tv.setVisibility(View.VISIBLE);
				// Keeps the first and last character and masks the rest: shorter names get exactly
				// two stars ("abc" gives "a**c"), longer ones get length minus two ("abcdef" gives
				// "a****f").
				String name1 = "", name2 = UserName;
				int i = name2.length();
				if (i < 4) {
					name1 = name2.subSequence(0, 1) + "**"
							+ name2.subSequence(i - 1, i);
				} else {
					String s = "";

					for (int j = 0; j < i - 2; j++) {
						s = s + "*";
					}
					name1 = name2.subSequence(0, 1) + s
							+ name2.subSequence(i - 1, i);
				}
				usetName_tv.setText("你好：" + name1);
				ll2.setVisibility(View.VISIBLE);
				llBack.setVisibility(View.GONE);
				title_tv.setText("解锁手势密码");
				tv.setText("");
			}

			// The stored pattern is set as the expected gesture only when Utils.isStringNotNull
			// accepts it.
			String str = AppConfig.getInstance().getPass();
			// The stored pattern is given to the view only in verify mode, where it is compared
			// against each drawing.
			if (Utils.isStringNotNull(str)) {
				gestureView.setCorrectGesture(str);
			}

		}
		if (isLogin) {
			gesture_pass_iv.setVisibility(View.GONE);
			llBack.setVisibility(View.GONE);
		} else if (isReg) {
			gesture_pass_iv.setVisibility(View.VISIBLE);
			llBack.setVisibility(View.GONE);
		} else {
			gesture_pass_iv.setVisibility(View.GONE);
		}

		int leCount = AppConfig.getInstance().getLeftCount();
		// -1 means nothing is saved, so count keeps its default of 0.
		if (leCount != -1) {
			count = leCount;
		}
	}

	@Override
	protected void processLogic() {

	}

	public void textBack(View v) {
		MyApplication.gestureLockActivity=false;
		finish();
	}

	/**
	 * Skips setup after confirmation and just closes the screen, setting no result.
	 */
	public void pass(View v) {
		Utils.showDialog("确认", "取消", "提示", "手势密码可以保护您的账户安全，确认跳过？",
				GestureLockActivity.this, 0, new MyDialogInterface() {
					@Override
					public void onButtonSure() {
						finish();
					}

					@Override
					public void onButtonCancel() {
					}
				});
	}

	public void replaceOtherLogin(View v) {
		Utils.showDialog("确认", "取消", "提示", "此操作会清空手势密码并关闭手势密码，请确认？",
				GestureLockActivity.this, 0, new MyDialogInterface() {
					@Override
					public void onButtonSure() {
						cleanAllInfo("isClean");
					}

					@Override
					public void onButtonCancel() {
					}
				});

	}
	/**
	 * Clears the stored session and gesture, broadcasts "cleanActivity", and opens LoginActivity
	 * with a boolean extra named by name set to true. With "Reset" the saved user name is kept;
	 * with any other value it is blanked.
	 */
	private void cleanAllInfo(String name){
		AppConfig.getInstance().cleanUserInfoSP();
		gestureView.setCorrectGesture("");
		AppConfig.getInstance().saveGestureLook(false);
		AppConfig.getInstance().savePass("");
		AppConfig.getInstance().saveIsOn(false);
		AppConfig.getInstance().saveIS(false);
		if (!name.equals("Reset")) {
			AppConfig.getInstance().saveUserName("");
		} else {
			AppConfig.getInstance().saveUserName(UserName);
		}
		AppConfig.getInstance().svaeUserPass("");
		AppConfig.getInstance().saveUserLogin(false);
		AppConfig.getInstance().saveUserId("");
		Intent intent1=new Intent();
		intent1.setAction("cleanActivity");
		sendBroadcast(intent1);
		Intent loginIntent = new Intent(GestureLockActivity.this, LoginActivity.class);
		loginIntent.putExtra(name, true);
		startActivity(loginIntent);
		finish();
	}
	public void forgetPass(View v) {
		// Forgetting the pattern goes through the "Reset" path, which keeps the user name for the
		// new login.
		Utils.showDialog("重新登录", "取消", "提示", "忘记手势，需要用登录密码重新登录。",
				GestureLockActivity.this, 3, new MyDialogInterface() {
					@Override
					public void onButtonSure() {
						cleanAllInfo("Reset");
					}

					@Override
					public void onButtonCancel() {
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			try {
				// A missing "isOut" counts as true, so only an explicit false passes isLogin true
				// back to this screen's caller.
				if (!data.getBooleanExtra("isOut", true)) {
					setResult(1, intent.putExtra("isLogin", true));
				} else {
					setResult(1, intent.putExtra("isLogin", false));
				}
				finish();
			} catch (Exception e) {
				// If data is null, the screen closes without setting a result.
				finish();
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(RequestVo requestVo, String message, int flag_http) {

	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {

	}
}
