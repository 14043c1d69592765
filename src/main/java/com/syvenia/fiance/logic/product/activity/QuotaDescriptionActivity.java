/*
 * Shows a paged list of bank limits under a header view and lets the user dial a bank's phone
 * number from a row. processLogic makes the first request, and pull-to-refresh resets the shared
 * static RefreshListView.page to 1 before reloading. onSuccess clears the adapter on page 1,
 * appends the rows and stores the total count in another static field. onFail shows a dialog
 * except for requests to the analytics collection host.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.adapter.QuotaDescriptionAdapter;
import com.syvenia.fiance.logic.product.eneity.BankLimitDataBean;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 描述：限额说明
 */
public class QuotaDescriptionActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,
		RequestCallbackOnFail<RequestVo> {
	private RefreshListView mLv;
	private QuotaDescriptionAdapter mAdapter;
	private String xxdDescription = "限额说明";

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_textBack:
			finish();
			break;

		// The clicked view's tag is read as the phone number. Confirming opens the dialer
		// prefilled via ACTION_DIAL, which does not place the call.
		case R.id.iv_tel:
			final String bankPhone = v.getTag().toString();
			Utils.showDialog("", "", "", bankPhone, this, 0, new MyDialogInterface() {

				@Override
				public void onButtonSure() {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bankPhone));
					startActivity(intent);
				}

				@Override
				public void onButtonCancel() {

				}
			});
			break;
		}

	}

	@Override
	protected void initView() {
		super.setContentView(R.layout.quota_description);
		mLv = (RefreshListView) super.findViewById(R.id.home_lv);
		mLv.addHeaderView(getLayoutInflater().inflate(R.layout.quota_description_top, null));
		mAdapter = new QuotaDescriptionAdapter(this, R.layout.union_pay_item);
		mLv.setAdapter(mAdapter);
		mLv.setEmptyView(findViewById(R.id.tv_empty));
		// page is static and shared with other lists, so it is reset before this screen's first
		// load.
		RefreshListView.page = 1;
	}

	@Override
	protected void initListener() {
		super.findViewById(R.id.ll_textBack).setOnClickListener(this);
		mLv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				RefreshListView.page = 1;
				getBankLimitData();
			}

			@Override
			public void onLoadfresh(int type, int page) {

			}

			// Load-more only ends the refresh indicator, so this screen never requests pages past
			// the current one.
			@Override
			public void onLoadMoring(boolean more) {
				mLv.onRefreshFinish();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void processLogic() {
		getBankLimitData();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("限额说明界面");
		if(Utils.hasDataGather){
			String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdDescription);
    		String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "4", xxdDescription);
    		super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data),this,this);
		}
	}

	/**
	 * 获取限额列表
	 */
	private void getBankLimitData() {
		super.getDataFromServer(super.getRequestParams().getBankLimitList(RefreshListView.page), this, this);
	}

	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {
		// Failures from the analytics collection host are skipped so that they neither stop the
		// refresh indicator nor show a dialog.
		if (!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
			mLv.onRefreshFinish();
			Utils.showDialog(Utils.Button_type_sure, tip, this, false);
		}
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		mLv.onRefreshFinish();
		BankLimitDataBean data = (BankLimitDataBean) response.getData();
		if (data != null) {
			// Page 1 replaces the list contents, and any later page would append to them.
			if (RefreshListView.page == 1)
				mAdapter.clear();
			// An empty count becomes 0, and a non-numeric one makes Integer.parseInt throw.
			RefreshListView.total_count = !TextUtils.isEmpty(data.getTotalCount()) ? Integer.parseInt(data
					.getTotalCount()) : 0;
			mAdapter.addAll((ArrayList) data.getData());
		}
	}

}
