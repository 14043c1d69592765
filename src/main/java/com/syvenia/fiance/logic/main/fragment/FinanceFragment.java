/*
 * Shows the hot-product list in a pull-to-refresh expandable list and opens the matching detail
 * screen when a product is tapped. Data is reloaded through getData on resume, on being shown
 * again, on pull-to-refresh, on the retry button and through groupShowRefresh. Every request
 * reports back to onSuccess or onFail on this same fragment. A network listener, registered in
 * initListener and removed in onDestroy, swaps between the list and a no-network panel. When
 * Utils.hasDataGather is set, screen views and product clicks also send a gather event to the
 * server.
 */
package com.syvenia.fiance.logic.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenia.broadcast.NetworkBroadcastReceiver;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.adapter.FinanceExAdapter;
import com.syvenia.fiance.logic.main.base.FinanceBaseFragment;
import com.syvenia.fiance.logic.main.entity.ProductListEntity;
import com.syvenia.fiance.logic.main.entity.ProductWrapper;
import com.syvenia.fiance.logic.main.view.RefreshExListView;
import com.syvenia.fiance.logic.product.activity.BuBuGaoShengDetailActivity;
import com.syvenia.fiance.logic.product.activity.DailyearningsNewActivity;
import com.syvenia.fiance.logic.product.activity.NoviceDetailsActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.product.activity.SvenDayVictoryDetailsActivity;
import com.syvenia.fiance.logic.product.eneity.SelectFundBean;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.CountDownTimerManager;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.LogUtil;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class FinanceFragment extends FinanceBaseFragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        OnRefreshListener, RequestCallbackOnSuccess<RequestVo>,
        RequestCallbackOnFail<RequestVo> {
    /**
     * Shared instance handed out by getInstance; once created it is reused for every later call.
     */
    private static FinanceFragment fragment;
    private final String title = "理财列表";
    private View llNetwork;
    private RefreshExListView mLv;
    /**
     * Last product taken from a tapped submit view's tag in onClickEvent.
     */
    private Object pData;

    private FinanceExAdapter mAdapter;
    public static boolean flag;
    /**
     * On onShow the current network state is checked again and the list or the no-network panel is
     * shown; onHidden leaves the screen as it is.
     */
    private NetworkBroadcastReceiver.onNetworkListener listener = new NetworkBroadcastReceiver.onNetworkListener() {
        @Override
        public void onShow() {
            initViewonNetworkListener();
        }

        @Override
        public void onHidden() {
        }
    };

    /**
     * Double-checked creation: the class lock is taken only while the instance is still null, so
     * later calls return without locking.
     */
    public static FinanceBaseFragment getInstance() {
        if (fragment == null) {
            synchronized (FinanceFragment.class) {
                if (fragment == null) {
                    fragment = new FinanceFragment();
                }
            }
        }
        return fragment;
    }

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            // Retry button on the no-network panel. It reloads only when the receiver reports a
            // connection; otherwise it shows the network_no_power_again toast and the panel stays
            // up.
            case R.id.bt_loading:
                if (NetworkBroadcastReceiver.getInstance().getNetworkState()) {
                    show();
                    getData();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.network_no_power_again),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_submit:
                // The submit view's tag must hold a ProductWrapper.Product, or the cast throws
                // ClassCastException.
                pData = paramView.getTag();
                ProductWrapper.Product prod = (ProductWrapper.Product) pData;
                onItemClick(prod);
                break;

        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.sycee_exlist, null);
        llNetwork = v.findViewById(R.id.network);
        mLv = (RefreshExListView) v.findViewById(R.id.home_lv);
        TextView tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        // The empty view is shown in place of the list while the adapter has no rows.
        mLv.setEmptyView(tvEmpty);
        // A null indicator removes the default expand arrow from group rows.
        mLv.setGroupIndicator(null);
        Button btLoading = (Button) v.findViewById(R.id.bt_loading);
        btLoading.setOnClickListener(this);
        // Pull-up is disabled, so only a pull-down reaches onRefresh; onLoadMoring and onLoadfresh
        // stay empty.
        mLv.setPullUpEnable(false);
        return v;
    }

    @Override
    protected void initListener() {
        // Visibility is set before the listener is registered, so the first frame already matches
        // the current network state.
        initViewonNetworkListener();
        flag = true;
        NetworkBroadcastReceiver.getInstance().addNetworkStateListener(listener);
        mLv.setOnGroupClickListener(this);
        mLv.setOnChildClickListener(this);
        mLv.setOnRefreshListener(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The adapter starts with an empty list, which makes the first getData show the progress
        // dialog.
        mAdapter = new FinanceExAdapter(getActivity(), this, new ArrayList<>());
        mLv.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic() {
    }

    /**
     * Shows the list when the network receiver reports a connection, and the no-network panel
     * otherwise.
     */
    private void initViewonNetworkListener() {
        if (!NetworkBroadcastReceiver.getInstance().getNetworkState()) {
            hidden();
        } else {
            show();
        }
    }

    private void hidden() {
        mLv.setVisibility(View.GONE);
        llNetwork.setVisibility(View.VISIBLE);
    }

    private void show() {
        mLv.setVisibility(View.VISIBLE);
        llNetwork.setVisibility(View.GONE);
    }

    private void getData() {
        // The blocking dialog appears only while nothing is listed yet; a reload with rows already
        // on screen keeps them visible instead.
        if (VerifyUtil.isEmpty(mAdapter.getList())) {
            showProgressDialog();
        }
        // Resets the static page counter that RefreshListView shares, because every load here
        // starts from the first page.
        RefreshListView.page = 1;
        RequestVo reqVo = super.getRequestParams().getHotProductList();
        // This fragment is passed as both the success and the failure callback.
        super.getDataFromServer(reqVo, this, this);
    }

    private boolean isBuyRRY(SelectFundBean fund) {
        boolean falg = false;
        if ("2".equals(fund.getStatus())) {
            if (!"1".equals(fund.getIsBalance()) && !"1".equals(fund.getPurchase()) &&
                    (Utils.isStringNull(fund.getLowestTender()) ||
                            !(Double.parseDouble(fund.getRemAccount()) < Double.parseDouble(fund.getLowestTender())) &&
                                    !(Double.parseDouble(fund.getInvestUsable()) < Double.parseDouble(fund.getLowestTender())))) {
                falg = true;
            }
        } else if ("5".equals(fund.getStatus())) {

        }
        return falg;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pattern messages through CountDownTimerManager. It then unregisters the listener
        // added in initListener, so the receiver stops calling into this fragment.
        new CountDownTimerManager().removePatternMessage();
        NetworkBroadcastReceiver.getInstance().removeNetworkStateListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while visible; a hidden tab refreshes later through onHiddenChanged or
        // groupShowRefresh.
        if (!isHidden()) {
            getData();
        }
        // The gather view event is tagged with the title plus a suffix, and its reply also arrives
        // in onSuccess.
        if (Utils.hasDataGather){
            String data = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),title+"_热门理财");
            String buyData = ToJsonGather.getInstance().getBrowseDataJson("browse", "1",title+"_热门理财");
            super.getDataFromServer(super.getRequestParams().getGather(data,buyData),this,this);
        }
        GAHandler.getInstance().sendLoadScreenEvent("理财列表");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first reveal is skipped, as reported by isFirstShow from the base class.
        if (!hidden && !isFirstShow()) {
            getData();
        }
    }

    @Override
    public void groupShowRefresh() {
        if (!isHidden() && !isFirstShow()) {
            getData();
        }
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        closeProgressDialog();
        // The raw server list goes through ProductWrapper.recommendationProduct, and the resulting
        // rows are passed to the adapter's setList.
        List<Object> data = (List) response.getData();
        ProductWrapper productAdapter = new ProductWrapper(getActivity());
        mAdapter.setList(productAdapter.recommendationProduct(data));
        // Ends the refresh animation whether the load came from a pull, a resume or the retry
        // button.
        mLv.onRefreshFinish();
        // Replies from the gather collection host are only logged.
        if (reqVo.host.equals("http://dmp.finance-app.example/collect")) {
            String s = (String) response.getData();
            LogUtil.i("i", s);
        }
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // On failure only the dialog and the refresh state are cleared; the adapter keeps its
        // previous rows.
        closeProgressDialog();
        mLv.onRefreshFinish();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadMoring(boolean finish) {

    }

    @Override
    public void onLoadfresh(int type, int page) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false on every path lets the list still expand or collapse the group after the
        // click.
        if (VerifyUtil.isEmpty(mAdapter.getList())) {
            return false;
        }
        onItemClick(mAdapter.getGroup(groupPosition));

        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A child click is ignored when the list is empty, when the group has no children, or when
        // the child carries no data.
        if (VerifyUtil.isEmpty(mAdapter.getList())) {
            return false;
        } else if (VerifyUtil.isEmpty(((ProductWrapper.Product) mAdapter.getList().get(groupPosition)).getList())) {
            return false;
        } else if (((ProductWrapper.Product) ((ProductWrapper.Product) mAdapter.getList()
                .get(groupPosition)).getList().get(childPosition)).getData() == null) {
            return false;
        }
        onItemClick((ProductWrapper.Product) mAdapter.getGroup(groupPosition).getList().get(childPosition));
        return false;
    }

    /**
     * Dispatches on getProdType to a detail activity. Each branch first sends an optional gather
     * click event with its own code. A type matching no branch does nothing.
     */
    private void onItemClick(ProductWrapper.Product product) {
        // The cast runs before the type check, so every product reaching here must carry a
        // ProductListEntity or null as its data.
        ProductListEntity prod = (ProductListEntity) product.getData();
        if ("fund".equals(product.getProdType())) {
            if (Utils.hasDataGather){
                String data = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),title+"_热门理财");
                // Click codes differ per branch: fund 1, monthGold 2, sevenGold 3, step 6.
                String buyData = ToJsonGather.getInstance().getOnClickDataJson("click", "details","1", "1");
                super.getDataFromServer(super.getRequestParams().getGather(data,buyData),this,this);
            }
            Intent intent = new Intent(getActivity(), DailyearningsNewActivity.class);
            startActivity(intent);
        } else if ("sevenGold".equals(product.getProdType())) {
            if (Utils.hasDataGather){
                String data = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),title+"_热门理财");
                String buyData = ToJsonGather.getInstance().getOnClickDataJson("click", "details","1", "3");
                super.getDataFromServer(super.getRequestParams().getGather(data,buyData),this,this);
            }
            Intent intent = new Intent(getActivity(), SvenDayVictoryDetailsActivity.class);
            // The detail screen receives the product's isNationalDay value as "type".
            intent.putExtra("type", prod.getIsNationalDay());
            startActivity(intent);
        } else if ("monthGold".equals(product.getProdType())) {
            if (Utils.hasDataGather){
                String data = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),title+"_热门理财");
                String buyData = ToJsonGather.getInstance().getOnClickDataJson("click", "details","1", "2");
                super.getDataFromServer(super.getRequestParams().getGather(data,buyData),this,this);
            }
            Intent intent = new Intent(getActivity(), NoviceDetailsActivity.class);
            // monthGold always passes the fixed type "2".
            intent.putExtra("type", "2");
            startActivity(intent);
        } else if ("step".equals(product.getProdType())) {
            if (Utils.hasDataGather){
                String data = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),title+"_热门理财");
                String buyData = ToJsonGather.getInstance().getOnClickDataJson("click", "details","1", "6");
                super.getDataFromServer(super.getRequestParams().getGather(data,buyData),this,this);
            }
            Intent intent = new Intent(getActivity(), BuBuGaoShengDetailActivity.class);
            startActivity(intent);
        } else if ("reglIntst".equals(product.getProdType())) {
            if (Utils.hasDataGather){
                // When the time limit contains 个月, the last two characters are dropped. For
                // example, "12个月" (length 4) becomes substring(0,2) = "12". A limit without 个月 is
                // used whole, and an empty one stays "".
                String limit = "";
                if (!VerifyUtil.isEmpty(prod.getTimeLimit())) {
                    if (prod.getTimeLimit().contains("个月")){
                        limit = prod.getTimeLimit().substring(0,prod.getTimeLimit().length()-2);
                    }else {
                        limit = prod.getTimeLimit();
                    }
                }
                String data = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),title+"_热门理财");
                // The code becomes "5." plus the limit, for example "5.12", or "5." when the limit
                // is empty.
                String buyData = ToJsonGather.getInstance().getOnClickDataJson("click", "details","1", "5."+limit);
                super.getDataFromServer(super.getRequestParams().getGather(data,buyData),this,this);
            }
            Intent intent = new Intent(getActivity(), StarderDetailActivity.class);
            // reglIntst and plan open the same activity; only the extra key, "id" here and
            // "xplanId" for plan, tells them apart.
            intent.putExtra("id", prod.getProductId());
            startActivity(intent);
        } else if ("plan".equals(product.getProdType())) {
            // Same limit trimming as reglIntst, but the code is prefixed with "4.".
            if (Utils.hasDataGather){
                String limit = "";
                if (!VerifyUtil.isEmpty(prod.getTimeLimit())) {
                    if (prod.getTimeLimit().contains("个月")){
                        limit = prod.getTimeLimit().substring(0,prod.getTimeLimit().length()-2);
                    }else {
                        limit = prod.getTimeLimit();
                    }
                }
                String data = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),title+"_热门理财");
                String buyData = ToJsonGather.getInstance().getOnClickDataJson("click", "details","1", "4."+limit);
                super.getDataFromServer(super.getRequestParams().getGather(data,buyData),this,this);
            }
            Intent intent = new Intent(getActivity(), StarderDetailActivity.class);
            intent.putExtra("xplanId", prod.getProductId());
            startActivity(intent);
        }
    }
}
