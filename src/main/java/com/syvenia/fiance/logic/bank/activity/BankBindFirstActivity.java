/*
 * Runs the first step of binding a bank card: it shows the account holder's verified name, takes a
 * card number formatted in groups of four, checks it locally and then on the server, and hands it
 * to BankBindSecondActivity. processLogic requests the verification info. The network callbacks
 * post messages to handler, which updates the screen on the thread that created the activity and
 * hides the loading view after each message. next validates the digits and shows a notice dialog,
 * and the card check is sent only from that dialog's confirm button. The isFromReg extra decides
 * whether Skip is shown and is passed on to the next step.
 */
package com.syvenia.fiance.logic.bank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.eneity.BankBin;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.httprequest.BankService;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.MyDialogInterface;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * @Title: 绑定银行卡第一部验证
 **/
public class BankBindFirstActivity extends xxdBaseActivity implements
		RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

	// 控件
	private TextView tvBankOwnerName;// 姓名
	private ClearEditText etCardNo;
	private TextView tvSkip;

	// 变量
	private BankBin bankBin;
	private final int VERIFY_SUCCUESS = 0;
	/**
	 * Starts empty and is replaced from CacheObject when the verify-info request succeeds; its ID
	 * card type gates binding.
	 */
	private UserAuthenticationInfo authenticationInfo = new UserAuthenticationInfo();
	private boolean isFromReg;

	private final String name = "BankBindFirstActivity";
	private String xxdBankBind = "添加银行卡第一步";

	public BankBindFirstActivity() {
	}

	@Override
	protected void onClickEvent(View paramView) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.bank_bind_first);
		tvBankOwnerName = (TextView) findViewById(R.id.tvBankOwnerName);
		etCardNo = (ClearEditText) findViewById(R.id.etCardNo);
		tvSkip = (TextView) findViewById(R.id.tvSkip);
		// Skip is only shown when this flow was opened from registration. The extra is read here
		// because initData, which sets isFromReg, runs after initView.
		if (getIntent().getBooleanExtra("isFromReg", false)) {
			tvSkip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initListener() {
		etCardNo.addTextChangedListener(textwatcher);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// loding is the loading view used by requestUserInfo and next, so it has to be created
		// before either runs.
		loding = Utils.initRotateAnimation(this);

		// 是否是从注册跳转过来的
		isFromReg = getIntent().getBooleanExtra("isFromReg", false);

	}

	@Override
	protected void processLogic() {
		requestUserInfo();
	}

	// ---------------------------------------事件处理------------------------------------

	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("添加银行卡界面");
		if (Utils.hasDataGather) {
			String picturesBaseJson = ToJsonGather.getInstance()
					.getDefaultJson(AppConfig.getInstance().getUserId(), xxdBankBind);
			String picturesJson = ToJsonGather.getInstance()
					.getBrowseDataJson("browse", "10",  xxdBankBind);
			super.getDataFromServer(super.getRequestParams().getGather(
					picturesBaseJson, picturesJson), this,this);
		}
	}

	/** 判断审核是否通过,true表示通过 */
	public boolean isVerfyIspassed() {
		boolean isVierfybool = true;
		// Only ID card type "1" is accepted; any other value, including null, shows a dialog and
		// returns false.
		if (!TextUtils.equals(authenticationInfo.getIdCardType(), "1")) {
			Utils.showDialog(Utils.Button_type_sure,
					"APP暂不支持港澳台实名认证的添加银行卡，请您去安盈网站操作", this, true);
			isVierfybool = false;
		}
		return isVierfybool;
	}

	/**
	 * 点击下一步
	 * 
	 * @param v
	 */
	public void next(View v) {
		// Spaces added by the formatter are stripped, so only the typed characters are checked and
		// sent.
		String bankCode = etCardNo.getText().toString().trim()
				.replaceAll(" ", "");// 去空格

		// Final copy so that the anonymous dialog callback can send the number.
		final String fBankCode = bankCode;
		// [0-9]{1,} with matches() requires the whole string to be digits.
		Pattern bankCodePattern2 = Pattern.compile("[0-9]{1,}");
		Matcher bankMatcher2 = bankCodePattern2.matcher(bankCode);
		boolean matcherType2 = bankMatcher2.matches();

		// Checks run in order: empty, shorter than 16, longer than 19, then non-digits; e.g. "1234
		// 5678 9012 3456" becomes 16 digits and passes all four.
		if ("".equals(bankCode)) {
			Utils.setToast(getApplicationContext(), "银行卡号不能为空");
		} else if (bankCode.length() < 16) {
			Utils.setToast(this, "银行卡号不能小于16位数");
		} else if (bankCode.length() > 19) {
			Utils.setToast(this, "银行卡号不能超过19位数");
		}
		// 判断是否符合规则
		else if (!matcherType2) {
			Utils.setToast(getApplicationContext(), "银行卡输入有误。");
		} else {
			if (Utils.hasDataGather) {
				String picturesBaseJson = ToJsonGather.getInstance()
						.getDefaultJson(AppConfig.getInstance().getUserId(), xxdBankBind);
				String picturesJson = ToJsonGather.getInstance()
						.getOnClickDataJson("click", "details", "10", xxdBankBind);
				super.getDataFromServer(super.getRequestParams().getGather(
						picturesBaseJson, picturesJson), this,this);
			}

			// The card check is sent only when the user confirms this notice; cancel does nothing.
			Utils.showDialog("我知道了", "", "友情提醒", "安盈APP遵循同卡进出原则,全程保障您的资金安全",
					this, 4, new MyDialogInterface() {
						@Override
						public void onButtonSure() {
							// 调loding
							loding.setVisibility(View.VISIBLE);
							// The loading view shown on confirm is hidden by handler once either
							// callback's message is handled.
							LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
							params.put("cardNo", fBankCode);
							BankService.getInstance().requestCheckCard(params,
									new RequestResultCallBack() {
										@Override
										public void onSuccess(String result) {
											System.out.println(result);
											// Callbacks post to handler instead of touching views
											// directly; for a failure, the text from getJSONInfo
											// travels in obj.
											Message msg = handler
													.obtainMessage(SUCCUEDD_CARDNO);
											msg.obj = Utils.getJSONInfo(result);
											handler.sendMessage(msg);
										}

										@Override
										public void onFailure(String result) {
											System.out.println("失败");
											Message msg = handler
													.obtainMessage(FAILURE_CARDNO);
											msg.obj = Utils.getJSONInfo(result);
											handler.sendMessage(msg);

										}
									});

						}

						@Override
						public void onButtonCancel() {

						}
					});
		}

	}

	/**
	 * 返回事件
	 */
	public void textBack(View view) {
		finish();
	}

	/**
	 * 银行卡号的格式化
	 */
	TextWatcher textwatcher = new TextWatcher() {
		private char[] tempChar;
		// beforeTextChanged records the old length and space count, onTextChanged copies the new
		// text into buffer and decides whether to reformat, and afterTextChanged rebuilds the
		// spaced text and cursor.
		int beforeTextLength = 0;
		int onTextLength = 0;
		// Set when an edit changed the length and left more than 3 characters; it also stops the
		// nested callbacks fired by setText from reformatting again.
		boolean isChanged = false;
		int location = 0;
		private StringBuffer buffer = new StringBuffer();
		// Number of spaces in the text before the current edit, used to shift the cursor.
		int konggeNumberB = 0;

		@Override
		public void afterTextChanged(Editable s) {
			if (isChanged) {
				// Cursor position after the user's edit, taken before reformatting.
				location = etCardNo.getSelectionEnd();
				int index = 0;
				// Removes every space, leaving only the typed characters.
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ') {
						buffer.deleteCharAt(index);
					} else {
						index++;
					}
				}

				index = 0;
				int konggeNumberC = 0;
				// Inserting at 4, 9, 14, 19 and 24 while index steps past each new space gives
				// groups of four, e.g. "12345" becomes "1234 5"; a space is added only when a
				// character follows it, so "1234" stays as it is.
				while (index < buffer.length()) {
					if ((index == 4 || index == 9 || index == 14
							|| index == 19 || index == 24)) {
						buffer.insert(index, ' ');
						konggeNumberC++;
					}
					index++;
				}

				// The cursor moves right by the number of added spaces: typing the fifth digit
				// leaves it at 5, with 0 spaces before and 1 after, so it becomes 6, just after
				// "1234 5".
				if (konggeNumberC > konggeNumberB) {
					location += (konggeNumberC - konggeNumberB);
				}

				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0);
				String str = buffer.toString();
				// Keeps the cursor within 0 and the new text length.
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}

				// setText re-enters this watcher; isChanged is still true, so the nested
				// onTextChanged clears it and the nested afterTextChanged does nothing.
				etCardNo.setText(str);
				Editable etable = etCardNo.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			beforeTextLength = s.length();
			if (buffer.length() > 0) {
				// buffer is rebuilt from scratch on each edit.
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					konggeNumberB++;
				}
			}

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			onTextLength = s.length();
			buffer.append(s.toString());
			// No reformat when the length is unchanged, when 3 or fewer characters remain, or
			// during the nested call from setText.
			if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
				isChanged = false;
			} else {
				isChanged = true;
			}

		}

	};

	/**
	 * Message codes: 1 and 2 come from the card check, 100 and 200 from the verify-info request.
	 */
	protected static final int SUCCUEDD_CARDNO = 1;
	protected static final int FAILURE_CARDNO = 2;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Intent intent = new Intent(BankBindFirstActivity.this,
					BankBindSecondActivity.class);
			// The card number for the next step is re-read from the field, with spaces removed.
			String bankCodeHandl = etCardNo.getText().toString().trim()
					.replaceAll(" ", "");// 去空格
			switch (msg.what) {
			case SUCCUEDD_CARDNO:
				// bankBin is taken from CacheObject, not from the message.
				bankBin = CacheObject.getInstance().getBankBin();
				intent.putExtra("bankBin", bankBin);
				intent.putExtra("bankCode", bankCodeHandl);
				// 是否从注册跳转过来，默认是false
				if (isFromReg) {
					intent.putExtra("isFromReg", true);
				}
				startActivity(intent);
				// Finishing here means going back from the second step does not return to this
				// screen.
				finish();
				break;
			
			case FAILURE_CARDNO:
				Utils.showDialog(Utils.Button_type_sure, (String)msg.obj, BankBindFirstActivity.this, false);
				break;
			case 100:
				// A null or empty failure text shows no dialog.
				if(msg.obj !=null &&! "".equals((String)msg.obj)){
					Utils.showDialog(Utils.Button_type_sure, (String)msg.obj, BankBindFirstActivity.this, false);
				}
				break;
			case 200:
				authenticationInfo = CacheObject.getInstance()
						.getAuthenticationInfo();
				tvBankOwnerName.setText(authenticationInfo.getRealName());
				// The returned value is not used here; an unsupported ID type only results in the
				// dialog.
				isVerfyIspassed();
				break;
			}
			// Runs for every message code, so each request path ends with the loading view hidden.
			loding.setVisibility(View.GONE);
		};
	};

	/**
	 * 请求验证信息
	 */
	private void requestUserInfo() {

		// Success posts 200 without parsing result; handler then reads the info from CacheObject.
		UserService.getInstance().requestVerifyInfo(new RequestResultCallBack() {

			@Override
			public void onSuccess(String result) {
				System.out.println(result);
				Message msg = handler.obtainMessage(200);
				handler.sendMessage(msg);

			}

			@Override
			public void onFailure(String result) {
				Message msg = handler.obtainMessage(100);
				msg.obj = Utils.getJSONInfo(result);
				handler.sendMessage(msg);
			}
		});

		// The loading view is shown after the request is issued and hidden by handler.
		loding.setVisibility(View.VISIBLE);

	}

	/**
	 * 跳过
	 * 
	 * @param v
	 */
	public void skip(View v) {
		// 清除所有Activity
		Utils.cleanActivity(this);
		finish();
	}

	/**
	 * Gather uploads from this screen report here; both their outcomes are ignored.
	 */
	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {
		
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		
	}
}
