/*
 * Paged list of frozen amounts in a RefreshListView, ten rows per request. Pull-down reloads page
 * 1 and pull-up loads whatever RefreshListView.currentPage holds. The page number lives in that
 * static field, which the list view shares, not in the page field. The handler appends each
 * successful page to frozenSums, clearing it first when the reply is for page 1. It stops further
 * loading once the adapter count reaches the server's totalCount.
 */
package com.syvenia.fiance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvenia.adapter.FrozenSumAdapter;
import com.syvenia.adapter.RefreshListView;
import com.syvenia.http.HttpRequest;
import com.syvenia.http.RequestManager;
import com.syvenia.http.RequestMethod;
import com.syvenia.http.RequestMethod2;
import com.syvenia.http.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.FrozenSum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 冻结明细
 * 
 */
public class FrozenSumActivity extends BaseActivity {
	/*初始化上拉下拉刷新的控件*/
	RefreshListView listView;
	
	int page;// 页码
	/*
	 * 对象集合
	 */
	List<FrozenSum> frozenSums;
	FrozenSumAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frozensum);
		listView = (RefreshListView) findViewById(R.id.home_lv);
		loadingView = CommonUtils.createLoadingView(this);// 加载等待特效

		// currentPage is reset to 1 before the first load so the handler treats the reply as a
		// fresh list rather than an appended page.
		page = 0;
		RefreshListView.currentPage=1;
		loadPage(RefreshListView.currentPage);

		frozenSums = new ArrayList<FrozenSum>();

		adapter = new FrozenSumAdapter(this, frozenSums);
		listView.setAdapter(adapter);
		/* 上拉加载下拉刷新监听 */
		listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			/*
			 * 下拉刷新方法实现
			 */
			@Override
			public void onDownPullRefresh() {
				page = 0;
				RefreshListView.currentPage=1;
				loadPage(RefreshListView.currentPage);
			}

			/*
			 * 上拉加载方法实现
			 */
			@Override
			public void onLoadingMore() {

				// Nothing is incremented here; the page number is read as the list view left it in
				// the static field.
				loadPage(RefreshListView.currentPage);// 复数页码当前页
			}
		});
	}

	final void loadPage(int index) {
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(index));

		// Fixed page size of ten rows, which the totalCount check below relies on to decide when
		// loading ends.
		map.put("pagesize", "10");

		List<BasicNameValuePair> parameters = CommonUtils.toParams(map);

		HttpRequest request = new HttpRequest("http://www.p2p-lender.example/",
				RequestMethod2.POST, "v5_mobile/mobile/accountOV/frozenSum.html", parameters,
				new ResponseParser(),RequestMethod.DEFAULT, new Handler() {
					// 将请求结果交给页面的handler处理
					@Override
					public void handleMessage(Message msg) {
						handler.handleMessage(msg);
					}
				});
		RequestManager.getInstance().addRequest(request);
	}

	// 用handler来通知UI进行更新
	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RequestManager.FINISHED:
				Map<String, Object> mjsonMap = (Map<String, Object>) msg.obj;
				// This endpoint's status is read under "code", unlike the other screens, which
				// read "rsCode".
				int code = Integer.parseInt(mjsonMap.get("code") + "");

				if (code == 0) {
					// A page-1 reply replaces the list, so a pull-down refresh does not duplicate
					// rows.
					if (RefreshListView.currentPage == 1) {
						frozenSums.clear();
					}

					List<FrozenSum> mfrozenSum = (List<FrozenSum>) mjsonMap
							.get("list");
					if (mfrozenSum != null && mfrozenSum.size() != 0) {
						frozenSums.addAll(mfrozenSum);
					}

					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
					// Trace with totalCount 23: after two pages the count is 20 and loading stays
					// enabled; after the third it is 23 and loading is marked finished.
					if (adapter.getCount() >= Integer.parseInt(mjsonMap
							.get("totalCount") + "")) {
						listView.setLoadFinished(true);
					} else if (adapter.getCount() < Integer.parseInt(mjsonMap
							.get("totalCount") + "")) {
						listView.setLoadFinished(false);
					}
				} else {
					// A non-zero code calls setPageIsRead(false) whether or not the first page was
					// requested.
					if (RefreshListView.currentPage != 1) {
						listView.setPageIsRead(false);
					} else {
						listView.setPageIsRead(false);
					}
				}

				break;
			case RequestManager.ERROR:
				// The CONF.NET_ERRO dialog here, and the CONF.URL_ERRO dialog for ERROR1, appear
				// only when a page after the first failed. A failed first page only resets the
				// page state.
				if (RefreshListView.currentPage != 1) {
					listView.setPageIsRead(false);
					CommonUtils.showMessageDialog("", null,
							CONF.NET_ERRO, FrozenSumActivity.this,
							false);
				} else {
					listView.setPageIsRead(false);
				}

				break;
			case RequestManager.ERROR1:
				if (RefreshListView.currentPage != 1) {
					listView.setPageIsRead(false);
					CommonUtils.showMessageDialog("",
							null, CONF.URL_ERRO, FrozenSumActivity.this,
							false);
				} else {
					listView.setPageIsRead(false);
				}

				break;
			}
			// Hidden after every message, whatever its type or result.
			loadingView.setVisibility(View.GONE);
		};
	};

	public void textBack(View v) {
		finish();
	}
}
