/*
 * Shows one bank card passed in the launching Intent and lets the user set its opening province
 * and city, enter a branch and toggle binding. The user then saves or deletes the card behind a
 * payment-password prompt. initData fills the views from the "bank" extra and seeds the region
 * codes. onResume then lays any province and city extras from the current Intent over them, and
 * onNewIntent swaps in each newly delivered Intent. bind and delete both end in showPayPassDialog,
 * which calls updateData or DelData; their server results come back as handler messages that hide
 * the loading view and show the outcome or finish.
 */
package com.syvenia.fiance.logic.bank.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.PayPassDialog;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.httprequest.BankService;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.MyDialogInterface;

import java.util.HashMap;
import java.util.Map;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 银行卡详情页
 * 
 */
public class BankInfoActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,RequestCallbackOnFail<RequestVo>{
	private ImageView ivLogo; // 银行卡图标
	private TextView tvBankCode; // 银行卡号
	private TextView tvBankName; // 银行卡名字
	private Button btnSave; // 保存银行卡
	private TextView tvBankProvinceCity; // 开户行省份和城市
	/**
	 * The codes, not the names, are what updateData sends; they are seeded from bank in initData
	 * and overwritten by Intent extras in setCityAndProvince.
	 */
	private String province, provinceCode, city, cityCode; // 省份省份码 城市城市码
	private ClearEditText bank_info_bankaddress; // 开户行
	private ToggleButton mTogBtn;
	private LinearLayout llTogBtn, llDel;
	/**
	 * Card from the "bank" extra; updateData and DelData read its id without a null check, so both
	 * rely on it having been present.
	 */
	private BankInfo bank;
	/**
	 * From the "isFlag" extra, default false; when true, a successful update writes the edited
	 * address and codes back into bank and publishes it as Utils.bank.
	 */
	private boolean isFlag;
	/**
	 * Holds the password dialog from the latest showPayPassDialog call; handler dismisses it on
	 * the success codes.
	 */
	private PayPassDialog dialog;
	private final String mPageName = "BankInfoActivity";
	// 数据采集的页面名称
	private String xxdBankInfo = "银行卡详情";

