/*
 * Shows the signed-in user's 新元宝 investment records as a paged, pull-to-refresh list with two
 * tabs, and lets the user jump to the record screens of other products. Tab changes, pull-down
 * refresh, load-more and a return from the detail screen all call getNewInGotRecord with a type
 * string and a page number. The page counter is the static RefreshListView.page, which each of
 * those paths resets or bumps before the request. onSuccess fills the adapter from that counter,
 * and onFail rolls it back. When Utils.hasDataGather is set, screen views and clicks also send
 * tracking requests to a separate collection host, and both callbacks skip replies from that host.
 */
package com.syvenia.fiance.logic.records.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.syvenia.fiance.logic.product.activity.InvestmentManagerActivity;
import com.syvenia.fiance.logic.product.activity.MonthMonthInvestRecordActivity;
import com.syvenia.fiance.logic.product.eneity.XplanRecordBean;
import com.syvenia.fiance.logic.user.adapter.NewIngotAdapter;
import com.syvenia.fiance.logic.user.eneity.NewInGotDataBean;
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
 * Description : 新元宝投资记录界面
 */
public class NewIngotActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    private ImageView mSelect;
    private RefreshListView mLv;
    private RadioGroup rgs;
    private CreatePopwindow pop;
    private View mView;
    /**
     * Labels for the product switcher popup. Each flag in tvsInvestBoolean lines up with the label
     * at the same index, and only the fourth entry, 新元宝, is true.
     */
    private String[] tvsInvestStrings = {"步步高升", "月进斗金", "七天大胜", "新元宝", "月月派", "散标债权"};
    private boolean[] tvsInvestBoolean = {false, false, false, true, false, false};
    /**
     * Layout ids of the tab buttons. initView reassigns these buttons ids 0 and 1, so the array is
     * only read once.
     */
    private int[] rbs = new int[]{R.id.fragment_two_rb2, R.id.fragment_two_rb3};
    private NewIngotAdapter mAdapter;
    /**
     * Record type of the tab whose data is being loaded (2 or 3). onSuccess passes it to the
     * adapter so rows are drawn for that tab's structure.
     */
    private int type = 2;
    private String xxdNewIngot = "新元宝投资记录";

    @Override
    protected void initView() {
        setContentView(R.layout.newingot);
        // Inflated without a parent and handed to CreatePopwindow as its content each time the
        // popup is built.
        mView = getLayoutInflater().inflate(R.layout.select_view, null);
        mSelect = (ImageView) findViewById(R.id.iv_select);
        mLv = (RefreshListView) findViewById(R.id.home_lv);
        rgs = (RadioGroup) findViewById(R.id.investment_rg);
        // Overwrites each tab button's id with its child index. From then on
        // getCheckedRadioButtonId() returns 0 or 1 and can be used as the tab index. The loop
        // reads rbs[i] for every child, so the group must have no more than two children.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            RadioButton rb = (RadioButton) findViewById(rbs[i]);
            rb.setId(i);
        }
        // Checks the first tab and paints it as selected before any request is made, matching the
        // type "2" that processLogic loads.
        rgs.getChildAt(0).performClick();
        setTextColor(0);
        mAdapter = new NewIngotAdapter(this, R.layout.newingot_item);
        //新元宝有两个列表数据结构不一样
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(findViewById(R.id.tv_empty));

    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_textBack).setOnClickListener(this);
        mSelect.setOnClickListener(this);
        rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int index) {
                VdsAgent.onCheckedChanged(this, radioGroup, index);
                // Empties the list at once so rows of the previous tab's structure are not drawn
                // while the other tab loads.
                mAdapter.clear();
                setTextColor(index);
                RefreshListView.page = 1;
                type = index + 2;//接口类型从2开始
                // The new type is the tab index plus two, e.g. the second tab (index 1) requests
                // type "3", page 1, 20 rows.
                getNewInGotRecord(index + 2 + "", RefreshListView.page, 20);
            }
        });
        mLv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                RefreshListView.page = 1;
                // Reloads page 1 of the checked tab. The checked id equals the tab index because
                // of the renumbering in initView.
                getNewInGotRecord((rgs.getCheckedRadioButtonId() + 2) + "", RefreshListView.page, 20);
            }

            @Override
            public void onLoadfresh(int resId, int drawableId) {
            }

            @Override
            public void onLoadMoring(boolean isRefresh2) {
                // Advances the shared page before asking for it. If the request fails, onFail
                // steps it back so the same page is asked for again next time.
                RefreshListView.page++;
                getNewInGotRecord((rgs.getCheckedRadioButtonId() + 2) + "", RefreshListView.page, 20);
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // Only the first tab opens a detail screen. Taps on the second tab's rows are
                // ignored.
                if (rgs.getCheckedRadioButtonId() == 0) {
                    if (Utils.hasDataGather) {
                        String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdNewIngot);
                        String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "新元宝投资详情");
                        // Optional click-tracking request. Its reply comes back to this activity's
                        // callbacks and is filtered by host in onFail.
                        NewIngotActivity.super.getDataFromServer(getRequestParams().getGather(defaultJson, data), NewIngotActivity.this, NewIngotActivity.this);
                    }
                    // 列表带有头部，位置需减一
                    XplanRecordBean xplands = (XplanRecordBean) mAdapter.getItem(position - 1);
                    Intent intent = new Intent(NewIngotActivity.this, XplanRecordDetailsActivity.class);
                    intent.putExtra("xplandetails", xplands);
                    // Request code 100 is matched in onActivityResult to reload the list when the
                    // detail screen returns result 1.
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen-view tracking runs on every resume, not just on creation.
        GAHandler.getInstance().sendLoadScreenEvent("新元宝投资记录");
        if (Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdNewIngot);
            //key = browse bigCategory=界面大类别 componentId = 该界面功能标识 keyValue = 界面名字
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", xxdNewIngot);
            NewIngotActivity.super.getDataFromServer(getRequestParams().getGather(defaultJson, data), NewIngotActivity.this, NewIngotActivity.this);
        }
    }

    @Override
    protected void processLogic() {
        RefreshListView.page = 1;
        // First load uses type "2", the first tab that initView checks.
        getNewInGotRecord("2", RefreshListView.page, 20);
    }

    public void getNewInGotRecord(String type, int page, int pagesize) {
        // Builds the paged record request. Its outcome arrives in onSuccess or onFail below, which
        // both use the static page counter.
        super.getDataFromServer(super.getRequestParams().getNewInGotRecord(page, pagesize, type), this, this);
    }

    /**
     * Paints the tab at checkedId white and every other tab blue. The tab backgrounds themselves
     * are not changed here.
     */
    private void setTextColor(int checkedId) {
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (checkedId == i) {
                ((TextView) rgs.getChildAt(i)).setTextColor(Color.rgb(255, 255, 255));
            } else {
                ((TextView) rgs.getChildAt(i)).setTextColor(Color.rgb(47, 168, 225));
            }
        }
    }

    @Override
    protected void onClickEvent(View paramView) {
        // Routes the clicks of the back button and the product-switch icon, both registered in
        // initListener.
        switch (paramView.getId()) {
            case R.id.ll_textBack:
                finish();
                break;
            case R.id.iv_select:
                creatPop(paramView);
                break;
        }

    }

    public void creatPop(View v) {
        // Builds a new popup on each tap over the shared mView. Every branch optionally sends a
        // click event, opens the chosen product's record screen and finishes this one, so only one
        // record screen stays on the stack.
        pop = new CreatePopwindow(mView, v, tvsInvestStrings, tvsInvestBoolean, this,
                new CreatePopwindow.onStanderClickListener() {
                    @Override
                    public void onStander(View paramView) {
                        Intent intent;
                        switch (paramView.getId()) {
                            case R.id.tv_step:
                                if (Utils.hasDataGather) {
                                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdNewIngot);
                                    String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "步步高升投资记录");
                                    NewIngotActivity.super.getDataFromServer(getRequestParams().getGather(defaultJson, data), NewIngotActivity.this, NewIngotActivity.this);
                                }
                                intent = new Intent(NewIngotActivity.this, PromotionContinuoslyRecordActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case R.id.tv_standard_one:
                                if (Utils.hasDataGather) {
                                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdNewIngot);
                                    String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "月进斗金投资记录");
                                    NewIngotActivity.super.getDataFromServer(getRequestParams().getGather(defaultJson, data), NewIngotActivity.this, NewIngotActivity.this);
                                }
                                intent = new Intent(NewIngotActivity.this, SevenVictoryRecordActivity.class);
                                // The same record screen serves two products. Here it gets type
                                // "2", and the next case passes "1".
                                intent.putExtra("type", "2");
                                startActivity(intent);
                                finish();
                                break;
                            case R.id.tv_standard_two:
                                if (Utils.hasDataGather) {
                                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdNewIngot);
                                    String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "七天大胜投资记录");
                                    NewIngotActivity.super.getDataFromServer(getRequestParams().getGather(defaultJson, data), NewIngotActivity.this, NewIngotActivity.this);
                                }
                                intent = new Intent(NewIngotActivity.this, SevenVictoryRecordActivity.class);
                                intent.putExtra("type", "1");
                                startActivity(intent);
                                finish();
                                break;
                            case R.id.tv_standard_five:
                                if (Utils.hasDataGather) {
                                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdNewIngot);
                                    String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "月月派投资记录");
                                    NewIngotActivity.super.getDataFromServer(getRequestParams().getGather(defaultJson, data), NewIngotActivity.this, NewIngotActivity.this);
                                }
                                Utils.startIntent(NewIngotActivity.this, MonthMonthInvestRecordActivity.class);
                                finish();
                                break;
                            case R.id.tv_standard_four:
                                if (Utils.hasDataGather) {
                                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdNewIngot);
                                    String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "散标债权投资记录");
                                    NewIngotActivity.super.getDataFromServer(getRequestParams().getGather(defaultJson, data), NewIngotActivity.this, NewIngotActivity.this);
                                }
                                Utils.startIntent(NewIngotActivity.this, InvestmentManagerActivity.class);
                                finish();
                                break;
                        }
                    }
                });
    }

    @Override
    public void onFail(RequestVo reqVo, String msg, int status) {
        // Replies from the tracking host are ignored. For record requests, the list's loading
        // state is ended, a failed load-more page is undone (e.g. page 3 back to 2), and the
        // message is shown in a dialog.
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
            mLv.onRefreshFinish();
            if (RefreshListView.page > 1) {
                RefreshListView.page--;
            }
            Utils.showDialog(Utils.Button_type_sure, msg, this, false);
        }
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Only record-list replies update the list. Page 1 replaces the rows and later pages are
        // appended.
        if (reqVo.requestUrl == "v5_mobile/mobile/xplan/xplanTender.html") {
            mLv.onRefreshFinish();
            NewInGotDataBean data = (NewInGotDataBean) response.getData();

            if (data != null) {
                if (RefreshListView.page == 1) {
                    mAdapter.clear();
                }
                // An empty total count becomes 0. A non-numeric one would throw from parseInt.
                RefreshListView.total_count = !TextUtils.isEmpty(data.getTotalCount()) ? Integer
                        .parseInt(data.getTotalCount()) : 0;
                // Sets the row structure before adding the rows, so the new items are rendered for
                // the current tab.
                mAdapter.setType(type);
                mAdapter.addAll((ArrayList) data.getData());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 of type "2" when the detail screen, started with code 100, finishes with
        // result code 1.
        if (requestCode == 100 && resultCode == 1) {
            RefreshListView.page = 1;
            getNewInGotRecord("2", RefreshListView.page, 20);
        }
    }

}
