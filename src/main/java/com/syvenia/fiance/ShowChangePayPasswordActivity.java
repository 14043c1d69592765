/*
 * Offers two ways to handle the payment password. block1 opens ChangePasswordActivity, and block2
 * starts AuthCodeActivity in "forgetPayPassword" mode. block2 reads the UserAuthenticationInfo
 * from the "userInfo" extra, so that extra must be present. The screen closes on the
 * "cleanShowChangePayPasswordActivity" broadcast, through a receiver that lives from onCreate to
 * onDestroy.
 */
package com.syvenia.fiance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.syvenia.d.CommonUtils;
import com.syvenia.entity.UserAuthenticationInfo;

public class ShowChangePayPasswordActivity extends BaseActivity {
	private UserAuthenticationInfo userInfo;
	private final String tag24 = "ShowChangePayPasswordActivity";
	protected BroadcastReceiver closeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent arg1) {
			finish();
		}
	};

	public void block1(View v) {
		Intent intent = new Intent(ShowChangePayPasswordActivity.this,
				ChangePasswordActivity.class);
		// The mode is passed as the int 2, not as a string.
		intent.putExtra("mode", 2);
		startActivity(intent);
	}

	public void block2(View v) {
		// Only a verified mobile ("1") can start recovery. Otherwise an alert sends the user to
		// customer service.
		if ("1".equals(userInfo.getMobileIspassed())) {
			Intent intent = new Intent(ShowChangePayPasswordActivity.this,
					AuthCodeActivity.class);
			intent.putExtra("mode", "forgetPayPassword");
			startActivityForResult(intent, 1);
		} else {
			CommonUtils.showAlert( "抱歉，您还未绑定手机。为了您的账户安全，请联系客服400-123-456人工找回",
					ShowChangePayPasswordActivity.this, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_change_pay_password);
		loadingView = CommonUtils.createLoadingView(this);
		userInfo = (UserAuthenticationInfo) getIntent().getSerializableExtra(
				"userInfo");
		IntentFilter filter = new IntentFilter();
		filter.addAction("cleanShowChangePayPasswordActivity");
		registerReceiver(closeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}

	/**
	 * 退回
	 * 
	 * @param v
	 */
	public void textBack(View v) {
		finish();
	}

	@Override
	public void onPause() {
		super.pausePage(tag24, this);
	}

	@Override
	public void onResume() {
		super.resumePage(tag24, this);
	}
}
