/*
 * Shows a paged list of tender records for one product, loaded from the server 20 per page into a
 * RefreshListView. The id sent is yypId from the launching intent, falling back to xpanId, and
 * type is passed through unchanged. The page number and total live in static fields on
 * RefreshListView. Pull-down sets the page to 1 so that a successful reply replaces the rows;
 * pull-up increments it so the reply appends, and a failed load of a later page rolls it back.
 * Each resume also logs a screen view to GAHandler and, when gathering is on, to the gather
 * server.
 */
package com.syvenia.fiance.logic.records.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.adapter.BorrowTenderAdapter;
import com.syvenia.fiance.logic.records.eneity.BorrowListBean;
import com.syvenia.fiance.logic.user.eneity.BorrowTenderBean;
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
 * 投资详情的投标记录列表
 */
public class BorrowTenderActivity extends xxdBaseActivity implements OnRefreshListener, RequestCallbackOnFail<RequestVo>, RequestCallbackOnSuccess<RequestVo> {

    private RefreshListView lv;
    private BorrowTenderAdapter mAdapter;
    private String type;
    /**
     * yypId takes precedence over xpanId as the borrow id in every request; both come from the
     * launching intent.
     */
    private String xpanId;
    private String yypId;

    @Override
    protected void onClickEvent(View v) {

    }

    /**
     * 界面每次成为焦点时调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to this screen is counted as a
        // browse.
        if(Utils.hasDataGather){
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "投资记录界面");
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1","投资记录界面");
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson,data), this, this);
        }
        GAHandler.getInstance().sendLoadScreenEvent("投资记录界面");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.borrowtender);
        setTitleContent(getString(R.string.invest_record));
        lv = (RefreshListView) findViewById(R.id.home_lv);
        lv.addHeaderView(View.inflate(this, R.layout.tender_top, null));
        // The adapter starts empty, so the empty view shows until the first page arrives.
        lv.setEmptyView(findViewById(R.id.tv_empty));
        mAdapter = new BorrowTenderAdapter(this,R.layout.borrowtender_item);
        lv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        lv.setOnRefreshListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        xpanId=intent.getStringExtra("xpanId");
        yypId=intent.getStringExtra("yypId");
        type=intent.getStringExtra("type");
        //上拉刷新 初始页
        RefreshListView.page = 1;
    }

    @Override
    protected void processLogic() {
        // Issues the first request: page 1, 20 rows.
        initData(yypId == null?xpanId:yypId, type, RefreshListView.page, 20);
    }

    /**
     * 网络请求，获取投标列表合集
     *
     * @param borrowId 标的id
     * @param page     第几页
     * @param pagesize 每页个数
     * @param type     类型
     */
    private void initData(String borrowId, String type, int page, int pagesize) {
        RequestVo requestVo = super.getRequestParams().getMonthInvestList(borrowId, type, page, pagesize);
        super.getDataFromServer(requestVo, this, this);
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        BorrowListBean borrowListBean = (BorrowListBean)response.getData();
        ArrayList<BorrowTenderBean> borrowTenderList = borrowListBean.getTenders();
        lv.onRefreshFinish();
        // Copies the total from BorrowTenderBean's static total_count into the list view's static
        // field.
        RefreshListView.total_count = BorrowTenderBean.total_count;
        // Page 1 means a first load or a pull-down, so old rows are replaced; later pages append.
        // For example, after two pull-ups the page is 3 and its 20 rows go below the first 40.
        if (RefreshListView.page == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(borrowTenderList);
    }

    /**
     * 获取投标列表合集失败
     */
    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // The refresh indicator is ended on failure as well, or it would stay showing. The page
        // number is rolled back after a failed load-more.
        lv.onRefreshFinish();
        // The rollback applies only when the failed request's URL matches this path and the page
        // is above 1, so the counter never drops below 1.
        if ("v5_mobile/mobile/borrow/v6BorrowTender.html".equals(reqVo.requestUrl) && RefreshListView.page > 1) {
            RefreshListView.page--;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        //设置初始页为第一页
        RefreshListView.page = 1;
        initData(yypId == null?xpanId:yypId, type, RefreshListView.page, 20);
    }


    /**
     * 预留的方法，暂时没有其他实现意义
     *
     * @param type
     * @param statusCode
     */
    @Override
    public void onLoadfresh(int type, int statusCode) {

    }

    /**
     * 上拉刷新
     *
     * @param msg
     */
    @Override
    public void onLoadMoring(boolean msg) {
        // The page is advanced before the request, and onFail undoes it on failure, so the next
        // pull-up asks for the same page again.
        RefreshListView.page += 1;
        initData(yypId == null?xpanId:yypId, type, RefreshListView.page, 20);
    }
}
