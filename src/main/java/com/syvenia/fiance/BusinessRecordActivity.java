/*
 * Shows the account's money records as a paged list, filtered by a numeric type code sent to the
 * server. loadRecords remembers the filter, shows the loading view and requests one page of ten.
 * The listener hands the parsed "list" and the requested page to the handler, which replaces the
 * data on page 1, appends on later pages and treats a missing list as the end. The "flag" extra
 * picks the starting filter and, when non-zero, hides the filter button. A popup of filter tabs
 * reloads page 1 with the chosen code and highlights the tab.
 */
package com.syvenia.fiance;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvenia.adapter.MoneyRecordAdapter;
import com.syvenia.adapter.RefreshListView;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.HttpRequestListener;
import com.syvenia.net.IParseModel;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.MoneyRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 账户总览->资金记录界面
 */
public class BusinessRecordActivity extends BaseActivity{
	RefreshListView listView;
	private TextView tvAll,tvInvest,tvRecharge,tvWithdrew,tvFrezum,tvAward,tvFilter;
	private View filterView;
	PopupWindow filterPopup;
	private RelativeLayout topLayout;
	MoneyRecordAdapter recordAdapter;
	List<MoneyRecordBean> records;
	
	int filterType;//0全部 ，1充值，2提现，3投标，4奖励 (默认是0)
	/**
	 * Last page shown. It starts at 0 in onCreate, and the handler sets it after each successful
	 * load.
	 */
	int currentPage;
	private int flag;
	
