/*
 * Shows one fund's transaction details in a pull-to-refresh list, split by three radio buttons.
 * initView renumbers the buttons to ids 0, 1 and 2, so the checked id doubles as the button index.
 * getSelectFund turns that index into the server's type code and requests a page using the fund
 * code from the intent. onResume restarts at page 1 on the preset button, and onSuccess fills the
 * adapter after passing it the checked index. Paging uses the shared static RefreshListView.page
 * and total_count.
 */
package com.syvenia.fiance.logic.records.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.SelectFundBean;
import com.syvenia.fiance.logic.records.adapter.DailyearningAdapter;
import com.syvenia.fiance.logic.records.eneity.DailyearRecordDataBean;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 日日盈--交易记录
 */
public class DailyearningsBusinessRecordActivty extends xxdBaseActivity implements
		RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

	private RefreshListView mHoneLv;
	private DailyearningAdapter mAdapter;
	private Intent intent;
	private SelectFundBean selectFund;
	private boolean type;// 为true时默认选中第二项
	private RadioGroup rg; // 交易类型的单选框组
	/**
	 * Layout ids of the buttons in order. Each is looked up once and then given its index as its
	 * id, so the loop relies on the group having at most three children.
	 */
	private int[] rbs = new int[] { R.id.fragment_two_rb2, R.id.fragment_two_rb3, R.id.fragment_two_rb4 };
	private String xxdDailyer = "日日盈交易明细";

	@Override
	protected void initView() {
		setContentView(R.layout.dailyearnings_businessrecord);
		setTitleContent(getString(R.string.trade_detail));
		mHoneLv = (RefreshListView) findViewById(R.id.home_lv);
		this.rg = (RadioGroup) findViewById(R.id.investment_rg);
		for (int i = 0; i < this.rg.getChildCount(); i++) {
			RadioButton rb = (RadioButton) findViewById(this.rbs[i]);
			// From here on, getCheckedRadioButtonId returns 0, 1 or 2. setTextColor, getSelectFund
			// and the adapter all treat that value as the button index.
			rb.setId(i);
		}
		mAdapter = new DailyearningAdapter(this, R.layout.selecttrade_item);
		mHoneLv.setAdapter(mAdapter);
		mHoneLv.setEmptyView(findViewById(R.id.tv_add_hide));

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		intent = this.getIntent();
		selectFund = (SelectFundBean) intent.getSerializableExtra("selectFunds");
		type = intent.getBooleanExtra("type", false);

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void initListener() {
		this.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			@Instrumented
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				VdsAgent.onCheckedChanged(this, group, checkedId);
				// Choosing a new type clears the list and restarts at page 1 before loading.
				mAdapter.clear();
				RefreshListView.page = 1;
				setTextColor(checkedId);
				getSelectFund(checkedId, RefreshListView.page, 20);
			}
		});

		mHoneLv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				RefreshListView.page = 1;
				getSelectFund(rg.getCheckedRadioButtonId(), RefreshListView.page, 20);
			}

			@Override
			public void onLoadfresh(int totalitemcount, int lastvisibleposition) {

			}

			@Override
			public void onLoadMoring(boolean isbottom) {
				RefreshListView.page++;
				// The page is raised before the request. If the load fails, onFail lowers it
				// again.
				getSelectFund(rg.getCheckedRadioButtonId(), RefreshListView.page, 20);
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void setTextColor(int checkedId) {
		for (int i = 0; i < rg.getChildCount(); i++) {
			// The checked index gets white text and the others get the orange color.
			if (checkedId == i) {
				RadioButton rb = (RadioButton) rg.getChildAt(i);
				rb.setTextColor(Color.rgb(255, 255, 255));
			} else {
				RadioButton rb = (RadioButton) rg.getChildAt(i);
				rb.setTextColor(getResources().getColor(R.color.dailyearnings_orange));
			}
		}
	}

	/**
	 * 刷新列表并上报浏览事件
	 */
	@Override
	public void onResume() {
		super.onResume();
		RefreshListView.page = 1;
		// Both branches fetch page 1 directly and then click the preset button. Clicking checks
		// the button, and when the checked state changes, the listener fires another page-1 load
		// for the same index.
		if (type) {
			getSelectFund(1, RefreshListView.page, 20);
			rg.getChildAt(1).performClick();
			setTextColor(1);
		} else {
			getSelectFund(0, RefreshListView.page, 20);
			rg.getChildAt(0).performClick();
			setTextColor(0);
		}
		GAHandler.getInstance().sendLoadScreenEvent("日日盈交易记录界面");
		if (Utils.hasDataGather) {
			String user_id = AppConfig.getInstance().getUserId();
			String defaultJson = ToJsonGather.getInstance().getDefaultJson(user_id, xxdDailyer);
			String browsedata = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", xxdDailyer);
			super.getDataFromServer(super.getRequestParams().getGather(defaultJson, browsedata), this, this);
		}
	}

	/**
	 * 日日盈交易记录
	 * 
	 * @param status
	 *            选中的单选按钮序号
	 * @param page
	 *            当前页
	 * @param pagesize
	 *            每页的条数
	 */
	public void getSelectFund(int status, int page, int pagesize) {
		// 选中序号转为接口的类型值
		int checkedType;
		// For example, a type extra of true presets index 1, which is sent as type 1. Index 2 and
		// any other value fall to type 2.
		if (status == 0)
			checkedType = 3;
		else if (status == 1)
			checkedType = 1;
		else
			checkedType = 2;
		// Without a selectFunds extra, the fund code is sent as an empty string.
		super.getDataFromServer(
				super.getRequestParams().getDailyearningsRecord(checkedType, selectFund != null ? selectFund.getFcode() : "", page, pagesize),
				this, this);
	}

	@Override
	public void onFail(RequestVo reqVo, String errMsg, int errorCode) {
		mHoneLv.onRefreshFinish();
		// Every failure ends the refresh. Only a non-gather failure past page 1 undoes the
		// load-more increment.
		if (!reqVo.host.equals("http://dmp.finance-app.example/collect") && RefreshListView.page > 1) {
			RefreshListView.page--;
		}
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		if (reqVo.requestUrl.equals("v5_mobile/mobile/fund/selectTrade.html")) {
			mHoneLv.onRefreshFinish();
			DailyearRecordDataBean data = (DailyearRecordDataBean) response.getData();
			if (data != null) {
				if (RefreshListView.page == 1) {
					mAdapter.clear();
				}
				RefreshListView.total_count = !TextUtils.isEmpty(data.getTotalCount()) ? Integer.parseInt(data
						.getTotalCount()) : 0;
				// The adapter receives the checked index before the new rows are added. As before,
				// page 1 replaces the list, and an empty total count becomes 0.
				mAdapter.setType(rg.getCheckedRadioButtonId());
				mAdapter.addAll((ArrayList) data.getData());
			}
		}
	}

}
