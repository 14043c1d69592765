/*
 * Shows a paged list of investment records for one borrow item, identified by the "xpanId" and
 * "type" extras. loadTenders queues a request for one page of ten. Its listener parses the "list"
 * array and hands it to the handler, so list and adapter changes run on the main thread. Page 1
 * replaces the data and adapter, later pages append, and a missing list marks the last page.
 * Paging state is the static RefreshListView.page, which onCreate resets to 1.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvenia.adapter.RefreshListView;
import com.syvenia.adapter.TenderAdapter;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.HttpRequestListener;
import com.syvenia.net.IParseModel;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.BorrowTenderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 标的投资记录界面
 */
public class BorrowTenderActivity extends BaseActivity {
	String xpanId;
	String type;
	RefreshListView listView;
	private View headerView;
	TenderAdapter adapter;
	List<BorrowTenderBean> tenders;
	private TextView titleView;
	/**
	 * Created during construction on the main thread, so messages are handled there. what 0
	 * carries a map with "list" and "loadpage"; what 1 carries the failure message, which is not
	 * shown.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Map<?, ?> map = (Map<?, ?>) msg.obj;
				int loadpage = (Integer) map.get("loadpage");

				// "loadpage" is the value RefreshListView.page had when the response arrived. A
				// value of 1 means a fresh load, so the list and adapter are replaced instead of
				// appended to.
				if (loadpage == 1) {
					tenders = (List<BorrowTenderBean>) map.get("list");

					adapter = new TenderAdapter(tenders,
							BorrowTenderActivity.this);
					listView.setAdapter(adapter);

					listView.success();
				} else {
					List newtenders = (List) map.get("list");
					if (newtenders != null) {
						tenders.addAll(newtenders);
						adapter.notifyDataSetChanged();
						listView.success();

					} else {// 达到分页最大
						listView.successFaile();

					}

				}

				loadingView.setVisibility(View.GONE);
				break;
			case 1:

				loadingView.setVisibility(View.GONE);
				// A failure on the first page shows the initial-load error state. On later pages
				// only the paging attempt is marked failed and the loaded rows stay.
				if (RefreshListView.page == 1) {
					listView.initDataFailed();
				} else {
					listView.failed();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sends borrowId, type, page and a fixed pagesize of 10. The loading view is shown once the
	 * request is queued, and the handler hides it on either outcome.
	 */
	final void loadTenders(String xpanId, String type, int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("borrowId", xpanId);
		params.put("type", type);
		params.put("page", String.valueOf(page));
		params.put("pagesize", "10");
		List<BasicNameValuePair> pairs = CommonUtils.buildParams(params);
		HttpRequest request = new HttpRequest("http://www.p2p-lender.example/",
				RequestMethod2.POST,
				"v5_mobile/mobile/borrow/v6BorrowTender.html", pairs,
				new ResponseParser(), RequestMethod.DEFAULT,
				new HttpRequestListener() {
					@Override
					public void onSuccess(IParseModel o) {
						List list;
						// getSource must be a JSONObject. A missing or null "list" gives a null
						// list, which the handler reads as no further pages.
						List<BorrowTenderBean> list1 = (List) ((JSONArray) ((JSONObject) o
								.getSource()).get("list"));
						if (list1 != null) {
							list = JSON
									.parseArray(
											((JSONArray) ((JSONObject) o
													.getSource()).get("list"))
													.toString(),
											BorrowTenderBean.class);
						} else {
							list = null;
						}
						Map map = new HashMap();
						map.put("list", list);
						map.put("loadpage", RefreshListView.page);
						Message msg = Message.obtain();
						msg.obj = map;
						msg.what = 0;
						handler.sendMessage(msg);
					}

					@Override
					public void onFailed(int errorCode, String message) {
						Message msg = Message.obtain();
						msg.obj = message;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				});
		RequestManager rm = RequestManager.getInstance();
		rm.addRequest(request);
		loadingView.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.borrowtender);
		loadingView = CommonUtils.createLoadingView(this);
		Intent intent = getIntent();
		xpanId = intent.getStringExtra("xpanId");
		type = intent.getStringExtra("type");
		listView = (RefreshListView) findViewById(R.id.home_lv);
		titleView = (TextView) findViewById(R.id.tv_title);
		headerView = getLayoutInflater().inflate(R.layout.tender_top, null);
		tenders = new ArrayList<BorrowTenderBean>();
		adapter = new TenderAdapter(tenders, BorrowTenderActivity.this);
		// The header is added before setAdapter, because older ListView releases reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		if ("1".equals(type)) {
			titleView.setText("投资记录-散标");
		} else if ("2".equals(type)) {
			titleView.setText("投资记录-新元宝");
		}
		// Reset because RefreshListView.page is static and may still hold the page of a previously
		// opened list.
		RefreshListView.page = 1;
		loadTenders(xpanId, type, RefreshListView.page);
		listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			public void onRefresh() {
				// Reloads using whatever RefreshListView.page holds when the list asks for more.
				loadTenders(xpanId, type, RefreshListView.page);
			}
		});
	}

	public void textBack(View view) {
		finish();
	}
}
