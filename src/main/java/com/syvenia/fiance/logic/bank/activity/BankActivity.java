/*
 * Shows the user's bound bank cards in a pull-to-refresh list, and either opens a card's details
 * or, when launched with type 1, returns the tapped card to the caller. The card list is fetched
 * through getMyBankList from processLogic, every onResume, pull-to-refresh and the return from the
 * add-card flow. Its response arrives in onSuccess, which stores the list in CacheObject and
 * refills the adapter. RefreshListView.page is a static shared with the list view and is reset to
 * 1 before each full reload, so that the adapter is cleared before new rows are added. When
 * Utils.hasDataGather is set, screen views and clicks are also reported as gather requests through
 * the same callbacks.
 */
package com.syvenia.fiance.logic.bank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.adapter.BankAdapter;
import com.syvenia.fiance.logic.bank.eneity.BankData;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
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
 * 银行卡界面
 */
public class BankActivity extends xxdBaseActivity implements
		RequestCallbackOnSuccess<RequestVo>,RequestCallbackOnFail<RequestVo>,
		OnRefreshListener, AdapterView.OnItemClickListener {
	private RefreshListView bank_lv;
	private BankAdapter mAdatpter;
	/**
	 * Last list read back from CacheObject; item clicks act only while it is non-null.
	 */
	private ArrayList<BankInfo> banks;
	private BankInfo bank;
	/**
	 * Launching intent, kept so that picker mode can put the chosen card into it as the result.
	 */
	private Intent intent;
	private TextView mTvAddHide;
	/**
	 * Page name sent in every gather payload from this screen.
	 */
	private String xxdBank = "我的银行卡";
	/**
	 * 1 means picker mode, which returns the tapped card; any other value, default 0, opens card
	 * details.
	 */
	private int type;

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.tv_add:
			addBank();
			break;
		}

	}

	@Override
	protected void initView() {
		setContentView(R.layout.bank);
		intent = getIntent();
		type = intent.getIntExtra("type", 0);
		bank_lv = (RefreshListView) findViewById(R.id.bank_lv);
		mTvAddHide = (TextView) findViewById(R.id.tv_add_hide);
		banks = new ArrayList<BankInfo>();
		mAdatpter = new BankAdapter(BankActivity.this, R.layout.bank_item);
		bank_lv.setAdapter(mAdatpter);
		// page is static and shared, so it is reset here to make the first response clear the
		// adapter rather than append to it.
		RefreshListView.page = 1;
	}

	@Override
	protected void initListener() {
		bank_lv.setOnRefreshListener(this);
		bank_lv.setOnItemClickListener(this);
		super.findViewById(R.id.tv_add).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void processLogic() {
		initData();
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		if (banks != null) {
			// Adapter index is one less than the list position, so position 1 maps to item 0.
			bank = mAdatpter.getItem(position - 1);
			if (type != 1) {
				if (Utils.hasDataGather) {
					String picturesBaseJson = ToJsonGather.getInstance()
							.getDefaultJson(AppConfig.getInstance().getUserId(), xxdBank);
					String picturesJson = ToJsonGather.getInstance()
							.getOnClickDataJson("click", "details", "10",
									bank.getBankCode());
					super.getDataFromServer(super.getRequestParams()
							.getGather(picturesBaseJson, picturesJson), this,this);
				}
				Intent intent = new Intent(this, BankInfoActivity.class);
				intent.putExtra("bank", bank);
				// Request code 100 has no case in onActivityResult; the list is still reloaded by
				// onResume on return.
				startActivityForResult(intent,100);
			} else {
				// Picker mode: the card goes back inside the launching intent with result code 1,
				// and the screen closes.
				intent.putExtra("bank", bank);
				setResult(1, intent);
				finish();
			}
		}
	}

	@Override
	public void onFail(RequestVo reqVo, String tip,int errorCode) {
		// Failures of requests to this host are dropped, so they leave the list as it is instead
		// of switching to the empty hint.
		if(reqVo.host.equals("http://dmp.finance-app.example/collect")){
			return ;
		}
		bank_lv.onRefreshFinish();
		// Any other failure stops the refresh indicator, hides the list and shows the empty-state
		// text.
		mTvAddHide.setVisibility(View.VISIBLE);
		bank_lv.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		// Only the bank-list response is handled; gather responses match no case and are ignored.
		switch (reqVo.requestUrl) {
		case "v5_mobile/mobile/bank/userBankList.html":
			bank_lv.onRefreshFinish();
			BankData data = (BankData) response.getData();
			if (data != null) {
				RefreshListView.total_count = data.getTotalCount();
				ArrayList<BankInfo> list = data.getData();
				if (list != null) {
					// The list is stored in CacheObject and read back from it; if the response has
					// no list, banks keeps its previous value.
					CacheObject.getInstance().setBakns(list);
					banks = CacheObject.getInstance().getBakns();
				}
			}
			if (banks != null) {
				// On a full reload (page 1) old rows are removed before new ones are added.
				if(RefreshListView.page == 1 && mAdatpter != null){
					mAdatpter.clear();
				}
				bank_lv.setVisibility(View.VISIBLE);
				mTvAddHide.setVisibility(View.GONE);
				// A missing adapter is recreated and attached empty; otherwise a non-empty list is
				// appended and an empty one switches to the hint text.
				if (mAdatpter == null) {
					mAdatpter = new BankAdapter(this, R.layout.bank_item);
					bank_lv.setAdapter(mAdatpter);
				}else if(banks.size() > 0){
					mAdatpter.addAll(banks);
				}else{
					mTvAddHide.setVisibility(View.VISIBLE);
					bank_lv.setVisibility(View.GONE);
				}
			}else{
				mTvAddHide.setVisibility(View.VISIBLE);
				bank_lv.setVisibility(View.GONE);
				mAdatpter.notifyDataSetChanged();
			}
			break;
			
		}
	}

	// ======================上拉刷新开始==========================

	@Override
	public void onRefresh() {
		// Pull-to-refresh always reloads from the first page.
		RefreshListView.page = 1;
		initData();
	}

	@Override
	public void onLoadMoring(boolean isEndoffFagation) {

	}

	@Override
	public void onLoadfresh(final int type, int fragemntTag) {
		// Load-more is not used here; the refresh indicator is just stopped.
		bank_lv.onRefreshFinish();
	}

	// ======================上拉刷新结束==========================
	
	
	private void initData() {
		super.getDataFromServer(super.getRequestParams().getMyBankList(),
				this, this);
	}

	public void addBank() {
		// A pay password must exist before a card can be bound; if none is set, a dialog offers
		// AuthCodeActivity in setPayPassword mode with request code 1, which onActivityResult does
		// not handle.
		if (TextUtils.isEmpty(AppConfig.getInstance().getPayPassword())) {
			// 显示对话框
			Utils.showDialog("去设置", "取消", "提示", "您尚未设置支付密码，请先去“我的账户”设置支付密码", this, 3, new MyDialogInterface() {
				@Override
				public void onButtonSure() {
					Intent intent = new Intent(BankActivity.this, AuthCodeActivity.class);
					intent.putExtra("mode", "setPayPassword");
					startActivityForResult(intent, 1);
				}
				
				@Override
				public void onButtonCancel() {
					
				}
			});
			
		} else {
			if (Utils.hasDataGather) {
				String picturesBaseJson = ToJsonGather.getInstance()
						.getDefaultJson(AppConfig.getInstance().getUserId(), xxdBank);
				String picturesJson = ToJsonGather.getInstance()
						.getOnClickDataJson("click", "details", "10","添加银行卡");
				super.getDataFromServer(super.getRequestParams()
						.getGather(picturesBaseJson, picturesJson), this,this);
			}
			Intent intent = new Intent(BankActivity.this, BankBindFirstActivity.class);
			// Request code 200 makes onActivityResult reload the list from page 1.
			startActivityForResult(intent, 200);
			
		}
	}

	/**
	 * 返回事件
	 */
	public void textBack(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 200:
			RefreshListView.page = 1;
			initData();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from any opened screen refreshes the list.
		initData();
		GAHandler.getInstance().sendLoadScreenEvent("我的银行卡界面");
		if (Utils.hasDataGather) {
			String pictureBaseJosn = ToJsonGather.getInstance()
					.getDefaultJson(AppConfig.getInstance().getUserId(), xxdBank);
			String bankJson = ToJsonGather.getInstance().getBrowseDataJson(
					"browse", "10", xxdBank);
			super.getDataFromServer(super.getRequestParams().getGather(
					pictureBaseJosn, bankJson), this,this);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Empties the shared cached card list when this screen is destroyed.
		if(CacheObject.getInstance().getBakns() != null){
			CacheObject.getInstance().getBakns().clear();
		}
		super.onDestroy();
	}

}
