/*
 * Shows a paged list of the user's recharge records or withdrawal records, chosen by the integer
 * "mode" extra of the launching intent: 3 for recharges, 4 for withdrawals. initView picks the
 * title and adapter and, when data gathering is on, sends a gather request. processLogic then asks
 * for page 1, and pull-to-refresh or load-more ask for page 1 or the next page of 20. Every reply
 * comes back to onSuccess, which tells the replies apart by request URL and fills the matching
 * adapter. The page number and total count are static fields of RefreshListView, so any other
 * screen using that class shares them.
 */
package com.syvenia.fiance.logic.records.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.adapter.RechargeListAdapter;
import com.syvenia.fiance.logic.user.adapter.CachListAdapter;
import com.syvenia.fiance.logic.user.eneity.CashDataBean;
import com.syvenia.fiance.logic.user.eneity.RechareDataBean;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 我的账户/累计充值、累计提现
 * 
 */
public class TotalAssetsActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
	private RefreshListView mLv;
	/**
	 * Only the adapter for the current mode is created; the other one stays null.
	 */
	private RechargeListAdapter mAdapter;
	/**
	 * Read once in initView. Any other value, including the -1 default for a missing extra, leaves
	 * both adapters null and makes every request branch below do nothing.
	 */
	private int mode;// 3累计充值4累计提现
	private CachListAdapter cachAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.total_assets);
		mLv = (RefreshListView) findViewById(R.id.home_lv);
		Intent it = getIntent();
		mode = it.getIntExtra("mode", -1);
		TextView title_name = (TextView) findViewById(R.id.assets_title_tv);
		// page is static on RefreshListView, so it is reset here before any request from this
		// screen reads it.
		RefreshListView.page = 1;
		if (mode == 3) {
			if (Utils.hasDataGather) {
				String json = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "累计充值");
				String json2 = ToJsonGather.getInstance().getBrowseDataJson("browse", "", "累计充值");
				// The gather request uses this activity for both callbacks, so its reply reaches
				// onSuccess and onFail just like the list requests.
				super.getDataFromServer(super.getRequestParams().getGather(json, json2), this, this);
			}
			title_name.setText("累计充值");
			mAdapter = new RechargeListAdapter(this, R.layout.allmoney_item);
			mLv.setAdapter(mAdapter);
		} else if (mode == 4) {
			if (Utils.hasDataGather) {
				String json = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "累计提现");
				String json2 = ToJsonGather.getInstance().getBrowseDataJson("browse", "", "累计提现");
				super.getDataFromServer(super.getRequestParams().getGather(json, json2), this, this);
			}
			title_name.setText("累计提现");
			cachAdapter = new CachListAdapter(this, R.layout.allmoney_item);
			mLv.setAdapter(cachAdapter);
		}
	}

	@Override
	protected void initListener() {
		findViewById(R.id.ll_textBack).setOnClickListener(this);
		mLv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				RefreshListView.page = 1;
				if (mode == 3) {
					requestRechargeList(RefreshListView.page, 20);
				} else if (mode == 4) {
					requestWithdrawList(RefreshListView.page, 20);
				}
			}

			@Override
			public void onLoadMoring(boolean isWord) {
				// The shared page is advanced before the request so that onSuccess, seeing a page
				// other than 1, appends rows instead of clearing them; after two load-mores, for
				// example, page is 3.
				RefreshListView.page += 1;
				if (mode == 3) {
					requestRechargeList(RefreshListView.page, 20);
				} else if (mode == 4) {
					requestWithdrawList(RefreshListView.page, 20);
				}
			}

			@Override
			public void onLoadfresh(int mOffset, int xOffset) {
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void processLogic() {
		RefreshListView.page = 1;
		if (mode == 3) {
			requestRechargeList(RefreshListView.page, 20);
		} else if (mode == 4) {
			requestWithdrawList(RefreshListView.page, 20);
		}
	}

	/** 累计充值 */
	private void requestRechargeList(int page, int page_size) {
		super.getDataFromServer(super.getRequestParams().getChargeList(page, page_size), this, this);
	}

	/** 累计提现 */
	private void requestWithdrawList(int page, int page_size) {
		super.getDataFromServer(super.getRequestParams().gettWithDrawLit(page, page_size), this, this);
	}

	@Override
	protected void onClickEvent(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_textBack:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(RequestVo reqVo, String errMsg, int errCode) {
		// Failed requests sent to this one host leave the list's refresh state running; failures
		// of any other request end it.
		if (!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
			mLv.onRefreshFinish();
		}
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity jsonBase) {
		// The refresh state ends for every successful reply, including replies that match neither
		// branch below.
		mLv.onRefreshFinish();
		/** 查询充值记录 */
		if (reqVo.requestUrl.equals("v5_mobile/mobile/accountOV/queryAccountRecharge.html")) {
			RechareDataBean chargeDataBean = (RechareDataBean) jsonBase.getData();
			if (chargeDataBean != null) {
				// A reply for page 1 replaces the list; replies for later pages are appended to
				// it.
				if (RefreshListView.page == 1) {
					mAdapter.clear();
				}
				// An empty total count becomes 0, and text that is not a whole number makes
				// Integer.parseInt throw NumberFormatException. For example, "45" sets total_count
				// to 45.
				RefreshListView.total_count = !TextUtils.isEmpty(chargeDataBean.getTotalCount()) ? Integer.parseInt(chargeDataBean.getTotalCount()) : 0;
				mAdapter.addAll((ArrayList) chargeDataBean.getData());
			}
		} else if (reqVo.requestUrl.equals("v5_mobile/mobile/accountOV/queryAccountCash.html")) {// 查询提现记录
			CashDataBean cachList = (CashDataBean) jsonBase.getData();
			if (cachList != null) {
				if (RefreshListView.page == 1) {
					cachAdapter.clear();
				}
				RefreshListView.total_count = !TextUtils.isEmpty(cachList.getTotalCount()) ? Integer.parseInt(cachList.getTotalCount()) : 0;
				cachAdapter.addAll((ArrayList) cachList.getData());
			}
		}
	}
}
