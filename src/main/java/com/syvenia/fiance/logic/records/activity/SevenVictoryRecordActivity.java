/*
 * Shows a paged list of investment records for one of two products, chosen by the "type" extra
 * ("1" for the seven-day product, anything else for the monthly one). A two-button radio group
 * picks a sub-list. The buttons' ids are replaced by their indexes 0 and 1, and index + 4 is sent
 * as the list parameter with a page size of 20. Page state lives in the static
 * RefreshListView.page: a tab change or pull-to-refresh resets it to 1, and load-more increments
 * it. onSuccess fills ProdStepAdapter, replacing the rows on page 1 and appending on later pages.
 * A popup lists the other products, and choosing one opens that screen and finishes this one.
 */
package com.syvenia.fiance.logic.records.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.CreatePopwindow;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.InvestmentManagerActivity;
import com.syvenia.fiance.logic.product.activity.MonthMonthInvestRecordActivity;
import com.syvenia.fiance.logic.product.adapter.ProdStepAdapter;
import com.syvenia.fiance.logic.records.eneity.ProdDataBean;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 *
 * @ClassName: SevenVictoryRecordActivity
 * @Description: 根据传过来的参数 1或者2判断展现的界面
 * type 1.七天大胜 2.月进斗金
 */

public class SevenVictoryRecordActivity extends xxdBaseActivity implements
		RequestCallbackOnSuccess<RequestVo>,
		RequestCallbackOnFail<RequestVo> {
	private RefreshListView mLv;
	private RadioGroup rgs;
	private TextView mTitle;
	private ImageView mSelect;
	private ProdStepAdapter mAdapter;
	/**
	 * Popup labels. Their positions line up with tvsInvestBoolean, where index 1 is the monthly
	 * product and index 2 the seven-day product.
	 */
	private String[] tvsInvestStrings = { "步步高升", "月进斗金", "七天大胜", "新元宝",
			"月月派", "散标债权" };
	/**
	 * Set in initData. Its single true entry marks the product currently shown when the popup is
	 * drawn.
	 */
	private boolean[] tvsInvestBoolean;
	private CreatePopwindow pop;
	private View mView;
	private String type;
	private boolean Tag;
	/**
	 * The loop in initView reads this array by child index, so the group must have no more
	 * children than it has entries.
	 */
	private int[] rbs = { R.id.fragment_two_rb2, R.id.fragment_two_rb3 };

	private String xxdSeven = "七天大胜投资记录";

	@Override
	protected void initView() {
		setContentView(R.layout.seven_victory_record);
		mLv = (RefreshListView) findViewById(R.id.lv);
		rgs = (RadioGroup) findViewById(R.id.rg_seven_victory);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mSelect = (ImageView) findViewById(R.id.iv_select);
		// Inflated once and passed to every popup created by creatPop.
		mView = getLayoutInflater().inflate(R.layout.select_view, null);
		// radio button ids are replaced by their index in the group
		for (int i = 0; i < rgs.getChildCount(); i++) {
			// Must look up the button by its layout id before setId replaces it. Once the id
			// becomes 0 or 1, this lookup would no longer find it.
			RadioButton rb = (RadioButton) findViewById(rbs[i]);
			rb.setId(i);
		}
		// Checks the first button so getCheckedRadioButtonId returns 0 before the user chooses.
		// This matches the 4 (0 + 4) that processLogic requests.
		rgs.getChildAt(0).performClick();
		setTextColor(0);
		mAdapter = new ProdStepAdapter(this, R.layout.prodstep_item);
		mLv.setAdapter(mAdapter);
		// Shown in place of the list while the adapter holds no rows.
		mLv.setEmptyView(findViewById(R.id.tv_empty));

	}

	@Override
	public void onResume(){
		super.onResume();
		// Sends the same screen name whichever type is shown.
		GAHandler.getInstance().sendLoadScreenEvent("七天大胜投资记录界面");
	}

	@Override
	protected void initListener() {
		mSelect.setOnClickListener(this);
		findViewById(R.id.ll_textBack).setOnClickListener(this);
		rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			@Instrumented
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				VdsAgent.onCheckedChanged(this, group, checkedId);
				// Clears the old tab's rows right away. Resetting page to 1 also makes onSuccess
				// clear again when the new data arrives.
				mAdapter.clear();
				SevenVictoryRecordActivity.this.setTextColor(checkedId);
				RefreshListView.page = 1;
				// For example, the second button has index 1, so the request is sent with 5.
				getSevenVictor(checkedId + 4, RefreshListView.page, 20);
			}
		});
		mLv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh always restarts at page 1 for the checked tab.
				RefreshListView.page = 1;
				getSevenVictor(rgs.getCheckedRadioButtonId() + 4,
						RefreshListView.page, 20);
			}

			@Override
			public void onLoadfresh(int count, int pagesize) {

			}

			@Override
			public void onLoadMoring(boolean isCanLoadMore) {
				// Advances the shared counter, for example from 1 to 2, with the page size kept at
				// 20. onSuccess then appends rather than clears, because page is no longer 1.
				RefreshListView.page = RefreshListView.page + 1;
				getSevenVictor(rgs.getCheckedRadioButtonId() + 4,
						RefreshListView.page, 20);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// A missing extra gives null. "1".equals(null) is false, so a null type shows the monthly
		// view.
		type = getIntent().getStringExtra("type");
		if ("1".equals(type)) {
			Tag = true;
			// Index 2 is the seven-day entry in tvsInvestStrings.
			tvsInvestBoolean = new boolean[] { false, false, true, false,
					false, false };
			mTitle.setText("七天大胜");
			if(Utils.hasDataGather) {
				String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSeven);
				String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", xxdSeven);
				super.getDataFromServer(super.getRequestParams().getGather(event, data), this, this);
			}

		} else {
			Tag = false;
			mTitle.setText("月进斗金");
			// Index 1 is the monthly entry in tvsInvestStrings.
			tvsInvestBoolean = new boolean[] { false, true, false, false, false,
					false };
			if(Utils.hasDataGather) {
				String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "月进斗金投资记录");
				String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "月进斗金投资记录");
				super.getDataFromServer(super.getRequestParams().getGather(event, data), this, this);
			}
		}
	}

	@Override
	protected void processLogic() {
		// The first load uses 4, the value for index 0, the button checked in initView.
		RefreshListView.page = 1;
		getSevenVictor(4, RefreshListView.page, 20);
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.ll_textBack:
			finish();
			break;
		case R.id.iv_select:
			creatPop(paramView);
			break;
		}
	}

	/**
	 * Relies on the ids having been replaced with indexes, so checkedId can be compared with the
	 * loop index. The checked button turns white and the others turn blue.
	 */
	private void setTextColor(int checkedId) {

		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (checkedId == i) {
				((TextView) rgs.getChildAt(i)).setTextColor(Color.rgb(255, 255,
						255));
			} else {
				((TextView) rgs.getChildAt(i)).setTextColor(Color.rgb(47, 168,
						225));
			}
		}
	}

	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {
		// failures of the data gather request are ignored
		if(!reqVo.host.equals("http://dmp.finance-app.example/collect")){
			// Only list requests reach here. The refresh indicator is stopped before the error
			// dialog so the list does not stay in a loading state.
			mLv.onRefreshFinish();
			Utils.showDialog(Utils.Button_type_sure, tip, this, false);
		}
	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		// Gather responses also arrive at this callback, and this URL check leaves them unhandled.
		if(reqVo.requestUrl.equals("v5_mobile/mobile/prod/prodRecord.html")) {
			mLv.onRefreshFinish();
			ProdDataBean data = (ProdDataBean) response.getData();
			if (data != null) {
				// A first-page response replaces the rows, and later pages append to them.
				if (RefreshListView.page == 1) {
					mAdapter.clear();
				}
				// An empty or null count becomes 0, while for example "35" becomes 35. The value
				// is stored in the static RefreshListView.total_count.
				RefreshListView.total_count = !TextUtils.isEmpty(data
						.getTotalCount()) ? Integer.parseInt(data
						.getTotalCount()) : 0;
				// Passes the tab index (0 or 1) to the adapter before the rows are added.
				mAdapter.setType(rgs.getCheckedRadioButtonId());
				mAdapter.addAll((ArrayList) data.getData());
			}
		}
	}

	/**
	 * Builds a new popup on every tap, using the current highlight flags. Each choice may send a
	 * click event, then opens another screen.
	 */
	public void creatPop(View v) {
		pop = new CreatePopwindow(mView, v, tvsInvestStrings, tvsInvestBoolean,
				this, new CreatePopwindow.onStanderClickListener() {
					@Override
					public void onStander(View v) {
						switch (v.getId()) {
						case R.id.tv_step: // 步步高升

							if(Utils.hasDataGather) {
								String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSeven);
								String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "步步高升投资记录");
								getDataFromServer(getRequestParams().getGather(event, data),SevenVictoryRecordActivity.this, SevenVictoryRecordActivity.this);
							}

							Intent intent = new Intent(
									SevenVictoryRecordActivity.this,
									PromotionContinuoslyRecordActivity.class);
							startActivity(intent);
							// Finishing this screen keeps it out of the back stack behind the new
							// one.
							finish();
							break;   
						case R.id.tv_standard_one:// 月进斗金
							// Choosing the monthly product while it is already shown does nothing.
							// Otherwise this activity is relaunched with type "2" and the current
							// instance is finished.
							if (!"2".equals(type)) {

								if(Utils.hasDataGather) {
									String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSeven);
									String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "月进斗金投资记录");
									getDataFromServer(getRequestParams().getGather(event, data),SevenVictoryRecordActivity.this, SevenVictoryRecordActivity.this);
								}

								Intent intent2 = new Intent(
										SevenVictoryRecordActivity.this,
										SevenVictoryRecordActivity.class);
								intent2.putExtra("type", "2");
								startActivity(intent2);
								finish();
							}
							break;
						case R.id.tv_standard_two:
							// Choosing the seven-day product while it is already shown does
							// nothing. Otherwise this activity is relaunched with type "1".
							if (!"1".equals(type)) {

								if(Utils.hasDataGather) {
									String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSeven);
									String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "七天大胜投资记录");
									getDataFromServer(getRequestParams().getGather(event, data),SevenVictoryRecordActivity.this, SevenVictoryRecordActivity.this);
								}

								Intent intent1 = new Intent(
										SevenVictoryRecordActivity.this,
										SevenVictoryRecordActivity.class);
								intent1.putExtra("type", "1");
								startActivity(intent1);
								finish();
							}
							break;

						case R.id.tv_standard_three: // 新元宝

							if(Utils.hasDataGather) {
								String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSeven);
								String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "新元宝投资记录");
								getDataFromServer(getRequestParams().getGather(event, data),SevenVictoryRecordActivity.this, SevenVictoryRecordActivity.this);
							}

							Utils.startIntent(SevenVictoryRecordActivity.this,
									NewIngotActivity.class);
							finish();
							break;

						case R.id.tv_standard_five: // 月月派

							if(Utils.hasDataGather) {
								String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSeven);
								String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "月月派投资记录");
								getDataFromServer(getRequestParams().getGather(event, data),SevenVictoryRecordActivity.this, SevenVictoryRecordActivity.this);
							}

							Utils.startIntent(SevenVictoryRecordActivity.this,
									MonthMonthInvestRecordActivity.class);
							finish();
							break;
						case R.id.tv_standard_four: // 散标债权

							if(Utils.hasDataGather) {
								String event = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdSeven);
								String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "散标债权投资记录");
								getDataFromServer(getRequestParams().getGather(event, data),SevenVictoryRecordActivity.this, SevenVictoryRecordActivity.this);
							}

							Utils.startIntent(SevenVictoryRecordActivity.this,
									InvestmentManagerActivity.class);
							finish();
							break;
						}
					}
				});
	}

	/**
	 * The parameter receives index + 4, not the raw button id. It also sends the type set in
	 * initData, so initData must run before any call here.
	 */
	private void getSevenVictor(int checkedId, int page, int pagesize) {
		super.getDataFromServer(
				super.getRequestParams().getSevenVictor(type, checkedId, page,
						pagesize), this, this);

	}
	/**
	 * Takes a View so its signature fits a click handler, and closes the screen.
	 */
	public void textBack(View v) {
		finish();
	}

}
