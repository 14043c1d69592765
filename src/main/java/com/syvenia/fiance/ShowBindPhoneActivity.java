/*
 * Shows the user's bound mobile number from the "userinfo" extra. changeBindPhone starts
 * AuthCodeActivity in "changeBindPhoneFirst" mode. A receiver registered in onCreate closes this
 * screen when the "cleanShowBindPhoneActivity" broadcast arrives, and it is unregistered in
 * onDestroy.
 */
package com.syvenia.fiance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvenia.d.CommonUtils;
import com.syvenia.entity.UserAuthenticationInfo;

public class ShowBindPhoneActivity extends BaseActivity {
	private TextView phoneText;
	private UserAuthenticationInfo userInfo;
	private final String tag23 = "ShowBindPhoneActivity";
	protected BroadcastReceiver closeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent arg1) {
			finish();
		}
	};



	public void changeBindPhone(View v) {
		Intent intent = new Intent(ShowBindPhoneActivity.this,
				AuthCodeActivity.class);
		intent.putExtra("mode", "changeBindPhoneFirst");
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_bind_phone);
		loadingView = CommonUtils.createLoadingView(this);
		// The extra must be present, because getMobileNum is called on it at once.
		// SettingActivity.block6 supplies it under this lowercase key.
		userInfo = (UserAuthenticationInfo) getIntent().getSerializableExtra(
				"userinfo");
		phoneText = (TextView) findViewById(R.id.tvPhone);
		phoneText.setText(userInfo.getMobileNum());
		IntentFilter filter = new IntentFilter();
		filter.addAction("cleanShowBindPhoneActivity");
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
		super.pausePage(tag23, this);
	}

	@Override
	public void onResume() {
		super.resumePage(tag23, this);
	}
}
