/*
 * Drives a three-step sign-up screen: step 0 takes a phone number and SMS or voice code, step 1 a
 * user name and password, and step 2 shows the success panel with links onward. keep_index selects
 * which of the three panels in keep_id and views is visible, and keep_UP moves it forward. Network
 * callbacks never touch views directly; they post a "what" code through sendMsg to handler, which
 * updates the UI and the confirmation flags. A 60-second Timer, restarted whenever a code is sent,
 * posts code 5 once a second to drive the resend countdown.
 */
package com.syvenia.fiance.logic.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.GrowingIoHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;
import com.zenbetro.sdk.XxdclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * * 注册流程页面 ----- 注册信息页面
 * 
 */
public class RegInfoActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,
		RequestCallbackOnFail<RequestVo> {
	/**
	 * 用户名/手机号/验证码/登录密码输入框
	 */
	private ClearEditText name_ed, phone_ed, authentication_ed, login_pass_ed;

	/**
	 * 标题文字
	 */
	private TextView title_tv1;

	/**
	 * 成功/失败图标
	 */
	private ImageView phone_iv, login1_pass_iv;

	/**
	 * 发送验证码
	 */
	private Button sendMsm_btn;

	/**
	 * 是否没有红包界面
	 */
	private LinearLayout llNoRedPackage;

	/**
	 * 是否红包界面
	 */
	private LinearLayout ll_menvelope;

	/**
	 * 返回键
	 */
	private ImageView back_iv;

	/**
	 * 跳转X信贷
	 */
	private Button btmRedhide;

	/**
	 * 用于获取图片资源
	 */
	private Resources resources;

	/**
	 * Confirmation flags that handler and the network callbacks set; handler clears name_or,
	 * phone_or and authentication_or again right after it advances a step, so each step starts
	 * unconfirmed.
	 */
	private boolean name_or, phone_or, authentication_or, login1_or, login_or;

	/**
	 * drawable goes on phone_iv when the phone number is accepted, drawable2 when the text is too
	 * short or fails the pattern; both are loaded in initData.
	 */
	private Drawable drawable, drawable2;

	private final String mPageName = "RegInfoActivity";

	/**
	 * Voice-code hint texts; they are greyed out and lose hintListener while a countdown runs, and
	 * timerCancel restores both.
	 */
	private TextView tvRegHintYl, tvRegHintClick;

	/**
	 * 1:表示正在检测
	 * 
	 * 0:表示默认的没有检测
	 */
	private int name_type = 0, phone_type = 0, authentication_type = 0;

	/**
	 * The Intent that started this screen, kept so that a successful registration can return it as
	 * the result with "isReg" set.
	 */
	private Intent intent;
	/**
	 * Read from the launching intent; when true, leaving this screen opens SyveniaActivity instead
	 * of just finishing.
	 */
	private boolean isGuideType;

	/**
	 * 判断是否是该手机本次点击的验证码
	 */
	private boolean isSend;
	/*
	 * 用户名
	 */
	private String success_name;
	/*
	 * 手机号
	 */
	private String success_phone;
	/**
	 * 登录密码
	 */
	private String loginPass;

	/**
	 * 语音验证码提示
	 */
	private LinearLayout llRegHint;

	/**
	 * 是否已注册成功
	 */
	private boolean isRegSuccess;

	/**
	 * Handler code posted when the user name check fails; it clears the name field before showing
	 * the message.
	 */
	private final int REALFAILURE = 50;

	/**
	 * 密码输入框小眼睛
	 */
	private ImageView ivShowPassword;

	/**
	 * Last phone number taken from the field or a passed check; the text watcher rewrites it on
	 * every keystroke, and checkAuthentication and the code request in handler case 4 read it.
	 */
	private String phone;

	private TextView tvRedPackage;

	/**
	 * 是否隐藏密码输入框内容
	 */
	private boolean isHidden;

	/**
	 * the renders in every views.
	 */
	private List<View> views = new ArrayList<View>();
	/**
	 * Panel ids in step order; index i here matches views.get(i) and a keep_index value of i.
	 */
	private int[] keep_id = new int[] { R.id.rl_keep_one, R.id.rl_keep_two, R.id.rl_keep_three };
	private int keep_index = 0;
	/**
	 * Created fresh for each countdown; timerCancel and handler case 8 cancel it.
	 */
	private Timer timer;
	/**
	 * Seconds left before another code may be requested; each timer tick subtracts 1 and
	 * timerCancel puts it back to 60.
	 */
	private int time = 60;// 验证短信有效时间
	/**
	 * Page title passed to the data-gather events and GA events.
	 */
	private String title = "注册";

	/**
	 * Every network callback in this class posts here, so all view changes run through
	 * handleMessage.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@RequiresApi(api = Build.VERSION_CODES.N)
		public void handleMessage(Message msg) {
			// Hides the loading view on every message, so any reply ends the spinner that
			// sendAuthCodeNetLogic showed.
			loding.setVisibility(View.GONE);
			switch (msg.what) {
			case 1:// 检查用户名接口 成功时
			{
				success_name = name_ed.getText().toString().trim();
				name_or = true;

				// Advances only when name, phone and code are all confirmed, then clears the three
				// flags so the next step starts unconfirmed.
				if (name_or && phone_or && authentication_or) {

					keep_UP();
					name_or = false;
					phone_or = false;
					authentication_or = false;
				}
				break;
			}

			case 2:// 手机号输入框失去焦点时
			{
				// Posted when the phone field loses focus; it marks the phone as accepted without
				// a format or server check.
				success_phone = phone_ed.getText().toString().trim();
				phone_iv.setBackgroundDrawable(drawable);
				phone_or = true;
				break;
			}

			case 3:// 提示信息
			{
				Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, RegInfoActivity.this, false);
				break;
			}
			case 4: // 等待60秒
				// isSend blocks a second countdown and code request while one is already running;
				// timerCancel clears it.
				if (!isSend) {
					isSend = true;
					timer = new Timer();
					// First tick after 200 ms, then one every 1000 ms; each tick lowers time and
					// posts code 5 for the button text.
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							time -= 1;
							Message msg = handler.obtainMessage(5);
							handler.sendMessage(msg);

						}
					}, 200, 1000);
					phone_iv.setBackgroundDrawable(drawable);
					phone_or = true;

					if (llRegHint.getVisibility() == View.VISIBLE) {
						tvRegHintClick.setTextColor(Color.LTGRAY);
						tvRegHintYl.setTextColor(Color.LTGRAY);
						tvRegHintClick.setOnClickListener(null);
					}

					// Type "0" is sent with the SMS code request; success posts 10 to show the
					// sent notice, failure posts 100, which also stops the countdown.
					Map<String, String> map = new HashMap<String, String>();
					map.put("phone", phone);
					map.put("type", "0");
					UserService.getInstance().requestSendMobileCode(map, new RequestResultCallBack() {

						@Override
						public void onSuccess(String json) {
							sendMsg(10, Utils.getJSONInfo(json));
						}

						@Override
						public void onFailure(String json) {
							sendMsg(100, Utils.getJSONInfo(json));
						}
					});
				}
				break;
			case 5:// 倒计时
				// Shows the countdown once time drops below 60. Example: the first tick makes time
				// 59 and the button reads "59秒后重新获取"; after 60 ticks time is 0 and timerCancel
				// resets the button.
				if (time < 60) {
					sendMsm_btn.setText(time + "秒后重新获取");
					sendMsm_btn.setTextColor(0xff999999);
					if (time <= 0) {
						timerCancel();
					}
				}
				break;

			// Posted by regNext when the phone is not yet confirmed; it accepts the phone and
			// advances only if the name and code flags are also set.
			case 6:
				phone_or = true;
				phone_iv.setBackgroundDrawable(drawable);

				if (name_or && phone_or && authentication_or) {

					keep_UP();
					name_or = false;
					phone_or = false;
					authentication_or = false;
				}
				break;

			// Posted by checkAuthentication after the code passes; it advances from step 0 when
			// the phone is also confirmed.
			case 7:
				if (phone_or && authentication_or) {
					keep_UP();
					phone_or = false;
					authentication_or = false;
				}
				break;

			case 8:// 语音验证码
				isSend = true;
				Utils.showDialog("确认", "", "提示", getResources().getString(R.string.send_voice_hint),
						RegInfoActivity.this, 1, null);
				tvRegHintClick.setTextColor(0xff959595);
				tvRegHintClick.setOnClickListener(null);
				// Any running countdown is cancelled first so two timers never tick against the
				// same time field.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						time -= 1;
						Message msg = handler.obtainMessage(5);
						handler.sendMessage(msg);

					}
				}, 200, 1000);
				break;
			case 9:// 注册成功
				MobclickAgent.onEvent(RegInfoActivity.this, "xxdapp_register_event");// 友盟统计
				AppConfig instance = AppConfig.getInstance();
				// Stores the password, the cached user bean, an empty pay password and gesture
				// lock off before the tracking calls read the saved user id.
				instance.svaeUserPass(loginPass);
				instance.saveUserInfoSP(CacheObject.bean);
				instance.savePass("");
				instance.saveGestureLook(false);

				XxdclickAgent.setUserId(instance.getUserId());
				XxdclickAgent.onTrackEvent("app_reg", "reg_success_app", "注册成功", instance.getUserId(), "1");
				GAHandler.getInstance().sendRegisterSuccessEvent("注册成功");
				GrowingIoHandler.getInstance().setLoginCs(instance.getUserId());

				// These two lines use the field intent, the one that launched this screen; the
				// local intent declared just below shadows it from there on.
				intent.putExtra("isReg", true);
				setResult(1, intent);
				back_iv.setVisibility(View.GONE);
				Intent intent = new Intent(RegInfoActivity.this, GestureLockActivity.class);
				intent.putExtra("isReg", true);
				startActivity(intent);
				// The step-2 panel is shown 500 ms after GestureLockActivity is started, through
				// keep_UP.
				postDelayed(new Runnable() {

					@Override
					public void run() {
						keep_UP();

					}
				}, 500);
				break;
			case 10://短信验证码已发送
				Utils.showDialog(Utils.Button_type_sure, "短信验证码已发送", RegInfoActivity.this, false);
				break;
			// Posted by the phone text watcher when 11 or more characters match the pattern.
			case 18: {
				// 检查输入手机号格式的正确性
				phone_iv.setBackgroundDrawable(drawable);
				phone_or = true;
				break;
			}
			case REALFAILURE:// 用户名已被占用时
			{
				name_ed.setText("");
				Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, RegInfoActivity.this, false);
				break;
			}
			// Generic failure: shows the server message and calls timerCancel, so the user can
			// request a code again.
			case 100:
				Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, RegInfoActivity.this, false);
				timerCancel();
				break;
			}
		}
	};

	/**
	 * Click handler for the voice-code hint; it requests a voice code for the typed phone number
	 * through sendAuthCode.
	 */
	private View.OnClickListener hintListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			String edphone = phone_ed.getText().toString().trim();
			if (edphone != null && !"".equals(edphone)) {
				String phone = phone_ed.getText().toString().trim();
				// Type "0" with the voice URL; on success sendAuthCodeNetLogic posts code 8, which
				// starts the countdown.
				sendAuthCode(phone, "0", "v5_mobile/mobile/user/sendVoiceSMS.html");
			} else {
				Utils.setToast(getApplicationContext(), "手机号不能为空");
			}
		}
	};

	/**
	 * 检测用户名是否存在正确性程序
	 * 
	 * @param name_str
	 */
	private void checkName(String name_str) {
		// 检车用户名是否为空
		if (name_str.equals("") || name_str.length() == 0 || name_str == null) {
			// Checks the name locally first; only names of 5 or more characters reach the server
			// check.
			Utils.setToast(this, "用户名不能为空");
		}
		else if (name_str.length() < 5) {
			Utils.setToast(this, "用户名不能小于5个中英字符");
		}

		else {
			// name_type 1 means a name check is in progress; both callbacks set it back to 0.
			name_type = 1;

			Map<String, String> map = new HashMap<String, String>();
			map.put("userName", name_ed.getText().toString().trim());
			// The request sends the current field text rather than name_str; success posts 1,
			// failure posts REALFAILURE with the server message.
			UserService.getInstance().requestCheckUsernameExist(map, new RequestResultCallBack() {

				@Override
				public void onSuccess(String json) {
					name_type = 0;
					sendMsg(1, null);// 检查用户名接口，成功时
				}

				@Override
				public void onFailure(String json) {
					name_type = 0;
					sendMsg(REALFAILURE, Utils.getJSONInfo(json));
				}
			});
		}
	}

	/**
	 * 获取验证信息请求
	 */
	private void checkAuthentication(String name_str, final Integer what) {
		// Needs a non-empty code and a known phone; with an empty code it only shows a toast, and
		// with a null phone it does nothing.
		if (Utils.isStringNotNull(name_str) && phone != null) {
			// The pattern accepts exactly 11 digits starting with 13, 14, 15, 17 or 18, for
			// example 13812345678; anything shorter, longer or with another prefix fails.
			boolean flag = Utils.verifyPattern(phone, "^(13|15|17|18|14)[0-9]{9}$");
			// 检查用户输入手机号格式
			if (!flag) {
				Utils.setToast(this, "手机格式不正确");
			} else {
				// While this is 1, regNext refuses to move on from step 0; both callbacks reset it
				// to 0.
				authentication_type = 1;// 正在检测验证码
				Map<String, String> map = new HashMap<String, String>();
				map.put("code", name_str);
				map.put("phone", phone);
				UserService.getInstance().requestCheckMobileCode(map, new RequestResultCallBack() {

					@Override
					public void onSuccess(String json) {
						authentication_or = true;
						authentication_type = 0;
						// what is null when no follow-up step is wanted; otherwise that code is
						// posted, for example 7 from regNext.
						if (what != null) {
							Message msg = handler.obtainMessage(what);
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(String json) {
						authentication_or = false;
						authentication_type = 0;
						sendMsg(100, Utils.getJSONInfo(json));
					}
				});
			}
		} else if (!Utils.isStringNotNull(name_str)) {
			Utils.setToast(RegInfoActivity.this, "请输入验证码");
		}
	}

	/**
	 * 检验手机号是否存在
	 */
	private void checkPhoneNum(String phoneStr, final int what) {
		// When the phone is already marked valid, the format check is skipped and only the server
		// existence check runs.
		if (phone_or) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phoneStr);
			UserService.getInstance().requestCheckPhoneExist(map, new RequestResultCallBack() {

				@Override
				public void onSuccess(String json) {
					phone = phoneStr;
					phone_type = 0;
					sendMsg(what, null);
				}

				@Override
				public void onFailure(String json) {
					phone_type = 0;
					sendMsg(100, Utils.getJSONInfo(json));
				}
			});
		} else {
			// Otherwise the format is checked first; success stores the number in phone and posts
			// what, failure posts 100.
			boolean flag = Utils.verifyPattern(phoneStr, "^(13|15|17|18|14)[0-9]{9}$");
			// 检查用户输入手机号格式
			if (flag) {
				phone_type = 1;// 正在检测手机号
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", phoneStr);
				UserService.getInstance().requestCheckPhoneExist(map, new RequestResultCallBack() {

					@Override
					public void onSuccess(String json) {
						phone = phoneStr;
						phone_type = 0;
						sendMsg(what, null);
					}

					@Override
					public void onFailure(String json) {
						phone_type = 0;
						sendMsg(100, Utils.getJSONInfo(json));
					}
				});
			} else if (!Utils.isStringNotNull(phoneStr)) {
				Utils.setToast(this, "手机号不能为空");
				// Clearing isSend lets the next tap on the send button start a new countdown.
				isSend = false;
			} else if (!Utils.verifyPattern(phoneStr, "^(13|15|17|18|14)[0-9]{9}$")) {
				Utils.setToast(this, "手机格式不正确");
				isSend = false;
			}

		}
	}

	// 取消计时
	private void timerCancel() {
		// Resets the countdown state and restores the send button and voice hint to their idle
		// look and listener.
		isSend = false;
		try {
			timer.cancel();
			// Setting time back to 60 makes the next countdown start fresh and stops case 5 from
			// showing text until a tick runs.
			time = 60;
			sendMsm_btn.setText("获取手机验证码");
			sendMsm_btn.setTextColor(0xff333333);
			tvRegHintYl.setTextColor(0xff333333);
			tvRegHintClick.setTextColor(0xff2096e9);
			tvRegHintClick.setOnClickListener(hintListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a handler message with the given code, attaching object only when it is non-null, so
	 * handler cases that read msg.obj need the caller to pass a message.
	 */
	private void sendMsg(int what, String object) {
		Message msg = handler.obtainMessage(what);
		if (object != null) {
			msg.obj = object;
		}
		handler.sendMessage(msg);
	}

	@Override
	protected void onClickEvent(View paramView) {
	}

	/**
	 * Binds the views; sendMsm_btn is bound later in initData.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.registr_info);
		name_ed = (ClearEditText) findViewById(R.id.reg_username_et);
		phone_ed = (ClearEditText) findViewById(R.id.reg_usernumber_et);
		authentication_ed = (ClearEditText) findViewById(R.id.reg_authentication_et);
		login_pass_ed = (ClearEditText) findViewById(R.id.reg_loginpas_et);
		title_tv1 = (TextView) findViewById(R.id.registr_info_title_tv1);
		phone_iv = (ImageView) findViewById(R.id.reg_usernumber_iv);
		login1_pass_iv = (ImageView) findViewById(R.id.reg_loginpas1_iv);
		llRegHint = (LinearLayout) findViewById(R.id.llRegHint);
		tvRegHintYl = (TextView) findViewById(R.id.tvRegHintYl);
		tvRegHintClick = (TextView) findViewById(R.id.tvRegHintClick);

		ll_menvelope = (LinearLayout) findViewById(R.id.ll_red_envelope);
		btmRedhide = (Button) findViewById(R.id.bt_redHide);
		llNoRedPackage = (LinearLayout) findViewById(R.id.llNoRedPackage);
		ivShowPassword = (ImageView) findViewById(R.id.ivShowPassword);
		tvRedPackage = (TextView) findViewById(R.id.tvRedPackage);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		// Builds views in keep_id order so setKeepVisibility can index panels by step number.
		for (int i = 0; i < keep_id.length; i++) {
			View v = findViewById(keep_id[i]);
			views.add(v);
		}
	}

	/**
	 * Wires focus, text and click listeners; it uses the fields bound in initView, so initView
	 * must run first.
	 */
	@Override
	protected void initListener() {
		name_ed.addFocusChangedInterface(chang);
		phone_ed.addFocusChangedInterface(chang);
		authentication_ed.addFocusChangedInterface(chang);
		login_pass_ed.addFocusChangedInterface(chang);
		// 输入框内容添加监听事件
		phone_ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// phone follows every edit, so a later send or check uses the current text even if
				// the field never lost focus.
				phone = s.toString().trim();
				// Under 11 characters, or a failed pattern, marks the phone invalid; a match posts
				// 18 to mark it accepted.
				if (s.toString().length() >= 11) {
					boolean flag = Utils.verifyPattern(s.toString(), "^(13|15|17|18|14)[0-9]{9}$");
					if (!flag) {

						phone_iv.setBackgroundDrawable(drawable2);
						phone_or = false;
					} else {
						sendMsg(18, null);
					}
				} else {
					phone_iv.setBackgroundDrawable(drawable2);
					phone_or = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String phone = s.toString().trim();
				// The phone-entered tracking event fires on each change once the text has 11 or
				// more characters.
				if (s.toString().length() >= 11) {
					XxdclickAgent.onTrackEvent("app_reg", "reg_phone_app", "输入手机号", phone);
				}
			}
		});

		authentication_ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String code = s.toString().trim();
				// Tracks code entry once at least 4 characters are typed.
				if (code.length() >= 4) {
					XxdclickAgent.onTrackEvent("app_reg", "reg_code_app", "输入验证码", code);
				}
			}
		});

		tvRedPackage.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				// The gather event is sent only when Utils.hasDataGather is set; the coupon list
				// opens either way.
				if (Utils.hasDataGather) {
					String jsonData = ToJsonGather.getInstance().getDefaultJson(
							AppConfig.getInstance().getUserId(), title);
					String eventData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", title, "我的红包");
					RegInfoActivity.super.getDataFromServer(
							RegInfoActivity.super.getRequestParams().getGather(jsonData, eventData), RegInfoActivity.this, RegInfoActivity.this);
				}
				Intent intent = new Intent(RegInfoActivity.this, MyConponlistActivity.class);
				intent.putExtra("type", true);
				startActivity(intent);
			}
		});

		ivShowPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// isHidden starts false, so the first tap applies PasswordTransformationMethod and
				// the next shows the text; the button's selected state follows the old value.
				if (isHidden) {
					login_pass_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码
				} else {
					login_pass_ed.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
				}
				v.setSelected(isHidden); // 更换按钮背景
				isHidden = !isHidden;
				login_pass_ed.postInvalidate();
				// 切换后将EditText光标置于末尾
				CharSequence charSequence = login_pass_ed.getText();
				// Moves the caret to the end of the password after the change of transformation.
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
			}
		});
	}

	/**
	 * Runs after initView; it loads the drawables and send button used by handler, then shows step
	 * 0.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		loding = Utils.initRotateAnimation(this);
		// Keeps the launching intent in the field, so handler case 9 can return it later as the
		// result.
		intent = getIntent();
		isGuideType = intent.getBooleanExtra("isGuideType", false);
		tvRedPackage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tvRedPackage.getPaint().setAntiAlias(true);//抗锯齿

		tvRegHintClick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tvRegHintClick.setOnClickListener(hintListener);

		resources = this.getResources();
		drawable = resources.getDrawable(R.drawable.xxd_app_5_06);
		drawable2 = resources.getDrawable(R.drawable.xxd_app_5_08);
		sendMsm_btn = (Button) findViewById(R.id.registr_sendmsm_btn);
		// A config value of "0" shows the no-red-package layout; any other value shows the red
		// envelope panel and its button.
		String showRedEnveLopTime = MobclickAgent.getConfigParams(this, "red_envelop_activity_time");
		if (!"".equals(showRedEnveLopTime) && showRedEnveLopTime.equals("0")) {
			llNoRedPackage.setVisibility(View.VISIBLE);
		} else {
			ll_menvelope.setVisibility(View.VISIBLE);
			btmRedhide.setVisibility(View.VISIBLE);
		}

		// keep_index is 0 here, so only the first panel (phone and code) is visible.
		setKeepVisibility(keep_index);
	}

	@Override
	protected void processLogic() {

	}
	/**
	 * Handles focus changes of the four ClearEditText fields; work is done only on focus loss.
	 */
	ClearEditText.FocusChangeInterface chang = new ClearEditText.FocusChangeInterface() {

		@Override
		public void didFocusChanged(View v) {
			if (v.hasFocus()) {

			} else {
				String str;
				switch (v.getId()) {
				case R.id.reg_username_et: // 注册用户名
					break;
				case R.id.reg_usernumber_et: // 手机号
					// On leaving the phone field the number is stored and code 2 marks it
					// accepted.
					String edphone = phone_ed.getText().toString().trim();
					phone = edphone;
					sendMsg(2, null);
					break;
				case R.id.reg_authentication_et: // 验证码
					break;
				case R.id.reg_loginpas_et: // 登陆密码
					// An empty or under-six-character password gets a toast; six or more sets
					// login_or.
					str = login_pass_ed.getText().toString().trim();
					if (!Utils.isStringNotNull(str)) {
						Utils.setToast(RegInfoActivity.this, "密码不能为空");
					} else if (str.length() < 6) {
						Utils.setToast(RegInfoActivity.this, "密码不能小于六位");
					} else if (str.length() >= 6) {
						login_or = true;
					}
					break;

				}
			}
		}
	};

	/**
	 * Handler for the step button; what it does depends on keep_index, and the steps that break
	 * out of the switch fall through to keep_UP at the end.
	 */
	public void regNext(View btn) {
		try {
			// hideInputMethod can fail, for example with no focused view, so it is wrapped so the
			// step logic still runs.
			hideInputMethod();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String str;
		XxdclickAgent.onTrackEvent("app_reg", "reg_next_app", "下一步");
		GAHandler.getInstance().sendRegisterSuccessEvent(title, "下一步");
		switch (keep_index) {
		case 0:// 手机号 + 验证码
			// Blocks a second tap while a code check is still waiting for the server.
			if (authentication_type == 1) {
				Utils.setToast(this, "正在检测验证码，请稍等!");
				return;
			}
			success_phone = phone_ed.getText().toString().trim();
			String authentication = authentication_ed.getText().toString().trim();
			if (!Utils.isStringNotNull(success_phone)) {
				Utils.setToast(RegInfoActivity.this, "请输入手机号");
				return;
			} else if (!Utils.isStringNotNull(authentication)) {
				Utils.setToast(RegInfoActivity.this, "请输入验证码");
				return;
			} else if (phone_or && authentication_or) {
				// Both confirmed: break goes to keep_UP and shows step 1.
				break;
			} else if (!phone_or && phone_type == 0) {
				// Phone not confirmed and no phone check running: code 6 accepts it, advancing
				// only if the other flags are set.
				phone = success_phone;
				sendMsg(6, null);
				return;
			} else if (!authentication_or && authentication_type == 0) {
				// Code not verified yet: verify it and post 7 on success, which advances when the
				// phone is confirmed too.
				checkAuthentication(authentication, 7);
				return;
			}
			// Reached only when the code is verified, the phone is unconfirmed and phone_type is
			// not 0, meaning a phone check is running; it records the event and waits.
			GAHandler.getInstance().sendButtonClickEvent(screenName, "btnRegFirst");
			if (Utils.hasDataGather) {
				String jsonData = ToJsonGather.getInstance().getDefaultJson(
						AppConfig.getInstance().getUserId(), title);
				String eventData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", title, "注册第一步");
				RegInfoActivity.super.getDataFromServer(
						RegInfoActivity.super.getRequestParams().getGather(jsonData, eventData), RegInfoActivity.this, RegInfoActivity.this);
			}
			return;

		case 1:// 用户名 + 密码

			// Step 1 reads name and password again on every tap, so checkPas and the register
			// request use the current text.
			success_name = name_ed.getText().toString().trim();
			loginPass = login_pass_ed.getText().toString().trim();
			if (loginPass == null || "".equals(loginPass)) {
				Utils._showDialog("请填写密码", this);
				return;
			}
			// authentication_type also marks a register request in progress, so repeated taps are
			// refused until it returns.
			if (authentication_type == 1) {
				Utils.setToast(this, "正在提交，请稍等.");
				return;
			}
			/**
			 * 判断登录密码是不是和用户名一样. 或者含有用户名
			 */
			int status = checkPas();
			if (status > 0) {
				_showDialog(status);
				return;
			}
			// A non-empty string from Utils.matchesString is a message shown to the user, and the
			// request is not sent.
			str = Utils.matchesString(login_pass_ed.getText().toString().trim(), 1);
			if (!"".equals(str)) {// 如果不是空
				Utils._showDialog(str, this);
				return;
			}

			// 进行正常密码注册
			if (!isRegSuccess) {
				GAHandler.getInstance().sendButtonClickEvent(screenName, "btnRegSecond");
				if (Utils.hasDataGather) {
					String jsonData = ToJsonGather.getInstance().getDefaultJson(
							AppConfig.getInstance().getUserId(), title);
					String eventData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", title, "注册第二步");
					RegInfoActivity.super.getDataFromServer(
							RegInfoActivity.super.getRequestParams().getGather(jsonData, eventData), RegInfoActivity.this, RegInfoActivity.this);
				}
				// Set before the request and cleared in both callbacks, so the check above refuses
				// a second submit.
				authentication_type = 1;
				Map<String, String> map = new HashMap<String, String>();
				
				// An empty name is sent as "" rather than null.
				map.put("userName", TextUtils.isEmpty(success_name) ? "" : success_name);
				map.put("phone", success_phone);
				// Only the MD5 of the password goes in the request; loginPass itself is saved
				// locally later in handler case 9.
				map.put("logPassword", Encode.MD5(loginPass));

				UserService.getInstance().requestRegister(map, new RequestResultCallBack() {

					@Override
					public void onSuccess(String json) {
						authentication_type = 0;
						sendMsg(9, Utils.getJSONInfo(json));
						// On success the advance to step 2 is done by handler case 9 after a
						// delay, which is why this branch returns instead of breaking.
						isRegSuccess = true;
					}

					@Override
					public void onFailure(String json) {
						authentication_type = 0;
						sendMsg(100, Utils.getJSONInfo(json));
						isRegSuccess = false;
					}
				});
				return;
			}
			// Reached when registration already succeeded; break moves to the next step straight
			// away.
			break;

		case 2:
			// On step 2 the button id picks where to go; every branch ends with finish.
			switch (btn.getId()) {
			case R.id.bt_redHide:
				Utils.cleanInest(this);
				MyApplication.getInstance().setToFinance(true);
				GAHandler.getInstance().sendButtonClickEvent(screenName, "btnToSyveNia");
				if (Utils.hasDataGather) {
					String jsonData = ToJsonGather.getInstance().getDefaultJson(
							AppConfig.getInstance().getUserId(), title);
					String eventData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", title, "查看理财列表");
					RegInfoActivity.super.getDataFromServer(
							RegInfoActivity.super.getRequestParams().getGather(jsonData, eventData), RegInfoActivity.this, RegInfoActivity.this);
				}

				break;
			case R.id.btInvest:
				// Opens pay-password setup, passing on isGuideType and marking that it came from
				// registration.
				final Intent intent = new Intent(this, SetingPayPasswordActivity.class);
				intent.putExtra("isGuideType", isGuideType);
				intent.putExtra("isFromReg", true);
				startActivity(intent);
				MyApplication.getInstance().setToGuide(true);
				finish();
				GAHandler.getInstance().sendButtonClickEvent(screenName, "btnToSetingPayPasswordActivity");
				if (Utils.hasDataGather) {
					String jsonData = ToJsonGather.getInstance().getDefaultJson(
							AppConfig.getInstance().getUserId(), title);
					String eventData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", title, "支付认证");
					RegInfoActivity.super.getDataFromServer(
							RegInfoActivity.super.getRequestParams().getGather(jsonData, eventData), RegInfoActivity.this, RegInfoActivity.this);
				}
				break;
			default:
				break;
			}
			finish();
			break;
		default:
			break;
		}

		// Advances one step; from step 2 keep_UP caps the index at 2, so nothing changes.
		keep_UP();

	}

	/**
	 * Moves to the next panel, never beyond step 2. Example: 1 becomes 2, hides the keyboard and
	 * shows success; 2 becomes 3, goes back to 2 and returns without redrawing.
	 */
	private void keep_UP() {
		keep_index++;
		if (keep_index == 2) {
			InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
					getApplicationContext().INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(login_pass_ed.getWindowToken(), 0); // 隐藏
		}
		if (keep_index == 3) {
			keep_index--;
			return;
		}
		setKeepVisibility(keep_index);
	}

	/**
	 * 检查登录密码的状态. 是否是 登录密码和用户名一样. 或者 包含用户名. return 0 校验通过. return 1 登陆密码和用户名一样. return 2 登录密码包括用户名
	 * 
	 */
	private int checkPas() {
		// Returns 0 when the name is null or empty. Example: name "abcde" with password "abcde"
		// gives 1, with "abcde123" gives 2; either sets login_or to false.
		int str = 0;
		if (success_name != null && !"".equals(success_name)
				&& login_pass_ed.getText().toString().trim().equals(success_name)) {
			login_or = false;
			str = 1;
		} else if (success_name != null && !"".equals(success_name)
				&& login_pass_ed.getText().toString().trim().contains(success_name)) {
			login_or = false;
			str = 2;
		}
		return str;
	}

	/**
	 * 根据状态弹出密码提示框
	 * 
	 * @param status
	 */
	private void _showDialog(int status) {
		// Only codes 1 and 2 come from checkPas; codes 3 to 5 are never passed in this class, and
		// an unknown code shows an empty message.
		String msg = "";
		switch (status) {
		case 1:
			msg = "登录密码不可以和用户名相同";
			break;
		case 2:
			msg = "登录密码不得包括用户名字符";
			break;
		case 3:
			msg = "支付密码不可以和用户名相同";
			break;
		case 4:
			msg = "支付密码不得包括用户名字符";
			break;
		case 5:
			msg = "请输入用户名";
			break;
		}
		Utils._showDialog(msg, this);
	}

	/**
	 * Click handler for the send button: a matching phone is stored and code 4 starts the
	 * countdown and SMS request; the tracking events fire whether or not the number was valid.
	 */
	public void sendMesage(View v) {
		String phone = phone_ed.getText().toString().trim();
		boolean flag = Utils.verifyPattern(phone, "^(13|15|17|18|14)[0-9]{9}$");
		if (flag) {
			this.phone = phone;
			sendMsg(4, null);
		} else {
			Utils.setToast(this, "手机格式不正确");
		}
		XxdclickAgent.onTrackEvent("app_reg", "reg_code_get_app", "获取手机验证码");
		GAHandler.getInstance().sendRegisterSuccessEvent(title, "获取验证码");
		GAHandler.getInstance().sendButtonClickEvent(screenName, "btnRegSendMsg");
	}

	/**
	 * 服务协议,点击跳转到后台管理用户的【协议】文字描述
	 */
	public void agreement(View v) {
		// Opens RegisterAgreement.
		Utils.startIntent(this, RegisterAgreement.class);
	}

	/**
	 * 设置隐藏可见.
	 * 
	 * @param index
	 */
	private void setKeepVisibility(int index) {
		// Only the panel whose index equals index is visible; any other index hides all three.
		for (int i = 0; i < keep_id.length; i++) {
			if (index == i) {
				views.get(i).setVisibility(View.VISIBLE);
			} else {
				views.get(i).setVisibility(View.GONE);
			}
		}

		// 根据 第二层（注册第三栏。注册成功） 改变标题栏显示内容.
		if (index == 2) {
			// Reaching index 2 sets the success title and fires the success tracking events.
			title_tv1.setText("注册成功");
			XxdclickAgent.onTrackEvent("app_reg", "reg_success_app", "注册成功");
			GAHandler.getInstance().sendRegisterSuccessEvent("注册成功");
		}
	}

	/**
	 * Types "0" and "1" need a valid phone; any other type sends only the type to url.
	 */
	private void sendAuthCode(String phone, String type, String url) {
		Map<String, String> map = new HashMap<String, String>();
		if ("1".equals(type) || "0".equals(type)) {// 验证短信/语音 验证码
			boolean flag = Utils.verifyPattern(phone, "^(13|15|17|18|14)[0-9]{9}$");
			// 检查用户输入手机号格式
			if (flag) {
				map.put("phone", phone);
				map.put("type", type);
				sendAuthCodeNetLogic(map, url);
			} else if (!Utils.isStringNotNull(phone)) {
				Utils.setToast(RegInfoActivity.this, "请输入手机号");
				// A failed phone check also stops the countdown so the send controls become usable
				// again.
				timerCancel();
			} else if (!Utils.verifyPattern(phone, "^(13|15|17|18|14)[0-9]{9}$")) {
				Utils.setToast(RegInfoActivity.this, "手机格式不正确");
				timerCancel();
			}
		} else {
			map.put("type", type);
			sendAuthCodeNetLogic(map, url);
		}

	}

	/**
	 * Shows the loading view, which handler hides on whichever code this request posts.
	 */
	private void sendAuthCodeNetLogic(Map<String, String> map, final String url) {
		loding.setVisibility(View.VISIBLE);
		UserService.getInstance().requestAuthCodeNetLogic(url, map, new RequestResultCallBack() {

			@Override
			public void onSuccess(String json) {
				Message msg;
				// The SMS URL maps to handler code 1 and every other URL, such as the voice one,
				// to 8; failure always posts 100.
				if ("v5_mobile/mobile/user/sendSMS.html".equals(url)) {
					msg = handler.obtainMessage(1);
				} else {
					msg = handler.obtainMessage(8);
				}

				msg.obj = Utils.getJSONInfo(json);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String json) {
				Message msg = handler.obtainMessage(100);
				msg.obj = Utils.getJSONInfo(json);
				handler.sendMessage(msg);
			}
		});
	}

	private void hideInputMethod() {
		InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// Uses the focused view's window token, so there must be a focused view.
		im.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * 返回键监听
	 */
	public void textBack(View v) {
		// In guide mode the main activity opens before this screen closes; otherwise it simply
		// finishes.
		if (isGuideType) {
			Utils.startIntent(RegInfoActivity.this, SyveniaActivity.class);
			finish();
		} else {
			finish();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In guide mode Back also opens the main activity first, and the key still goes to
			// super.
			if (isGuideType) {
				Utils.startIntent(RegInfoActivity.this, SyveniaActivity.class);
				finish();
			} else if (keep_index == 2) {
				// On the success step Back returns false without calling super, so the base back
				// handling is skipped.
				return false;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch outside the fields hides the keyboard for all four inputs.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Utils.hidenkeyboard(getApplicationContext(), name_ed, phone_ed, authentication_ed, login_pass_ed);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("注册信息界面");
		// Sends a browse event for this page only when data gathering is enabled.
		if (Utils.hasDataGather) {
			String jsonData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title);
			String eventData = ToJsonGather.getInstance().getBrowseDataJson("browse", title, title);
			RegInfoActivity.super.getDataFromServer(RegInfoActivity.super.getRequestParams().getGather(jsonData, eventData), RegInfoActivity.this, RegInfoActivity.this);
		}
	}
	
	/**
	 * Callbacks for the data-gather requests sent with this as listener; replies to them are
	 * ignored.
	 */
	@Override
	public void onFail(RequestVo reqVo, String tip, int errcode) {

	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {

	}
}
