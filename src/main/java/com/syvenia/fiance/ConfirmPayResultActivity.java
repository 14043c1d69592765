/*
 * Shows the confirmpayresult layout and reports page pause and resume through BaseActivity's
 * pausePage and resumePage under its own tag.
 */
package com.syvenia.fiance;

import android.os.Bundle;

//确认支付结果
public class ConfirmPayResultActivity extends BaseActivity {

	private final String tag7 = "ConfirmPayResultActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmpayresult);
	}
	@Override
	protected void onPause() {
		pausePage(tag7, this);
	}
	@Override
	protected void onResume() {
		resumePage(tag7, this);	
	}
}
