/*
 * Entry page for investment records, whose two blocks open NewIngotActivity and
 * InvestmentManagerActivity. Pause and resume pass this page's tag to the base class's pausePage
 * and resumePage, and the back handler finishes the page.
 */
package com.syvenia.fiance;

import android.os.Bundle;
import android.view.View;

import com.syvenia.util.CommonUtils;

/**
 * 
 * 投资记录入口
 *
 */
public class RecordInvestmentActivity  extends BaseActivity {
	
	private final String tag119 = "RecordInvestmentActivity";
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordinvestment);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.pausePage(tag119, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.resumePage(tag119, this);
	}
	
	
	public void textBack(View v) {
		finish();
	}

	
	public void blockOne(View view){
		CommonUtils.openActivity(this, NewIngotActivity.class);
	}
	
	public void blockTwo(View view){
		CommonUtils.openActivity(this, InvestmentManagerActivity.class);
	}
}
