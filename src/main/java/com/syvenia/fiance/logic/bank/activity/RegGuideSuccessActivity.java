/*
 * Displays the reg_success guide layout with no data or listeners; its only action, startInvest,
 * closes the screen.
 */
package com.syvenia.fiance.logic.bank.activity;

import android.os.Bundle;
import android.view.View;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;

public class RegGuideSuccessActivity extends xxdBaseActivity {

	@Override
	protected void onClickEvent(View view) {

	}

	@Override
	protected void initView() {
		// 引导页
		setContentView(R.layout.reg_success);

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void processLogic() {

	}

	public void startInvest(View view) {
		finish();
	}

}
