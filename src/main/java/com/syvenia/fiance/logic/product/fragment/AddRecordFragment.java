/*
 * Shows a paged list of records for one item, twenty rows per page: the first load and
 * pull-to-refresh ask for page 1, and reaching the end of the list asks for the next page. Every
 * request is built by getDate with this fragment as both callbacks, so onSuccess and onFail keep
 * the adapter and the list's static page counter in step with what the server returned.
 */
package com.syvenia.fiance.logic.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvenia.base.xxdBaseFragment;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.adapter.BorrowTenderAdapter;
import com.syvenia.fiance.logic.records.eneity.BorrowListBean;
import com.syvenia.fiance.logic.user.eneity.BorrowTenderBean;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class AddRecordFragment extends xxdBaseFragment implements OnRefreshListener, RequestCallbackOnFail<RequestVo>, RequestCallbackOnSuccess<RequestVo> {

    private RefreshListView mLv;
    private BorrowTenderAdapter mAdapter;
    private String type;
    private String xpanId;
    private String stepId;
    private View mBorrowTenderItem;

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The "type" argument picks the layout and is also sent with every request; "3" selects
        // one layout, and any other value, null included, selects the other.
        type = getArguments().getString("type");
        View view;
        if ("3".equals(type)) {
            view = inflater.inflate(R.layout.add_record_fragment, null);
        } else {
            view = inflater.inflate(R.layout.record_fragment, null);
        }
        mBorrowTenderItem = inflater.inflate(R.layout.borrowtender_item, null);
        mLv = (RefreshListView) view.findViewById(R.id.home_lv);
        mAdapter = new BorrowTenderAdapter(getActivity(), R.layout.borrowtender_item);
        // The header row is added before setAdapter, since on older Android versions ListView
        // rejects a header added after an adapter is set.
        mLv.addHeaderView(mBorrowTenderItem);
        mLv.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected void initListener() {
        mLv.setOnRefreshListener(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The "id" argument becomes the request id; when it is absent, requests use stepId
        // instead.
        xpanId = getArguments().getString("id");
    }

    @Override
    protected void processLogic() {
        // The first load resets the list's shared page counter and uses a fixed page size of 20, the
        // same size used by refresh and load-more.
        RefreshListView.page = 1;
        getDate(xpanId == null ? stepId : xpanId, type, RefreshListView.page, 20);
    }


    private void getDate(String id, String type, int page, int pagesize) {
        RequestVo requestVo = super.getRequestParams().getMonthInvestList(id, type, page, pagesize);
        super.getDataFromServer(requestVo, this, this);
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // A null body leaves the list untouched but still ends the refresh state.
        BorrowListBean bean = (BorrowListBean) response.getData();
        mLv.onRefreshFinish();
        if (bean != null) {
            ArrayList<BorrowTenderBean> tender = bean.getTenders();
            mLv.total_count = bean.getTotalCount();
            // Only a first-page response clears the adapter, so a refresh replaces the rows while
            // load-more responses append to them; the page is read back from the request params as
            // a string.
            if (reqVo.params.get("page").equals("1")) {
                mAdapter.clear();
            }
            mAdapter.addAll(tender);
        }

    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        mLv.onRefreshFinish();
        // Stepping the shared counter back undoes the increment made in onLoadMoring, so the next
        // scroll retries the same page: a failed page 3 leaves the counter at 2, and the next
        // load-more asks for 3 again. A failed page 1 leaves it unchanged.
        int failedPage = Integer.parseInt(String.valueOf(reqVo.params.get("page")));
        if (failedPage > 1) {
            mLv.page = failedPage - 1;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh resets the same counter that load-more advances, so paging starts over.
        mLv.page = 1;
        getDate(xpanId == null ? stepId : xpanId, type, mLv.page, 20);
    }

    @Override
    public void onLoadfresh(int firstVisibleItem, int visibleItemCount) {

    }

    @Override
    public void onLoadMoring(boolean isScrollEnd) {
        // The page number is advanced before the request; onFail steps it back if the load-more
        // fails.
        mLv.page++;
        getDate(xpanId == null ? stepId : xpanId, type, mLv.page, 20);
    }
}
