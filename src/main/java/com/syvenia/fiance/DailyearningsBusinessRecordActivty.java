/*
 * Shows paged trade records for the fund passed in the "selectFunds" extra. The three radio tabs
 * are given ids 0 to 2, so the checked id doubles as the tab index. Tab changes, pull-to-refresh
 * and load-more all call loadTrades using the static RefreshListView.currentPage as the shared
 * page counter. Page 1 replaces the adapter, later pages are added to it, and load-more stays
 * enabled only after a full page of 10. onResume restarts at page 1 on the tab chosen by the
 * "type" extra.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvenia.adapter.RefreshListView;
import com.syvenia.adapter.TradeRecordAdapter;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.ResponseParser;
import com.syvenia.net.ResponseType;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.CacheObject;
import com.syvenia.entity.SelectFundBean;
import com.syvenia.entity.SelectTradeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 日日盈交易记录
 * 
 */
public class DailyearningsBusinessRecordActivty extends BaseActivity {
	private Intent intent;
	private SelectFundBean fund;
	RefreshListView listView;
	TradeRecordAdapter adapter;
	List<SelectTradeBean> records;
	private boolean typeFlag;
	RadioGroup tabGroup;
	/**
	 * Position i in this array must match the i-th child of tabGroup, because onCreate gives that
	 * button id i.
	 */
	private int[] tabIds = new int[] { R.id.fragment_two_rb2, R.id.fragment_two_rb3, R.id.fragment_two_rb4 };

	Handler handler = new Handler() {

	};

