/*
 * Runs the screen for putting a held claim up for transfer. initData reads a detail object and a
 * mode code from the launching intent and fills the labels. Chained text watchers then keep the
 * sale price and fee in step: a mode change clears the amount input, the amount sets the price,
 * and the price sets the fee. Submitting checks the inputs, then asks for the pay password, then
 * sends the trade request. SMS and voice codes share one Timer, the countdown in time and the
 * isSend flag, and the network callbacks route results by request URL.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.PayPassDialog;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.product.eneity.MyAccountVoDetails;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.HeightChangedLayout;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.wheel.util.ChoiceOtherPop;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 转出债权
 */
public class Creditor_ConfirmActivity extends xxdBaseActivity implements
		RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>,
		HeightChangedLayout.LayoutSizeChangedListener {
	/**
	 * 软键盘弹出，布局改变的时候传进来的最小值，默认设的400 单位px
	 * **/
	private static final int SOFT_KEY_BOARD_MIN_HEIGHT = 400;
	/** 收起弹出框 **/
	private static final int MSG_EXPANSIOIN = 33;
	private TextView tvrepayCapita; // 待还本息
	private ClearEditText edPrice;// 输入价格
	private ClearEditText edIdentifyingCode; // 验证码
	private TextView tvSend;// 发送验证码
	private TextView tvTransferPrice; // 转让方式
	private TextView tvPoundage; // 手续费
	/**
	 * True while a code countdown runs; timerCancel clears it, and onSuccess for SMS starts a new
	 * timer only while it is false.
	 */
	private boolean isSend;// 短信验证码是否已经发送
	private String tenderId; // ID
	private Timer timer;// 定时器
	/**
	 * Seconds left in the countdown; the timer thread lowers it once a second, and timerCancel
	 * puts it back to 60.
	 */
	private int time = 60; // 倒计时
	private Intent intent; // 意图
	/**
	 * Built on the activity's thread, so timer ticks posted from the Timer thread update views on
	 * that thread. Message 5 redraws the countdown and stops it once time reaches 0;
	 * MSG_EXPANSIOIN closes the wheel popup.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Utils.showDialog(Utils.Button_type_sure, (String) msg.obj,
						Creditor_ConfirmActivity.this, false);
				break;
			case 5: // 倒计时
				tvSend.setText("倒数 " + time + " 秒");
				if (time <= 0) {
					timerCancel();
				}
				break;

			case MSG_EXPANSIOIN:
				if (mChoiceOtherPop != null) {
					mChoiceOtherPop.mydismiss();
				}
				break;
			}
		};
	};
	/**
	 * initData overwrites this with the intent extra. Only "1" and "2" choose a wheel option
	 * array.
	 */
	private String TraderequsetMethod = "2";// 转让方式
	private LinearLayout llRegHint;
	private TextView tvRegHintClick;// 收不到验证码？
	private PayPassDialog dialog;
	private String[] transWay;// 选择转让方式
	private LinearLayout mLlFzPrice; // 加价/让利金额 最后就是代表的价格
	private TextView mTvApr;
	private TextView mTvActuallPay;// 实际支付
	/**
	 * Last computed sale price in the discount or markup modes; it stays null until the price
	 * watcher parses a value, and mTradeSubmit reads it.
	 */
	BigDecimal funds;
	/** 公共校正滑动控件 **/
	private HeightChangedLayout mActivityRootView;
	/** 让利对象 **/
	private ChoiceOtherPop mChoiceOtherPop;
	/**
	 * Page name sent with every data-gathering record from this screen.
	 */
	private String xxdCreditor = "转出债权";

	/**
	 * When data gathering is on, each resume posts a browse record. Its callbacks reach onSuccess
	 * and onFail, which act only on the SMS, voice and trade URLs.
	 */
	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("转出债权界面");
		if (Utils.hasDataGather) {
			String defaultJson = ToJsonGather.getInstance().getDefaultJson(
					AppConfig.getInstance().getUserId(), xxdCreditor);
			String data = ToJsonGather.getInstance().getBrowseDataJson(
					"browse", "1", xxdCreditor);
			super.getDataFromServer(
					super.getRequestParams().getGather(defaultJson, data),
					Creditor_ConfirmActivity.this,
					Creditor_ConfirmActivity.this);
		}

	}

	/**
	 * Binds the views. llRegHint visibility is read later in onSuccess to decide whether to grey
	 * out the voice-code link.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.creditor_confirm);
		MobclickAgent.onEvent(this, "xxdapp_event_buy_trade", Utils.getTime());
		tvrepayCapita = (TextView) findViewById(R.id.tv_repayCapital); // 待还本息
		edPrice = (ClearEditText) findViewById(R.id.ed_price); // 价格
		edIdentifyingCode = (ClearEditText) findViewById(R.id.ed_identifying_code); // 验证码
		tvTransferPrice = (TextView) findViewById(R.id.tv_transfer_price); // 转让方式
		tvPoundage = (TextView) findViewById(R.id.tv_poundage); // 手续费
		tvSend = (TextView) findViewById(R.id.tv_send); // 发送验证码
		mActivityRootView = (HeightChangedLayout) findViewById(R.id.changed_linear_layout);
		mLlFzPrice = (LinearLayout) findViewById(R.id.ll_fz_price);
		mTvActuallPay = (TextView) findViewById(R.id.tv_actually_pay);// 初始实际支付
		mTvApr = (TextView) findViewById(R.id.tv_apr);// 年化利率

		llRegHint = (LinearLayout) findViewById(R.id.llRegHint);
		tvRegHintClick = (TextView) findViewById(R.id.tvRegHintClick);

	}

	/**
	 * The three watchers form a chain: a change of mode resets edPrice and mTvActuallPay, edPrice
	 * sets mTvActuallPay, and mTvActuallPay sets the fee label.
	 */
	@Override
	protected void initListener() {
		tvSend.setOnClickListener(this);
		edPrice.setOnClickListener(this);
		edIdentifyingCode.setOnClickListener(this);

		tvRegHintClick.setOnClickListener(this);
		findViewById(R.id.tvTragreement).setOnClickListener(this);
		findViewById(R.id.ll_textBack).setOnClickListener(this);
		findViewById(R.id.bt_submit).setOnClickListener(this);
		// 输入框发生改变 实时更新售价
		edPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Example with repay capital 1000.00 and input 12.345: discount gives 987.655, cut
				// by ROUND_DOWN to 987.65; markup gives 1012.345, cut to 1012.34. Any other mode
				// uses the capital unscaled.
				if (!Utils.isStringNull(s.toString())) {
					String pay = voDetails.getRepayCapital();
					if (!Utils.isStringNull(pay)) {
						try {
						if ("让利转让".equals(tvTransferPrice.getText().toString())) {
							funds = new BigDecimal(pay)
									.subtract(new BigDecimal(s.toString()))
									.setScale(2, BigDecimal.ROUND_DOWN);
						} else if ("加价转让".equals(tvTransferPrice.getText()
								.toString())) {
							funds = new BigDecimal(pay).add(
									new BigDecimal(s.toString())).setScale(2,
									BigDecimal.ROUND_DOWN);
						} else {
							funds = new BigDecimal(pay);
						}
						} catch (NumberFormatException e) {
							return;
						}
					}
					
					if (funds != null) { // 售价的改变
						// A total of zero or less only raises a warning, and the shown price keeps
						// its last good value; funds still holds the bad total for mTradeSubmit to
						// reject.
						if (funds.doubleValue() <= 0) {
							Utils.showDialog(Utils.Button_type_sure, "转让总价应大于0，请修改让利金额",
									Creditor_ConfirmActivity.this, false);
						} else {
							mTvActuallPay.setText(funds + ""); // 转让金额后更新售价
						}

					}

				} else {
					// Clearing the input puts the price back to the full capital; funds keeps its
					// previous value.
					mTvActuallPay.setText(voDetails.getRepayCapital()); // 转让金额后更新售价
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
		/*** 实际支付价格改变  手续费跟着改变  **/
		mTvActuallPay.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each new price, including the one set in initData, recomputes the fee; an empty
				// price shows a zero fee.
				if(!"".equals(s.toString())){
					setText(s.toString());
				}else {
					tvPoundage.setText("0.0元");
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
		tvTransferPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every mode change clears both inputs and resets the price to the capital.
				// Clearing edPrice also fires its watcher's empty branch. The amount row shows
				// only for discount and markup.
				if ("让利转让".equals(s.toString().trim())) {
					mLlFzPrice.setVisibility(View.VISIBLE);
					mTvActuallPay.setText(voDetails.getRepayCapital());
					edPrice.setText("");
					edIdentifyingCode.setText("");
					edPrice.setHint("请输入让利金额");

				} else if ("加价转让".equals(s.toString().trim())) {
					mTvActuallPay.setText(voDetails.getRepayCapital());
					edPrice.setText("");
					edIdentifyingCode.setText("");
					mLlFzPrice.setVisibility(View.VISIBLE);
					edPrice.setHint("请输入加价金额");
				} else {
					edPrice.setText("");
					edIdentifyingCode.setText("");
					mTvActuallPay.setText(voDetails.getRepayCapital());
					mLlFzPrice.setVisibility(View.GONE);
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
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.bt_submit: // 确定
			mTradeSubmit();
			break;
		case R.id.tvRegHintClick: // 收不到
			// Voice code request; onSuccess starts the countdown and greys out this link.
			super.getDataFromServer(super.getRequestParams().sendVoiceSms("3", ""),
					Creditor_ConfirmActivity.this, this);
			break;
		case R.id.ll_textBack: // 返回
			finish();
			break;
		// Touching either input closes an open wheel popup.
		case R.id.ed_price:
			if (mChoiceOtherPop != null) {
				mChoiceOtherPop.mydismiss();
			}
			break;
		case R.id.ed_identifying_code:
			if (mChoiceOtherPop != null) {
				mChoiceOtherPop.mydismiss();
			}
			break;
		case R.id.tv_send: // 发送短信验证码
			super.getDataFromServer(super.getRequestParams().sendSMS("3", ""),
					Creditor_ConfirmActivity.this, this);
			break;
		case R.id.tvTragreement: // 债权转让协议
			if (Utils.hasDataGather) {
				String defaultJson = ToJsonGather.getInstance().getDefaultJson(
						AppConfig.getInstance().getUserId(), xxdCreditor);
				String data = ToJsonGather.getInstance().getOnClickDataJson(
						"click", "details", "1", "转让债权协议");
				super.getDataFromServer(
						super.getRequestParams().getGather(defaultJson, data),
						Creditor_ConfirmActivity.this,
						Creditor_ConfirmActivity.this);
			}
			// Opens a bundled HTML agreement from the app assets, after logging the click when
			// data gathering is on.
			Intent intent = new Intent(Creditor_ConfirmActivity.this,
					WebViewActivity.class);
			intent.putExtra("url", "file:///android_asset/"
					+ "agreement_credittrainsfer.html");
			intent.putExtra("title", "债权转让协议");
			startActivity(intent);
			break;
		}
	}

	private MyAccountVoDetails voDetails; // 详情

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Reads voDetails, which the watchers above dereference. If it is missing, no labels are
		// filled and transWay stays null.
		intent = getIntent();
		voDetails = (MyAccountVoDetails) intent.getSerializableExtra("voDetails");
		if (null != voDetails) {
			TraderequsetMethod = intent.getStringExtra("TraderequsetMethod");
			tenderId = intent.getStringExtra("tenderId");
			tvrepayCapita.setText(voDetails.getRepaymentAmount()); // 待回本息
			mTvActuallPay.setText(voDetails.getRepayCapital());
			mTvApr.setText("(年化利率" + voDetails.getApr() + "%)");
			mActivityRootView.setLayoutSizeChangedListener(Creditor_ConfirmActivity.this); // 设置获取高度的回调接口
			if (!VerifyUtil.isEmpty(TraderequsetMethod)) {
				// Any mode code other than "1" or "2" leaves transWay null for the wheel.
				if ("1".equals(TraderequsetMethod)) {
					transWay = getResources().getStringArray(
							R.array.trans_pingjia);
				} else if ("2".equals(TraderequsetMethod)) {
					transWay = getResources().getStringArray(
							R.array.trans_way_array);
				}
			}
			// Shows the starting fee for the full capital before the user types anything.
			String pay = mTvActuallPay.getText().toString().trim();
			if (!"".equals(pay)) {
				setText(pay);
			}else {
				tvPoundage.setText("0.0元");
			}
		}
	}

	/**
	 * 根据实际支付 设置手续费
	 * @param pay
	 */
	private void setText(String pay) {
		BigDecimal poundage;
		// Fee is 0.2% of the price for VIP, else 0.5%, cut to two places with ROUND_DOWN and
		// raised to a 2元 floor. Example: non-VIP 987.65 gives 4.93825, cut to 4.93, shown as
		// "4.93元"; 300 gives 1.50, so "2元" is shown.
		if ("1".equals(voDetails.getVip())) { // vip
			// 0.2%
			poundage = new BigDecimal(pay).multiply(
					new BigDecimal(0.002)).setScale(2,
							BigDecimal.ROUND_DOWN);
		} else { // 0.5%
			poundage = new BigDecimal(pay).multiply(
					new BigDecimal(0.005)).setScale(2,
							BigDecimal.ROUND_DOWN); // 手续费
		}

		if (poundage.doubleValue() < 2) {
			tvPoundage.setText("2元");
		} else {
			// The value is already two places, so HALF_UP does not change it; doubleValue drops
			// trailing zeros, so 5.10 shows as "5.1元".
			tvPoundage.setText(poundage
					.setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue() + "元");
		}
		
	}

	@Override
	protected void processLogic() {
	}

	/** 创建转让方式的对象 **/
	public void transferWay(View view) {
		// Wheel options come from the mode code read in initData. The popup is handed
		// tvTransferPrice, whose watcher reacts to any change of its text.
		showPop(transWay, null, tvTransferPrice); // 读取用传进来的字符串组，不用让利字符串拼接的
	}

	/**
	 * 执行让利弹出框 由想转让的金额输入框传进来指定的文字见面
	 * **/
	private void showPop(String[] content, String mString, TextView mTv) {
		// One popup is created on first use and reused. MSG_EXPANSIOIN and the input clicks
		// dismiss it.
		if (mChoiceOtherPop == null)
			mChoiceOtherPop = new ChoiceOtherPop(Creditor_ConfirmActivity.this);
		mChoiceOtherPop.setWheel(content, mString);
		mChoiceOtherPop.setTv(mTv);
		mChoiceOtherPop.show(mTv);
		Utils.hidenkeyboard(getApplicationContext(), edIdentifyingCode,
				edPrice);
	}

	/**
	 * Builds the amount sent to the server. Discount sends the entered amount as is, markup sends
	 * it with a leading "-", and a fixed price sends "0". The repay value is the shown
	 * capital-and-interest text with "元" removed.
	 */
	private void mTradeSubmit() {
		String frunds = edPrice.getText().toString().trim();
		String repay = tvrepayCapita.getText().toString().trim().replaceAll("元", "");// 待回本息
		String price = tvTransferPrice.getText().toString().trim();// 转让方式
		if ("让利转让".equals(price)) {
			if (Utils.isStringNull(frunds)) {
				Utils.showDialog(Utils.Button_type_sure, "请输入价格", this, false);
				return;
			}
			// Relies on the price watcher having set funds from a parseable amount in the current
			// input.
			if (funds.doubleValue() <= 0) {
				Utils.showDialog(Utils.Button_type_sure, "转让总价应大于0，请修改让利金额",
						Creditor_ConfirmActivity.this, false);
				return;
			}
			frunds = edPrice.getText().toString().trim();
		} else if ("加价转让".equals(price)) {
			if (Utils.isStringNull(frunds)) {
				Utils.showDialog(Utils.Button_type_sure, "请输入价格", this, false);
				return;
			}
			frunds = "-" + edPrice.getText().toString().trim();
		} else {
			frunds = "0";
		}
		// A code must be entered. Past this point any countdown is stopped, so the code buttons
		// work again.
		if (Utils.isStringNull(edIdentifyingCode.getText().toString())) {
			Utils.showDialog(Utils.Button_type_sure, "请输入验证码", this, false);
		} else {
			if (timer != null) {
				timerCancel();
			}
			// With no stored pay password, the user is offered the password setup screen (request
			// code 1) instead of the password dialog.
			if (TextUtils.isEmpty(AppConfig.getInstance().getPayPassword())) {

				Utils.showDialog("去设置", "取消", "提示", "您尚未设置支付密码，请先去“我的账户”设置支付密码",
						this, 3, new MyDialogInterface() {

							@Override
							public void onButtonSure() {
								Intent intent = new Intent(
										Creditor_ConfirmActivity.this,
										AuthCodeActivity.class);
								intent.putExtra("mode", "setPayPassword");
								startActivityForResult(intent, 1);
							}

							@Override
							public void onButtonCancel() {

							}
						});
			} else {
				showPayPassDialog(frunds, repay);
			}
		}
	}

	/**
	 * 交易提交 1 转让金额 2 待回本息 3.交易密码
	 */
	private void tranferTrede(String frunds, String repay, String payPass) {
		// Logs the confirm click when data gathering is on, then sends the trade with the amount,
		// tenderId, repay value, password and the entered code.
		if (Utils.hasDataGather) {
			String defaultJson = ToJsonGather.getInstance().getDefaultJson(
					AppConfig.getInstance().getUserId(), xxdCreditor);
			String data = ToJsonGather.getInstance().getOnClickDataJson(
					"click", "details", "1", "确定转出债权");
			super.getDataFromServer(
					super.getRequestParams().getGather(defaultJson, data),
					Creditor_ConfirmActivity.this,
					Creditor_ConfirmActivity.this);
		}
		super.getDataFromServer(
				super.getRequestParams().getTrade(frunds, tenderId, repay, payPass,
						edIdentifyingCode.getText().toString()),
				Creditor_ConfirmActivity.this, Creditor_ConfirmActivity.this);
	}

	/**
	 * An empty password shows a prompt and leaves the dialog open. A filled one locks the price
	 * input, closes the dialog and submits; onFail unlocks the input for the trade URL.
	 */
	private void showPayPassDialog(final String frunds, final String repay) {
		/** 交易密码 **/
		dialog = new PayPassDialog(this, "输入支付密码",
				new PayPassDialog.OnPositiveListener() {

					@Override
					public void posi(String results) {
						if (null == results || "".equals(results)) {
							Utils.showDialog("", "", "提示", "请输入支付密码",
									Creditor_ConfirmActivity.this,
									1, null);
							return;
						} else {
							edPrice.setFocusable(false);
							edPrice.setFocusableInTouchMode(false);
							dialog.dismiss();
							tranferTrede(frunds, repay, results);
						}
					}
				}, new PayPassDialog.OnNegativeListener() {

					@Override
					public void nega() {
						dialog.dismiss();
					}
				}, R.style.pay_pass_dialog);
		dialog.show();
	}

	@Override
	public void onFail(RequestVo requestVo, String responseString, int errorCode) {
		// A failed SMS or voice request resets the countdown so the user can ask again.
		if ("v5_mobile/mobile/user/sendVoiceSMS.html"
				.equals(requestVo.requestUrl)
				|| "v5_mobile/mobile/user/sendSMS.html"
						.equals(requestVo.requestUrl)) { // 语音验证码、短信验证码
			timerCancel();
			Utils.showDialog(Utils.Button_type_sure, responseString, this, false);
		} else if ("v5_mobile/mobile/traderequest/saveTradeRequest.html" // 保存交易请求
				.equals(requestVo.requestUrl)) {
			edPrice.setFocusable(true);
			edPrice.setFocusableInTouchMode(true);
			// With error code -1, confirming the dialog runs mTradeSubmit again, which checks the
			// inputs once more and reopens the password dialog.
			if (-1 == errorCode) {
				Utils.showDialog("", "", "", responseString,
						Creditor_ConfirmActivity.this, 1,
						new MyDialogInterface() {

							@Override
							public void onButtonSure() {
								mTradeSubmit();
							}

							@Override
							public void onButtonCancel() {
							}
						});
			} else {
				Utils.showDialog(Utils.Button_type_sure, responseString, this, false);
			}
		}
	}

	@Override
	public void onSuccess(RequestVo requestVo, ResponseEntity responseEntity) {
		if ("v5_mobile/mobile/user/sendVoiceSMS.html"
				.equals(requestVo.requestUrl)) { // 语音验证
			// A voice code always starts a fresh timer, even when an SMS countdown is running. The
			// first tick comes 200ms after the request and then each second.
			isSend = true;
			Utils.showDialog("确认", "", "提示",
					getResources().getString(R.string.send_voice_hint),
					Creditor_ConfirmActivity.this, 1, null);
			tvRegHintClick.setTextColor(0xff959595); // 变色
			tvRegHintClick.setOnClickListener(null);
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					time--;
					Message msg;
					msg = handler.obtainMessage(5);
					handler.sendMessage(msg);
				}
			}, 200, 1000);
		} else if ("v5_mobile/mobile/user/sendSMS.html"
				.equals(requestVo.requestUrl)) { // 短信验证码
			Utils.showDialog(Utils.Button_type_sure, responseEntity.getInfo(), this, false);
			// Further SMS successes during a countdown only show the message, so a second timer is
			// not stacked.
			if (!isSend) {
				isSend = true;
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						time--;
						Message msg;
						msg = handler.obtainMessage(5);
						handler.sendMessage(msg);
					}
				}, 200, 1000);
				if (llRegHint.getVisibility() == View.VISIBLE) {
					tvRegHintClick.setTextColor(0x66666666); // 变色
					tvRegHintClick.setOnClickListener(null);
				}
			}

		} else if ("v5_mobile/mobile/traderequest/saveTradeRequest.html"
				.equals(requestVo.requestUrl)) { // 提交交易请求
			// On a successful trade, confirming the dialog opens investment management and closes
			// this screen.
			dialog.dismiss();

			String message = "债权已在转让中,\n请等待其他投资者来购买此债权";

			Utils.showDialog("", "", "转让债权提示", message,
					Creditor_ConfirmActivity.this, 1,
					new MyDialogInterface() {

						@Override
						public void onButtonSure() {
							MobclickAgent.onEvent(Creditor_ConfirmActivity.this, "xxdapp_event_transfer_trade", Utils.getTime());
							Intent intent = new Intent(  // 我的投资管理
									Creditor_ConfirmActivity.this,
									InvestmentManagerActivity.class);
							startActivity(intent);
							finish();
						}

						@Override
						public void onButtonCancel() {

						}
					});
		}
	}

	/** 取消计时器 **/
	private void timerCancel() {
		// Puts the code UI back to idle: isSend cleared, voice link clickable and recoloured,
		// countdown reset to 60 with the send label restored.
		isSend = false;
		tvRegHintClick.setOnClickListener(this);
		try {
			if (timer != null) {
				timer.cancel();
			}
			time = 60;
			tvSend.setText("发送手机验证码");
			tvRegHintClick.setTextColor(0xff2fa8e1); // 变色
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fires whenever the new height minus the old is at most 400px, which covers any shrink.
	 * Example: 1200 to 1500 fires (300), but 1200 to 1700 (500) does not. The popup is closed
	 * through the handler queue, not inside the layout callback.
	 */
	@Override
	public void onLayoutSizeChanged(int w, int h, int oldw, int oldh) {
		// 虚拟键盘隐藏
		if ((h - oldh) <= SOFT_KEY_BOARD_MIN_HEIGHT) {
			/** 说明是收起键盘 **/
			handler.sendEmptyMessage(MSG_EXPANSIOIN);
		}
	}
}
