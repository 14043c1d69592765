/*
 * Shows the user's repayment plan: a header with totals and interest, then a paged list of pending
 * repayment rows loaded through dueinmoney. The activity is its own refresh listener. Pull-down
 * resets the static RefreshListView.page to 1, and load-more increments it. Each successful page
 * refreshes the header and appends to list, which the adapter shares. When the first page has no
 * rows, a single-text placeholder adapter replaces the list adapter. selectIndex remembers how
 * many rows were shown so the adapter can be reattached without jumping back to the top.
 */
package com.syvenia.fiance.logic.records.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.adapter.MyBaseAdapter;
import com.syvenia.fiance.logic.product.eneity.NoRecoverDataBean;
import com.syvenia.fiance.logic.product.eneity.NoRecoveryMoney;
import com.syvenia.fiance.logic.records.adapter.NoRecoverAdapter;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * Description :回款计划界面
 */
public class PaymentPlanActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>, OnRefreshListener {
    private RefreshListView mHomeLv;
    private TextView mTvAwardall, mTvAwardMoney, tvInterest;
    /**
     * Backing rows shared with mAdapter. Pages are appended here, and the list is then handed back
     * to the adapter.
     */
    private ArrayList<NoRecoveryMoney> list = new ArrayList<>();
    private View mViewPaymentTop;
    /**
     * Row count before the latest page. After the adapter is reattached the list scrolls to it,
     * e.g. 20 after the first page.
     */
    private int selectIndex;
    private NoRecoverAdapter mAdapter;

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.ll_textBack:
                finish();
                break;
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.payment_plan);
        mHomeLv = (RefreshListView) this.findViewById(R.id.home_lv);
        mViewPaymentTop = getLayoutInflater().inflate(R.layout.payment_plan_top, null);
        mTvAwardall = (TextView) mViewPaymentTop.findViewById(R.id.tv_awardAll);
        mTvAwardMoney = (TextView) mViewPaymentTop.findViewById(R.id.tv_awardMonth);
        tvInterest = (TextView) mViewPaymentTop.findViewById(R.id.tvInterest);

        mAdapter = new NoRecoverAdapter(this, list);
        // The header must be added before setAdapter. It stays in place when onSuccess swaps
        // adapters.
        mHomeLv.addHeaderView(mViewPaymentTop);
        mHomeLv.setAdapter(mAdapter);
        selectIndex = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("回款计划界面");
        if (Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "回款计划");
            //key = browse bigCategory=界面大类别 componentId = 该界面功能标识 keyValue = 界面名字
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "回款计划", "回款计划");
            PaymentPlanActivity.super.getDataFromServer(getRequestParams().getGather(defaultJson, data), PaymentPlanActivity.this, PaymentPlanActivity.this);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_textBack).setOnClickListener(this);
        mHomeLv.setOnRefreshListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic() {
        RefreshListView.page = 1;
        // First page, 20 rows per page.
        dueinmoney(RefreshListView.page, 20);

    }


    /**
     * 即将收益明细
     */

    private void dueinmoney(int curPage, int pageSize) {
        // Its replies are handled by onSuccess and onFail of this activity.
        super.getDataFromServer(super.getRequestParams().getFund(curPage, pageSize), this, this);
    }

    @Override
    public void onFail(RequestVo reqVo, String msg, int status) {
        // Replies from the tracking host are ignored. A failed load-more undoes its page
        // increment, and no message is shown.
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
            mHomeLv.onRefreshFinish();
            if (RefreshListView.page > 1) {
                RefreshListView.page--;
            }
        }

    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        mHomeLv.onRefreshFinish();
        MyBaseAdapter baseAdapter = new MyBaseAdapter();
        TextView mTvNoDataView= new TextView(this);
        mTvNoDataView.setTextColor(Color.BLACK);
        mTvNoDataView.setTextSize(15F);
        // Placeholder height scales with screen height from 300 px on an 800 px screen, e.g. 1600
        // gives 600.
        int height = (int)(300.0*Utils.screen_h/800.0);
        mTvNoDataView.setHeight(height);
        mTvNoDataView.setGravity(Gravity.CENTER);
        NoRecoverDataBean data = (NoRecoverDataBean) response.getData();
        if (data != null) {
            // A first page clears the old rows, and any later page is appended.
            if (RefreshListView.page == 1) {
                mAdapter.clear();
            }
            mTvAwardall.setText(data.getAwardAll());
            // Missing interest values are shown as "0.00". The total award text is set as
            // received.
            tvInterest.setText(VerifyUtil.isEmpty(data.getInterest()) ? "0.00" : data.getInterest());
            mTvAwardMoney.setText(VerifyUtil.isEmpty(data.getCollintest()) ? "0.00" : data.getCollintest());
            // An empty total count becomes 0.
            RefreshListView.total_count = !VerifyUtil.isEmpty(data.getTotatCount()) ? Integer.parseInt(data.getTotatCount()) : 0;
            // An empty first page swaps in a one-view adapter showing 暂无收益~ in place of the rows.
            if (!VerifyUtil.isEmpty(data.getData())) {
                list.addAll(data.getData());
                mAdapter.setList(list);
                // The adapter is set again because an earlier empty first page may have swapped in
                // the placeholder adapter.
                mHomeLv.setAdapter(mAdapter);
                if (selectIndex > 0) {
                    mHomeLv.setSelection(selectIndex);
                }
                // Becomes the scroll target after the next page loads. For example, 20 rows here
                // make the next append call setSelection(20).
                selectIndex = list.size();
            } else if (RefreshListView.page == 1) {
                mTvNoDataView.setText("暂无收益~");
                mTvNoDataView.setVisibility(View.VISIBLE);
                baseAdapter.setView(mTvNoDataView);
                mHomeLv.setAdapter(baseAdapter);

            }
        }

    }

    @Override
    public void onRefresh() {
        RefreshListView.page = 1;
        // Resetting selectIndex keeps a reload from scrolling to the old list position.
        selectIndex = 0;
        dueinmoney(RefreshListView.page, 20);

    }

    @Override
    public void onLoadfresh(int resId, int drawableId) {

    }

    @Override
    public void onLoadMoring(boolean isRefresh2) {
        // Requests the next page. onFail steps the counter back if the request fails.
        RefreshListView.page++;
        dueinmoney(RefreshListView.page, 20);
    }
}
