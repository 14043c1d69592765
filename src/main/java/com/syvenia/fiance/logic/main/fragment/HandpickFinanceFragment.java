/*
 * Shows a home tab made of a banner carousel, a swipeable pager of recommended products with a
 * title indicator, and a message button with an unread dot. The layout is built in initView and
 * the adapters are wired in initData. refreshData then sends three requests (banner, messages,
 * product list), and every reply returns through onSuccess, which routes it by request URL.
 * Tapping a product's buy button or background reads the product on the pager's current page, and
 * startInvest opens the detail screen for its product type, logging tracking events first. A
 * network listener is registered in initView and removed in onDestroyView, and it swaps between
 * the content and an offline page.
 */
package com.syvenia.fiance.logic.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.jude.rollviewpager.RollPagerView;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvenia.broadcast.NetworkBroadcastReceiver;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.main.activity.WelcomeActivity;
import com.syvenia.fiance.logic.main.base.MainBaseFragment;
import com.syvenia.fiance.logic.main.entity.MsgDataEntity;
import com.syvenia.fiance.logic.main.entity.ProductListEntity;
import com.syvenia.fiance.logic.msg.activity.MyMsgListActivity;
import com.syvenia.fiance.logic.msg.eneity.MyMsgEntity;
import com.syvenia.fiance.logic.product.activity.BuBuGaoShengDetailActivity;
import com.syvenia.fiance.logic.product.activity.DailyearningsNewActivity;
import com.syvenia.fiance.logic.product.activity.NoviceDetailsActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.product.activity.SvenDayVictoryDetailsActivity;
import com.syvenia.fiance.logic.product.adapter.AdvertisementImagePageAdapter;
import com.syvenia.fiance.logic.product.adapter.RecommendationProductAdapter;
import com.syvenia.fiance.logic.product.eneity.SevenVictorBean;
import com.syvenia.utils.AdvertisementImageLoader;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.CountDownTimerManager;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.TimeManger;
import com.syvenia.utils.Utils;
import com.syvenia.view.CirclePageIndicator;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.PullToRefreshLayout;
import com.syvenia.view.TitlePageIndicator;
import com.zenbetro.sdk.XxdclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 精选理财fragment
 */
