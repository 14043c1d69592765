/*
 * Shows the user's trade-request accounts in a paged, pull-to-refresh list with three tabs and a
 * filter popup, and can roll back a request. onCreate renumbers the tab buttons to 0..n-1,
 * highlights the first tab and asks for page 1 of tab 0. loadAccounts turns a tab index into a
 * server type, records it in requestType and queues a GET whose AccountsCallback carries the
 * results back. rollbackRequest is called through RollbackListener by the adapter and queues a
 * POST. Paging state lives in the static RefreshListView.currentPage and the pageNumber field, and
 * onDestroy resets both.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvenia.popup.SelectPopup;
import com.syvenia.adapter.MyAccountAdapter;
import com.syvenia.adapter.RefreshListView;
import com.syvenia.adapter.RollbackListener;
import com.syvenia.http.HttpRequest;
import com.syvenia.http.RequestManager;
import com.syvenia.http.RequestMethod;
import com.syvenia.http.RequestMethod2;
import com.syvenia.http.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.CacheObject;
import com.syvenia.entity.MyAccountVoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InvestmentManagerActivity extends BaseActivity implements
RollbackListener {
	private String pageTag = "InvestmentManagerActivity";
	
	RadioGroup tabGroup;
	RefreshListView listView;
	List<MyAccountVoBean> accounts;
	MyAccountAdapter adapter;
	
	private ImageView selectIcon;
	SelectPopup popupWindow;
	private View popupView;
	
	private final String pageName = "InvestmentManagerActivity";

	int pageNumber;
	/**
	 * Layout ids of the tab radio buttons, in tab order; onCreate looks each one up by index and
	 * overwrites its id with that index.
	 */
	private int[] tabButtonIds = new int[] {
			R.id.fragment_two_rb2,
			R.id.fragment_two_rb3,
			R.id.fragment_two_rb4
		};

	/**
	 * 设置选中状态
	 * @param id
	 */
	private void highlightTab(int id) {
		// Relies on onCreate having set each button's id to its child index, so a tab id and a
		// child position can be compared directly; the selected tab gets white text and the others
		// blue.
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			if (id == i) {
				((RadioButton)tabGroup.getChildAt(i)).setTextColor(Color.rgb(255, 255, 255));
			} else {
				((RadioButton)tabGroup.getChildAt(i)).setTextColor(Color.rgb(47, 168, 225));
			}
		}
	}
	
	/**
	 * Server type of the tab last loaded (1, 2 or 3), kept so other handlers can tell which list a
	 * response or refresh belongs to.
	 */
	int requestType = 1;

	/**
	 * 加载账户列表
	 * @param id
	 * @param requestId
	 * @param pageNumber
	 */
	final void loadAccounts(int id, Integer requestId, int pageNumber) {
		// Maps the tab index to the server's type code: 0 gives 1, 1 gives 2, 2 gives 3. Any other
		// id is sent unchanged and leaves requestType at its previous value.
		switch (id) {
		case 0:
			id = 1;
			requestType = 1;
			break;
		case 1:
			id = 2;
			requestType = 2;
			break;
		case 2:
			requestType = 3;
			id = 3;
			break;
		}

		loadingView.setVisibility(View.VISIBLE);

		Map<String, String> map = new HashMap<String, String>();
		map.put("type", String.valueOf(id));
		map.put("page", String.valueOf(pageNumber));
		// Pages are fixed at 10 rows, so page 2 asks for rows 11 to 20.
		map.put("pagesize", "10");

		List<BasicNameValuePair> params = CommonUtils.toNameValuePairs(map);
		
		HttpRequest request = new HttpRequest("https://www.lending.example/",
				RequestMethod2.GET, "v5_mobile/mobile/traderequest/myAccountVo.html", params,
				new ResponseParser(), RequestMethod.DEFAULT,
				new AccountsCallback(this, requestId));

		RequestManager.getInstance();
		RequestManager.add(request);

	}
	
	@Override
	public final void rollbackRequest(String id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestId", id);

		loadingView.setVisibility(View.VISIBLE);
		List<BasicNameValuePair> params = CommonUtils.toNameValuePairs(map);
		
		HttpRequest request = new HttpRequest("https://www.lending.example/",
				RequestMethod2.POST, "v5_mobile/mobile/traderequest/rollbackRadeRequest.html",
				params, new ResponseParser(), RequestMethod.DEFAULT,
				new RollbackCallback(this));

		RequestManager.getInstance();
		RequestManager.add(request);

	}
	
	public void creatPop(View view) {
		// Uses the popupView inflated in onCreate, so this must only run after onCreate.
		popupWindow = new SelectPopup(popupView, view, pageTag,
				new PopupAddCallback(this), new PopupRemoveCallback(this));
	}
	
	Handler handler = new InvestmentHandler(this);
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Result 100 carrying data switches to the second tab and reloads it; loadAccounts(1, …)
		// maps to server type 2.
		case 100:
			if (data != null) {
				tabGroup.getChildAt(1).performClick();
				pageNumber = 0;
				loadAccounts(1, null, RefreshListView.currentPage);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.investment_list);

		loadingView = CommonUtils.initLoadingView(this);

		// 获取ID
		listView = (RefreshListView) findViewById(R.id.home_lv);
		tabGroup = (RadioGroup) findViewById(R.id.investment_rg);
		selectIcon = (ImageView) findViewById(R.id.iv_select);
		popupView = getLayoutInflater().inflate(R.layout.select_view, null);

		// Gives each radio button the id equal to its position, which highlightTab and tab
		// switching depend on.
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			RadioButton btn = (RadioButton) findViewById(tabButtonIds[i]);
			btn.setId(i);
		}
		
		//初始化方法
		tabGroup.getChildAt(0).performClick();
		highlightTab(0);
		accounts = new ArrayList<MyAccountVoBean>();
		adapter = new MyAccountAdapter(this, accounts, this);
		
		//加载第一页数据
		RefreshListView.currentPage = 1;
		pageNumber = 0;

		loadAccounts(0, null, RefreshListView.currentPage);
		
		if(CacheObject.getInstance().getMyAccountsList() != null){
			accounts = CacheObject.getInstance().getMyAccountsList();
		}
		listView.setAdapter(adapter);
		
		//添加监听
		selectIcon.setOnClickListener(new SelectIconClickListener(this, (byte) 0));
		listView.setOnRefreshListener(new AccountsRefreshListener(this));
		listView.setOnItemClickListener(new AccountItemClickListener(this));
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the cached states and resets paging so the next instance of this screen starts
		// again from page 1.
		CacheObject.getInstance().setStates(null);
		RefreshListView.currentPage = 1;
		pageNumber = 0;
	}

	@Override
	public void onPause() {
		super.pausePage(pageName, this);
	}

	@Override
	public void onResume() {
		super.resumePage(pageName, this);
	}
	
	public void textBack(View view) {
		finish();
	}

}