	List<TextView> filterTabs = new ArrayList<TextView>();
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				Map<?, ?> map = (Map<?, ?>) msg.obj;
				// This is the page number the request was made with, not the shared static. A
				// filter click, which always passes 1, therefore replaces the list rather than
				// appending.
				Integer page = (Integer) map.get("page");	
				if(page==1){
					records = (List<MoneyRecordBean>) map.get("list");
					recordAdapter = new MoneyRecordAdapter(BusinessRecordActivity.this, records);
					listView.setAdapter(recordAdapter);
					currentPage = 1;
					listView.success();
				}else{

					List newrecords = (List) map.get("list");
					if(newrecords!=null){
					records.addAll(newrecords);
					recordAdapter.notifyDataSetChanged();
					currentPage = page;
					listView.success();
					
					}else{
						listView.successFaile();
					}
				}
				loadingView.setVisibility(View.GONE);		
				break;
			case 1:	
				loadingView.setVisibility(View.GONE);
				// The failure message carries no page number, so the shared RefreshListView.page
				// decides between the initial-load error and a paging failure.
				if(RefreshListView.page==1){
					listView.initDataFailed();
				}else {
					listView.failed();
				}
				break;
			}			
		}
	};
	
	/**
	 * 加载资金记录
	 * @param filterType
	 * @param currentPage
	 */
	private void loadRecords(int filterType,final int currentPage) {
		// Codes 0 to 8 are stored in filterType, so pull-to-refresh reuses them. Any other value
		// is still sent as "type" but leaves filterType unchanged. For example, loadRecords(9, 1)
		// sends type 9, while a later refresh requests the earlier filter.
		int type = filterType;
		switch(filterType){
		case 0:
			type = 0;
			this.filterType = 0;
			break;
		case 1:
			type = 1;
			this.filterType = 1;
			break;
		case 2:
			type = 2;
			this.filterType = 2;
			break;
		case 3:
			type = 3;
			this.filterType = 3;
			break;
		case 4:
			this.filterType = 4;
			type = 4;
			break;
		case 5:
			type = 5;
			this.filterType = 5;
			break;
		case 6:
			type = 6;
			this.filterType = 6;
			break;
		case 7:
			type = 7;
			this.filterType = 7;
			break;
		case 8:
			type = 8;
			this.filterType = 8;
			break;
		}
		// Requires loadingView to exist already, which is why onCreate creates it before the first
		// call.
		loadingView.setVisibility(View.VISIBLE);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("page", String.valueOf(currentPage));
		params.put("pagesize", "10");
		List<BasicNameValuePair> basicPairs = CommonUtils.buildParams(params);
		HttpRequest request = new HttpRequest("http://www.p2p-lender.example/", RequestMethod2.POST, "v5_mobile/mobile/accountOV/moneyRecord.html", basicPairs, new ResponseParser(), RequestMethod.DEFAULT,
		new HttpRequestListener() {
			@Override
			public void onSuccess(IParseModel o) {
				Message msg = null;
				List list;
				// A missing or null "list" becomes a null list, which the handler treats as the
				// end of paging.
				List list1 = (List) (JSONArray) ((JSONObject) o.getSource()).get("list");			
				if(list1!=null){
					list = JSON.parseArray(((JSONArray) ((JSONObject) o.getSource()).get("list")).toString(), MoneyRecordBean.class);
			}else{
				list = null;
			}									
			Map map = new HashMap();
			map.put("list", list);
			map.put("page", currentPage);
			msg = Message.obtain();
			msg.obj = map;
			msg.what=0;
			handler.sendMessage(msg);
			}
			@Override
			public void onFailed(int errorCode, String message) {
				Message msg = null;
				msg = Message.obtain();
				msg.obj = message;
				msg.what=1;
				handler.sendMessage(msg);
		}});
		RequestManager rm = RequestManager.getInstance();
		rm.addRequest(request);
	}

	/**
	 * 选中的筛选项高亮显示
	 * @param index
	 */
	private void selectTab(int index) {
		// The index must follow the order in which the tabs were added in onCreate. An index of
		// -1, from a view not in the list, turns every tab to the zw_tv color.
		for (int i = 0; i < filterTabs.size(); i++) {
			if (index == i) {
				filterTabs.get(i).setTextColor(getResources().getColor(R.color.sort_menu));
			} else {
				filterTabs.get(i).setTextColor(getResources().getColor(R.color.zw_tv));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_record);
		// Defaults to 0, so without the extra the screen starts on the all-records filter with the
		// filter button visible.
		flag = getIntent().getIntExtra("flag", 0);
		listView = (RefreshListView) findViewById(R.id.home_lv);
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		filterView = getLayoutInflater().inflate(R.layout.business_record_top_list, null);
		tvFilter = (TextView) findViewById(R.id.tvFilter);
		if(flag != 0){
			tvFilter.setVisibility(View.GONE);
		}
		tvAll = (TextView) filterView.findViewById(R.id.tv_all);
		tvInvest = (TextView) filterView.findViewById(R.id.tv_invest);
		tvRecharge = (TextView) filterView.findViewById(R.id.tv_recharge);
		tvWithdrew = (TextView) filterView.findViewById(R.id.tv_withdrew);
		tvFrezum = (TextView) filterView.findViewById(R.id.tv_frezum);
		tvAward = (TextView) filterView.findViewById(R.id.tv_award);
		// This order fixes the indexes used by selectTab: all 0, invest 1, recharge 2, withdraw 3,
		// frezum 4, award 5.
		filterTabs.add(tvAll);
		filterTabs.add(tvInvest);
		filterTabs.add(tvRecharge);
		filterTabs.add(tvWithdrew);
		filterTabs.add(tvFrezum);
		filterTabs.add(tvAward);
		listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			public void onRefresh() {
				loadRecords(filterType, RefreshListView.page);
			}
		});
		filterPopup = new PopupWindow(filterView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		tvAll.setOnClickListener(new MyClickListener());
		tvInvest.setOnClickListener(new MyClickListener());
		tvRecharge.setOnClickListener(new MyClickListener());
		tvWithdrew.setOnClickListener(new MyClickListener());
		tvFrezum.setOnClickListener(new MyClickListener());
		tvAward.setOnClickListener(new MyClickListener());
		// The popup gets a background drawable so that setOutsideTouchable dismisses it on outside
		// taps on older platform releases, where a popup without a background ignores them.
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setOutsideTouchable(true);
	    filterPopup.setFocusable(true);
		// Must come before loadRecords, which makes the loading view visible.
		loadingView = CommonUtils.createLoadingView(this);
		records = new ArrayList<MoneyRecordBean>();
		RefreshListView.page = 1;
		currentPage = 0;
		loadRecords(flag, RefreshListView.page);
		// This empty adapter shows until the handler replaces it when page 1 arrives.
		recordAdapter = new MoneyRecordAdapter(BusinessRecordActivity.this, records);
		listView.setAdapter(recordAdapter);
	}
	
	private class MyClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Tabs map to server codes: all 0, invest 3, recharge 1, withdraw 2, frezum 8, award
			// 4. Every click reloads from page 1.
			if(v.getId() == R.id.tv_all){
				loadRecords(0, 1);
			}else if(v.getId() == R.id.tv_invest){
				loadRecords(3, 1);
			}else if(v.getId() == R.id.tv_recharge){
				loadRecords(1, 1);
			}else if(v.getId() == R.id.tv_withdrew){
				loadRecords(2, 1);
			}else if(v.getId() == R.id.tv_frezum){
				loadRecords(8, 1);
			}else if(v.getId() == R.id.tv_award){
				loadRecords(4, 1);
			}
			// For example, tapping tvRecharge requests code 1, highlights index 2, closes the
			// popup and copies the tab text onto tvFilter.
			selectTab(filterTabs.indexOf(v));
			filterPopup.dismiss();
			tvFilter.setText(((TextView)v).getText());
		}
	};
	
	/**
	 * Toggles the filter popup, dropping it below the top bar when it is closed.
	 */
	public void select(View view){
		if(filterPopup.isShowing()){
			filterPopup.dismiss();
		}else {
			filterPopup.showAsDropDown(topLayout);
		}
	};
	
	public void textBack(View view){
		finish();
	}
}
