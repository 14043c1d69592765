/*
 * Runs the purchase step for a daily-earning fund. Each onResume sends two data requests, fund
 * limits and the user's usable balance, and counts them so that one progress dialog closes once
 * both have answered. The fund bean first comes from the launching intent and is then replaced by
 * the first item of the fund response. setDrawView renders the limits and may lock the amount
 * field. Clicks check the typed amount against the fund limits and the balance before sending a
 * trade request. onSuccess and onFail branch on the request path, and the trade result opens a
 * success or failure screen.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.pay.activity.ConfirmationletterResultActivity;
import com.syvenia.fiance.logic.pay.activity.DailyearningsConfirmationSuccessActivity;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;
import com.syvenia.fiance.logic.product.eneity.DailyearData;
import com.syvenia.fiance.logic.product.eneity.SelectFundBean;
import com.syvenia.fiance.logic.user.eneity.GetValueDateBean;
import com.syvenia.fiance.logic.user.eneity.MoneyInfo;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.zenbetro.sdk.XxdclickAgent;

import java.math.BigDecimal;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 确认投资日日盈
 */

public class ConfirmationDailyearningsActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,
        RequestCallbackOnFail<RequestVo> {

    private Intent intent;// 意图
    /**
     * Holds the fund limits as strings: lowest tender, per-order usable amount and remaining
     * account. It is set in initData from the "selectFunds" extra and overwritten in onSuccess.
     * The checks parse these strings with Double.parseDouble, which throws on null or non-numeric
     * text.
     */
    private SelectFundBean selectFund;//自填基金返回
    private TextView mTvMostAmount;         //最高金额
    private TextView mTvSurplus;            //剩余金额
    /**
     * Amount field; submit reads it, and onSuccess reads it again to report and forward the
     * invested amount after a trade succeeds.
     */
    private TextView mTvMoney;              //输入金额
    private TextView mAdd;                  //全投
    private TextView mTvSecurity;           //风险类型
    private TextView mTvArrivalDate;        //到账日期
    private TextView mTvLowestTender;       //最低起投金额
    private TextView mTvLuckDay;            //双11 日日盈 图标

    /**
     * Number of data requests still pending from getData. closeDialog lowers it and hides the
     * progress dialog at zero, and getData starts a new pair only when it is zero, so repeated
     * onResume calls don't stack requests.
     */
    private int count;//请求接口次数；
    /**
     * Starts as a fresh object so the balance checks can run before the balance response arrives;
     * wherever its use money is empty, they compare against "0".
     */
    private MoneyInfo moneyInfo = new MoneyInfo();
    /**
     * Page name passed with every data-gather report and analytics event from this screen.
     */
    private String title_rry = "日日盈购买页";

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_textBack:
                finish();
                break;
            case R.id.ll_risk_reminder://服务协议
                // The gather report goes through the same callbacks as the data requests but
                // leaves count unchanged.
                if (Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_rry);
                    String onClickDataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "日日盈服务协议");
                    super.getDataFromServer(super.getRequestParams().getGather(defaultJson, onClickDataJson), this, this);
                }
                // Opens the service agreement in the web view screen, passing its address and
                // title as extras.
                Intent protocol = new Intent(this, WebViewActivity.class);
                protocol.putExtra("url", "http://www.lender.example/v5_mobile/pages/fund/rry_credittrainsfer.jsp");
                protocol.putExtra("title","日日盈服务协议");
                XxdclickAgent.onTrackEvent("app_fund_in","service_protocol", "日日盈服务协议");
                startActivity(protocol);
                break;
            case R.id.ll_recharge://去充值
                if (Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_rry);
                    String onClickDataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "日日盈充值");
                    super.getDataFromServer(super.getRequestParams().getGather(defaultJson, onClickDataJson), this, this);
                }
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("type", true);
                XxdclickAgent.onTrackEvent("app_fund_in","recharge", "充值");
                startActivity(intent);
                break;
            case R.id.tv_add://全部投资
                XxdclickAgent.onTrackEvent("app_fund_in","all_invest", "全投");
                allCast();
                break;
            case R.id.bt_submit://提交
                // The checks run in this order: two-decimal format, then the minimum, then the
                // per-order or remaining cap, then the balance; each failure shows a dialog and
                // stops.
                String money = mTvMoney.getText().toString().trim();
                if (!Utils.isStringNull(money)) {
                    if (!Utils.isYengbidmoney(money)) {//判断投资金额是否最多两位小数
                        Utils.showDialog(Utils.Button_type_sure, "投资金额最多可输入2位小数，请修改", ConfirmationDailyearningsActivity.this, false);
                        return;
                    } else if (Double.parseDouble(money) < Double.parseDouble(selectFund.getLowestTender())) {
                        //投资金额不能低于最低起投金额
                        Utils.showDialog(Utils.Button_type_sure, "您的投资金额小于最低起投金额" + selectFund.getLowestTender() + "元，请重新输入",
                                ConfirmationDailyearningsActivity.this, false);
                        return;
                    } else if (!Utils.isStringNull(selectFund.getRemAccount()) && Double.parseDouble(selectFund.getRemAccount()) > Double.parseDouble(selectFund.getInvestUsable())) {
                        if (Double.parseDouble(money) > Double.parseDouble(selectFund.getInvestUsable())) {
                            Utils.showDialog(Utils.Button_type_sure, "投资金额不能超过剩余可投金额" + selectFund.getInvestUsable() + "元，请修改转入金额",
                                    ConfirmationDailyearningsActivity.this, false);
                            return;
                        }
                    } else if (!Utils.isStringNull(selectFund.getRemAccount()) && Double.parseDouble(money) > Double.parseDouble(selectFund.getRemAccount())) {
                        Utils.showDialog(Utils.Button_type_sure, "投资金额不能超过剩余可投金额" + selectFund.getRemAccount() + "元，请修改转入金额",
                                ConfirmationDailyearningsActivity.this, false);
                        return;
                    }

                    //如果投资金额大于用户可用余额金额  提醒充值
                    if (Double.parseDouble(VerifyUtil.isEmpty(moneyInfo.getUseMoney()) ? "0" : moneyInfo.getUseMoney()) < Double.parseDouble(money)) {
                        Utils.showDialog(Utils.Button_type_sure, "可用余额不足" + money + "元，请先充值",
                                ConfirmationDailyearningsActivity.this, false);
                    } else {
                        // 确认提交
                        ConfirmSubmit(money);
                        if (Utils.hasDataGather) {
                            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_rry);
                            String onClickDataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "buy", "1", "1", money);
                            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, onClickDataJson), this, this);
                        }
                        GAHandler.getInstance().sendClickInvestInProductPurchasePageEvent(selectFund.getFcode(),
                                selectFund.getFname(), selectFund.getApr(), "", 0, title_rry);
                    }
                    // Reached whenever the limit checks pass, whether the balance check failed or
                    // the trade was sent.
                    XxdclickAgent.onTrackEvent("app_fund_in","do_invest", "我要投资", money);
                } else {
                    Utils.showDialog(Utils.Button_type_sure, "请输入投资金额", ConfirmationDailyearningsActivity.this, false);

                }
                break;
        }
    }

    @Override
    protected void initView() {
        // The views looked up here are used by setDrawView, so this must run before initData
        // renders the fund.
        setContentView(R.layout.confirmdailyearnings);

        mAdd = (TextView) findViewById(R.id.tv_add);
        mTvMostAmount = (TextView) findViewById(R.id.tv_mostAmount);
        mTvSurplus = (TextView) findViewById(R.id.tv_surplus);
        mTvMoney = (TextView) findViewById(R.id.money);
        mTvSecurity = (TextView) findViewById(R.id.security_risks);
        mTvArrivalDate = (TextView) findViewById(R.id.tv_arrivalDate);
        mTvLowestTender = (TextView) findViewById(R.id.tv_lowestTender);
        mTvLuckDay = (TextView) findViewById(R.id.tv_luck_day);

        // The risk notice is an HTML string resource, rendered as styled text.
        String securityRisks_ = getResources().getString(R.string.security_);
        mTvSecurity.setText(Html.fromHtml(securityRisks_));

    }

    @Override
    protected void initListener() {
        // Every listener is this activity, so all these clicks arrive in onClickEvent.
        findViewById(R.id.ll_risk_reminder).setOnClickListener(this);//服务协议
        findViewById(R.id.ll_recharge).setOnClickListener(this);//充值
        findViewById(R.id.ll_textBack).setOnClickListener(this);//返回
        findViewById(R.id.bt_submit).setOnClickListener(this);//提交
        mAdd.setOnClickListener(this);//全投
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = this.getIntent();
        // setDrawView dereferences this bean at once, so a launch without the "selectFunds" extra
        // fails here.
        selectFund = (SelectFundBean) intent.getSerializableExtra("selectFunds");

        setDrawView();
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Shows the limits and locks the amount when no valid amount exists. The effective cap is the
     * smaller of remaining and usable; if it is below the lowest tender, the field is filled with
     * the cap and disabled along with the all-in button.
     */
    private void setDrawView() {
        //双11 显示活动图标
        if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11) {
            mTvLuckDay.setBackgroundResource(R.drawable.double_sale);
        }

        mTvArrivalDate.setText(selectFund.getArrivalDate());
        mTvLowestTender.setText("最低" + selectFund.getLowestTender() + "元起投");
        mTvMostAmount.setText(selectFund.getInvestUsable() + "");
        if (!Utils.isStringNull(selectFund.getRemAccount()) && !Utils.isStringNull(selectFund.getLowestTender())) {
            // A null usable amount skips this branch and uses remaining as the cap. Example:
            // remaining 300, usable 50, lowest 100: cap 50 < 100, so the field is locked showing
            // 50.
            if (selectFund.getInvestUsable() != null && Double.parseDouble(selectFund.getRemAccount()) > Double.parseDouble(selectFund.getInvestUsable())) {
                if (Double.parseDouble(selectFund.getInvestUsable()) < Double.parseDouble(selectFund.getLowestTender())) {
                    mTvMoney.setText(selectFund.getInvestUsable() + "");
                    mTvMoney.setEnabled(false);
                    mTvMoney.setFocusable(false);
                    mTvMoney.setFocusableInTouchMode(false);
                    mAdd.setEnabled(false);
                }
            } else {
                // Example: remaining 80, usable 200, lowest 100: 80 < 100, so the field is locked
                // showing 80.
                if (Double.parseDouble(selectFund.getRemAccount()) < Double.parseDouble(selectFund.getLowestTender())) {
                    mTvMoney.setText(selectFund.getRemAccount());
                    mTvMoney.setEnabled(false);
                    mTvMoney.setFocusable(false);
                    mTvMoney.setFocusableInTouchMode(false);
                    mAdd.setEnabled(false);
                }
            }
        }

    }

    /**
     * Called once for each answer, success or failure, to the two data requests counted by
     * getData.
     */
    public void closeDialog() {
        count--;
        if (count == 0) {
            super.closeProgressDialog();
        }
    }

    //全投方法
    public void allCast() {
        // Fills the amount with the smallest of balance, remaining and usable, after first
        // requiring the balance to reach the lowest tender. Example: lowest 100, remaining 5000,
        // usable 2000, balance 1000 gives 1000; balance 3000 gives 2000.
        if (Double.parseDouble(VerifyUtil.isEmpty(moneyInfo.getUseMoney()) ? "0" : moneyInfo.getUseMoney()) < Double.parseDouble(selectFund.getLowestTender())) {//账户余额 < 最低起投金额
            Utils.showDialog(Utils.Button_type_sure, "账户余额不足最低起投金额" + selectFund.getLowestTender() + "元，请先充值", ConfirmationDailyearningsActivity.this, false);
        } else if (Utils.isStringNull(selectFund.getRemAccount()) || Double.parseDouble(VerifyUtil.isEmpty(moneyInfo.getUseMoney()) ? "0" : moneyInfo.getUseMoney()) < Double.parseDouble(selectFund.getRemAccount())) {//账户余额 小于 剩余可投金额
            if (Utils.isStringNull(selectFund.getRemAccount()) || Double.parseDouble(selectFund.getRemAccount()) > Double.parseDouble(selectFund.getInvestUsable())) {
                if (Double.parseDouble(VerifyUtil.isEmpty(moneyInfo.getUseMoney()) ? "0" : moneyInfo.getUseMoney()) < Double.parseDouble(selectFund.getInvestUsable())) {//账户余额<单笔限额
                    mTvMoney.setText(moneyInfo.getUseMoney());
                } else {
                    mTvMoney.setText(selectFund.getInvestUsable());
                }
            } else {
                // Remaining is within usable, and the balance is below remaining, so the balance
                // is the limit.
                mTvMoney.setText(moneyInfo.getUseMoney());
            }
        } else {//账户余额不小于剩余可投金额
            if (Double.parseDouble(selectFund.getRemAccount()) > Double.parseDouble(selectFund.getInvestUsable())) {
                mTvMoney.setText(selectFund.getInvestUsable());
            } else {
                mTvMoney.setText(selectFund.getRemAccount());
            }
        }
    }

    private void ConfirmSubmit(String money) {
        // The trade request neither shows the progress dialog nor changes count.
        super.getDataFromServer(super.getRequestParams().getFundTrade(selectFund.getFcode(), money, "1", ""), this, this);
        XxdclickAgent.onTrackEvent("app_fund_in","buyFund_tochange", "转入", money);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the recharge screen refetches the balance and
        // fund limits.
        getData();
        if (Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_rry);
            String browseDataJson = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "1");
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, browseDataJson), this, this);
        }
        GAHandler.getInstance().sendLoadScreenEvent("我要投资日日盈界面");
    }

    private void getData() {
        // Skips when a previous pair is still pending.
        if (count == 0) {
            super.showProgressDialog();
            super.getDataFromServer(super.getRequestParams().getSelectFund(1, false), this, this);//日日盈信息接口
            super.getDataFromServer(super.getRequestParams().getMoneyInfo(false), this, this);//用户信息接口
            // Matches the two requests just sent; each answer calls closeDialog once.
            count = 2;
        }

    }

    @Override
    public void onFail(RequestVo reqVo,  String tip,int errorCode) {
        // Either data-request failure lowers count and shows the server tip, leaving the fields as
        // they were.
        if ("v5_mobile/mobile/user/moneyInfo.html".equals(reqVo.requestUrl)) {
            closeDialog();
            Utils.showDialog(Utils.Button_type_sure,tip,this,false);
        } else if ("v5_mobile/mobile/fund/selectFund.html".equals(reqVo.requestUrl)) {
            closeDialog();
            Utils.showDialog(Utils.Button_type_sure,tip,this,false);
        } else if ("v5_mobile/mobile/fund/fundTrade.html".equals(reqVo.requestUrl)) {//日日盈投资
            // A trade failure opens the result screen with status false and the tip; this screen
            // stays open so the user can retry.
            Intent faileIntent = new Intent(this, ConfirmationletterResultActivity.class);
            faileIntent.putExtra("status", false);//投资失败
            faileIntent.putExtra("msg", tip);
            startActivity(faileIntent);
        }
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        if ("v5_mobile/mobile/user/moneyInfo.html".equals(reqVo.requestUrl)) {//获取账户金额
            closeDialog();
            // moneyInfo is replaced only when data is present, and the usable balance is shown in
            // the surplus view.
            if (!VerifyUtil.isEmpty(response.getData())) {
                moneyInfo = (MoneyInfo) response.getData();
                mTvSurplus.setText(moneyInfo != null ? moneyInfo.getUseMoney() : "");
            }
        } else if ("v5_mobile/mobile/fund/selectFund.html".equals(reqVo.requestUrl)) {
            closeDialog();
            // The new bean goes through setDrawView so the displayed limits and any lock reflect
            // the latest data.
            DailyearData dailyearData = (DailyearData) response.getData();
            if (dailyearData != null && dailyearData.getData() != null && !dailyearData.getData().isEmpty()) {
                // Only the first element of the returned list is used.
                selectFund = dailyearData.getData().get(0);
                setDrawView();
            }
        } else if ("v5_mobile/mobile/fund/fundTrade.html".equals(reqVo.requestUrl)) {
            // The fallback string is reported when the response carries no value-date bean.
            GetValueDateBean valueDate = (GetValueDateBean) response.getData();
            // intValue drops the fraction, so "100.50" is reported as 100.
            MobclickAgent.onEventValue(this,"xxdapp_event_join_daydaygain_success",null,new BigDecimal(mTvMoney.getText().toString()).intValue());
            String money = mTvMoney.getText().toString().trim();
            XxdclickAgent.onTrackEvent("app_fund_in","buyFund_success", "转入成功", money);
            GAHandler.getInstance().sendProductPurchasePageLoadEvent(
                    selectFund.getFcode(),
                    "我要投资-" + selectFund.getFname(),
                    selectFund.getApr(),
                    "1",
                    Double.parseDouble(money),
                    valueDate != null ? valueDate.getTendDetailId() : "未获取到交易ID",
                    Double.parseDouble(money),
                    "",
                    title_rry
            );
            if (MyApplication.tracker != null){
                MyApplication.tracker.setScreenName("xxdapp_event_join_daydaygain_success");
                MyApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

            //投资成功
            Intent intent = new Intent(this, DailyearningsConfirmationSuccessActivity.class);
            intent.putExtra("valueDate", valueDate);

            intent.putExtra("payMoney", mTvMoney.getText().toString().trim());
            startActivity(intent);

            this.finish();
        }
    }
}
