/*
 * Shows the user's red-envelope coupons in a pull-to-refresh list. processLogic and every
 * pull-down request the list with select value "0", and onSuccess fills the adapter, clearing it
 * first when the shared page counter is 1. When data gathering is on, onResume also reports a
 * browse event to the collection service; both requests reply to this activity, so onFail tells
 * them apart by host. The "type" intent extra makes both exit paths call Utils.cleanAccount before
 * closing.
 */
package com.syvenia.fiance.logic.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.adapter.MyConponAdapter;
import com.syvenia.fiance.logic.user.eneity.ConponData;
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

public class MyConponlistActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    private RefreshListView mLv;
    private MyConponAdapter mAdapter;
    /**
     * From the launching intent's "type" extra, false by default; when true, leaving the screen
     * clears the account through Utils.cleanAccount.
     */
    private boolean type;

    @Override
    protected void initView() {
        setContentView(R.layout.my_conpon_list);
        mLv = (RefreshListView) findViewById(R.id.home_lv);
        mAdapter = new MyConponAdapter(this, R.layout.red_item);
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(findViewById(R.id.tv_empty));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getBooleanExtra("type", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("红包界面");
        // Runs on every resume, not only the first, so each return to the screen sends another
        // browse record.
        if (Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "红包");
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "红包", "红包");
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_textBack).setOnClickListener(this);
        mLv.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                getServiceCoupon("0");
            }

            @Override
            public void onLoadfresh(int PageSize, int Page) {

            }

            @Override
            public void onLoadMoring(boolean mflag) {
                mLv.onRefreshFinish();
            }
        });

    }

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.ll_textBack:
                if (type)
                    Utils.cleanAccount(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        getServiceCoupon("0");
    }

    /**
     * 获取我的红包
     *
     * @param select 红包选择状态
     */
    private void getServiceCoupon(String select) {
        super.getDataFromServer(super.getRequestParams().getSelectCoupon(select, "", true), this, this);
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // Failures from the data-collection host leave the list alone, and any other failure ends
        // the refresh indicator.
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect"))
            mLv.onRefreshFinish();
    }

    @Override
    public void onSuccess(RequestVo paramRequestVo, ResponseEntity paramResponseEntity) {
        // Every response is cast to ConponData. On page 1 the old rows are dropped before
        // appending, so later pages add to what is already shown.
        mLv.onRefreshFinish();
        ConponData data = (ConponData) paramResponseEntity.getData();
        if (data != null) {
            if (RefreshListView.page == 1)
                mAdapter.clear();
            // RefreshListView.total_count is static and shared across lists. A total of "12" sets
            // 12, an empty value sets 0, and non-numeric text makes parseInt throw.
            RefreshListView.total_count = !TextUtils.isEmpty(data.getTotalCount()) ? Integer.parseInt(data.getTotalCount()) : 0;
            mAdapter.addAll((ArrayList) data.getData());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, and key repeats go to super. The press is
        // consumed after the optional account cleanup.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (type)
                Utils.cleanAccount(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