	public void onResume() {
		super.onResume();
		// Runs on every return to the front, so a province and city chosen since the last resume
		// reach the label.
		setCityAndProvince(); // 设置省份城市
		GAHandler.getInstance().sendLoadScreenEvent("我的银行卡界面");
		if (Utils.hasDataGather) {
			String defjson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdBankInfo);
			String brojson = ToJsonGather.getInstance().getBrowseDataJson("browse", "10", xxdBankInfo);
			super.getDataFromServer(super.getRequestParams().getGather(defjson, brojson), this, this);
		}
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);

		// Without this, getIntent keeps returning the first Intent and setCityAndProvince would
		// never see the newer extras.
		setIntent(intent);
	}

	/**
	 * 获得城市和省份
	 */
	private void setCityAndProvince() {
		// Each extra overwrites its field only when non-empty, so a missing extra keeps the
		// earlier value, such as a code seeded from bank.
		if (getIntent().getStringExtra("province") != null
				&& !"".equals(getIntent().getStringExtra("province"))) {
			province = getIntent().getStringExtra("province");
		}
		if (getIntent().getStringExtra("code") != null
				&& !"".equals(getIntent().getStringExtra("code"))) {
			cityCode = getIntent().getStringExtra("code");
		}
		if (getIntent().getStringExtra("city") != null
				&& !"".equals(getIntent().getStringExtra("city"))) {
			city = getIntent().getStringExtra("city");
		}
		if (getIntent().getStringExtra("provinceCode") != null
				&& !"".equals(getIntent().getStringExtra("provinceCode"))) {
			provinceCode = getIntent().getStringExtra("provinceCode");
		}
		// The label changes only once all four values are known; city and province names come only
		// from extras, so codes seeded from bank alone leave the label as initData set it.
		if (province != null && city != null && cityCode != null && provinceCode != null) {
			tvBankProvinceCity.setText(province + " " + city);
			tvBankProvinceCity.setTextColor(Color.parseColor("#333333"));
		}
	}

	@Override
	protected void onClickEvent(View view) {
		
	}
	
	/**
	 * Checks run in order: branch entered, province and city codes present, payment password set;
	 * only then is the password dialog shown.
	 */
	public void bind(View v) {
		// 支行信息
		String branch = bank_info_bankaddress.getText().toString().trim();
		if (branch != null && !"".equals(branch)) {
			if (cityCode == null || "".equals(cityCode) || provinceCode == null
					|| "".equals(provinceCode)) {
				Utils.showDialog("", "", "提示", "请选择省市", this, 1, null);

			} else {

				if (TextUtils.isEmpty(AppConfig.getInstance().getPayPassword())) {
					// With no stored payment password, the confirm button opens AuthCodeActivity
					// in "setPayPassword" mode under request code 1 instead of prompting.
					Utils.showDialog("去设置", "取消", "提示", "您尚未设置支付密码，请先去“我的账户”设置支付密码", this, 3,
							new MyDialogInterface() {
								@Override
								public void onButtonSure() {
									Intent intent = new Intent(BankInfoActivity.this, AuthCodeActivity.class);
									intent.putExtra("mode", "setPayPassword");
									startActivityForResult(intent, 1);
								}

								@Override
								public void onButtonCancel() {

								}
							});
				} else {
					// Mode 0 sends the dialog result down the update path along with the typed
					// branch.
					showPayPassDialog(branch, 0);
				}
			}
		} else {
			// With an empty branch, a missing province or city is reported first, and the branch
			// prompt only when the region is complete.
			if (cityCode == null || "".equals(cityCode) || provinceCode == null || "".equals(provinceCode))
				Utils.showDialog("", "", "提示", "请选择省市", this, 1, null);
			else
				Utils.showDialog("", "", "提示", "请输入支行信息", this, 1, null);
		}
	}

	public void delete(View v) {
		// The notice must be confirmed before anything else happens; only its confirm button leads
		// on to the password check.
		Utils.showDialog("我知道了", "", "友情提醒", "新新理财APP遵循同卡进出原则,全程保障您的资金安全", this, 4, new MyDialogInterface() {
			@Override
			public void onButtonSure() {
				if (TextUtils.isEmpty(AppConfig.getInstance().getPayPassword())) {
					Utils.showDialog("去设置", "取消", "提示", "您尚未设置支付密码，请先去“我的账户”设置支付密码", BankInfoActivity.this,
							3, new MyDialogInterface() {
								@Override
								public void onButtonSure() {
									Intent intent = new Intent(BankInfoActivity.this, AuthCodeActivity.class);
									intent.putExtra("mode", "setPayPassword");
									startActivityForResult(intent, 1);
								}

								@Override
								public void onButtonCancel() {

								}
							});
				} else {
					// Mode 1 selects deletion; no branch is needed.
					showPayPassDialog(null, 1);
				}
			}

			@Override
			public void onButtonCancel() {
			}
		});
	}

	/**
	 * 解绑和绑定操作
	 */
	private void showPayPassDialog(final String branch, final int doBindOrDelete) {
		dialog = new PayPassDialog(this, "输入支付密码", new PayPassDialog.OnPositiveListener() {
			@Override
			public void posi(String password) {
				// An empty password shows a prompt and leaves the password dialog open for another
				// try.
				if (password == null || "".equals(password)) {
					Utils.showDialog("", "", "提示", "请输入支付密码", BankInfoActivity.this, 1, null);
				} else {
					if (doBindOrDelete == 0) {
						// Any mode other than 0 deletes; for mode 0 the toggle decides isBind, "1"
						// when checked and "0" otherwise, so updating the branch also sends the
						// binding state.
						if (mTogBtn.isChecked()) // 绑定
							updateData("1", password, branch);
						else
							updateData("0", password, branch);
					} else {// 删除
						DelData(password);
					}
				}
			}
		}, new PayPassDialog.OnNegativeListener() {
			@Override
			public void nega() {
				dialog.dismiss();
			}
		},R.style.pay_pass_dialog);
		dialog.show();
	}

	/**
	 * 修改/绑定银行卡
	 * 
	 * @param isBind
	 *            是否绑定
	 * @param password
	 *            支付密码
	 * @param branch
	 *            支行
	 */
	private void updateData(String isBind, String password, String branch) {
		// The gather event is sent before the update request whenever data gathering is on,
		// whatever the request's outcome.
		if (Utils.hasDataGather) {
			String defjson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdBankInfo);
			String brojson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "10", "修改银行卡");
			super.getDataFromServer(super.getRequestParams().getGather(defjson, brojson), this, this);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("bankId", bank.getBankId());
		map.put("branch", branch);
		// The password goes into the request map only as its Encode.MD5 hash.
		map.put("password", Encode.MD5(password));
		map.put("city", cityCode);
		map.put("province", provinceCode);
		map.put("isBind", isBind);
		// Both callbacks post to handler, which was made with the no-argument Handler constructor
		// on the thread that built the activity, so the UI work runs in handleMessage there.
		BankService.getInstance().requestUpdateBankInfo(map, new RequestResultCallBack() {
			@Override
			public void onSuccess(String result) {
				System.out.println(result);
				Message msg = handler.obtainMessage(UPDATE_SUCCESS);
				msg.obj = Utils.getJSONInfo(result);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String result) {
				Message msg = handler.obtainMessage(UPDATE_FAILE);
				msg.obj = Utils.getJSONInfo(result);
				handler.sendMessage(msg);
			}
		});
		// Shown after the request is issued and hidden by handler on whichever message arrives.
		loding.setVisibility(View.VISIBLE);
	}

	/**
	 * 删除银行卡
	 * 
	 * @param pwd
	 *            支付密码
	 */
	private void DelData(String pwd) {
		if (Utils.hasDataGather) {
			String defjson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdBankInfo);
			String brojson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "10", "删除银行卡");
			super.getDataFromServer(super.getRequestParams().getGather(defjson, brojson), this, this);
		}
		// Success is posted as what 2 and failure as what 100; handler dismisses the password
		// dialog only for 2.
		BankService.getInstance().requestDeleteBank(bank.getBankId(), pwd, new RequestResultCallBack() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage(2);
				msg.obj = Utils.getJSONInfo(result);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String result) {
				Message msg = handler.obtainMessage(100);
				msg.obj = Utils.getJSONInfo(result);
				handler.sendMessage(msg);
				System.out.println("失败");
			}
		});
		loding.setVisibility(View.VISIBLE);
	}

	/**
	 * 返回按钮
	 * 
	 * @param view
	 */
	public void textBack(View view) {
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A press anywhere the activity itself handles closes the keyboard opened for the branch
		// field.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Utils.hidenkeyboard(getApplicationContext(), bank_info_bankaddress);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * These two codes share handler with the literal codes 1, 2, 10 and 100 and must stay distinct
	 * from them.
	 */
	private final int UPDATE_SUCCESS = 50, UPDATE_FAILE = 80;
	/**
	 * 处理结果
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message hides the loading view first, whatever its code.
			loding.setVisibility(View.GONE);
			switch (msg.what) {
			case 1:
				Utils.bankBinding(getApplicationContext());
				Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, BankInfoActivity.this, true);
				break;
			case 2:
				dialog.dismiss();
				Utils.showDialog(Utils.Button_type_sure, "删除银行卡成功", BankInfoActivity.this, true);
				break;
			case 10:
				Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, BankInfoActivity.this, true);
				break;
			case UPDATE_SUCCESS:
				MobclickAgent.onEvent(BankInfoActivity.this, "xxdapp_modify_bank_address_success");
				dialog.dismiss();
				// Only with isFlag set is the edited card pushed to Utils.bank; otherwise the
				// screen just closes.
				if (isFlag) {
					bank.setBankAddress(bank_info_bankaddress.getText().toString());
					bank.setCity(cityCode);
					bank.setProvince(provinceCode);
					Utils.bank = bank;
				}
				finish();
				break;
			// On failure the password dialog stays open behind the message, so the user can retry.
			case UPDATE_FAILE:
				Utils.showDialog("", "", "提示", (String) msg.obj, BankInfoActivity.this, 1,
						new MyDialogInterface() {
							@Override
							public void onButtonSure() {

							}

							@Override
							public void onButtonCancel() {

							}
						});
				break;
			case 100:
				// Delete failure shows the server text and, unlike code 2, leaves the password
				// dialog up.
				Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, BankInfoActivity.this, false);
				break;
			}
		}
	};
	
	@Override
	protected void initView() {
		setContentView(R.layout.bank_info);
		/**
		 * 初始化控件
		 */
		ivLogo = (ImageView) findViewById(R.id.iv_logo); // 银行卡logo
		tvBankCode = (TextView) findViewById(R.id.tvBankCode); // 银行卡号
		tvBankName = (TextView) findViewById(R.id.tvBankName); // 银行卡名字
		tvBankProvinceCity = (TextView) findViewById(R.id.bank_province_city); // 开户行城市
		bank_info_bankaddress = (ClearEditText) findViewById(R.id.bank_info_bankaddress); // 支行信息
		btnSave = (Button) findViewById(R.id.btnSave); // 保存银行卡
		llDel = (LinearLayout) findViewById(R.id.ll_del);
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn); // 切换按纽
		llTogBtn = (LinearLayout) findViewById(R.id.llTogBtn); // 点击绑定父控件
		
	}

	@Override
	protected void initListener() {
		// The picker is started with mode "BankInfoActivity", which BankProvinceActivity passes on
		// unchanged to the city screen.
		tvBankProvinceCity.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent mIntent = new Intent(BankInfoActivity.this, BankProvinceActivity.class);
				mIntent.putExtra("mode", "BankInfoActivity");
				startActivity(mIntent);
			}

		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Created before any request can run, since updateData and DelData show it.
		loding = Utils.initRotateAnimation(this);
		/**
		 * 获得银行卡详情
		 */
		Intent intent = getIntent(); // 获得从前一个界面传过来的数据
		bank = (BankInfo) intent.getSerializableExtra("bank");
		isFlag = intent.getBooleanExtra("isFlag", false);

		if (bank != null) {
			// A deletable card (isCanDelete "1") shows the delete area and hides the save button;
			// otherwise the reverse.
			if ("1".equals(bank.getIsCanDelete())) {
				llDel.setVisibility(View.VISIBLE);
				btnSave.setVisibility(View.GONE);
			} else {
				llDel.setVisibility(View.GONE);
				btnSave.setVisibility(View.VISIBLE);
			}
			// 将网络加载的图片显示到控件上
			Glide.with(this).load(bank.getBankLogo())
					.placeholder(R.drawable.xxd_image_default).fitCenter().into(ivLogo);

			bank_info_bankaddress.setText(bank.getBankAddress());
			String bandcode;
			// Only the last four digits are shown, for example "1234567890" gives "7890"; a code
			// of four or fewer characters is shown whole.
			if (bank.getBankCode().length() > 4) {
				bandcode = bank.getBankCode().substring(bank.getBankCode().length() - 4, bank.getBankCode().length());
			} else {
				bandcode = bank.getBankCode();
			}
			tvBankCode.setText(bandcode);
			tvBankName.setText(bank.getBankName());
			if ("1".equals(bank.getBanded())) {// 初始化选择按钮的状态
				mTogBtn.setChecked(true);
			} else {
				mTogBtn.setChecked(false);
			}
			// Codes are seeded only when the card has both city and province, so bind can proceed
			// without reopening the picker.
			if (bank.getCity() != null && !"".equals(bank.getCity()) && bank.getProvince() != null
					&& !"".equals(bank.getProvince())) {
				tvBankProvinceCity.setText(bank.getProvinceName() + " " + bank.getCityName());
				tvBankProvinceCity.setTextColor(Color.parseColor("#333333"));
				cityCode = bank.getCity();
				provinceCode = bank.getProvince();
			}

			// The row listener that flips the toggle is attached only for cards not yet bound.
			if (!"1".equals(bank.getBanded())) {
				// 点击区域
				llTogBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						boolean isChecked = mTogBtn.isChecked();
						if (isChecked) {
							mTogBtn.setChecked(false);
						} else {
							mTogBtn.setChecked(true);
						}

					}
				});
			}
		}
	}
	
	@Override
	protected void processLogic() {
		
	}
	
 
	/**
	 * The gather requests use this activity as callback, and their failures are ignored.
	 */
	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {
		
	}

	/**
	 * Gather responses are ignored as well.
	 */
	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		
	}

}
