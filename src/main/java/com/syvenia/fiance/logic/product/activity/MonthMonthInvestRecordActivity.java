/*
 * Shows a paged, pull-to-refresh list of investment records and switches between two record kinds
 * with a radio group. A tab switch, pull-down, pull-up, first load or return from the detail
 * screen each sends a request through getMonthNetData. The responses reach onSuccess, which merges
 * them into the shared list field and swaps between the list and the empty-count view. Paging
 * state lives in the static RefreshListView.page: each loader sets or bumps it before requesting,
 * and onFail steps it back after a later page fails. The top-right menu opens a popup that jumps
 * to sibling record screens and closes this one, and views and jumps also send a
 * behaviour-gathering request when Utils.hasDataGather is set.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.syvenia.fiance.logic.product.adapter.MonthMonthInvestRecordAdapter;
import com.syvenia.fiance.logic.records.activity.NewIngotActivity;
import com.syvenia.fiance.logic.records.activity.PromotionContinuoslyRecordActivity;
import com.syvenia.fiance.logic.records.activity.SevenVictoryRecordActivity;
import com.syvenia.fiance.logic.records.eneity.MonthMonthInvestRecord;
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
 * 月月派投资记录
 * 
 */
public class MonthMonthInvestRecordActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    /**
     * Request code for the detail screen; onActivityResult reloads page 1 only when a result for
     * this code comes back with result code 0.
     */
    private static final int YUEYUEPAIARECORD = 100;
    private TextView mTv_title;// 标题TextView
    private ImageView mIv_select;// 右上角展示菜单
    private RadioGroup mRadioGroup; // 悦悦派月月派和金币月月派的选择按钮
    private RefreshListView mRfListView;
    private MonthMonthInvestRecordAdapter mLvAdapter;// 自定义适配器
    private TextView mTvCount;

    private CreatePopwindow pop;

    /**
     * Popup menu labels; tvsInvestBoolean is read alongside it by index, and its only true flag is
     * at index 4, the fifth label.
     */
    private String[] tvsInvestStrings = {"步步高升", "月进斗金", "七天大胜", "新元宝", "月月派",
            "散标债权"};
    private boolean[] tvsInvestBoolean = {false, false, false, false, true, false};

    /** 存储抓取的数据，在展示 */
    private ArrayList<MonthMonthInvestRecord> list = new ArrayList<MonthMonthInvestRecord>();
    /**
     * Menu layout, inflated once in initView and handed to every popup that creatPop builds.
     */
    private View mPopupView;
    /**
     * Layout ids of the two radio buttons, in the same order as the group's children; initView
     * uses them to renumber the buttons 0 and 1.
     */
    private int[] rbs = {R.id.rb_monthmonth_invest_record1,
            R.id.rb_monthmonth_invest_record2};

    /** 标识遮罩层 */
    protected View loding;

    /**
     * Page name sent with every browse and click event gathered on this screen.
     */
    private String xxdMonth = "月月派投资记录";

    @Override
    public void initView() {
        // The content view must be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.month_month_record);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_select = (ImageView) findViewById(R.id.iv_select);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_monthmonth_invest_record);
        mRfListView = (RefreshListView) findViewById(R.id.lv);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mPopupView = getLayoutInflater().inflate(R.layout.select_view, null);
        // 给RadioButton设置id
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            // Each button's id is replaced by its child index, so getCheckedRadioButtonId returns
            // 0 or 1. The listeners use that value as the adapter type and add 1 to it for the
            // request status. The loop expects no more children than rbs has entries.
            RadioButton rb = (RadioButton) findViewById(rbs[i]);
            rb.setId(i);
        }
        // Starts on the first tab and paints its label white through setTextColor(0).
        mRadioGroup.getChildAt(0).performClick();
        setTextColor(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen-view event is sent on every resume, not only on the first display.
        GAHandler.getInstance().sendLoadScreenEvent("月月派投资记录界面");
		/*
		 * 值为browse的用户行为采集 加载界面浏览
		 */
        if (Utils.hasDataGather) {
            // Builds a browse event from the user id and page name and sends it through the same
            // request path as the records; onFail stays silent when such a collection request
            // fails.
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(
                    AppConfig.getInstance().getUserId(), xxdMonth);
            String data = ToJsonGather.getInstance().getBrowseDataJson(
                    "browse", "1", xxdMonth);
            super.getDataFromServer(super.getRequestParams().getGather(
                    defaultJson, data), this, this);
        }
    }

    @Override
    protected void initListener() {
        // The adapter is created here and bound to the list in initData, so this method has to run
        // before initData.
        mLvAdapter = new MonthMonthInvestRecordAdapter(this);
        mIv_select.setOnClickListener(this);
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    @Instrumented
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Instrumentation hook that records the tab change before the handling
                        // below.
                        VdsAgent.onCheckedChanged(this, group, checkedId);
                        // checkedId表示被选id的索引
                        mRfListView.onRefreshFinish();
                        // A tab switch restarts paging: the spinner stops, the page goes back to
                        // 1, labels are recoloured and old rows are dropped before status
                        // checkedId + 1 (1 or 2) is requested.
                        RefreshListView.page = 1;
                        setTextColor(checkedId);
                        list.clear();
                        mLvAdapter.setType(checkedId);
                        getMonthNetData(checkedId + 1, RefreshListView.page,
                                20);

                        // If the list is still empty at this point, the empty-count view stays up
                        // until onSuccess fills the list and swaps the views back.
                        if (list != null && list.size() > 0) {
                            mTvCount.setVisibility(View.GONE);
                            mRfListView.setVisibility(View.VISIBLE);
                            mLvAdapter.setList(list);
                            mLvAdapter
                                    .setType(mRadioGroup.getCheckedRadioButtonId());
                            mLvAdapter.notifyDataSetChanged();
                        } else {
                            mTvCount.setVisibility(View.VISIBLE);
                            mRfListView.setVisibility(View.GONE);
                        }
                    }
                });

        mRfListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 下拉刷新
                RefreshListView.page = 1;
                // Pull-down reloads page 1 of the tab that is checked now, with the same status
                // mapping as a tab switch.
                if (list != null) {
                    list.clear();
                }
                getMonthNetData(mRadioGroup.getCheckedRadioButtonId() + 1,
                        RefreshListView.page, 20);
            }

            @Override
            public void onLoadfresh(int posion, int page) {
            }

            @Override
            public void onLoadMoring(boolean isLoad) {
                // 上拉加载更多
                RefreshListView.page++;
                getMonthNetData(mRadioGroup.getCheckedRadioButtonId() + 1,
                        RefreshListView.page, 20);
            }
        });
        mRfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Only the first tab (id 0) opens a detail screen; taps on rows of the second tab
                // do nothing.
                if (mRadioGroup.getCheckedRadioButtonId() == 0) {
					/*
					 * 值为click的用户行为采集 某个页面的详情
					 */
                    if (Utils.hasDataGather) {
                        String defaultJson = ToJsonGather.getInstance()
                                .getDefaultJson(
                                        AppConfig.getInstance().getUserId(),
                                        xxdMonth);
                        String data = ToJsonGather.getInstance()
                                .getOnClickDataJson("click", "details",
                                        "1", "月月派投资详情");
                        getDataFromServer(getRequestParams().getGather(
                                defaultJson, data),
                                MonthMonthInvestRecordActivity.this,
                                MonthMonthInvestRecordActivity.this);
                    }
                    Intent intent = new Intent(
                            MonthMonthInvestRecordActivity.this,
                            YueyuepaiRecordActivity.class);
                    // Positions are offset by one from list indexes here: position 1 reads
                    // list.get(0).
                    MonthMonthInvestRecord investRecord = list.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("investRecord", investRecord);
                    intent.putExtras(bundle);
                    // The detail screen is started for a result so that onActivityResult can
                    // reload the list when it closes.
                    startActivityForResult(intent, YUEYUEPAIARECORD);

                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //实例化旋转动画资源
        loding = Utils.initRotateAnimation(this);

        RefreshListView.page = 1;
        // First load of tab 0, which maps to status 1, starting at page 1.
        getMonthNetData(1, RefreshListView.page, 20);
        // The adapter holds the same list object that onSuccess fills, so new rows show once
        // notifyDataSetChanged runs.
        mLvAdapter.setList(list);
        mLvAdapter.setType(0);
        mRfListView.setAdapter(mLvAdapter);
    }

    @Override
    protected void processLogic() {
    }

    /**
     * 获取网络数据
     */
    private void getMonthNetData(int status, int page, int pagesize) {
        // Builds the request from the status and the shared RefreshListView.page, with a page size
        // of 20; the reply or error comes back to this activity's onSuccess or onFail.
        RequestVo reqVo = super.getRequestParams().getMonthInvestRecord(status,
                RefreshListView.page, 20);
        super.getDataFromServer(reqVo, this, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity resultData) {
        // The refresh or load-more spinner stops on every successful reply, whatever it holds.
        mRfListView.onRefreshFinish();
        // The reply data is cast to a list of records without a check.
        ArrayList<MonthMonthInvestRecord> investRecord = (ArrayList<MonthMonthInvestRecord>) resultData
                .getData();
        // A page-1 response replaces the whole list; later pages are added to the end of it.
        if (RefreshListView.page == 1) {
            list.clear();
        }
        list.addAll(investRecord);
        // The total count is read from a static field on the record type and copied to the list
        // view for its paging.
        RefreshListView.total_count = MonthMonthInvestRecord.total_count; // 获取总记录数
        // The list view is shown only when rows exist; otherwise the count text takes its place.
        if (list != null && list.size() > 0) {
            mTvCount.setVisibility(View.GONE);
            mRfListView.setVisibility(View.VISIBLE);
            mLvAdapter.setList(list);
            mLvAdapter.notifyDataSetChanged();
        } else {
            mTvCount.setVisibility(View.VISIBLE);
            mRfListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(RequestVo reqVo, String msg, int code) {
        // 采集请求失败时不提示
        if(!reqVo.host.equals("http://dmp.finance-app.example/collect")){
            mRfListView.onRefreshFinish();
            if (RefreshListView.page > 1) {
                RefreshListView.page--;
            }
            Utils.showDialog(Utils.Button_type_sure, msg, this, false);
        }
    }

    public void creatPop(View v) {
        // The popup gets the labels and flags; the listener below routes by the id of the clicked
        // menu entry.
        pop = new CreatePopwindow(mPopupView, v, tvsInvestStrings,
                tvsInvestBoolean, this, new CreatePopwindow.onStanderClickListener() {

            @Override
            public void onStander(View v) {
                Intent intent;
                // Each jump case sends a click event first, then opens the target screen and
                // finishes this one, so going back does not return here.
                switch (v.getId()) {
                    case R.id.tv_standard_one:
                        /*
                         * 值为click的用户行为采集 某个页面的详情
						 */
                        if (Utils.hasDataGather) {
                            String defaultJson = ToJsonGather.getInstance()
                                    .getDefaultJson(
                                            AppConfig.getInstance().getUserId(),
                                            xxdMonth);
                            String data = ToJsonGather.getInstance()
                                    .getOnClickDataJson("click", "details",
                                            "1", "月进斗金投资记录");
                            getDataFromServer(getRequestParams().getGather(
                                    defaultJson, data),
                                    MonthMonthInvestRecordActivity.this,
                                    MonthMonthInvestRecordActivity.this);
                        }
                        intent = new Intent(MonthMonthInvestRecordActivity.this,
                                SevenVictoryRecordActivity.class);
                        // Both this case and the next open SevenVictoryRecordActivity; only the
                        // "type" extra differs, "2" here and "1" there.
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.tv_standard_two:
                        /*
                         * 值为click的用户行为采集 某个页面的详情
						 */
                        if (Utils.hasDataGather) {
                            String defaultJson = ToJsonGather.getInstance()
                                    .getDefaultJson(
                                            AppConfig.getInstance().getUserId(),
                                            xxdMonth);
                            String data = ToJsonGather.getInstance()
                                    .getOnClickDataJson("click", "details",
                                            "1", "七天大胜投资记录");
                            getDataFromServer(getRequestParams().getGather(
                                    defaultJson, data),
                                    MonthMonthInvestRecordActivity.this,
                                    MonthMonthInvestRecordActivity.this);
                        }

                        intent = new Intent(MonthMonthInvestRecordActivity.this,
                                SevenVictoryRecordActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.tv_standard_five:
                        // This entry only closes the popup and stays on this screen.
                        pop.dismisss();
                        break;
                    case R.id.tv_standard_three: {
                        /*
                         * 值为click的用户行为采集 某个页面的详情
						 */
                        if (Utils.hasDataGather) {
                            String defaultJson = ToJsonGather.getInstance()
                                    .getDefaultJson(
                                            AppConfig.getInstance().getUserId(),
                                            xxdMonth);
                            String data = ToJsonGather.getInstance()
                                    .getOnClickDataJson("click", "details",
                                            "1", "新元宝投资记录");
                            getDataFromServer(getRequestParams().getGather(
                                    defaultJson, data),
                                    MonthMonthInvestRecordActivity.this,
                                    MonthMonthInvestRecordActivity.this);
                        }
                        // This entry and the next start their target through Utils.startIntent
                        // rather than building an Intent here, then finish this screen.
                        Utils.startIntent(MonthMonthInvestRecordActivity.this,
                                NewIngotActivity.class);

                        finish();
                    }
                    break;
                    case R.id.tv_standard_four: {
                        /*
                         * 值为click的用户行为采集 某个页面的详情
						 */
                        if (Utils.hasDataGather) {
                            String defaultJson = ToJsonGather.getInstance()
                                    .getDefaultJson(
                                            AppConfig.getInstance().getUserId(),
                                            xxdMonth);
                            String data = ToJsonGather.getInstance()
                                    .getOnClickDataJson("click", "details",
                                            "1", "散标债权投资记录");
                            getDataFromServer(getRequestParams().getGather(
                                    defaultJson, data),
                                    MonthMonthInvestRecordActivity.this,
                                    MonthMonthInvestRecordActivity.this);
                        }
                        Utils.startIntent(MonthMonthInvestRecordActivity.this,
                                InvestmentManagerActivity.class);

                        finish();
                    }
                    break;
                    case R.id.tv_step: {
                        /*
                         * 值为click的用户行为采集 某个页面的详情
						 */
                        if (Utils.hasDataGather) {
                            String defaultJson = ToJsonGather.getInstance()
                                    .getDefaultJson(
                                            AppConfig.getInstance().getUserId(),
                                            xxdMonth);
                            String data = ToJsonGather.getInstance()
                                    .getOnClickDataJson("click", "details",
                                            "1", "步步高升投资记录");
                            getDataFromServer(getRequestParams().getGather(
                                    defaultJson, data),
                                    MonthMonthInvestRecordActivity.this,
                                    MonthMonthInvestRecordActivity.this);
                        }
                        intent = new Intent(MonthMonthInvestRecordActivity.this,
                                PromotionContinuoslyRecordActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;

                    default:
                        break;
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, which also arrives when the detail screen
        // closes without setting a result. The list is not cleared here; onSuccess clears it
        // because the page is 1.
        if (requestCode == YUEYUEPAIARECORD && resultCode == 0) {
            RefreshListView.page = 1;
            getMonthNetData(mRadioGroup.getCheckedRadioButtonId() + 1,
                    RefreshListView.page, 20);
        }
    }

    /**
     * 设置字体颜色
     *
     * @param idx
     */
    private void setTextColor(int idx) {
        // The checked label turns white and every other label turns blue; each child is cast to
        // TextView.
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            if (idx == i) {
                ((TextView) mRadioGroup.getChildAt(i)).setTextColor(Color.rgb(255,
                        255, 255));
            } else {
                ((TextView) mRadioGroup.getChildAt(i)).setTextColor(Color.rgb(47,
                        168, 225));
            }
        }
    }

    public void textBack(View view) {
        // Closes the screen without setting a result.
        finish();
    }

    @Override
    protected void onClickEvent(View view) {
        // Only the top-right menu icon is handled, and it opens the popup anchored to the clicked
        // view.
        switch (view.getId()) {
            case R.id.iv_select:
                creatPop(view);
                break;
            default:
                break;
        }
    }
}
