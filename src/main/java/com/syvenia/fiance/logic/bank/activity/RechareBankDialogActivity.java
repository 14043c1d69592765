/*
 * Asks for a bank card number for a recharge and, once the server accepts it, opens the payment
 * page. Confirm strips spaces from the field, checks for 16 to 19 digits and sends a check-card
 * request with this activity as both callbacks. On success, paySubmit sends moneyOrder, type, the
 * user id and the card to WebViewActivity, then the dialog finishes; on failure the server tip is
 * shown. A TextWatcher regroups the digits into blocks of four while the user types.
 */
package com.syvenia.fiance.logic.bank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyProgressDailog;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class RechareBankDialogActivity extends xxdBaseActivity implements
		RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
	private EditText mEtBankCode;// 银行卡输入框
	private TextView mTvConfirm;// 确认
	private TextView mTvCancel;// 取消
	private MyProgressDailog pd;// 加载中的对话框
	/**
	 * Read from the intent in initData and forwarded unchanged, both as an extra and inside the
	 * payment URL.
	 */
	private String moneyOrder;// 终端支付流水号
	private MyApplication mApp;
	/**
	 * Forwarded as the boolean "type" extra, which WebViewActivity saves and checks when the page
	 * sends action=1.
	 */
	private boolean type;// 标示是哪个方式进来的
	private InputMethodManager inputMethodManager;// 用来隐藏键盘的类

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {

		case R.id.tv_confirm:
			inputMethodManager.hideSoftInputFromWindow(mEtBankCode.getWindowToken(), 0);
			// Spaces come from the grouping watcher and must be dropped before counting; "6222
			// 0202 0000 1234" becomes 16 digits and passes.
			String number = mEtBankCode.getText().toString().trim()
					.replaceAll(" ", "");
			if (!Utils.isStringNotNull(number)) {
				Utils.showDialog(Utils.Button_type_sure, "请输入银行卡号", this, false);
			} else if (number.length() < 16) {
				Utils.showDialog(Utils.Button_type_sure, "银行卡号不能小于16位数", this, false);
			} else if (number.length() > 19) {
				Utils.showDialog(Utils.Button_type_sure, "银行卡号不能超过19位数", this, false);
			} else {
				CheckBank(number);
			}
			break;
		case R.id.tv_cancel:
			inputMethodManager.hideSoftInputFromWindow(mEtBankCode.getWindowToken(), 0);
			finish();

			break;

		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.recharg_dailog);
		mEtBankCode = (EditText) findViewById(R.id.et_bank_code);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
		mTvCancel = (TextView) findViewById(R.id.tv_cancel);

	}

	@Override
	protected void initListener() {
		mEtBankCode.addTextChangedListener(textwatcher);
		mTvConfirm.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		mApp = (MyApplication) getApplication();
		moneyOrder = intent.getStringExtra("moneyOrder");
		type = intent.getBooleanExtra("type", false);
		String realname = intent.getStringExtra("realname");
		inputMethodManager = (InputMethodManager) getApplicationContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		// A missing "realname" extra is concatenated as the text "null".
		mEtBankCode.setHint("填写" + realname + "本人的银行卡");
	}

	@Override
	protected void processLogic() {

	}

	// 请求校验卡号，成功后跳转第三方支付页面
	public void CheckBank(String cardNo) {
		showPD();
		// Sends an empty first argument plus the card number, so onSuccess or onFail below
		// receives the reply.
		super.getDataFromServer(
				super.getRequestParams().getCheckCard("", cardNo), this, this);
	}

	/**
	 * Creates the dialog once and reuses it; message and non-cancelable are set only when content
	 * is non-null, so showPD() leaves both unchanged.
	 */
	protected void showPD(String content) {
		if (pd == null) {
			pd = new MyProgressDailog(this, R.style.WindowBackGround);
		}
		if (content != null) {
			pd.setMessage(content);
			pd.setCancelable(false);
		}
		if (!pd.isShowing()) {
			pd.show();
		}
	}

	private void paySubmit() {
		// Reads the card from the field again, so it must still hold the same text that CheckBank
		// validated.
		String number = mEtBankCode.getText().toString().trim().replaceAll(" ",
				"");
		Intent intent = new Intent(RechareBankDialogActivity.this,
				WebViewActivity.class);
		intent.putExtra("ppt", true);
		intent.putExtra("type", type);
		intent.putExtra("title", "第三方支付");
		intent.putExtra("moneyOrder", moneyOrder);
		intent.putExtra(
				"url",
				"https://www.p2p-lending.example"
						+ "/v5_mobile/pages/pay/pay_submit.jsp?userId="
						+ AppConfig.getInstance().getUserId() + "&moneyOrder="
						+ moneyOrder + "&cardNo=" + number);
		startActivity(intent);
	}

	protected void showPD() {
		showPD(null);
	}

	// 隐藏Dialog
	protected void cancelPD() {
		if (pd != null && pd.isShowing()) {
			pd.cancel();
		}
	}

	TextWatcher textwatcher = new TextWatcher() {
		int beforeTextLength = 0;
		int onTextLength = 0;
		boolean isChanged = false;

		int location = 0;// 记录光标的位置
		private char[] tempChar;
		private StringBuffer buffer = new StringBuffer();
		int konggeNumberB = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// buffer receives the whole new text; the beforeTextChanged call for this same edit
			// has already cleared it.
			onTextLength = s.length();
			buffer.append(s.toString());
			// Texts of 3 characters or fewer, or edits that do not change the length, are not
			// regrouped. The isChanged test also catches the nested callback fired by setText in
			// afterTextChanged: it resets the flag and stops the regrouping from running again.
			if (onTextLength == beforeTextLength || onTextLength <= 3
					|| isChanged) {
				isChanged = false;
				return;
			}
			isChanged = true;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			beforeTextLength = s.length();
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;
			// konggeNumberB counts the spaces before the edit, so afterTextChanged can tell how
			// many spaces the regrouping added.
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					konggeNumberB++;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (isChanged) {
				location = mEtBankCode.getSelectionEnd();
				int index = 0;
				// Removes every space first, so a space left in the wrong place by a mid-text edit
				// cannot shift the grouping.
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ') {
						buffer.deleteCharAt(index);
					} else {
						index++;
					}
				}
				index = 0;
				int konggeNumberC = 0;
				// Spaces go at indexes 4, 9, 14, 19 and 24, so each block keeps four digits.
				// Typing a fifth digit into "6222" gives "62220", which becomes "6222 0"; one
				// space is added where there were none, so the cursor moves from 5 to 6.
				while (index < buffer.length()) {
					if (index == 4 || index == 9 || index == 14 || index == 19
							|| index == 24) {
						buffer.insert(index, ' ');
						konggeNumberC++;
					}
					index++;
				}
				if (konggeNumberC > konggeNumberB) {
					location += (konggeNumberC - konggeNumberB);
				}
				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0);
				String str = buffer.toString();
				// The cursor is clamped to the new text so setSelection gets a valid offset.
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}

				// setText fires this watcher again; the isChanged flag, still true here, makes
				// that nested pass return early.
				mEtBankCode.setText(str);
				Editable etable = mEtBankCode.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down that reaches the activity hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			inputMethodManager.hideSoftInputFromWindow(mEtBankCode.getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {
		// 校验卡号失败
		Utils.showDialog(Utils.Button_type_sure, tip, this, false);
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		// Both calls run on every successful check, without looking at the response body.
		paySubmit();
		finish();

	}

}