	/**
	 * 选中tab文字变白，其余为橙色
	 */
	final void updateTabColors(int selectedTabIndex) {
		// Compares the selected index with each child's position, which works because each child's
		// id equals its position.
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			if (selectedTabIndex == i) {
				((RadioButton) tabGroup.getChildAt(i)).setTextColor(Color.rgb(255, 255, 255));
			} else {
				((RadioButton) tabGroup.getChildAt(i)).setTextColor(getResources().getColor(R.color.dailyearnings_orange));
			}
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param type
	 * @param page
	 */
	public final void loadTrades(int type, final int page) {
		// Maps a tab index to the server's trade type: 0 becomes 3 for all trades, while 1 and 2
		// stay as they are. Any other value, such as the 3 passed by the refresh listeners, goes
		// through unchanged.
		switch (type) {
		case 0: // 全部
			type = 3;
			break;
		case 1: // 申购
			type = 1;
			break;
		case 2: // 赎回
			type = 2;
			break;

		}
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("fcode", fund.getFcode());// 日日盈ID
		map.put("type", type + "");// 类型
		map.put("page", page + "");// 页数
		// The page size of 10 is also the threshold the completion handler uses to decide whether
		// more pages exist.
		map.put("pagesize", 10 + "");// 每页返回多少数据

		List<BasicNameValuePair> p = CommonUtils.toParams(map);
		HttpRequest request = new HttpRequest("https://www.lender.example/", RequestMethod.POST, "v5_mobile/mobile/fund/selectTrade.html",
				p, new ResponseParser(), ResponseType.LIST, new RequestListener<SelectTradeBean>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onStart() {
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onCompletion(int responseCode, ArrayList<SelectTradeBean> result) {
						loadingView.setVisibility(View.GONE);
						// The refresh header is stopped on both success and error so the list
						// never stays in its loading state.
						listView.onRefreshComplete();
						records = result;
						if (records != null) {
							// Page 1 builds a new adapter so earlier tab contents are dropped;
							// later pages go to the existing adapter.
							if (page == 1) {
								adapter = new TradeRecordAdapter(DailyearningsBusinessRecordActivty.this, records);
								listView.setAdapter(adapter);
							} else {
								adapter.onDateChange(records, 2);
							}
							// A full page, such as 10 rows, keeps load-more enabled; a short page,
							// such as 7 rows, marks the end.
							listView.setEnable(result.size() == 10);
						} else if (page == 1) {
							listView.setEnable(false);
						}
					}

					@Override
					public void onError(Throwable e) {
						loadingView.setVisibility(View.GONE);
						listView.onRefreshComplete();
						// onLoadMore advances the page before requesting, so a failed load steps
						// it back. For example, a failed page 3 resets the counter to 2, so the
						// next load-more asks for 3 again.
						if (page > 1) {
							RefreshListView.currentPage = page - 1;
						}
					}

				});
		RequestManager.getInstance();
		RequestManager.execute(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailyearnings_businessrecord);
		intent = getIntent();
		loadingView = CommonUtils.createLoadingView(this);
		listView = (RefreshListView) findViewById(R.id.home_lv);
		fund = (SelectFundBean) intent.getSerializableExtra("selectFunds");
		typeFlag = intent.getBooleanExtra("type", false);

		tabGroup = (RadioGroup) findViewById(R.id.investment_rg);

		// The loop runs over the group's child count but indexes tabIds, so the group must not
		// have more than three children.
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			RadioButton rb = (RadioButton) findViewById(tabIds[i]);
			rb.setId(i);
		}
		// Starts with an empty adapter so the list is valid before the first response arrives.
		records = new ArrayList<SelectTradeBean>();
		adapter = new TradeRecordAdapter(DailyearningsBusinessRecordActivty.this, records);
		listView.setAdapter(adapter);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A tab change scrolls to the top and restarts at page 1 of the new trade type.
				updateTabColors(checkedId);
				listView.setSelection(0);
				RefreshListView.currentPage = 1;
				switch (checkedId) {
				case 0:
					loadTrades(0, RefreshListView.currentPage);
					break;
				case 1:
					loadTrades(1, RefreshListView.currentPage);
					break;
				case 2:
					loadTrades(2, RefreshListView.currentPage);
					break;
				}

			}
		});

		listView.setOnRefreshListener(new OnAppRefreshListener() {
			@Override
			public void onRefresh() {
				RefreshListView.currentPage = 1;
				switch (tabGroup.getCheckedRadioButtonId()) {
				case 0:
					loadTrades(3, RefreshListView.currentPage);
					break;
				case 1:
					loadTrades(1, RefreshListView.currentPage);
					break;
				case 2:
					loadTrades(2, RefreshListView.currentPage);
					break;
				}

			}

			@Override
			public void onLoadMore() {
				// The page is increased before the request; the error handler undoes this on
				// failure.
				RefreshListView.currentPage++;
				switch (tabGroup.getCheckedRadioButtonId()) {
				case 0:
					loadTrades(3, RefreshListView.currentPage);
					break;
				case 1:
					loadTrades(1, RefreshListView.currentPage);
					break;
				case 2:
					loadTrades(2, RefreshListView.currentPage);
					break;
				}

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears the trade list held in the shared CacheObject singleton, just as the
			// title-bar back button does.
			if (CacheObject.getInstance().getSelectTrades() != null) {
				CacheObject.getInstance().getSelectTrades().clear();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RefreshListView.currentPage = 1;
		// The "type" flag picks the purchases tab or the all-trades tab. If that tab was not
		// already checked, performClick also triggers the change listener, which loads page 1 a
		// second time.
		if (typeFlag) {
			loadTrades(1, RefreshListView.currentPage);
			tabGroup.getChildAt(1).performClick();
			updateTabColors(1);
		} else {
			loadTrades(3, RefreshListView.currentPage);
			tabGroup.getChildAt(0).performClick();
			updateTabColors(0);
		}

	}

	/**
	 * 标题栏返回按钮
	 * 
	 * @param view
	 */
	public void textBack(View view) {
		if (CacheObject.getInstance().getSelectTrades() != null) {
			CacheObject.getInstance().getSelectTrades().clear();
		}
		finish();
	}

}
