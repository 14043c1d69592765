/*
 * Shows the user's paged transaction records in a pull-to-refresh list, with a drop-down popup of
 * six filter labels. Every fetch goes through getMoneyRecord, which stores the status in
 * flag_status so that pull-down refresh and load-more repeat the current filter. onSuccess fills
 * the adapter, and onFail ends the refresh and steps the page back. Paging lives in the static
 * RefreshListView.page and total_count, which every screen using that list shares. When
 * Utils.hasDataGather is set, screen views and filter taps are also reported as gather requests,
 * and their replies come back through the same two callbacks.
 */
package com.syvenia.fiance.logic.records.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.eneity.BusinessDataBean;
import com.syvenia.fiance.logic.user.adapter.BusinessRecordAdapter;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class BusinessRecordActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,
		RequestCallbackOnFail<RequestVo> {
	private RefreshListView mLv;
	private RelativeLayout rl_top;
	private TextView tvFilter;
	private TextView tvAll;
	private TextView tvInvest;
	private TextView tvRecharge;
	private TextView tvWithdrew;
	private TextView tvFrezum;
	private TextView tvAward;
	/**
	 * Filter labels in popup order. A label's position here is the index setCorlor expects (0 all,
	 * 1 invest, 2 recharge, 3 withdraw, 4 frozen, 5 award), not the status code sent to the
	 * server.
	 */
	private List<TextView> tvs = new ArrayList<TextView>();
	private View mViewBusinessTop;
	private BusinessRecordAdapter mAdapter;
	private TextView mtvTiltle;
	private int flag;// 判断从那个界面传递过来

	private PopupWindow pop;
	private int flag_status;// 当前筛选类型

	

	/**
	 * 交易记录表
	 */
	private String xxdBusiness = "交易记录";

	@Override
	protected void onClickEvent(View v) {

		// This runs for every click, the back button and unknown ids included: paging restarts at
		// 1 and the list empties before the chosen filter's first page is requested.
		RefreshListView.page = 1;
		mAdapter.clear();
		// Each filter case highlights its label by list index and requests a status code, and the
		// two differ. For example, the frozen label is index 4 but status 8, and the award label
		// is index 5 but status 6.
		switch (v.getId()) {
		case R.id.tv_all:// 全部
			setCorlor(0);
			pop.dismiss();
			// With data gathering on, the tap is reported as a click event named after the screen
			// plus the filter label. Its reply reaches onSuccess or onFail just like a record
			// fetch.
			if (Utils.hasDataGather) {
				String user_id = AppConfig.getInstance().getUserId();
				String defaultJson = ToJsonGather.getInstance().getDefaultJson(user_id, xxdBusiness);
				String clickdata = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdBusiness,
						xxdBusiness + "_" + "全部");
				super.getDataFromServer(super.getRequestParams().getGather(defaultJson, clickdata), this, this);
			}
			getMoneyRecord(0, RefreshListView.page, 20);
			break;
		case R.id.tv_invest:
			if (Utils.hasDataGather) {
				String user_id = AppConfig.getInstance().getUserId();
				String defaultJson = ToJsonGather.getInstance().getDefaultJson(user_id, xxdBusiness);
				String clickdata = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdBusiness,
						xxdBusiness + "_" + "投资");
				super.getDataFromServer(super.getRequestParams().getGather(defaultJson, clickdata), this, this);
			}
			setCorlor(1);
			pop.dismiss();
			getMoneyRecord(1, RefreshListView.page, 20);
			break;
		case R.id.tv_recharge:
			if (Utils.hasDataGather) {
				String user_id = AppConfig.getInstance().getUserId();
				String defaultJson = ToJsonGather.getInstance().getDefaultJson(user_id, xxdBusiness);
				String clickdata = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdBusiness,
						xxdBusiness + "_" + "充值");
				super.getDataFromServer(super.getRequestParams().getGather(defaultJson, clickdata), this, this);
			}
			setCorlor(2);
			pop.dismiss();
			getMoneyRecord(4, RefreshListView.page, 20);
			break;
		case R.id.tv_withdrew:
			if (Utils.hasDataGather) {
				String user_id = AppConfig.getInstance().getUserId();
				String defaultJson = ToJsonGather.getInstance().getDefaultJson(user_id, xxdBusiness);
				String clickdata = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdBusiness,
						xxdBusiness + "_" + "提现");
				super.getDataFromServer(super.getRequestParams().getGather(defaultJson, clickdata), this, this);
			}
			setCorlor(3);
			pop.dismiss();
			getMoneyRecord(5, RefreshListView.page, 20);
			break;
		case R.id.tv_frezum:
			if (Utils.hasDataGather) {
				String user_id = AppConfig.getInstance().getUserId();
				String defaultJson = ToJsonGather.getInstance().getDefaultJson(user_id, xxdBusiness);
				String clickdata = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdBusiness,
						xxdBusiness + "_" + "冻结");
				super.getDataFromServer(super.getRequestParams().getGather(defaultJson, clickdata), this, this);
			}
			setCorlor(4);
			pop.dismiss();
			getMoneyRecord(8, RefreshListView.page, 20);
			break;
		case R.id.tv_award:
			if (Utils.hasDataGather) {
				String user_id = AppConfig.getInstance().getUserId();
				String defaultJson = ToJsonGather.getInstance().getDefaultJson(user_id, xxdBusiness);
				String clickdata = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdBusiness,
						xxdBusiness + "_" + "奖励");
				super.getDataFromServer(super.getRequestParams().getGather(defaultJson, clickdata), this, this);
			}
			setCorlor(5);
			pop.dismiss();
			getMoneyRecord(6, RefreshListView.page, 20);

			break;
		case R.id.ll_textBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.business_record);
		mLv = (RefreshListView) findViewById(R.id.home_lv);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		// The filter labels live in this separately inflated view, which creatPop later wraps in
		// the popup. That is why they are looked up on it rather than on the activity layout.
		mViewBusinessTop = this.getLayoutInflater().inflate(R.layout.business_record_top_list, null);
		tvFilter = (TextView) findViewById(R.id.tvFilter);
		mtvTiltle = (TextView) findViewById(R.id.tv_title);
		// Only an entry with flag 0 keeps the filter button. Flags 4, 5 and 8 also retitle the
		// screen for recharge, withdrawal and frozen records.
		if (flag != 0) {
			tvFilter.setVisibility(View.GONE);
		}
		if (flag == 4) {
			mtvTiltle.setText("充值记录");
		}
		if (flag == 5) {
			mtvTiltle.setText("提现记录");
		}
		if (flag == 8) {
			mtvTiltle.setText("冻结记录");
		}
		tvAll = (TextView) mViewBusinessTop.findViewById(R.id.tv_all);
		tvInvest = (TextView) mViewBusinessTop.findViewById(R.id.tv_invest);
		tvRecharge = (TextView) mViewBusinessTop.findViewById(R.id.tv_recharge);
		tvWithdrew = (TextView) mViewBusinessTop.findViewById(R.id.tv_withdrew);
		tvFrezum = (TextView) mViewBusinessTop.findViewById(R.id.tv_frezum);
		tvAward = (TextView) mViewBusinessTop.findViewById(R.id.tv_award);
		RefreshListView.page = 1;
		// Requests page 1 for the entry's status. This also sets flag_status, which later refresh
		// and load-more calls reuse.
		getMoneyRecord(flag, RefreshListView.page, 20);

		mAdapter = new BusinessRecordAdapter(this, R.layout.frozensum_item);
		mLv.setAdapter(mAdapter);
		mLv.setEmptyView(findViewById(R.id.tv_empty));

	}

	@Override
	protected void initListener() {
		tvAll.setOnClickListener(this);
		tvInvest.setOnClickListener(this);
		tvRecharge.setOnClickListener(this);
		tvWithdrew.setOnClickListener(this);
		tvFrezum.setOnClickListener(this);
		tvAward.setOnClickListener(this);
		findViewById(R.id.ll_textBack).setOnClickListener(this);

	}

	/**
	 * 上报浏览事件用作大数据收集
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (Utils.hasDataGather) {
			String user_id = AppConfig.getInstance().getUserId();
			String defaultJson = ToJsonGather.getInstance().getDefaultJson(user_id, xxdBusiness);
			String browsedata = ToJsonGather.getInstance().getBrowseDataJson("browse", xxdBusiness, xxdBusiness);
			super.getDataFromServer(super.getRequestParams().getGather(defaultJson, browsedata), this, this);
		}
		GAHandler.getInstance().sendLoadScreenEvent("交易记录界面");
	}

	/**
	 * Toggles the filter popup anchored under the top bar. A tap while it is showing closes it;
	 * otherwise it is shown as a drop-down through VdsAgent.
	 */
	public void Filter(View v) {
		if (pop.isShowing()) {

			pop.dismiss();
		} else {
			PopupWindow pop = this.pop;
			View localView = rl_top;

			if (!(pop instanceof PopupWindow)) {
				pop.showAsDropDown(localView);
			} else {
				VdsAgent.showAsDropDown((PopupWindow) pop, localView);
			}

		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		flag = this.getIntent().getIntExtra("flag", 0);
		// setListOrTextView reads mLv and the filter labels, and creatPop wraps mViewBusinessTop.
		// Both therefore need initView to have already created those views.
		setListOrTextView();
		creatPop();

	}

	private void setListOrTextView() {
		tvs.add(tvAll);
		tvs.add(tvInvest);
		tvs.add(tvRecharge);
		tvs.add(tvWithdrew);
		tvs.add(tvFrezum);
		tvs.add(tvAward);
		// Refresh reloads page 1, and load-more asks for the next page. Both use flag_status, so
		// the list stays on the last chosen filter.
		mLv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				RefreshListView.page = 1;
				getMoneyRecord(flag_status, RefreshListView.page, 20);
			}

			@Override
			public void onLoadfresh(int totalitemcount, int lastvisibleposition) {

			}

			@Override
			public void onLoadMoring(boolean isbottom) {
				// The page is raised before the request. If the load fails, onFail lowers it
				// again, so the next attempt asks for the same page.
				RefreshListView.page++;
				getMoneyRecord(flag_status, RefreshListView.page, 20);
			}
		});
	}

	public void textBack(View v) {

		finish();

	}

	@Override
	protected void processLogic() {

	}

	/**
	 * 
	 * @param status
	 *            0=全部；1=投资；4=充值；5=提现；6=奖励；8=冻结
	 * @param page
	 *            页码
	 * @param pagesize
	 *            每页条数
	 */
	private void getMoneyRecord(int status, int page, int pagesize) {

		// Codes 0 to 8 are stored in flag_status unchanged. Any other code is still sent but
		// leaves flag_status at its previous value, so a later refresh uses the old filter. Every
		// caller passes a page size of 20.
		switch (status) {
		case 0:
			status = 0;
			flag_status = 0;
			break;
		case 1:
			status = 1;
			flag_status = 1;
			break;
		case 2:
			status = 2;
			flag_status = 2;
			break;
		case 3:
			status = 3;
			flag_status = 3;
			break;
		case 4:
			status = 4;
			flag_status = 4;
			break;
		case 5:
			status = 5;
			flag_status = 5;
			break;
		case 6:
			status = 6;
			flag_status = 6;
			break;
		case 7:
			status = 7;
			flag_status = 7;
			break;
		case 8:
			status = 8;
			flag_status = 8;
			break;
		default:
			break;
		}
		super.getDataFromServer(super.getRequestParams().gettBusinessRecord(status, page, pagesize), this, this);
	}

	public void creatPop() {
		// A full-width popup holding the filter labels. Setting a background drawable together
		// with outside-touchable lets a tap outside close it, and focusable lets it take touch
		// input.
		this.pop = new PopupWindow(mViewBusinessTop, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	@Override
	public void onFail(RequestVo reqVo, String errMsg, int errorCode) {
		// 数据采集请求失败时不结束刷新
		if(!reqVo.host.equals("http://dmp.finance-app.example/collect")){
			// Only non-gather requests end the refresh and undo a load-more. For example, a failed
			// fetch of page 3 sets the page back to 2, and page 1 never drops below 1.
			mLv.onRefreshFinish();
			if(RefreshListView.page > 1){
				RefreshListView.page--;
			}
		}
		
	}
	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		// Only replies for the money-record endpoint touch the list; gather replies fall through
		// untouched.
		if (reqVo.requestUrl == "v5_mobile/mobile/accountOV/moneyRecord.html") {
			mLv.onRefreshFinish();
			BusinessDataBean data = (BusinessDataBean) response.getData();
			if (data != null) {
				// Page 1 replaces the list and later pages append to it. A missing or empty total
				// count is stored as 0.
				if (RefreshListView.page == 1) {
					mAdapter.clear();
				}
				RefreshListView.total_count = !TextUtils.isEmpty(data.getTotalCount()) ? Integer.parseInt(data
						.getTotalCount()) : 0;
				mAdapter.addAll((ArrayList) data.getData());

			}
		}

	}

	/**
	 * 
	 * @param type
	 *            设置标签颜色
	 */
	private void setCorlor(int type) {
		// The label at index type gets the highlight color and every other label the normal text
		// color. A type outside 0 to 5 leaves no label highlighted.
		for (int i = 0; i < tvs.size(); i++) {
			if (type == i) {
				tvs.get(i).setTextColor(getResources().getColor(R.color.sort_menu));
			} else {
				tvs.get(i).setTextColor(getResources().getColor(R.color.zw_tv));
			}
		}
	}

}
