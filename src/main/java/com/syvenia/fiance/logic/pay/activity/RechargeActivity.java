/*
 * Recharge screen that picks a bank-card fragment from the server's answer. initData reads the
 * "type" flag, registers the activity in the application's destroy queue, and shows or hides a tip
 * panel based on an online config value. processLogic requests bank info: a returned card puts
 * InBankCardFragment into fg_recharege, while an empty result or a failure puts
 * AddBankCardFragment there. Each onResume requests user info; isVerfyIspassed checks it and shows
 * real-name dialogs, and analytics events are sent too. Both requests report to the same onSuccess
 * and onFail, which tell them apart by request URL.
 */
package com.syvenia.fiance.logic.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.activity.BankBindFirstActivity;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.fiance.logic.pay.fragment.InBankCardFragment;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.activity.AuthenticationUsernameActivity;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.fiance.logic.user.fragment.AddBankCardFragment;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 充值界面
 * 
 */

public class RechargeActivity extends xxdBaseActivity implements
		RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

	/**
	 * Read from the "type" intent extra and copied into the arguments of whichever fragment is
	 * shown.
	 */
	private boolean type;
	private TextView tvTip;
	private ScrollView sr;
	private MyApplication mApp;
	/**
	 * Page name sent in both the default and browse gather events.
	 */
	private String xxdRecharge = "充值页面";

	@Override
	protected void onClickEvent(View paramView) {

		switch (paramView.getId()) {
		case R.id.ll_textBack:
			finish();
			break;
		}

	}

	@Override
	protected void initView() {

		setContentView(R.layout.recharege);
		tvTip = (TextView) findViewById(R.id.tv_tip);
		sr = (ScrollView) findViewById(R.id.sr);

	}

	@Override
	protected void initListener() {
		findViewById(R.id.ll_textBack).setOnClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		fm = getSupportFragmentManager();
		type = getIntent().getBooleanExtra("type", false);
		mApp = (MyApplication) getApplication();

		// 加入到销毁队列
		MyApplication.addDestoryActivity(this, "RechargeActivity");

		// Online config value: "0" hides the tip panel, and any other value is shown as the tip
		// text.
		String lianlian_advertise_string = OnlineConfigAgent.getInstance()
				.getConfigParams(MyApplication.getInstance(),
						"advertise__string");
		if ("0".equals(lianlian_advertise_string)) {
			sr.setVisibility(View.GONE);
		} else {
			sr.setVisibility(View.VISIBLE);
			tvTip.setText(lianlian_advertise_string);
			// 根据tvTip的高度调整sr的高度
			ViewTreeObserver vto = tvTip.getViewTreeObserver();
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					int height = tvTip.getMeasuredHeight();
					tvTip.getMeasuredWidth();
					// Below 120dp of text the scroll view shrinks to fit it, once: setting the
					// params again would lay it out anew on every frame. Otherwise it keeps its
					// layout height.
					ViewGroup.LayoutParams lp = sr.getLayoutParams();
					if (height < Utils.dip2px(RechargeActivity.this, 120)
							&& lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
						lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						sr.setLayoutParams(lp);
					}
					// Returning true lets every frame draw; the listener stays registered, so the
					// WRAP_CONTENT guard above is what keeps repeat passes cheap.
					return true;
				}
			});
		}

	}

	@Override
	protected void processLogic() {
		// Bank info is fetched once per creation; user info is fetched on every resume instead.
		getBankInfo();
	}

	// fragment 管理器
	FragmentManager fm;

	/**
	 * A non-null bank yields InBankCardFragment with the card as "defaultBank"; null yields
	 * AddBankCardFragment tagged "addFragment". commitAllowingStateLoss lets the swap go through
	 * even when the answer lands after the state has been saved.
	 */
	private void inBackCard(BankInfo bank) {

		FragmentTransaction transaction = fm.beginTransaction();
		if (bank != null) {
			InBankCardFragment inFragment = new InBankCardFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("defaultBank", bank);
			bundle.putBoolean("type", type);
			inFragment.setArguments(bundle);
			transaction.replace(R.id.fg_recharege, inFragment);
		} else {
			AddBankCardFragment addFragment = new AddBankCardFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("type", type);
			addFragment.setArguments(bundle);
			transaction.replace(R.id.fg_recharege, addFragment, "addFragment");
		}
		transaction.commitAllowingStateLoss();

	}

	private void getBankInfo() {
		super.getDataFromServer(super.getRequestParams().getBankInfo(), this,
				this);
	}

	private void getVerify() {
		super.getDataFromServer(super.getRequestParams().getUserInfo(), this,
				this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-fetched on each resume, so returning from the real-name screen runs the verification
		// checks again.
		getVerify();
		GAHandler.getInstance().sendLoadScreenEvent("充值界面");
		if (Utils.hasDataGather) {
			String userId = AppConfig.getInstance().getUserId();

			String postJson = ToJsonGather.getInstance().getDefaultJson(userId,
					xxdRecharge);

			String browseDataJson = ToJsonGather.getInstance()
					.getBrowseDataJson("browse", "4", xxdRecharge);

			super.getDataFromServer(super.getRequestParams().getGather(
					postJson, browseDataJson), this, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the "pay_result" extra is inspected, and each outcome is only printed to standard
		// output.
		if (data == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		if (!TextUtils.isEmpty(str)) {
			if (str.equalsIgnoreCase("success")) {
				System.out.println(" 支付成功！ ");
			} else if (str.equalsIgnoreCase("fail")) {
				System.out.println(" 支付失败！ ");
			} else if (str.equalsIgnoreCase("cancel")) {
				System.out.println(" 你已取消了本次订单的支付！ ");
			}
		}
	}

	/**
	 * The signature matches a layout onClick handler. Without a pay password, it offers
	 * AuthCodeActivity in setPayPassword mode (request 1). Otherwise it opens
	 * BankBindFirstActivity with type 1 (request 100).
	 */
	public void addBankInfo(View v) {
		if (TextUtils.isEmpty(AppConfig.getInstance().getPayPassword())) {
			Utils.showDialog("去设置", "取消", "提示",
					"您尚未设置支付密码，请先去“我的账户”设置支付密码", this, 3,
					new MyDialogInterface() {

						@Override
						public void onButtonSure() {
							Intent intent = new Intent(RechargeActivity.this,
									AuthCodeActivity.class);
							intent.putExtra("mode", "setPayPassword");
							startActivityForResult(intent, 1);
						}

						@Override
						public void onButtonCancel() {
						}
					});
		} else {
			Intent intent = new Intent(this, BankBindFirstActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 100);
		}

	}

	/**
	 * Returns true only when user info exists, the real name is non-empty, the status is neither
	 * "2" nor "0", and the ID type is "1". Example: status "1" with type "1" passes. Status "0"
	 * shows the pending dialog. Status "2", an empty name or null info shows the authenticate
	 * dialog, whose cancel button closes the screen.
	 */
	public boolean isVerfyIspassed() {
		if (userInfo != null) {
			if (!Utils.isStringNull(userInfo.getRealName())
					&& !TextUtils.equals(userInfo.getRealNameIspassed(), "2")) {
				// 0 是审核中
				if (TextUtils.equals(userInfo.getRealNameIspassed(), "0")) {
					Utils.showDialog(Utils.Button_type_sure, "您的实名申请正在审核中，请审核通过后再充值", this,
							true);
					return false;
					// 1 是 身份证类型
				} else if (!TextUtils.equals(userInfo.getIdCardType(), "1")) {
					Utils.showDialog(Utils.Button_type_sure,
							"APP暂不支持港澳台实名认证的充值，请您去范例金融网站操作", this, true);
					return false;

				}
			} else {
				// 去认证
				Utils.showDialog("去认证", "取消", "提示", "为保障您的账户安全,充值前请先实名认证", this, 3,
						new MyDialogInterface() {

							@Override
							public void onButtonSure() {
								Intent intent = new Intent(RechargeActivity.this,
										AuthenticationUsernameActivity.class);
								startActivityForResult(intent, 1);

							}

							@Override
							public void onButtonCancel() {
								RechargeActivity.this.finish();
							}
						});
				return false;
			}

		} else {
			Utils.showDialog("去认证", "取消", "提示", "为保障您的账户安全,充值前请先实名认证", this, 3,
					new MyDialogInterface() {

						@Override
						public void onButtonSure() {
							Intent intent = new Intent(RechargeActivity.this,
									AuthenticationUsernameActivity.class);
							startActivityForResult(intent, 1);

						}

						@Override
						public void onButtonCancel() {
							RechargeActivity.this.finish();
						}
					});
			return false;
		}

		return true;
	}

	/**
	 * Set by the user-info answer. The bank-info failure branch passes it to AddBankCardFragment,
	 * and it is still null if that failure comes first.
	 */
	public UserAuthenticationInfo userInfo;

	@Override
	public void onFail(final RequestVo reqVo, String tip, int errorCode) {
		// Answers are routed by request URL, and only these two URLs are handled.
		if (reqVo.requestUrl
				.equals("v5_mobile/mobile/user/info.html")) {
			Utils.showDialog(Utils.Button_type_sure, tip, this, false);
		} else if (reqVo.requestUrl
				.equals("v5_mobile/mobile/bank/bankInfo.html")) {
			// A failed bank-info request is handled the same way as having no card: the add-card
			// fragment is shown with the current user info.
			FragmentTransaction tr = fm.beginTransaction();
			AddBankCardFragment addFragment = new AddBankCardFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("type", type);
			bundle.putSerializable("userInfo", userInfo);
			addFragment.setArguments(bundle);
			tr.replace(R.id.fg_recharege, addFragment, "addFragment");
			tr.commitAllowingStateLoss();
		}
	}

	@Override
	public void onSuccess(final RequestVo reqVo, ResponseEntity response) {
		if (reqVo.requestUrl
				.equals("v5_mobile/mobile/user/info.html")) {
			userInfo = (UserAuthenticationInfo) response.getData();
			// Called for the dialogs it shows; its boolean result is not used here.
			isVerfyIspassed();
		} else if (reqVo.requestUrl
				.equals("v5_mobile/mobile/bank/bankInfo.html")) {
			BankInfo bank = (BankInfo) response.getData();
			inBackCard(bank);
		}
	}

}
