/*
 * Shows a paged, pull-to-refresh list of trade items with its own empty-list message. A row tap
 * opens a detail screen, and a row's submit button opens a confirmation screen. Like the borrow
 * list it keeps paging in the static RefreshListView.page and RefreshListView.total_count: callers
 * set page, getData requests that page, and onSuccess replaces rows on page 1 and appends later
 * pages. Logged-out users go to login with request code 101, and onActivityResult reopens the
 * saved row. Gather requests, sent when Utils.hasDataGather is true, share the success and failure
 * callbacks with list loads.
 */
package com.syvenia.fiance.logic.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.adapter.DelegatioNominisAdapter;
import com.syvenia.fiance.logic.main.base.FinanceBaseFragment;
import com.syvenia.fiance.logic.main.entity.TradeBean;
import com.syvenia.fiance.logic.main.entity.TradeEntity;
import com.syvenia.fiance.logic.product.activity.ConfirmationletterActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * desc 债权转让
 */
public class DelegatioNominisFragment extends FinanceBaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static DelegatioNominisFragment fragment;
    /**
     * Public and non-final; it is passed as the list name in the detail event.
     */
    public static String list_title = "债权转让";
    private final String title = "理财列表";
    private RefreshListView lv;
    private DelegatioNominisAdapter adapter;
    /**
     * Adapter index of the row whose submit button was tapped, kept for the return from login.
     */
    private int zqzrPosition;

    public static FinanceBaseFragment getInstance() {
        if (fragment == null) {
            synchronized (DelegatioNominisFragment.class) {
                if (fragment == null)
                    fragment = new DelegatioNominisFragment();
            }
        }
        return fragment;
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Parsed from the view tag before the login check, so the logged-in branch and
                // onActivityResult both read the same index.
                zqzrPosition = Integer.valueOf(v.getTag().toString());
                if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {//未登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isFromStandard", true);
                    getActivity().startActivityFromFragment(this, intent, 101);
                } else {
                    TradeBean trade = adapter.getItem(zqzrPosition);
                    if (Utils.hasDataGather) {
                        String attribute = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "理财列表_债权转让");
                        String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "8");
                        super.getDataFromServer(super.getRequestParams().getGather(attribute, data), this, this);
                    }
                    GAHandler.getInstance().sendEnterProductPurchasePageEvent(trade.getRequestId(), trade.getName(),
                            trade.getApr(), trade.getTimeLimit(), zqzrPosition + 1, this.title);
                    Intent intent = new Intent(getActivity(), ConfirmationletterActivity.class);
                    intent.putExtra("trade", trade);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> view, View v, int position, long id) {
        VdsAgent.onItemClick(this, view, v, position, id);
        if (!VerifyUtil.isEmpty(adapter.getList())) {
            if (Utils.hasDataGather) {
                String attribute = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "理财列表_债权转让");
                String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "8");
                super.getDataFromServer(super.getRequestParams().getGather(attribute, data), this, this);
            }
            // Subtracting one from the list position gives the adapter index, so position 2 opens
            // item 1. The gather request above is sent before the item is read.
            TradeBean trade = adapter.getItem(position - 1);
            GAHandler.getInstance().sendEnterProductDetailEvent(trade.getRequestId(), trade.getName(), trade.getApr(), trade.getTimeLimit(), position,
                    title, list_title);
            //进入标的详情
            Intent intent = new Intent(getActivity(), StarderDetailActivity.class);
            // The detail screen gets the trade's request id under the key tradeId rather than
            // borrowId.
            intent.putExtra("tradeId", trade.getRequestId());
            startActivity(intent);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_finance, null);
        TextView tv_empty = (TextView) v.findViewById(R.id.tv_empty);
        // The list shows this text through setEmptyView whenever the adapter has no rows.
        tv_empty.setText("债权转让项目已全部满额,请关注后续投资...");
        lv = (RefreshListView) v.findViewById(R.id.lv);
        lv.setEmptyView(tv_empty);
        return v;
    }

    @Override
    protected void initListener() {
        lv.setOnItemClickListener(this);
        lv.setOnRefreshListener(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        adapter = new DelegatioNominisAdapter(getActivity(), this, R.layout.zqzrlist_item);
        lv.setAdapter(adapter);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * 请求数据
     */
    private void getData(int page) {
        // Unlike the borrow list, this request is not remembered; onFail tells gather requests
        // apart by host instead.
        RequestVo reqVo = super.getRequestParams().getZqzrList(page);
        super.getDataFromServer(reqVo, this, this);
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Page 1 means a fresh load, so existing rows are cleared before the new ones are added;
        // later pages are appended.
        if (RefreshListView.page == 1) {
            adapter.clear();
        }
        lv.onRefreshFinish();
        TradeEntity entity = ((TradeEntity) response.getData());
        RefreshListView.total_count = entity.getTotal_count();
        adapter.addAll(entity.getList());
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        lv.onRefreshFinish();
        // Any request whose host differs from the collection endpoint string counts as a list
        // load. A failed page 4 steps page back to 3, a failed gather leaves it unchanged, and
        // page never drops below 1.
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect") && RefreshListView.page > 1) {
            RefreshListView.page--;
        }
    }

    @Override
    public void onLoadfresh(int type, int page) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 101 and a non-empty user id reopens the confirmation
        // screen for the row in zqzrPosition.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 101://是登陆页面回来
                        if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {//登陆成功
                            Intent it = new Intent(getActivity(), ConfirmationletterActivity.class);
                            it.putExtra("trade", adapter.getItem(zqzrPosition));
                            startActivity(it);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload and the browse gather; onHiddenChanged reloads when
        // the fragment is shown again.
        if (!isHidden()) {
            RefreshListView.page = 1;
            getData(RefreshListView.page);
            if (Utils.hasDataGather) {
                String attrjson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "理财列表_债权转让");
                String bjson = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "理财列表_债权转让");
                super.getDataFromServer(super.getRequestParams().getGather(attrjson, bjson), this, this);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first show is skipped here, so only later re-shows reload from page 1.
        if (!hidden && !isFirstShow()) {
            RefreshListView.page = 1;
            getData(RefreshListView.page);
        }
    }

    @Override
    public void groupShowRefresh() {
        if (!isHidden() && !isFirstShow()) {
            RefreshListView.page = 1;
            getData(RefreshListView.page);
        }
    }

    @Override
    public void onRefresh() {
        RefreshListView.page = 1;
        getData(RefreshListView.page);
    }

    @Override
    public void onLoadMoring(boolean isUp) {
        // The page is raised before the request is sent; onFail lowers it again if that list
        // request fails.
        RefreshListView.page++;
        getData(RefreshListView.page);
    }
}
