/*
 * Lists the user's 新新币 exchange records 20 per page in a RefreshListView, backed by the inner
 * MyAdapter. processLogic loads page 1. The activity is itself the list's refresh listener, so
 * pull-to-refresh reloads page 1 and load-more asks for the next page. onSuccess takes the rows
 * and the total count from the coinLog reply and passes the rows to MyAdapter.setData, which reads
 * the static RefreshListView.page to decide between replacing and appending. onResume logs a
 * screen view through GAHandler and, when data gathering is on, sends a gather request through the
 * same callbacks.
 */
package com.syvenia.fiance.logic.records.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.XXBInfo;
import com.syvenia.fiance.logic.records.eneity.XXBRecordData;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class XXBRecordActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>, OnRefreshListener {
	/**
	 * Used both as the page name and as the label sent with the gather request in onResume.
	 */
	private String xxdRecord = "新新币兑换记录";
	private RefreshListView lv;
	private MyAdapter myAdapter;
	private ImageView iv_xxb_record_back;
	private TextView tv_hint;
	private final static int SUC = 1;
	private final static int FAIL = 2;
	private List<XXBInfo> xxbInfos;
	/**
	 * The last total count parsed by onSuccess, which is also copied into the shared
	 * RefreshListView.total_count.
	 */
	private int totalCount;

	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("新新币兑换记录界面");
		// This runs on every resume, so each return to this screen sends another gather request.
		if (Utils.hasDataGather) {
			String json = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdRecord);
			String json2 = ToJsonGather.getInstance().getBrowseDataJson("browse", xxdRecord, xxdRecord);
			super.getDataFromServer(super.getRequestParams().getGather(json, json2), this, this);
		}
	}

	private void requestData(int page, int page_size) {
		super.getDataFromServer(super.getRequestParams().getXXBRecord(page, page_size), this, this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_xxb_record);
		lv = (RefreshListView) findViewById(R.id.lv);
		iv_xxb_record_back = (ImageView) findViewById(R.id.iv_xxb_record_back);
		tv_hint=(TextView) findViewById(R.id.tv_hint);
		myAdapter = new MyAdapter();
		lv.setAdapter(myAdapter);
	}

	@Override
	protected void initListener() {
		// The activity implements OnRefreshListener itself, so onRefresh and onLoadMoring below
		// receive the list's pull and load-more events.
		lv.setOnRefreshListener(this);
		iv_xxb_record_back.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void processLogic() {
		// RefreshListView.page is reset here, as in TotalAssetsActivity, so the first
		// request always asks for page 1.
		RefreshListView.page = 1;
		requestData(RefreshListView.page, 20);
	}

	@Override
	public void onRefresh() {
		// Resetting the shared page makes setData clear the old rows when the reply arrives.
		RefreshListView.page = 1;
		requestData(RefreshListView.page, 20);
	}

	@Override
	public void onLoadMoring(boolean isWord) {
		// The next page of 20 is requested. setData appends that page's rows to those already
		// shown.
		RefreshListView.page += 1;
		requestData(RefreshListView.page, 20);
	}

	@Override
	public void onLoadfresh(int mOffset, int xOffset) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.iv_xxb_record_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onFail(RequestVo reqVo, String errMsg, int errCode) {
		// Every failure ends the refresh state here, gather requests included, unlike in
		// TotalAssetsActivity.
		lv.onRefreshFinish();
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity jsonBase) {
		lv.onRefreshFinish();
			if (reqVo.requestUrl.equals("v5_mobile/mobile/account/coinLog.html")) {
				XXBRecordData xxbRecordData = (XXBRecordData) jsonBase.getData();
				if(xxbRecordData!=null){
					xxbInfos=xxbRecordData.getData();
					// An empty total count counts as 0, and non-numeric text makes parseInt throw.
					// A count of 0 shows the empty-records hint in place of the list, but setData
					// still runs, so a page-1 reply clears the adapter.
					totalCount=!VerifyUtil.isEmpty(xxbRecordData.getTotalCount())?Integer.parseInt(xxbRecordData.getTotalCount()):0;
					if(totalCount==0){
						tv_hint.setVisibility(View.VISIBLE);
						tv_hint.setText("还没有兑换记录哦~");
						lv.setVisibility(View.GONE);
					}
					RefreshListView.total_count=totalCount;
					myAdapter.setData(xxbInfos);
				}
			}
		}
	/**
	 * Owns the rows on screen; they are filled only through setData.
	 */
	private class MyAdapter extends BaseAdapter {
		List<XXBInfo> list = new ArrayList<XXBInfo>();
		/**
		 * This appends to the previous contents, clearing them first when page 1 is loaded. A
		 * null list makes addAll throw.
		 */
		public void setData(List<XXBInfo> list) {
			if (RefreshListView.page == 1) {
				this.list.clear();
			}
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			// A row is inflated only when the list has no view to reuse; a reused view already
			// carries its ViewHolder as its tag.
			if (convertView == null) {
				convertView = View.inflate(viewGroup.getContext(), R.layout.item_record, null);
				// the holder attaches itself to the view as its tag
				new ViewHolder(convertView);
			}
			XXBInfo xxbInfo = list.get(i);
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.tv_xxb_exchange.setText(xxbInfo.getChangeType());
			// The coin count always gets a leading minus, so a changeNum of 5 shows as "-5个", and
			// the money gets 元 appended.
			holder.tv_count.setText("-" + xxbInfo.getChangeNum()+"个");
			holder.tv_money.setText(xxbInfo.getChangeMoney() + "元");
			holder.tv_time.setText(xxbInfo.getChangeTime());
			return convertView;
		}

		/**
		 * Keeps the four text views of one row so that getView does not look them up again when
		 * the view is reused.
		 */
		class ViewHolder {
			private TextView tv_count;
			private TextView tv_money;
			private TextView tv_time;
			private TextView tv_xxb_exchange;

			private ViewHolder(View v) {
				tv_count = (TextView) v.findViewById(R.id.tv_count);
				tv_money = (TextView) v.findViewById(R.id.tv_money);
				tv_time = (TextView) v.findViewById(R.id.tv_time);
				tv_xxb_exchange = (TextView) v.findViewById(R.id.tv_xxb_exchange);
				v.setTag(this);
			}
		}
	}

}
