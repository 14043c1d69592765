/*
 * Shows the signed-in user's account page: a refreshable list whose single header view holds the
 * balance, income figures, red-envelope count and rows that open other screens. Showing, resuming
 * or pulling to refresh sends the user-info and money-info requests together. A shared counter
 * keeps the progress dialog open until both have replied or failed, and the replies fill the
 * header and the cached authentication info. Each tap first sends an optional tracking request,
 * whose reply is dropped by host, and then opens the matching screen. Withdrawal depends on the
 * cached real-name, phone and pay-password status, and a dialog type field records which screen
 * the dialog's confirm button should open.
 */
package com.syvenia.fiance.logic.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.base.MainBaseFragment;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;
import com.syvenia.fiance.logic.pay.activity.WithdrawalsActivity;
import com.syvenia.fiance.logic.product.activity.DailyearningsNewActivity;
import com.syvenia.fiance.logic.product.activity.MoneyManagerActivity;
import com.syvenia.fiance.logic.product.adapter.MyBaseAdapter;
import com.syvenia.fiance.logic.records.activity.BusinessRecordActivity;
import com.syvenia.fiance.logic.records.activity.PaymentPlanActivity;
import com.syvenia.fiance.logic.records.activity.RecordInvestmentActivity;
import com.syvenia.fiance.logic.setting.activity.MoreActivity;
import com.syvenia.fiance.logic.setting.activity.SettingActivity;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.activity.AuthenticationUsernameActivity;
import com.syvenia.fiance.logic.user.activity.MyConponlistActivity;
import com.syvenia.fiance.logic.user.activity.UserIncomeActivity;
import com.syvenia.fiance.logic.user.eneity.MoneyInfo;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.fiance.logic.user.eneity.UserDetailBean;
import com.syvenia.httprequest.RequestParams;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.RefreshListView;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * Serves as its own request callbacks, dialog listener and list refresh listener, so every request
 * and dialog started here reports back to the methods below.
 */
public class FragmentThree extends MainBaseFragment implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>, MyDialogInterface, OnRefreshListener {

    /**
     * Single shared instance handed out by getInstance; nothing here clears it, so the same
     * fragment object is reused on later calls.
     */
    private static MainBaseFragment fragment;

    private RefreshListView mHomeLv;
    private View mViewMyAccount;
    private MyBaseAdapter mAdapter;
    private LinearLayout mSettings;
    private Button mRecharge;
    private Button btWithdraw;
    private View mainView;
    private TextView mSurplus;
    private TextView mUserName;
    private LinearLayout mLlInvestMentMemo;
    private LinearLayout mLlPaymentPlan;
    private LinearLayout mLlMoneyManager;
    private LinearLayout mLlUserMoney;
    private LinearLayout llTradeHistory;
    private LinearLayout llUserAccount;
    private LinearLayout mLLRedPackage;
    private LinearLayout mLLMore;
    private TextView tvTotalIncome;
    private TextView tvDueinIncome;
    private TextView tvTotalMoney;

    private TextView mTvredenvelopRecord;
    /**
     * Page name passed to the analytics page call in onResume.
     */
    private String mPageName = "FragmentThree";


    /**
     * Last money-info reply. It is null until the first successful one and is read by the income
     * tap, withdraw and getData.
     */
    private MoneyInfo moneyInfo;
    /**
     * Number of counted requests the progress dialog still waits for. getData sets it to 2 and
     * closeDialog counts it down, so a new load starts only at 0.
     */
    private int count;
    /**
     * 记录diloag的事件
     * 0:初始化状态
     * 1:点击设置支付密码按钮后跳入设置支付密码的页面
     * 2:点击校验手机的按钮后跳入校验手机号码的页面
     * 3:点击实名认证的按钮跳转到实名认证的页面
     */
    private int diloagType;
    /**
     * User bean last read from CacheObject, used only for the greeting text.
     */
    private UserDetailBean userbean;

    /**
     * Label sent as the page name in tracking payloads and as the target on most click events.
     */
    private String xxd_account = "我的账户";
    private RequestParams requestParams = new RequestParams();

    /**
     * Lazily creates the shared instance with double-checked locking, so concurrent first calls
     * still end up with one object; later calls return it unchanged.
     */
    public static MainBaseFragment getInstance() {
        if (fragment == null) {
            synchronized (FragmentThree.class) {
                if (fragment == null) {
                    fragment = new FragmentThree();
                }
            }
        }
        return fragment;
    }

