/*
 * Pay-password menu that sends the user on to change or recover the password. block1 opens
 * AuthCodeActivity in change mode, and block2 opens it in recovery mode only when the user's
 * mobile is verified; otherwise block2 shows a support dialog. initData reads user info from the
 * "userInfo" extra and registers a receiver that finishes the screen on the
 * "cleanShowChangePayPasswordActivity" broadcast; onDestroy unregisters it. onResume and both
 * handlers send analytics, and the request callbacks are empty.
 */
package com.syvenia.fiance.logic.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class ShowChangePayPasswordActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,
		RequestCallbackOnFail<RequestVo> {

	@Override
	protected void onClickEvent(View paramView) {
		
	}

	/**
	 * Taken from the "userInfo" extra; block2 reads it without a null check, so the launching
	 * screen must supply it.
	 */
	private UserAuthenticationInfo authenticationInfo;
	@Override
	protected void initView() {
		setContentView(R.layout.show_change_pay_password);
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loding = Utils.initRotateAnimation(this);
		authenticationInfo = (UserAuthenticationInfo)getIntent().getSerializableExtra("userInfo");
		
		// 清除activity的广播
		IntentFilter clearHomeFf = new IntentFilter();
		clearHomeFf.addAction("cleanShowChangePayPasswordActivity");
		// The receiver is a field initialised when the object is built, so it already exists here;
		// this registration is paired with the unregister call in onDestroy.
		registerReceiver(cleanShowChangePayPasswordReceiver,
				clearHomeFf);
	}

	@Override
	protected void processLogic() {
		
	}

	/**
	 * Page name for the button-click event sent from block1.
	 */
	private final String mPageName = "ShowChangePayPasswordActivity";

	private String xxdPayPwd = "支付密码";
	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("支付密码界面");
		if (Utils.hasDataGather) {
			String userId = AppConfig.getInstance().getUserId();

			String postJson = ToJsonGather.getInstance().getDefaultJson(userId,
					xxdPayPwd);

			String browseDataJson = ToJsonGather.getInstance()
					.getBrowseDataJson("browse", xxdPayPwd, xxdPayPwd);

			super.getDataFromServer(super.getRequestParams().getGather(
					postJson, browseDataJson), this, this);
		}
	}

	/**
	 * 修改支付密码
	 * 
	 * @param v
	 */
	public void block1(View v) {
		// Started without a result; the click event and the button event are logged after the
		// screen is launched.
		Intent intent = new Intent(this, AuthCodeActivity.class);
		intent.putExtra("mode", "changePayPassword");
		startActivity(intent);
		if (Utils.hasDataGather) {
			String userId = AppConfig.getInstance().getUserId();

			String postJson = ToJsonGather.getInstance().getDefaultJson(userId,
					xxdPayPwd);

			String browseDataJson = ToJsonGather.getInstance()
					.getOnClickDataJson("click", "details", xxdPayPwd,
							"修改支付密码");

			super.getDataFromServer(super.getRequestParams().getGather(
					postJson, browseDataJson), this, this);
		}
		GAHandler.getInstance().sendButtonClickEvent(mPageName,
				"btnToChangePasswordActivity");
	}

	/**
	 * 找回支付密码
	 * 
	 * @param v
	 */
	public void block2(View v) {
		// Only "1" counts as a verified mobile; any other value, null included, leads to the
		// support dialog.
		if ("1".equals(authenticationInfo.getMobileIspassed())) {
			// 已绑定手机
			Intent intent = new Intent(this, AuthCodeActivity.class);
			intent.putExtra("mode", "forgetPayPassword");
			startActivityForResult(intent, 1);
			if (Utils.hasDataGather) {
				String userId = AppConfig.getInstance().getUserId();

				String postJson = ToJsonGather.getInstance().getDefaultJson(
						userId, xxdPayPwd);

				String browseDataJson = ToJsonGather.getInstance()
						.getOnClickDataJson("click", "details", xxdPayPwd,
								"找回支付密码");

				super.getDataFromServer(super.getRequestParams().getGather(
						postJson, browseDataJson), this, this);
			}
		} else {
			// 未绑定手机
			Utils.showDialog(Utils.Button_type_sure, "抱歉，您还未绑定手机。为了您的账户安全，请联系客服400-000-0000人工找回",
					this, false);
		}
	}

	/**
	 * Back handler with a View parameter, matching a layout onClick binding.
	 */
	public void textBack(View v) {
		finish();
	}
	
	// 修改密码界面广播清除界面
	protected BroadcastReceiver cleanShowChangePayPasswordReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Lets other screens close this menu by broadcasting the action registered in
			// initData.
			ShowChangePayPasswordActivity.this.finish();
		}
	};

	/**
	 * unregister receiver
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must balance the registration in initData; without it the receiver would still be
		// registered after the activity is destroyed.
		unregisterReceiver(cleanShowChangePayPasswordReceiver);
	}

	/**
	 * Implemented only so this activity can be passed as the callback for its analytics requests.
	 */
	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {
		
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		
	}

}
