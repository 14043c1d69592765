/*
 * Shows the fund detail screen. On every resume it requests the fund data and, if the reply holds
 * at least one entry, puts one of two fragments into the fg_daily container, chosen by the first
 * entry's invested flag. The first entry stays in selectFunds. It is later passed to the join or
 * roll-out screen when request 99 returns. The help icon opens a web page in WebViewActivity. When
 * Utils.hasDataGather is set, resume and help clicks also send a gather event.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.product.eneity.DailyearData;
import com.syvenia.fiance.logic.product.eneity.SelectFundBean;
import com.syvenia.fiance.logic.product.fragment.HaveJoinDailyearninsFragment;
import com.syvenia.fiance.logic.product.fragment.NotAddDailyearningsFragment;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;

import java.util.List;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 日日盈详情
 */
public class DailyearningsNewActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
	/**
	 * Picks the screen that request 99 opens: 0 (the default) opens
	 * ConfirmationDailyearningsActivity, and any other value opens RollOutDailyEarningsActivity.
	 * No code in this class assigns it.
	 */
	public int type=0;

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		
		case R.id.ll_textBack:
			finish();
			break;
		case R.id.iv_rry_help:
			if (Utils.hasDataGather) {
				String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "日日盈详情");
				String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "日日盈帮助");
				// This activity is the callback for the gather request too, so its reply arrives
				// at the same onSuccess as the fund request.
				getDataFromServer(getRequestParams().getGather(defaultJson, data), this, this);
			}
			// 帮助界面
			Intent intenta = new Intent(this, WebViewActivity.class);
			// The help page opens whether or not the gather event was sent.
			intenta.putExtra("url", "http://www.lender.example/v5_mobile/pages/fund/rry-help.jsp");
			intenta.putExtra("title", "日日盈帮助");
			startActivity(intenta);
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.dailyearningsnew);

	}

	@Override
	protected void initListener() {

		findViewById(R.id.iv_rry_help).setOnClickListener(this);
		findViewById(R.id.ll_textBack).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void processLogic() {

	}

	/**
	 * 获取日日盈产品详情
	 */
	public void getSelectFund(){
		// The reply arrives at onSuccess, which stores the entries and picks the fragment.
		super.getDataFromServer(getRequestParams().getSelectFund(1), this, this);
	}

	@Override
	public void onResume() {
		// getSelectFund runs on each resume, so returning from the join or roll-out screen reloads
		// the data and replaces the fragment.
		super.onResume();
		// 获取日日盈详情
		getSelectFund();

		GAHandler.getInstance().sendLoadScreenEvent("日日盈详情界面");
		if (Utils.hasDataGather) {
			String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "日日盈详情");
			String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "1");
			getDataFromServer(getRequestParams().getGather(defaultJson, data), DailyearningsNewActivity.this, DailyearningsNewActivity.this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 99:
				// Proceeds only when a user id is stored and a fund reply has already arrived.
				// onSuccess assigns selectFunds only with a non-empty list, so get(0) has an
				// entry.
				if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId()) && selectFunds != null) {
					Intent intent = null;
					if(type == 0){//加入
						//日日盈详情页面加入日日盈的友盟统计
						MobclickAgent.onEvent(this, "xxdapp_event_join_daydaygain", Utils.getTime());

						intent = new Intent(this,ConfirmationDailyearningsActivity.class);
					}else {//转出
						//	日日盈详情页面退出日日盈的友盟统计
						MobclickAgent.onEvent(this, "xxdapp_event_quit_daydaygain", Utils.getTime());

						intent = new Intent(this,RollOutDailyEarningsActivity.class);
					}
					intent.putExtra("selectFunds",selectFunds.get(0));
					// This class's onActivityResult has no case for request code 200; fresh data
					// comes from the reload in onResume instead.
					startActivityForResult(intent,200);
				}
				break;
		}

	}

	private List<SelectFundBean> selectFunds;
	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {

	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {

		DailyearData data = (DailyearData) response.getData();
		// A null or empty reply leaves both selectFunds and the current fragment unchanged.
		if (data != null && data.getData() != null && !data.getData().isEmpty()) {
			selectFunds = data.getData();
			// The literal "1" selects the joined view; null or any other value shows the
			// not-joined view.
			if ("1".equals(selectFunds.get(0).getIsInvested())) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				HaveJoinDailyearninsFragment joinfragment = new HaveJoinDailyearninsFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("selectfunds", selectFunds.get(0));
				joinfragment.setArguments(bundle);
				transaction.replace(R.id.fg_daily, joinfragment);
				// commitAllowingStateLoss lets the replace go through even if the reply arrives
				// after the activity's state was saved.
				transaction.commitAllowingStateLoss();
			} else {
				FragmentManager fm = getSupportFragmentManager();
				Fragment fragmentByTag = fm.findFragmentByTag("nofragment");
				if (!"nofragment".equals(fragmentByTag)) {
					FragmentTransaction transaction = fm.beginTransaction();
					NotAddDailyearningsFragment notfragment = new NotAddDailyearningsFragment();
					Bundle bundle = new Bundle();
					// The argument key is "selectfunds" in lower case, unlike the "selectFunds"
					// intent extra used in onActivityResult.
					bundle.putSerializable("selectfunds", selectFunds.get(0));
					notfragment.setArguments(bundle);
					transaction.replace(R.id.fg_daily, notfragment,"nofragment");
					transaction.commitAllowingStateLoss();
				}
			}
		}
	}
}