    /**
     * Every branch keeps the same order. When Utils.hasDataGather is on, it builds the default and
     * click JSON and sends a tracking request, whose reply onSuccess and onFail ignore. Then it
     * opens the target screen. Ids without a case do nothing.
     */
    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_settings1:
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxd_account, "设置");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }
                Intent intentSetting1 = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intentSetting1);

                break;
            case R.id.tvTotalIncome:
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxd_account, "已收收益");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }
                // The income page opens only once moneyInfo is set from a successful money info
                // reply.
                if (moneyInfo == null) {
                    break;
                }
                Intent intent4 = new Intent(getActivity(), UserIncomeActivity.class);
                intent4.putExtra("Profit",moneyInfo.getProfitAll());
                intent4.putExtra("collectionMoney",moneyInfo.getCurrentMonthEarnings());
                startActivity(intent4);

                break;
            case R.id.tvDueinIncome:
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxd_account, "回款计划");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }
                Intent intent8 = new Intent(getActivity(), PaymentPlanActivity.class);
                startActivity(intent8);

                break;
            case R.id.bt_withdraw://提现

                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    // Withdraw and recharge tag their click event with "4" where the other
                    // branches use the page label.
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "4", "提现页面");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }

                // GrowingIO is started with debug mode on every tap, and the button's own text
                // becomes its view id; the cast holds because both ids are bound to Button fields.
                GrowingIO.startWithConfiguration(MyApplication.getInstance(), new Configuration().setDebugMode(true));
                GrowingIO.setViewID(v, ((Button)v).getText().toString());
                withdraw();
                break;
            case R.id.bt_recharge://充值
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "4", "充值页面");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }

                GrowingIO.startWithConfiguration(MyApplication.getInstance(), new Configuration().setDebugMode(true));
                GrowingIO.setViewID(v, ((Button)v).getText().toString());
                Intent intent1 = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_money_manager:
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxd_account, "账户资产");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }
                Intent intent5 = new Intent(getActivity(), MoneyManagerActivity.class);
                startActivity(intent5);
                break;
            case R.id.llUserAccount:
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    // The daily earnings entry uses "1" as its click label.
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "日日盈投资记录");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }
                Intent intent6 = new Intent(getActivity(), DailyearningsNewActivity.class);
                startActivity(intent6);
                break;
            case R.id.ll_Investment_Memo:
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxd_account, "投资记录");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }
                Intent intent2 = new Intent(getActivity(), RecordInvestmentActivity.class);
                startActivity(intent2);

                break;
            case R.id.ll_trade_history:
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxd_account, "交易记录");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }
                Intent i = new Intent(getActivity(), BusinessRecordActivity.class);
                getActivity().startActivity(i);
                break;
            case R.id.ll_payment_plan:
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxd_account, "回款计划");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }
                Intent intent3 = new Intent(getActivity(), PaymentPlanActivity.class);
                startActivity(intent3);
                break;
            //红包记录
            case R.id.ll_red_package:
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxd_account, "我的红包");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }
                Utils.startIntent(getActivity(), MyConponlistActivity.class);
                break;

            //更多
            case R.id.ll_more:
                //用户行为埋点
                if(Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
                    String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxd_account, "更多");
                    getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
                }
                Intent it = new Intent(getActivity(), MoreActivity.class);
                startActivity(it);
                break;
        }
    }


    /**
     * Checks run in order: real name, then bound phone, then pay password, and the first missing
     * step decides the dialog and diloagType so onButtonSure opens the right screen. E.g.
     * realNameIspassed "1", mobileIspassed "1" and a stored pay password open WithdrawalsActivity,
     * while "1" with mobile "0" sets type 2.
     */
    private void withdraw(){
        UserAuthenticationInfo userInfo = CacheObject.getInstance().getAuthenticationInfo();
        // No cached authentication info is handled the same way as no real-name application and
        // leads to the type 3 dialog.
        if (userInfo != null) {
            //检查是否实名
            if ("1".equals(userInfo.getRealNameIspassed())) {
                //实名通过后检查是否绑定手机号
                if (Utils.isStringNotNull(userInfo.getMobileIspassed()) && "1".equals(userInfo.getMobileIspassed())) {
                    //已绑定手机号
                    //判断是否设置了交易密码
                    if (TextUtils.isEmpty(AppConfig.getInstance().getPayPassword())) {
                        Utils.showDialog("去设置", "取消", "提示", "您尚未设置支付密码，请先去“我的账户”设置支付密码", getActivity(), 3, this);
                        diloagType = 1;
                    } else {
                        //转跳到提现界面
                        Intent intent = new Intent(getActivity(), WithdrawalsActivity.class);
                        // Passes the cached authentication info under "phone" and the current
                        // moneyInfo, which is null if no money reply has arrived, under "money".
                        intent.putExtra("phone",CacheObject.getInstance().getAuthenticationInfo());
                        intent.putExtra("money",moneyInfo);
                        // Launched through the activity, so request code 101 comes back to the
                        // host activity's onActivityResult rather than this fragment's.
                        getActivity().startActivityForResult(intent,101);
                    }
                } else {
                    //未绑定手机号
                    diloagType = 2;
                    Utils.showDialog("去认证", "取消", "提示", "您未认证手机号码", getActivity(), 3, this);
                }

            } else if ("0".equals(userInfo.getRealNameIspassed())) {
                //正在实名认证审核中
                diloagType = 0;
                Utils.showDialog(Utils.Button_type_sure, "您的实名认证正在审核中，请等待通过后再进行提现操作", getActivity(), false);
            } else {
                //未实名认证，转到实名认证界面
                newDialog();
            }
        } else {
            newDialog();
        }
    }
    /**
     * Inflates two layouts: fragment_three holds the RefreshListView, and my_account becomes the
     * list's header content through MyBaseAdapter.setView. All header widgets are looked up in
     * my_account, and only mainView is returned.
     */
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container){
        mViewMyAccount = inflater.inflate( R.layout.my_account, null);
        mainView = inflater.inflate(R.layout.fragment_three,null);
        //查找view组件
        mHomeLv = (RefreshListView) mainView.findViewById(R.id.home_lv);
        //ListView头部组件
        mSettings = (LinearLayout) mViewMyAccount.findViewById(R.id.ll_settings1);
        mRecharge = (Button) mViewMyAccount.findViewById(R.id.bt_recharge);
        mSurplus = (TextView) mViewMyAccount.findViewById(R.id.tv_surplus);
        mUserName = (TextView) mViewMyAccount.findViewById(R.id.tv_user_name);
        mLlInvestMentMemo = (LinearLayout) mViewMyAccount.findViewById(R.id.ll_Investment_Memo);
        mLlPaymentPlan = (LinearLayout) mViewMyAccount.findViewById(R.id.ll_payment_plan);
        btWithdraw = (Button) mViewMyAccount.findViewById(R.id.bt_withdraw);
        mLLMore = (LinearLayout) mViewMyAccount.findViewById(R.id.ll_more);
        //初始化投资总览的控件
        tvTotalIncome = (TextView) mViewMyAccount.findViewById(R.id.tvTotalIncome);
        tvDueinIncome = (TextView) mViewMyAccount.findViewById(R.id.tvDueinIncome);
        tvTotalMoney = (TextView) mViewMyAccount.findViewById(R.id.tvTotalMoney);

        //初始化账务管理的view
        mLlMoneyManager = (LinearLayout) mViewMyAccount.findViewById(R.id.ll_money_manager);
        mLlUserMoney = (LinearLayout) mViewMyAccount.findViewById(R.id.ll_user_money);
        llUserAccount = (LinearLayout) mViewMyAccount.findViewById(R.id.llUserAccount);
        llTradeHistory = (LinearLayout) mViewMyAccount.findViewById(R.id.ll_trade_history);
        //红包 我的红包   记录
        mLLRedPackage = (LinearLayout) mViewMyAccount.findViewById(R.id.ll_red_package);
        mTvredenvelopRecord = (TextView) mViewMyAccount.findViewById(R.id.tv_redenvelopeRecord);

        //读取友盟在线参数，决定是否显示日日盈入口
        String showDayDayGain = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "show_daydaygain_switch");
        if ("0".equals(showDayDayGain)) {
            llUserAccount.setVisibility(View.GONE);
        }

        mAdapter = new MyBaseAdapter();
        mAdapter.setView(mViewMyAccount);
        mHomeLv.setAdapter(mAdapter);
        return mainView;
    }

    /**
     * Registers this fragment on each header row and button, so taps reach onClickEvent, and on
     * the list for refresh and paging callbacks.
     */
    @Override
    protected void initListener() {

            mSettings.setOnClickListener(this);
            mRecharge.setOnClickListener(this);
            mLlInvestMentMemo.setOnClickListener(this);
            mLlPaymentPlan.setOnClickListener(this);
            mLlMoneyManager.setOnClickListener(this);
            mLlUserMoney.setOnClickListener(this);
            tvTotalIncome.setOnClickListener(this);
            tvDueinIncome.setOnClickListener(this);
            btWithdraw.setOnClickListener(this);
            llUserAccount.setOnClickListener(this);
            mLLMore.setOnClickListener(this);
            llTradeHistory.setOnClickListener(this);
        //红包 我的红包   记录
        mLLRedPackage.setOnClickListener(this);
            mHomeLv.setOnRefreshListener(this);

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Starts a load only when count is 0, so a call during an unfinished load is ignored. It sets
     * count to 2 after queuing both requests, so closeDialog knows how many replies to wait for.
     */
    private void getData() {
        //从服务器拿数据
        if (count == 0) {
            super.showProgressDialog();
            super.getDataFromServer(super.getRequestParams().getUserInfo(false), this, this);
            super.getDataFromServer(super.getRequestParams().getMoneyInfo(false), this, this);

            count = 2;
        }

    }

    /**
     * Type 3 makes onButtonSure open the real-name screen with type "tixian".
     */
    private void newDialog() {
        //未实名认证，转到实名认证界面
        diloagType = 3;
        Utils.showDialog("", "", "提示", "当前未申请实名认证，确定要实名认证吗?", getActivity(), 0, this);
    }

    //数据为空时显示默认值
    public void setTextInfo(TextView tv, String data, String defaultData) {
        // Data that Utils.isStringNull reports as empty shows defaultData instead; e.g. a null
        // collection money shows "0.0".
        if (Utils.isStringNull(data)){
            tv.setText(defaultData);
        }else {
            tv.setText(data);
        }
    }

    /**
     * 解决多个接口异步加载后关闭加载圈的问题
     */
    public void closeDialog() {
        // Each reply or failure of a counted request takes one off; the dialog closes on reaching
        // 0, that is, once both getData requests have answered in either order.
        count--;
        if (count == 0) {
            super.closeProgressDialog();
        }
    }

    /**
     * Tracking requests, recognised by their collection host, are left out so they never touch the
     * counter. Any other failure counts down once, resets diloagType to 0 and stops the refresh
     * animation.
     */
    @Override
    public void onFail(RequestVo reqVo, String errorType, int type) {
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
            closeDialog();
            diloagType = 0;
            mHomeLv.onRefreshFinish();
        }
    }

    /**
     * Ends the refresh animation and counts down before dispatching on requestUrl; replies for any
     * other URL only do those two steps.
     */
    @Override
    public void onSuccess(final RequestVo reqVo, final ResponseEntity resEntity) {
        //埋点请求不参与加载圈计数
        if ("http://dmp.finance-app.example/collect".equals(reqVo.host)) {
            return;
        }
        mHomeLv.onRefreshFinish();
        closeDialog();
        switch (reqVo.requestUrl) {
            case "v5_mobile/mobile/user/moneyInfo.html":
                 // The field takes the reply data as it is, even when empty; the header is redrawn
                 // only when VerifyUtil finds it non-empty.
                 moneyInfo = (MoneyInfo) resEntity.getData();
                if (!VerifyUtil.isEmpty(moneyInfo)){
                     moneyInfo =  moneyInfo;
                     getData(moneyInfo);
                }

                break;
            case "v5_mobile/mobile/user/info.html":
                UserAuthenticationInfo authenticationInfo = (UserAuthenticationInfo) resEntity.getData();
                if (!VerifyUtil.isEmpty(authenticationInfo)){
                    // Cached so that withdraw can read the real-name and phone status; an empty
                    // reply leaves the earlier cache in place.
                    CacheObject.getInstance().setAuthenticationInfo(authenticationInfo);
                }
                // The greeting comes from CacheObject.bean, not from this reply, and is skipped
                // when that bean is empty; e.g. user name "abc" gives "你好，abc！".
                userbean = CacheObject.getInstance().bean;
                if (!VerifyUtil.isEmpty(userbean)) {
                    mUserName.setText("你好，" + userbean.getUserName() + "！");
                }
                break;
        }
    }

    /**
     * Renders one money reply into the header; each shown field is rewritten, with a fallback text
     * where the value is empty, except the balance, which keeps its old text when useMoney is
     * empty.
     */
    public void  getData( MoneyInfo moneyInfo){
        //帐户有钱的时候
        if (!Utils.isStringNull(moneyInfo.getUseMoney())){
            // E.g. useMoney "120.50" becomes "120.50元", and the span from length-1 to length
            // covers only the final 元, colouring it with zw_tv.
            SpannableString msp = new SpannableString(moneyInfo.getUseMoney() + "元");
            msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zw_tv)), msp.length() - 1, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSurplus.setText(msp);
        }


        //判断账户是否有数据
        if (!VerifyUtil.isEmptyMoney(moneyInfo.getProfitAll())) {
            tvTotalIncome.setText(moneyInfo.getProfitAll());
        } else {
            // Shown when VerifyUtil.isEmptyMoney judges the profit empty; the 15sp size set next
            // stays on the view for later values, since setText does not reset it.
            tvTotalIncome.setText("暂无收益");
            tvTotalIncome.setTextSize(15f);
        }

        setTextInfo(tvDueinIncome, moneyInfo.getCollectionMoney(), "0.0");
        setTextInfo(tvTotalMoney, moneyInfo.getTotalMoney(), "0.0");

        //红包  我的红包记录
        if (!VerifyUtil.isEmpty(this.moneyInfo.getRedenvelopeRecord())) {
            // Reads the field rather than the parameter; onSuccess passes the field itself, so
            // both are the same object there. E.g. "3" shows "3个".
            mTvredenvelopRecord.setText(this.moneyInfo.getRedenvelopeRecord() + "个");
        } else {
            mTvredenvelopRecord.setText("暂无");
        }
    }

    /**
     * Sends page analytics and, when tracking is on, a browse event. Fresh data then loads only
     * when the fragment is visible and a user id is stored, so a logged-out user triggers no
     * account requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageEnd(mPageName);
        GAHandler.getInstance().sendLoadScreenEvent("我的账户");

        //用户行为埋点
        if(Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxd_account);
            String dataJson = ToJsonGather.getInstance().getBrowseDataJson("browse", xxd_account, xxd_account);
            getDataFromServer(super.getRequestParams().getGather(defaultJson, dataJson), this, this);
        }
        if (!isHidden() && !TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
                getData();
                userbean = CacheObject.getInstance().bean;
                if (!VerifyUtil.isEmpty(userbean)) {
                    mUserName.setText("你好，" + userbean.getUserName() + "！");
                }

        }

    }

    //当隐藏或者显示的时候调用
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Show and hide changes do not pass through onResume, so this reloads when the fragment
        // becomes visible again, with the same login check and skipping the first show as
        // isFirstShow reports.
        if (!isHidden && !isFirstShow() && !TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            //去服务器拿数据

            getData();

            userbean = CacheObject.getInstance().bean;
            if (!VerifyUtil.isEmpty(userbean)) {
                mUserName.setText("你好，" + userbean.getUserName() + "！");
            }

        }
    }

    /**
     * Acts on the diloagType set when the dialog was shown. Type 1 opens AuthCodeActivity to set
     * the pay password with request code 1, type 2 opens it to bind the phone with code 100, and
     * type 3 opens real-name authentication with code 100; type 0 opens nothing.
     */
    @Override
    public void onButtonSure() {

        if (diloagType != 0) {
            Intent intent = new Intent();
            int requestCode = 0;
            if (diloagType == 1) {
                intent.setClass(getActivity(), AuthCodeActivity.class);
                intent.putExtra("mode", "setPayPassword");
                requestCode = 1;
            } else if (diloagType == 2) {
                intent.setClass(getActivity(), AuthCodeActivity.class);
                intent.putExtra("mode", "BindPhone");
                requestCode = 100;
            } else if (diloagType == 3) {
                intent.setClass(getActivity(), AuthenticationUsernameActivity.class);
                intent.putExtra("type", "tixian");
                requestCode = 100;
            }

            // Started from the fragment, so the result is routed back to this fragment's
            // onActivityResult through the host activity.
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onButtonCancel() {

    }

    /**
     * Pull-to-refresh reloads only for a stored user id and only when no load is pending in
     * getData. Otherwise the list stops refreshing once a pending reply arrives.
     */
    @Override
    public void onRefresh() {
        //去服务器拿数据
        if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
                getData();
        }
        //读取友盟在线参数，决定是否显示日日盈入口
        String showDayDayGain = MobclickAgent.getConfigParams(getActivity(), "show_daydaygain_switch");
        if ("0".equals(showDayDayGain)) {
            llUserAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Paging is not used on this page, so both load callbacks just stop the list's loading
     * indicator.
     */
    @Override
    public void onLoadMoring(boolean isLastPage) {
        mHomeLv.onRefreshFinish();
    }

    @Override
    public void onLoadfresh(int itemCount, int page) {
        mHomeLv.onRefreshFinish();
    }
}
