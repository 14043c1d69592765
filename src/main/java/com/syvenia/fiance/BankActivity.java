/*
 * Shows the user's bound bank cards in a pull-to-refresh list. The list reloads on every resume
 * and restarts from page 1 after the add-card screen returns. RefreshListView.currentPage is a
 * static page counter shared with the list view and reset here. The refresh, item-click and
 * request callbacks all receive this activity to act on its fields.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvenia.adapter.RefreshListView;
import com.syvenia.entity.BankInfo;
import com.syvenia.entity.CacheObject;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestPriority;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class BankActivity extends BaseActivity {
	RefreshListView bankListView;
	ArrayList<BankInfo> bankList;
	com.syvenia.adapter.BankAdapter bankAdapter;
	BankInfo selectedBank;
	Intent intent;
	int bankType;
	private final String tagName = "BankActivity";
	private MyApplication myApplication;
	private final int pageSize = 50;
	Handler handler = new BankListHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank);
		loadingView = CommonUtils.createLoadingView(this);
		myApplication = (MyApplication) getApplication();
		intent = getIntent();
		// The "type" extra defaults to 0 when the caller does not supply it.
		bankType = intent.getIntExtra("type", 0);
		bankListView = (RefreshListView) findViewById(R.id.bank_lv);
		bankList = new ArrayList<BankInfo>();
		bankAdapter = new com.syvenia.adapter.BankAdapter(this,bankList);
		bankListView.setAdapter(bankAdapter);
		RefreshListView.currentPage=1;
		bankListView.setOnRefreshListener(new BankRefreshListener(this));
		bankListView.setOnItemClickListener(new BankItemClickListener(this));
	}
	/**
	 * Requests the given page at a fixed 10 per page. total is passed unchanged to
	 * BankListCallback, and null is used for the fresh loads here.
	 */
	private void loadBankList(Integer total,int currentPage){
		loadingView.setVisibility(View.VISIBLE);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(currentPage));
		params.put("pagesize", "10");
		List<BasicNameValuePair> nameValuePairs = CommonUtils.toNameValuePairs(params);
		HttpRequest bankListRequest = new HttpRequest("http://www.lending.example/",
			RequestMethod.GET, "v5_mobile/mobile/bank/userBankList.html",
			nameValuePairs, new ResponseParser(),RequestPriority.NORMAL,
			new BankListCallback(this, total));
		RequestManager.getInstance();RequestManager.add(bankListRequest);
		
	}

	//解除银行卡绑定
	private void unbindBank(String bankInfoId){
		// Sends bankInfoId together with the fixed type "bind"; BankUnbindCallback handles the
		// reply.
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("bankInfoId", bankInfoId);
		params.put("type", "bind");
		List<BasicNameValuePair> nameValuePairs = CommonUtils.toNameValuePairs(params);
		HttpRequest unbindRequest = new HttpRequest("http://www.lending.example/",
			RequestMethod.GET, "v5_mobile/mobile/bank/bankBindRelieve.html",
			nameValuePairs, new ResponseParser(),RequestPriority.NORMAL,
			new BankUnbindCallback(this));
		RequestManager.getInstance();RequestManager.add(unbindRequest);
	}

	// 添加银行卡
	public void addBank(View v) {
		// Code 200 is the one onActivityResult looks for to restart the list.
		startActivityForResult(new Intent(BankActivity.this,BankBindFirstActivity.class), 200);
	}
	@Override
	protected void onStart() {
		// Debug mode is switched on before super.onStart(), every time the screen starts.
		myApplication.setDebugMode(true);
		super.onStart();
	}

	@Override
	public void onPause() {
		super.pausePage(tagName,this);
	}
	
	@Override
	public void onResume() {
		super.resumePage(tagName,this);
		// Reloads whatever page the shared counter holds, so returning from another screen
		// refreshes the list.
		loadBankList(null, RefreshListView.currentPage);
	}

	@Override
	protected void onDestroy() {
		// Empties the cached bank list held by the CacheObject singleton, but only if that list
		// exists.
		if(CacheObject.getInstance().getBakns()!=null){
			CacheObject.getInstance().getBakns().clear();
		}
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 200: //添加银行卡返回后刷新列表
			// onActivityResult runs before onResume, so the page reset here is also what onResume
			// requests next.
			RefreshListView.currentPage=1;
			loadBankList(null, RefreshListView.currentPage);
			break;
		}
	}
	//后退按钮点击事件
	public void textBack(View v){
		finish();
	}
}
