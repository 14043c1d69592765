/*
 * Shows the confirmation, value and arrival dates from the optional "valueDate" extra, and offers
 * links to the account screen or back to the fund screen.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvenia.entity.GetValueDateBean;
import com.syvenia.util.CommonUtils;

public class DailyearningsConfirmationSuccessActivity extends BaseActivity {
	
	private TextView currentDateText;
	private TextView valueDateText;
	private TextView arrivalDateText;
	
	public void myaccount(View view){
		com.syvenia.util.CommonUtils.openMyAccount(this);
	}
	
	/**
	 * Starts a new fund screen and finishes this one, so pressing back there does not return here.
	 */
	public void mycontinue(View view){
		startActivity(new Intent(this, DailyearningsActivity.class));
		finish();
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailyearnings_confrimation_success);
		loadingView = CommonUtils.createLoadingView(this);
		Intent intent = getIntent();
		
		currentDateText = (TextView) findViewById(R.id.tv_current_date);//确认时间
		valueDateText = (TextView) findViewById(R.id.tv_value_date);//起息时间
		arrivalDateText = (TextView) findViewById(R.id.tv_arrival_date);//到账日期
		
		GetValueDateBean dateBean = (GetValueDateBean) intent.getSerializableExtra("valueDate");
		// Without the extra, the three date texts keep their layout defaults.
		if(null != dateBean){
			currentDateText.setText(dateBean.getCurrentDate());//确认时间
			arrivalDateText.setText(dateBean.getArrivalDate());//到账日期
			valueDateText.setText(dateBean.getValueDate());//起息时间
		}
	}
	
	/**
	 * 标题栏返回按钮
	 * @param view
	 */
	public void textBack(View view){
		finish();
	}

}
