/*
 * Screen for moving money out of a fund holding. initView finds the views, and initData reads the
 * SelectFundBean from the intent and shows its maximum redeemable amount. onClickEvent checks the
 * typed amount and then opens the payment-password dialog. ConfirmSubmit sends the trade request.
 * onSuccess and onFail handle the reply, matching on the fund-trade URL so that replies to
 * analytics requests are ignored. The amount field is locked while a trade is pending and unlocked
 * again on failure.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.PayPassDialog;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.pay.activity.ConfirmationletterResultActivity;
import com.syvenia.fiance.logic.product.eneity.SelectFundBean;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.eneity.GetValueDateBean;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.utils.XIA;
import com.syvenia.view.MyDialogInterface;
import com.zenbetro.sdk.XxdclickAgent;

import java.math.BigDecimal;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 我要转出
 */

public class RollOutDailyEarningsActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    private TextView mTvMoney;
    private TextView mTvUserAccount;
    private Intent intent;

    private PayPassDialog dialog;
    private SelectFundBean selectFund;
    private String title_rry = "我要转出-日日盈";

    @Override
    protected void initView() {
        setContentView(R.layout.rolloutdailyearnings);
        mTvMoney = (TextView) findViewById(R.id.money);
        mTvUserAccount = (TextView) findViewById(R.id.tv_userAccount);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Expects initView to have run already, because mTvUserAccount is written here.
        intent = getIntent();
        // The launching intent must carry a SelectFundBean under "selectFunds": the label, the
        // whole-amount button, the balance check and the trade request all read selectFund.
        selectFund = (SelectFundBean) intent.getSerializableExtra("selectFunds");
        // The label shows getMaxAvailableRansom, while the balance check in onClickEvent compares
        // against getUserAccount.
        mTvUserAccount.setText(selectFund.getMaxAvailableRansom());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_textBack).setOnClickListener(this);
        findViewById(R.id.tvWholeCast).setOnClickListener(this);
        findViewById(R.id.bt_invest).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_textBack:
                this.finish();
                break;
            case R.id.bt_invest:
                String money = mTvMoney.getText().toString().trim();
                // The tap is tracked before any checks, so empty or invalid amounts are recorded
                // too.
                XxdclickAgent.onTrackEvent("app_fund_out", "popup_affirm_out", "确认转出",money);
                // Checks run in a fixed order: empty, then positive number, then decimal places,
                // then balance, then whether a payment password exists; the first failure shows
                // its own dialog and stops.
                if (!Utils.isStringNull(money)) {
                    // Text that is not a number, zero and negative amounts are rejected with a
                    // prompt.
                    if (isPositiveAmount(money)) {
                        if (Utils.isYengbidmoney(money)) {

                            // The comparison is strictly greater-than, so the full balance is
                            // allowed: with a balance of "100.00", typing "150" is rejected and
                            // "100" proceeds.
                            if (Double.parseDouble(money) > Double.parseDouble(selectFund.getUserAccount())) {
                                Utils.showDialog(Utils.Button_type_sure, "您的日日盈金额只有" + selectFund.getUserAccount() + "元，请修改转出金额", this, false);
                            } else {
                                // With no stored payment password, the user is offered
                                // AuthCodeActivity in "setPayPassword" mode, started for a result
                                // with request code 1; cancelling does nothing.
                                if (TextUtils.isEmpty(AppConfig.getInstance().getPayPassword())) {
                                    Utils.showDialog("去设置", "取消", "提示", "您尚未设置支付密码，请先去“我的账户”设置支付密码", this, 3, new MyDialogInterface() {
                                        @Override
                                        public void onButtonSure() {
                                            Intent intent = new Intent(RollOutDailyEarningsActivity.this, AuthCodeActivity.class);
                                            intent.putExtra("mode", "setPayPassword");
                                            startActivityForResult(intent, 1);
                                        }

                                        @Override
                                        public void onButtonCancel() {

                                        }
                                    });
                                } else {
                                    showPayPassDialog(money);
                                }
                            }
                        } else {
                            // The dialog says the amount may have at most two decimal places.
                            Utils.showDialog(Utils.Button_type_sure, "转出金额最多可输入2位小数，请修改", this, false);
                        }
                    } else {
                        Utils.showDialog(Utils.Button_type_sure, "请输入有效金额", this, false);
                    }
                } else {
                    Utils.showDialog(Utils.Button_type_sure, "转出的金额不能为空", this, false);
                }

                break;
            case R.id.tvWholeCast:
                // Fills the field with the same maximum redeemable amount shown in the label.
                mTvMoney.setText(selectFund.getMaxAvailableRansom());
                break;
            default:
                break;
        }
    }

    /**
     * Any parse failure counts as invalid, so "abc" and "0" both return false and "12.5" returns
     * true.
     */
    private boolean isPositiveAmount(String money) {
        try {
            return Double.parseDouble(money) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The browse analytics request is sent only when Utils.hasDataGather is set; its reply
        // reaches onSuccess and onFail but is filtered out by URL.
        if (Utils.hasDataGather) {
            String json = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_rry);
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "1");
            super.getDataFromServer(super.getRequestParams().getGather(json, data), this, this);
        }
        GAHandler.getInstance().sendLoadScreenEvent("我要转出日日盈界面");
    }

    /**
     * 输入支付密码dialog
     */
    private void showPayPassDialog(final String money) {

        dialog = new PayPassDialog(this, "输入支付密码", new PayPassDialog.OnPositiveListener() {
            @Override
            public void posi(String result) {

                // An empty password keeps the dialog open and shows a prompt instead of
                // submitting.
                if (result == null || "".equals(result)) {
                    Utils.showDialog("", "", "提示", "请输入支付密码", RollOutDailyEarningsActivity.this, 1, null);
                } else {
                    // The field is locked before submitting because onSuccess reads the amount
                    // from mTvMoney again; it must still match what was sent.
                    mTvMoney.setFocusable(false);
                    mTvMoney.setFocusableInTouchMode(false);
                    dialog.dismiss();
                    ConfirmSubmit(money, result);
                }
            }
        }, new PayPassDialog.OnNegativeListener() {
            @Override
            public void nega() {
                dialog.dismiss();
            }
        }, R.style.pay_pass_dialog);
        dialog.show();
    }

    /**
     * 确认提交
     *
     * @param money
     */
    private void ConfirmSubmit(String money, String password) {
        if (Utils.hasDataGather) {
            String json = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_rry);
            String data = ToJsonGather.getInstance().getOnClickDataJson("click", "redeem", "1", "1", money);
            super.getDataFromServer(super.getRequestParams().getGather(json, data), this, this);
        }
        // The trade request passes the fund code, the amount as typed, the literal "2" and the
        // password; its reply comes back to this activity's onSuccess or onFail.
        super.getDataFromServer(super.getRequestParams().getFundTrade(selectFund.getFcode(), money, "2", password), this, this);
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // Only fund-trade failures are handled, and the amount field is unlocked so the user can
        // edit and retry.
        if (reqVo.requestUrl.equals("v5_mobile/mobile/fund/fundTrade.html")) {
            mTvMoney.setFocusable(true);
            mTvMoney.setFocusableInTouchMode(true);
            // For errorCode -1, the tip dialog's confirm button reopens the password dialog with
            // the current amount, giving a retry without re-validating.
            if (-1 == errorCode) {
                Utils.showDialog("", "", "", tip, RollOutDailyEarningsActivity.this, 1, new MyDialogInterface() {
                    @Override
                    public void onButtonSure() {
                        showPayPassDialog(mTvMoney.getText().toString().trim());
                    }

                    @Override
                    public void onButtonCancel() {

                    }
                });
            } else {
                Utils.showDialog(Utils.Button_type_sure, tip, RollOutDailyEarningsActivity.this, false);
            }
        }


    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        if (reqVo.requestUrl.equals("v5_mobile/mobile/fund/fundTrade.html")) {
            // intValue truncates, so an amount of "150.75" is reported as 150.
            MobclickAgent.onEventValue(this, "xxdapp_event_quit_daydaygain_success", null, new BigDecimal(mTvMoney.getText().toString().trim()).intValue());

            String money = mTvMoney.getText().toString().trim();
            // The response data may be null; the transaction ID passed to GAHandler then falls
            // back to a fixed placeholder text.
            GetValueDateBean data = (GetValueDateBean) response.getData();
            Log.d("test", "onSuccess: " + data);
            XxdclickAgent.onTrackEvent("app_fund_out", XIA.ACITON_FUND_OUT_SUCCESS, "确认转出", money);
            GAHandler.getInstance().sendProductPurchasePageLoadEvent(selectFund.getFcode(),
                    selectFund.getFname()+"赎回",
                    selectFund.getApr(),
                    "1",
                    Double.parseDouble(money),
                    data != null ? data.getTendDetailId() : "未获取到交易ID",
                    Double.parseDouble(money),
                    "",
                    title_rry
            );
            Intent intent = new Intent(this, ConfirmationletterResultActivity.class);
            intent.putExtra("status", true);
            // The message embeds an HTML font tag that shows the amount in red; status true marks
            // the result screen as a success.
            intent.putExtra("message", "恭喜您,<font color='#FA0303'>" + money + "</font>元已转出至可用余额!");
            startActivity(intent);
        }

    }
}