public class HandpickFinanceFragment extends MainBaseFragment implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

    /**
     * Single shared instance handed out by getInstance. Because it is static, it outlives any one
     * hosting activity.
     */
    private static MainBaseFragment fragment;

    private View root;
    private PullToRefreshLayout ptr;
    private View llNetwork;  //断网默认页面
    private Button btLoading;// 当网络未连接时，点击手动刷新，重新加载网络）
    private RollPagerView vpBanner;// Banner图

    private RecommendationProductAdapter adapter;// 热门Adapter
    private ViewPager vpProduct;
    private ArrayList<ProductListEntity> productList = new ArrayList<>();

    private ImageButton btnMyMsg;// 消息按钮
    private ImageView ivRedSign;// 消息红点

    private String gaTitle = "精选理财";//Google_Analytics统计点表示
    private String rry = "精选理财_日日盈";
    private String qt = "精选理财_七天大胜";
    private String yj = "精选理财_月进斗金";
    private String xyb = "精选理财_新元宝";
    private String bbgs = "精选理财_步步高升";
    private String yyp = "精选理财_月月派";
    private AdvertisementImagePageAdapter mAdapter;
    private SevenVictorBean newOne;
    private ProductListEntity prodEntitity;//热门BannerBean
    private HashMap<String, Object> products;
    private static final int RIRIYING_REQUEST_CODE = 1111;
    private static final int XINYUANBAO_REQUEST_CODE = 2222;
    private static final int QITIANDASHENG_REQUEST_CODE = 3333;
    private static final int YUEJINDOUJIN_REQUEST_CODE = 4444;
    private static final int BUBUGAOSHENG_RESQUEST_CODE = 5555;
    private static final int YUEYUEPAI_REQUEST_CODE = 6666;
    private String holiday_actity_switch;
    private CirclePageIndicator indicator;
    private TitlePageIndicator titleIndicator;


    /**
     * Creates the instance on the first call, inside a block locked on the class, and returns that
     * same object on every later call.
     */
    public static MainBaseFragment getInstance() {
        if (null == fragment) {
            synchronized (HandpickFinanceFragment.class) {
                if (null == fragment) {
                    fragment = new HandpickFinanceFragment();
                }
            }
        }
        return fragment;
    }

    //点击事件统一接口
    @Override
    protected void onClickEvent(View v) {
        // Every click first reads the product on the pager's current page, even for clicks that
        // have nothing to do with products. So adapter must already be set by initData before any
        // click arrives. startInvest and getXiaCategory then read prodEntitity.
        prodEntitity = adapter.getProduct(vpProduct.getCurrentItem());// 获取当前产品数据
        switch (v.getId()) {
            case R.id.purchase:
                // Labels the tapped view for the analytics SDK with the product name and button
                // text joined by an underscore.
                GrowingIO.setViewInfo(v, prodEntitity.getName() + "_" + ((Button) v).getText());//GIO获取控件
                // The category comes from getXiaCategory, which returns null for any product type
                // it does not map.
                XxdclickAgent.onTrackEvent(this.getXiaCategory(), "index_buy_once", "立即抢购");
                startInvest(true);
                break;
            case R.id.btn_my_msg:
                Intent msgIntent = new Intent(getActivity(), MyMsgListActivity.class);
                startActivity(msgIntent);
                break;
            case R.id.background:
                startInvest(true);
                break;
            case R.id.iv_cancel://弹窗取消
                // The popup's views carry their Dialog as the view tag, so the tag must be set
                // when the popup is built or this cast fails.
                Dialog ha0 = (Dialog) v.getTag();
                ha0.dismiss();
                break;
            case R.id.iv_bg://弹窗图片
                Dialog ha1 = (Dialog) v.getTag();
                ha1.dismiss();
                // The popup image and the details button both close the popup and then open the
                // same web page in WebViewActivity.
                Intent aintent = new Intent(getActivity(), WebViewActivity.class);
                aintent.putExtra("title", "推荐详情");
                aintent.putExtra("url", "http://www.p2p-finance.example/html/special/partner.html");
                startActivity(aintent);
                break;
            case R.id.iv_details://立即查看
                Dialog handb = (Dialog) v.getTag();
                handb.dismiss();
                Intent bintent = new Intent(getActivity(), WebViewActivity.class);
                bintent.putExtra("title", "推荐详情");
                bintent.putExtra("url", "http://www.p2p-finance.example/html/special/partner.html");
                startActivity(bintent);
                break;
            case R.id.bt_loading://断网点击手动重新加载
                // Checks connectivity again at tap time. Offline, the offline page stays and a
                // toast is shown. Online, the content comes back, pull-to-refresh is turned back
                // on (networkState turned it off) and the data reloads.
                if (!NetworkBroadcastReceiver.getInstance().getNetworkState()) {
                    ptr.setBackgroundResource(R.color.bg);
                    Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.network_no_power_again), Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);

                } else {
                    ptr.setBackgroundResource(R.color.white);
                    show();
                    ptr.setRefreshEnable(true);
                    refreshData();// 刷新数据
                }
                break;
        }
    }

    //开始投资
    public void startInvest(boolean isdate) {
        if (null != prodEntitity) {
            //期限（去掉“个月”）
            String limitTime = "";
            // When the term contains the month suffix, its last two characters are cut: "12个月"
            // becomes "12". limitTime is only used in the plan and reglIntst tracking labels, e.g.
            // "4.12" and "5.12".
            if (!VerifyUtil.isEmpty(prodEntitity.getTimeLimit())) {
                if (prodEntitity.getTimeLimit().contains("个月")) {
                    limitTime = prodEntitity.getTimeLimit().substring(0, prodEntitity.getTimeLimit().length() - 2);
                } else {
                    limitTime = prodEntitity.getTimeLimit();
                }
            }
            //如果是大胜（活期）跳入页面
            if ("fund".equals(prodEntitity.getProductType())) {
                if (isdate) {
                    // The data-gather request is sent only when the global Utils flag is on, and
                    // its reply comes back through this fragment's onSuccess and onFail.
                    if (Utils.hasDataGather) {
                        String actionRecord = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "精选理财");
                        String trackList = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "1");
                        super.getDataFromServer(super.getRequestParams().getGather(actionRecord, trackList), this, this);
                    }

                    // Each branch passes its own numeric argument (3, 4, 2, 4, 1, 2 in branch
                    // order) and its own product label field, with gaTitle as the screen label.
                    GAHandler.getInstance().sendEnterProductDetailEvent(prodEntitity.getProductId(), prodEntitity.getName(), prodEntitity.getMinApr(), "", 3, gaTitle, rry);
                }
                // The fund detail screen opens with no extras, so it does not receive this
                // product's id.
                getActivity().startActivity(new Intent(getActivity(), DailyearningsNewActivity.class));
            } else if ("plan".equals(prodEntitity.getProductType())) {
                if (isdate) {
                    if (Utils.hasDataGather) {
                        String actionRecord = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "精选理财");
                        String trackList = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "4." + limitTime);
                        super.getDataFromServer(super.getRequestParams().getGather(actionRecord, trackList), this, this);
                    }
                    GAHandler.getInstance().sendEnterProductDetailEvent(prodEntitity.getProductId(), prodEntitity.getName(), prodEntitity.getMinApr(), "", 4, gaTitle, xyb);
                }
                Intent intent = new Intent(getActivity(), StarderDetailActivity.class);
                // The plan branch and the reglIntst branch both open StarderDetailActivity. Plan
                // passes the id under "xplanId" and reglIntst passes it under "id", so the
                // activity tells them apart by which extra key is present.
                intent.putExtra("xplanId", prodEntitity.getProductId());
                getActivity().startActivity(intent);

            } else if ("step".equals(prodEntitity.getProductType())) {
                // 步步高升
                if (isdate) {
                    if (Utils.hasDataGather) {
                        String actionRecord = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "精选理财");
                        String trackList = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "6");
                        super.getDataFromServer(super.getRequestParams().getGather(actionRecord, trackList), this, this);
                    }
                    // Only this branch sends the rate as a range, built as min, dash, max, e.g.
                    // "6-9".
                    GAHandler.getInstance().sendEnterProductDetailEvent(prodEntitity.getProductId(), prodEntitity.getName(), prodEntitity.getMinApr() + "-" + prodEntitity.getMaxApr(), prodEntitity.getTimeLimit(),
                            2, gaTitle, bbgs);
                }
                Intent intent = new Intent(getActivity(), BuBuGaoShengDetailActivity.class);
                intent.putExtra("stepId", prodEntitity.getProductId());
                getActivity().startActivity(intent);
            } else if ("reglIntst".equals(prodEntitity.getProductType())) {
                // 定时付息-月月派
                if (isdate) {
                    if (Utils.hasDataGather) {
                        String actionRecord = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "精选理财");
                        String trackList = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "5." + limitTime);
                        super.getDataFromServer(super.getRequestParams().getGather(actionRecord, trackList), this, this);
                    }
                    GAHandler.getInstance().sendEnterProductDetailEvent(prodEntitity.getProductId(), prodEntitity.getName(), prodEntitity.getMinApr(), prodEntitity.getTimeLimit(),
                            4, gaTitle, yyp);
                }
                Intent intent = new Intent(getActivity(), StarderDetailActivity.class);
                intent.putExtra("id", prodEntitity.getProductId());
                getActivity().startActivity(intent);

            } else if ("sevenGold".equals(prodEntitity.getProductType())) {
                //七天大胜
                if (isdate) {
                    if (Utils.hasDataGather) {
                        String actionRecord = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "精选理财");
                        String trackList = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "3");
                        super.getDataFromServer(super.getRequestParams().getGather(actionRecord, trackList), this, this);
                    }
                    GAHandler.getInstance().sendEnterProductDetailEvent(prodEntitity.getProductId(), prodEntitity.getName(), prodEntitity.getMinApr(), prodEntitity.getTimeLimit(), 1, gaTitle, qt);
                }
                Intent intent = new Intent(getActivity(), SvenDayVictoryDetailsActivity.class);
                // Passes the product's national-day value under "type". The monthGold branch does
                // the same for NoviceDetailsActivity.
                intent.putExtra("type", prodEntitity.getIsNationalDay());
                startActivity(intent);
            } else if ("monthGold".equals(prodEntitity.getProductType())) {
                //月进斗金
                if (isdate) {
                    if (Utils.hasDataGather) {
                        String actionRecord = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "精选理财");
                        String trackList = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "2");
                        super.getDataFromServer(super.getRequestParams().getGather(actionRecord, trackList), this, this);
                    }
                    GAHandler.getInstance().sendEnterProductDetailEvent(prodEntitity.getProductId(), prodEntitity.getName(), prodEntitity.getMinApr(), prodEntitity.getTimeLimit(), 2, gaTitle, yj);
                }
                Intent intent = new Intent(getActivity(), NoviceDetailsActivity.class);
                intent.putExtra("type", prodEntitity.getIsNationalDay());
                this.getActivity().startActivity(intent);
            }
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The listener is registered before the views are looked up, and its onShow calls
        // networkState, which uses root and ptr as set below.
        TimeManger.init();
        //网络监听
        NetworkBroadcastReceiver.getInstance().addNetworkStateListener(listener);
        root = inflater.inflate(R.layout.fragment_choiceness, container, false);
        ptr = (PullToRefreshLayout) root.findViewById(R.id.refresh_view);
        llNetwork = root.findViewById(R.id.network);
        btLoading = (Button) root.findViewById(R.id.bt_loading);
        btnMyMsg = (ImageButton) root.findViewById(R.id.btn_my_msg);
        ivRedSign = (ImageView) root.findViewById(R.id.iv_red_sign);
        // The banner pager sits inside the banner container, so the lookup goes through that
        // container.
        vpBanner = (RollPagerView) root.findViewById(R.id.banner).findViewById(R.id.pager);
        vpProduct = (ViewPager) root.findViewById(R.id.vpProduct);
        titleIndicator = (TitlePageIndicator) root.findViewById(R.id.titleIndicator);
        // Sets the first visibility from the current connectivity before the view is returned.
        networkState();
        return root;
    }

    //根据网络状态切换页面
    private void networkState() {
        // Offline hides the content and turns off pull-to-refresh. Online only shows the content
        // and leaves the refresh switch as it is; the reload button's handler is what turns it
        // back on.
        if (!NetworkBroadcastReceiver.getInstance().getNetworkState()) {
            hidden();
            ptr.setRefreshEnable(false);
        } else {
            show();
        }
    }

    //绑定监听
    @Override
    protected void initListener() {
        btnMyMsg.setOnClickListener(this);
        btLoading.setOnClickListener(this);
        ptr.setOnRefreshListener(this);

    }

    //初始化数据
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Remote config value, read once each time initData runs.
        holiday_actity_switch = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "holiday_activity_switch");

        mAdapter = new AdvertisementImagePageAdapter(vpBanner, getActivity(), gaTitle);
        vpBanner.setAdapter(mAdapter);

        //产品列表
        adapter = new RecommendationProductAdapter(getActivity(), this);
        vpProduct.setAdapter(adapter);

        //标题指示器
        titleIndicator.setTextColor(getResources().getColor(R.color.title_text_color));
        titleIndicator.setBackgroundColor(Color.WHITE);
        titleIndicator.setSelectedColor(getResources().getColor(R.color.tilte_indicator_text_color));
        titleIndicator.setFooterIndicatorHeight(getResources().getDimension(R.dimen.title_indicator_height));
        // The indicator is bound after vpProduct has its adapter, so it can read the pages.
        titleIndicator.setViewPager(vpProduct);

        // When the view is built again, this shows the last loaded list before any new request
        // returns.
        if (null != productList) {
            adapter.setDataAndRefresh(productList);
        }
    }

    @Override
    protected void processLogic() {

    }

    //刷新数据
    private void refreshData() {
        // The three requests run independently, and their replies can arrive in any order. Each
        // reply has its own case in onSuccess.
        getBannerImage();// 获取首页广告图

        getMsg();// 获取我的消息
        getHandpickedFinanceProduct();// 获取精选理财列表数据
    }

    //刷新结果
    private void refreshFinish(int type) {
        // type is SUCCEED or FAIL, and it decides how the pull-to-refresh header ends.
        ptr.refreshFinish(type);
    }

    //网络获取结果
    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Replies are matched on the exact request URL, and replies with any other URL fall
        // through untouched.
        switch (reqVo.requestUrl) {
            case "v5_mobile/mobile/account/ppt.html":
                // The banner reply replaces the banner adapter's content with the returned list.
                mAdapter.refresh((List) response.getData());
                break;
            case "v5_mobile/mobile/xplan/newPlanListandFund2.html":
                // The list is cleared, so the adapter is then refreshed with an empty list.
                productList.clear();
                updateHandpickFinanceProduct();
                break;
            case "v5_mobile/mobile/index/choiceProductList.html":
                // 获取精选理财列表
                productList = (ArrayList<ProductListEntity>) response.getData();
                if (!VerifyUtil.isEmpty(productList)) {
                    adapter.addAll(productList);
                }
                updateHandpickFinanceProduct();
                break;
            case "v5_mobile/mobile/news/getNewsNotices.html":// 我的消息
                refreshMsg(response);
                break;
        }
    }

    //刷新网络失败消息
    @Override
    public void onFail(RequestVo reqVo, String msg, int code) {
        // Only the request URL below is handled. A failed banner, message or product-list request
        // leaves the refresh header as it is.
        switch (reqVo.requestUrl) {
            case "v5_mobile/mobile/xplan/newPlanListandFund2.html":
                // Ends the pull-to-refresh as failed. The error dialog is skipped when
                // offline, since the offline page already covers that case.
                refreshFinish(PullToRefreshLayout.FAIL);
                if (!NetworkBroadcastReceiver.getInstance().getNetworkState()) {
                    break;
                }
                Utils.showDialog(Utils.Button_type_sure, msg, getActivity(), false);
                break;
        }
    }

    //刷新网络成功消息
    private void refreshMsg(ResponseEntity response) {
        // The cast assumes the message request always replies with a MsgDataEntity.
        MsgDataEntity msgde = (MsgDataEntity) response.getData();
        initMsgIcon(msgde.getMsgs());
    }

    //初始化消息图标
    private void initMsgIcon(ArrayList<MyMsgEntity> myMsgCirculars) {
        // Counts the messages marked read in local config. The red dot is hidden only when every
        // message is read: 3 read of 3 hides it, 2 of 3 shows it, and an empty list (0 of 0) hides
        // it.
        int readCount = 0;//已读消息条数
        for (MyMsgEntity mmce : myMsgCirculars) {
            if (AppConfig.getInstance().getMyMsgReadState(mmce.getId())) {
                readCount += 1;
            }
        }
        if (readCount == myMsgCirculars.size()) {
            ivRedSign.setVisibility(View.GONE);
        } else {
            ivRedSign.setVisibility(View.VISIBLE);
        }
    }

    //更新精选理财数据
    private void updateHandpickFinanceProduct() {
        // The refresh header is finished before the activity check, so it ends even when the reply
        // arrives after detachment.
        refreshFinish(PullToRefreshLayout.SUCCEED);
        // A reply can arrive after the fragment has left its activity. In that case the adapter is
        // not touched.
        if (null == getActivity()) {
            return;
        }
        adapter.setDataAndRefresh(productList);
    }

    //ptr刷新
    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // The requests are asynchronous, so the header is finished here right away. It is finished
        // again when the product reply arrives in updateHandpickFinanceProduct.
        refreshData();// 刷新数据
        refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    //ptr加载
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while the tab is hidden. onHiddenChanged reloads when the tab is shown
        // again.
        if (!isHidden()) {
            refreshData();// 刷新广告、消息和精选理财数据
        }
        // Sends a browse event on every resume, whether the tab is hidden or not.
        if (Utils.hasDataGather) {
            String actionRecord = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "精选理财");
            String trackList = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "精选理财");
            super.getDataFromServer(super.getRequestParams().getGather(actionRecord, trackList), this, this);
        }

        //Google_Analytics统计点
        GAHandler.getInstance().sendLoadScreenEvent(gaTitle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除倒计时消息
        new CountDownTimerManager().removePatternMessage();
    }

    //隐藏显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the tab becomes visible, except when the base class reports the first show.
        if (!hidden && !isFirstShow()) {
            refreshData();// 刷新广告、消息和精选理财数据

        }

    }

    //获取精选理财主数据
    private void getHandpickedFinanceProduct() {
        RequestVo reqVo = super.getRequestParams().getchoiceProductList();
        super.getDataFromServer(reqVo, this, this);
    }

    //获取MSG
    private void getMsg() {
        RequestVo reqVo = super.getRequestParams().getMsgList(1, 1, 100);
        super.getDataFromServer(reqVo, this, this);
    }

    //获取图片
    private void getBannerImage() {
        // Clears the advertisement image loader's cache before asking for the banner list.
        AdvertisementImageLoader.getInstance().clearCache();
        RequestVo reqVo = super.getRequestParams().getBannerList();
        super.getDataFromServer(reqVo, this, this);
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Positions come in as 1-based strings, and a missing key defaults to "1", which gives
        // index 0; "3" gives 2. A non-numeric string throws NumberFormatException. Both adapters
        // are read here, so this must run after initData has created them.
        int position = Integer.valueOf(args.getString("position1", "1")) - 1;
        if (position >= 0 && position <= mAdapter.getCount()) {
        }
        position = Integer.valueOf(args.getString("position2", "1")) - 1;
        if (position >= 0 && position <= adapter.getCount()) {
            // Only the second position, "position2", moves a pager, and it moves the product
            // pager.
            vpProduct.setCurrentItem(position);
        }
    }

    //断网隐藏
    private void hidden() {
        // Hides the banner, product and bottom sections and shows the offline page; show() undoes
        // each of these four steps.
        root.findViewById(R.id.banner).setVisibility(View.GONE);
        root.findViewById(R.id.product_layout).setVisibility(View.GONE);
        root.findViewById(R.id.bottom).setVisibility(View.GONE);
        llNetwork.setVisibility(View.VISIBLE);
    }

    private void show() {
        root.findViewById(R.id.banner).setVisibility(View.VISIBLE);
        root.findViewById(R.id.product_layout).setVisibility(View.VISIBLE);
        root.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        llNetwork.setVisibility(View.GONE);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any pull-to-refresh still running as failed once the fragment stops.
        ptr.refreshFinish(PullToRefreshLayout.FAIL);// 结束刷新
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed together with the view, so networkState is not called on views
        // that no longer exist.
        adapter.release();
        //网络监听
        NetworkBroadcastReceiver.getInstance().removeNetworkStateListener(listener);
    }

    //开始
    @Override
    public void onStart() {
        super.onStart();

        //网络未连接时弹出提醒
        if (!NetworkBroadcastReceiver.getInstance().getNetworkState() && !WelcomeActivity.flag && !FinanceFragment.flag) {

            Utils.showDialog(getResources().getString(R.string.network_no_power_again), getActivity(), new MyDialogInterface() {
                @Override
                public void onButtonSure() {
                    WelcomeActivity.flag = true;
                    FinanceFragment.flag = true;
                }

                @Override
                public void onButtonCancel() {

                }
            });
        }
    }


    //网络监听
    private NetworkBroadcastReceiver.onNetworkListener listener = new NetworkBroadcastReceiver.onNetworkListener() {
        //网络已连接的操作
        @Override
        public void onShow() {
            // Runs the same visibility switch as initView, restoring the content when the receiver
            // reports a connection.
            networkState();
        }

        //网络断开
        @Override
        public void onHidden() {
            // Disconnection is only logged, so the content stays on screen until networkState runs
            // again or the reload button is pressed.
            Log.d("test", "onHidden:");
        }
    };
    //点击统计分类
    private String getXiaCategory() {
        // Maps the current product's type to its click-tracking category. Any unmatched type
        // returns null. It reads prodEntitity, which onClickEvent sets just before.
        String Category = null;
        if ("fund".equals(prodEntitity.getProductType())) {
            // 大胜活期理财
            Category = "app_fund_in";
        } else if ("plan".equals(prodEntitity.getProductType())) {
            //新元宝
            Category = "app_xplan_in";
        } else if ("step".equals(prodEntitity.getProductType())) {
            // 步步高升
            Category = "app_bubu_in";
        } else if ("reglIntst".equals(prodEntitity.getProductType())) {
            // 定时付息-月月派
            Category = "app_monthmonth_in";
        } else if ("sevenGold".equals(prodEntitity.getProductType())) {
            //七天大胜
            Category = "app_sevengold_in";
        } else if ("monthGold".equals(prodEntitity.getProductType())) {
            //月进斗金
            Category = "app_monthgold_in";
        }
        return Category;
    }
}
