/*
 * Shows a paged list of income records under a header whose two totals come from the launching
 * intent. processLogic loads page 1, pull-to-refresh reloads page 1, and load-more asks for the
 * next page, each time 20 rows. Every request reports back to onSuccess or onFail. onSuccess
 * appends rows to the shared profits list. onFail keeps the page counter on the list view in step
 * with what has actually loaded.
 */
package com.syvenia.fiance.logic.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.adapter.MyBaseAdapter;
import com.syvenia.fiance.logic.user.adapter.UserIncomeAdapter;
import com.syvenia.fiance.logic.user.eneity.UserIncome;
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

public class UserIncomeActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    private RefreshListView mHomeLv;
    private UserIncomeAdapter mAdapter;
    private View mViewPaymentTop;
    private TextView mTvAwardAll;
    private TextView mTvAwardMonth;
    /**
     * Row count held before the latest page was appended. After a later page arrives, the list
     * scrolls to this index. Refresh resets it to 0 so page 1 does not jump.
     */
    private int selectIndex;
    /**
     * Backing list shared with mAdapter; each successful page is appended to it, so it grows
     * across load-more calls.
     */
    private ArrayList profits = new ArrayList();

    @Override
    protected void initView() {
        setContentView(R.layout.user_income);
        mHomeLv = (RefreshListView) findViewById(R.id.home_lv);
        // The header is inflated without a parent and added as a list header, so it scrolls with
        // the rows and stays above them.
        mViewPaymentTop = getLayoutInflater().inflate(R.layout.userincome_top, null);
        TextView mTvCurrentMonthEarningsFz = (TextView) mViewPaymentTop.findViewById(R.id.tv_currentMonthEarnings_fz);
        TextView mTvProfitAllFz = (TextView) mViewPaymentTop.findViewById(R.id.tv_profitAll_fz);
        mTvAwardAll = (TextView) mViewPaymentTop.findViewById(R.id.tv_awardAll);
        mTvAwardMonth = (TextView) mViewPaymentTop.findViewById(R.id.tv_awardMonth);
        mTvCurrentMonthEarningsFz.setText("当月收益");
        mTvProfitAllFz.setText("已收收益");
        mAdapter = new UserIncomeAdapter(this, profits);
        mHomeLv.addHeaderView(mViewPaymentTop);
        mHomeLv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_textBack).setOnClickListener(this);
        mHomeLv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onLoadfresh(int type, int page) {

            }

            @Override
            public void onLoadMoring(boolean isRefresh) {
                // The page is incremented before the request so onSuccess sees the page being
                // loaded; onFail steps it back if the request fails.
                mHomeLv.page++;
                requestDate(mHomeLv.page, 20);
            }

            @Override
            public void onRefresh() {
                mHomeLv.page = 1;
                selectIndex=0;
                requestDate(mHomeLv.page, 20);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both totals are read from intent extras; a missing extra yields null, which
        // TextView.setText shows as empty text.
        String profit = getIntent().getStringExtra("Profit");
        String collectionMoney = getIntent().getStringExtra("collectionMoney");
        mTvAwardAll.setText(profit);
        mTvAwardMonth.setText(collectionMoney);
    }
    @Override
    public void onResume() {
        super.onResume();
        // A screen-load event is sent on every resume, not only on the first creation.
        GAHandler.getInstance().sendLoadScreenEvent("回款计划界面");
        //数据采集请求
        if (Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(
                    AppConfig.getInstance().getUserId(), "已收收益");
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse",
                    "已收收益", "已收收益");
            super.getDataFromServer(getRequestParams().getGather(defaultJson, data),
                    this, this);
        }
    }
    @Override
    protected void processLogic() {
        mHomeLv.page = 1;
        // The first load always starts at page 1 with a page size of 20, the same size used by
        // refresh and load-more.
        requestDate(mHomeLv.page, 20);
    }

    private void requestDate(int currentPage, int pageSize) {
        super.getDataFromServer(getRequestParams().getMonthIncomeList(currentPage, pageSize), this, this);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_textBack:
                finish();
                break;
        }
    }


    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // Failures from the one host checked here leave the list alone. Any other failure stops
        // the refresh indicator and rolls a load-more page back, so the next attempt asks for the
        // same page. Page 1 is never decremented.
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
            mHomeLv.onRefreshFinish();
            if (mHomeLv.page > 1) {
                mHomeLv.page--;
            }
        }
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        MyBaseAdapter baseAdapter = new MyBaseAdapter();
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(15);
        // The empty-message view is sized against an 800-unit reference height: on a 1600-pixel
        // screen it is 300 * 1600 / 800 = 600 pixels tall.
        textView.setHeight((int) (300.0 * Utils.screen_h / 800.0));
        textView.setGravity(Gravity.CENTER);
        // The refresh indicator is stopped before any branch, so it ends even when the response
        // carries no rows.
        mHomeLv.onRefreshFinish();
        UserIncome data = (UserIncome) response.getData();
        if (data != null) {
            if (!VerifyUtil.isEmpty(data.getProfits())) {
                if (mHomeLv.page==1){
                    mAdapter.clear();
                }
                // A missing total count becomes 0; a non-numeric value makes Integer.parseInt
                // throw NumberFormatException.
                mHomeLv.total_count = !VerifyUtil.isEmpty(data.getTotolCount()) ? Integer.parseInt(data.getTotolCount()) : 0;
               profits.addAll(data.getProfits());
                mAdapter.setList(profits);
                // Setting the adapter again resets the list position, which is why the selection
                // is restored just below.
                mHomeLv.setAdapter(mAdapter);
                // Example: the first page of 20 rows finds selectIndex at 0, so nothing is
                // selected, and sets it to 20. The second page brings the list to 40 rows and
                // selects index 20, where the new rows begin.
                if (selectIndex > 0) {
                    mHomeLv.setSelection(selectIndex);
                }
                selectIndex = profits.size();
            } else {
                textView.setText("暂无收益~");
                textView.setVisibility(View.VISIBLE);
                baseAdapter.setView(textView);
                mHomeLv.setAdapter(baseAdapter);
            }
        } else {
            textView.setText("暂无收益~");
            textView.setVisibility(View.VISIBLE);
            baseAdapter.setView(textView);
            mHomeLv.setAdapter(baseAdapter);
        }
    }

}
