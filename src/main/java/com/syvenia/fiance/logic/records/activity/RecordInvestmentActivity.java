/*
 * Shows a menu of investment record categories and routes each tap to the screen for that
 * category. When Utils.hasDataGather is set, each tap first sends a click event through
 * getDataFromServer, and every resume sends a browse event. The monthly and seven-day categories
 * share SevenVictoryRecordActivity and differ only by the "type" extra, "2" or "1". This class is
 * the callback for those requests, and its onSuccess and onFail are empty, so their results are
 * dropped.
 */
package com.syvenia.fiance.logic.records.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.InvestmentManagerActivity;
import com.syvenia.fiance.logic.product.activity.MonthMonthInvestRecordActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 *
 *@ClassName: RecordInvestmentActivity
 *@Description: 投资记录
 */

public class RecordInvestmentActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>{

	/** 投资记录 */
	private String xxdRecord = "投资记录";

	@Override
	protected void onClickEvent(View paramView) {
		// Every case follows the same pattern: an optional gather event built from the user id,
		// the page name and a label for the row, then navigation. Navigation does not wait for the
		// request, because its callbacks here do nothing.
		switch(paramView.getId()) {
			case R.id.ll_jiudoujiu: //月进斗金记录
				if(Utils.hasDataGather) {
					String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdRecord);
					String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdRecord, "月进斗金投资记录");
					super.getDataFromServer(super.getRequestParams().getGather(event, data), this, this);
				}
				// Opens SevenVictoryRecordActivity with type "2", the monthly view.
				jiudoujiu();
				break;

			case R.id.ll_sevenVictor: //七天大胜记录
				if(Utils.hasDataGather) {
					String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdRecord);
					String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdRecord, "七天大胜投资记录");
					super.getDataFromServer(super.getRequestParams().getGather(event, data), this, this);
				}
				sevenVictor();
				break;

			case R.id.ll_dailyearnings: //日日盈记录
				if(Utils.hasDataGather) {
					String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdRecord);
					String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdRecord, "日日盈交易明细");
					super.getDataFromServer(super.getRequestParams().getGather(event, data), this, this);
				}
				Utils.startIntent(this, DailyearningsBusinessRecordActivty.class);
				break;

			case R.id.ll_newIngot: //新元宝记录
				if(Utils.hasDataGather) {
					String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdRecord);
					String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdRecord, "新元宝投资记录");
					super.getDataFromServer(super.getRequestParams().getGather(event, data), this, this);
				}
				Utils.startIntent(this, NewIngotActivity.class);
				break;

			case R.id.ll_stepRecord: //步步高升记录
				if(Utils.hasDataGather) {
					String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdRecord);
					String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdRecord, "步步高升投资记录");
					super.getDataFromServer(super.getRequestParams().getGather(event, data), this, this);
				}
				Utils.startIntent(this, PromotionContinuoslyRecordActivity.class);
				break;

			case R.id.ll_yueyuepai: //月月派记录
				if(Utils.hasDataGather) {
					String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdRecord);
					String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdRecord, "月月派投资记录");
					super.getDataFromServer(super.getRequestParams().getGather(event, data), this, this);
				}
				Utils.startIntent(this, MonthMonthInvestRecordActivity.class);
				break;

			case R.id.ll_sbzq: //散标债权记录
				if(Utils.hasDataGather) {
					String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdRecord);
					String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdRecord, "散标债权投资记录");
					super.getDataFromServer(super.getRequestParams().getGather(event, data), this, this);
				}
				Utils.startIntent(this, InvestmentManagerActivity.class);
				break;
		}
	}
	@Override
	protected void initView() {
		setContentView(R.layout.recordinvestment);
		setTitleContent("投资记录");
	}

	@Override
	protected void initListener() {
		// Only ids registered here can reach onClickEvent, so a new row needs both a listener line
		// here and a case in the switch.
		findViewById(R.id.ll_sbzq).setOnClickListener(this);
		findViewById(R.id.ll_yueyuepai).setOnClickListener(this);
		findViewById(R.id.ll_stepRecord).setOnClickListener(this);
		findViewById(R.id.ll_newIngot).setOnClickListener(this);
		findViewById(R.id.ll_dailyearnings).setOnClickListener(this);
		findViewById(R.id.ll_sevenVictor).setOnClickListener(this);
		findViewById(R.id.ll_jiudoujiu).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	/**
	 * The record screen only checks for "1". Any other value, "2" included, takes its monthly
	 * branch.
	 */
	public void jiudoujiu(){
		Intent intent = new Intent(this,SevenVictoryRecordActivity.class);
		intent.putExtra("type", "2");
		this.startActivity(intent);
	}
	/**
	 * Type "1" makes the record screen take its seven-day branch.
	 */
	public void sevenVictor (){
		Intent intent = new Intent(this,SevenVictoryRecordActivity.class);
		intent.putExtra("type", "1");
		this.startActivity(intent);
	}

	@Override
	protected void processLogic() {
	}
	@Override
	public void onResume(){
		super.onResume();

		// Runs on every resume, so coming back from a record screen sends another browse event.
		if(Utils.hasDataGather) {
			String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdRecord);
			String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "投资记录");
			super.getDataFromServer(super.getRequestParams().getGather(event, data), this, this);
		}
	}
	/**
	 * Gather request failures are ignored, so the menu behaves the same whether or not the event
	 * was accepted.
	 */
	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {
	}
	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
	}
	/**
	 * Takes a View so its signature fits a click handler, and closes the screen.
	 */
	public void textBack(View v) {
		finish();
	}
}
