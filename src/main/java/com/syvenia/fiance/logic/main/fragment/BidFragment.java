/*
 * Shows a paged, pull-to-refresh list of borrow items. A row tap opens a detail screen, and a
 * row's submit button opens a confirmation screen. Paging state lives in the static fields
 * RefreshListView.page and RefreshListView.total_count: each reload sets page first, getData
 * requests that page, and onSuccess clears rows only on page 1 and appends later pages. Reloads
 * come from onResume, onHiddenChanged, groupShowRefresh and onRefresh, while onLoadMoring advances
 * the page. A submit tap without a user id goes to login first, and onActivityResult then reopens
 * the saved row. When Utils.hasDataGather is set, view and click gather requests go through the
 * same success and failure callbacks as list loads.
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
import com.syvenia.fiance.logic.main.adapter.BidAdapter;
import com.syvenia.fiance.logic.main.base.FinanceBaseFragment;
import com.syvenia.fiance.logic.main.entity.BidEntity;
import com.syvenia.fiance.logic.product.activity.ConfirmationletterActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.product.eneity.BorrowBean;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.LogUtil;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class BidFragment extends FinanceBaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static BidFragment fragment;
    private final String title = "理财列表";
    private final String list_two = "散标投资";
    private RefreshListView lv;
    private BidAdapter adapter;
    /**
     * Adapter index of the row whose submit button was tapped; it is kept so onActivityResult can
     * open the same row after login.
     */
    private int borrowPosition;
    /**
     * Last list request sent by getData; onFail compares against it by reference so failed gather
     * requests leave the page alone.
     */
    private RequestVo listVo;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the class lock stops two threads from each creating one.
     */
    public static FinanceBaseFragment getInstance() {
        if (fragment == null) {
            synchronized (BidFragment.class) {
                if (fragment == null)
                    fragment = new BidFragment();
            }
        }
        return fragment;
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The submit view's tag carries the row's adapter index as text. It is stored
                // before the login branch because the login result needs it.
                borrowPosition = Integer.valueOf(v.getTag().toString());
                if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {//未登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isFromStandard", true);
                    // Request code 100 is the one matched in onActivityResult.
                    getActivity().startActivityFromFragment(this, intent, 100);
                } else {
                    BorrowBean borrow = adapter.getItem(borrowPosition);
                    if (Utils.hasDataGather) {
                        String attribute = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), this.title + "_" + this.list_two);
                        String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "7");
                        super.getDataFromServer(super.getRequestParams().getGather(attribute, data), this, this);
                    }

                    // The event receives the 0-based adapter index, while onItemClick passes the
                    // raw list position.
                    GAHandler.getInstance().sendEnterProductPurchasePageEvent(borrow.getId(), borrow.getName(), borrow.getApr(), borrow.getTimeLimit(), borrowPosition, title);
                    Intent intent = new Intent(getActivity(), ConfirmationletterActivity.class);
                    intent.putExtra("borrow", borrow);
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
            // List positions run one ahead of adapter indexes, so position 1 maps to item 0. The
            // emptiness guard above skips taps while the adapter has no list.
            BorrowBean borrow = adapter.getItem(position - 1);
            if (Utils.hasDataGather) {
                String attribute = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), this.title + "_" + this.list_two);
                String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "7");
                super.getDataFromServer(super.getRequestParams().getGather(attribute, data), this, this);
            }
            GAHandler.getInstance().sendEnterProductDetailEvent(borrow.getId(), borrow.getName(), borrow.getApr(), borrow.getTimeLimit(), position,
                    this.title, this.list_two);
            //进入标的详情
            Intent intent = new Intent(getActivity(), StarderDetailActivity.class);
            intent.putExtra("borrowId", borrow.getId());
            startActivity(intent);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_finance, null);
        TextView tv_empty = (TextView) v.findViewById(R.id.tv_empty);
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
        adapter = new BidAdapter(getActivity(), this, R.layout.home_list_item);
        lv.setAdapter(adapter);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * 请求数据
     */
    private void getData(int page) {
        RequestVo reqVo = super.getRequestParams().getBorrowList(page);
        // Remembered so onFail can tell this page request apart from gather requests that share
        // the same callbacks.
        listVo = reqVo;
        super.getDataFromServer(reqVo, this, this);
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Page 1 means a fresh load, so old rows are dropped. After onRefresh sets page 1 the
        // response replaces the list, while a page-3 response after load-more is appended.
        if (RefreshListView.page == 1) {
            adapter.clear();
        }
        lv.onRefreshFinish();
        BidEntity entity = ((BidEntity) response.getData());
        // Stored in a static field, so it is shared with every other list that writes
        // RefreshListView.total_count.
        RefreshListView.total_count = entity.getTotal_count();
        adapter.addAll(entity.getList());
    }

    /**
     * Failures stop the refresh indicator and step back a failed load-more page. Existing rows
     * stay and no message is shown.
     */
    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        lv.onRefreshFinish();
        // Example: load-more raised page to 3 and that request failed, so page returns to 2 and
        // the next load-more asks for 3 again. A failed page-1 load leaves page at 1.
        if (reqVo == listVo && RefreshListView.page > 1) {
            RefreshListView.page--;
        }
    }

    @Override
    public void onLoadfresh(int type, int page) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The confirmation screen opens only for RESULT_OK with request code 100 and a now
        // non-empty user id, using the row saved in borrowPosition.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 100://是登陆页面回来
                        if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {//登陆成功
                            Intent it = new Intent(getActivity(), ConfirmationletterActivity.class);
                            it.putExtra("borrow", adapter.getItem(borrowPosition));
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
        // A hidden fragment skips both the reload and the browse gather; onHiddenChanged reloads
        // when the fragment is shown later.
        if (!isHidden()) {
            RefreshListView.page = 1;
            getData(RefreshListView.page);
            if (Utils.hasDataGather) {
                String attrjson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "理财列表_散标投资");
                String bjson = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "理财列表_散标投资");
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
        LogUtil.i(TAG, "this.isHidden()" + this.isHidden() + " ; isFirstShow" + isFirstShow());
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
        // The page is raised before the request is sent; onFail lowers it again if that request
        // fails.
        RefreshListView.page++;
        getData(RefreshListView.page);
    }
}
