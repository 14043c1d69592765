/*
 * Runs the confirm-purchase page for one of three product kinds: a bid (type 0), an xplan (type 1)
 * or a debt transfer (type 2), picked in initData by which Intent extra is present. The amount
 * typed into mMoney is mirrored into mActuallyPay, minus any red-packet deduction returned by the
 * chooser. The type-specific submit method then checks it against product limits and the balance
 * in moneyInfo and posts it to the server. Every request goes through the base class's
 * getDataFromServer with this activity as both callbacks, and onSuccess and onFail branch on the
 * request URL. The static sumoney keeps the amount a red packet was chosen for, and any later edit
 * away from it opens Dialog.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.main.entity.TradeBean;
import com.syvenia.fiance.logic.pay.activity.ConfirmationSuccessActivity;
import com.syvenia.fiance.logic.pay.activity.ConfirmationletterResultActivity;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;
import com.syvenia.fiance.logic.pay.eneity.PayMoneySuccessBean;
import com.syvenia.fiance.logic.product.eneity.BorrowBean;
import com.syvenia.fiance.logic.product.eneity.RepayAccountData;
import com.syvenia.fiance.logic.product.eneity.SyceeBean;
import com.syvenia.fiance.logic.user.eneity.ConponData;
import com.syvenia.fiance.logic.user.eneity.MoneyInfo;
import com.syvenia.fiance.logic.user.eneity.SelectCoupon;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.HeightChangedLayout;
import com.syvenia.view.MyDialogInterface;
import com.zenbetro.sdk.XxdclickAgent;

import java.math.BigDecimal;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 确认投资页
 */
public class ConfirmationletterActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,
        RequestCallbackOnFail<RequestVo>, HeightChangedLayout.LayoutSizeChangedListener {
    /**
     * Page titles for the bid, xplan and transfer flows, passed to the gather JSON builder and to
     * the analytics purchase events.
     */
    private String title_xyb = "新元宝购买页";
    private String title_sb = "散标购买页";
    private String title_zqzr = "债权转让购买页";
    /**
     * Bid read from the "borrow" extra; when it is non-null the page runs as type 0 and the bid
     * branches of onClick and onSuccess read it.
     */
    private BorrowBean details_bean;
    private ClearEditText mMoney;
    private TextView mSurplus;
    private Button mSubmit;
    private TextView mLowestTender;
    private TextView mAccountMoney;
    private TextView mTitle;
    private TextView mTitleName;
    private LinearLayout mRecharge;
    /**
     * These three flags are true when no coupon, balance or income request is pending. Each is set
     * false just before its request and true again in onSuccess or onFail, and the progress dialog
     * is closed only once the checked flags are all true.
     */
    private boolean isConpon = true;
    private boolean isMoneyInfo = true;
    private boolean isRepay = true;
    private HeightChangedLayout mActivityRootView;
    /**
     * The root layout has to grow by more than this in one size change before onLayoutSizeChanged
     * treats it as the soft keyboard closing.
     */
    private static final int SOFT_KEY_BOARD_MIN_HEIGHT = 400;
    private LinearLayout mUseRedMoney;
    private LinearLayout mRiskReminder;
    /**
     * Account balance from the money-info request. It stays null until that request succeeds, so
     * submit fetches it and returns instead of validating against it.
     */
    private MoneyInfo moneyInfo;
    /**
     * Product kind: 0 bid, 1 xplan, 2 transfer. It keeps its default 0 until initData or
     * setXplanData sets it, so it is still 0 while xplan details are being fetched.
     */
    private int type;
    private TextView mActuallyPay;
    private TextView mTvRiskReminder;
    private TextView mIncome;
    private TextView mRedMoney;
    private TextView mDeduction;
    private LinearLayout mLlIncome;
    /**
     * Packet id string and deduction amount returned by the red-packet chooser. The id goes out
     * with the bid and xplan confirm requests, and redMoney is null when no packet is applied.
     */
    private String redPackaget;
    private String redMoney;
    private TextView mSubtract;
    private TextView mAdd;
    private SyceeBean xplan;
    private String xplanId;
    /**
     * Amount the red packet was chosen for, set just before the chooser opens. It is static, so it
     * outlives the activity instance; onDestroy and the sure button of Dialog clear it.
     */
    private static String sumoney = null;
    private TextView mTvLuckDay;
    private TradeBean trade;

    /**
     * Looks up every view field from the confirmationletter layout; the listener and data setup
     * below use these fields without null checks.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.confirmationletter);
        mMoney = (ClearEditText) findViewById(R.id.money);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitleName = (TextView) findViewById(R.id.tv_title_name);
        mAccountMoney = (TextView) findViewById(R.id.accountMoney);
        mSurplus = (TextView) findViewById(R.id.tv_surplus);
        mLowestTender = (TextView) findViewById(R.id.tv_lowestTender);
        mIncome = (TextView) findViewById(R.id.tv_income);
        mRedMoney = (TextView) findViewById(R.id.tv_red_money);
        mDeduction = (TextView) findViewById(R.id.tv_deduction);
        mActuallyPay = (TextView) findViewById(R.id.tv_actually_pay);
        mSubmit = (Button) findViewById(R.id.bt_submit);
        mRecharge = (LinearLayout) findViewById(R.id.ll_recharge);
        mUseRedMoney = (LinearLayout) findViewById(R.id.ll_useRedMoney);
        mRiskReminder = (LinearLayout) findViewById(R.id.ll_risk_reminder);
        mActivityRootView = (HeightChangedLayout) findViewById(R.id.changed_linear_layout);
        mTvRiskReminder = (TextView) findViewById(R.id.tv_risk_reminder);
        mLlIncome = (LinearLayout) findViewById(R.id.ll_income);
        mSubtract = (TextView) findViewById(R.id.tv_subtract);
        mAdd = (TextView) findViewById(R.id.tv_add);
        mTvLuckDay = (TextView) findViewById(R.id.tv_luck_day);
    }

    /**
     * Routes all clickable views to onClick and hooks the amount field's focus, text and keyboard
     * events to the income and red-packet checks.
     */
    @Override
    protected void initListener() {
        mSubmit.setOnClickListener(this);
        mRecharge.setOnClickListener(this);
        mUseRedMoney.setOnClickListener(this);
        mRiskReminder.setOnClickListener(this);
        mActivityRootView.setLayoutSizeChangedListener(this);
        mAdd.setOnClickListener(this);
        mSubtract.setOnClickListener(this);
        mMoney.addFocusChangedInterface(change);
        mMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!Utils.isStringNull(s.toString())) {
                    mActuallyPay.setText(s.toString());
                } else {
                    mActuallyPay.setText("0.0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit starts a thread that sleeps one second and then posts MSG_COLLAPSE.
                // About a second after every keystroke, one message per keystroke, the handler
                // recomputes income and re-checks the red-packet amount. Posting through handler
                // moves that work back onto the thread that built the activity.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(MSG_COLLAPSE);
                    }
                }).start();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
//直输金额埋点
        mMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (xplan != null) {
                        XxdclickAgent.onTrackEvent("app_xplan_in", "direct_amount", "直输金额", mMoney.getText().toString());
                    } else if (details_bean != null) {
                        XxdclickAgent.onTrackEvent("app_borrow_in", "direct_amount", "直输金额", mMoney.getText().toString());
                    }

                }
            }
        });
    }

    /**
     * When the amount field loses focus while a red packet is applied (both sumoney and redMoney
     * set) and the text no longer matches sumoney, Dialog asks whether to drop the packet. For
     * example, with a packet chosen at 1000 and the field edited to 900, leaving the field opens
     * it.
     */
    ClearEditText.FocusChangeInterface change = new ClearEditText.FocusChangeInterface() {
        @Override
        public void didFocusChanged(View v) {
            if (!v.hasFocus()) {
                switch (v.getId()) {
                    case R.id.money:
                        if (!Utils.isStringNull(sumoney) && !Utils.isStringNull(redMoney)) {
                            if (!sumoney.equals(mMoney.getText().toString().trim()))
                                Dialog();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Reads the launch extras in a fixed priority: bid, then xplan object, then transfer, then an
     * xplan id to fetch. Only the first one present is used. A "money" extra pre-fills both the
     * field and the amount to pay.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String moeny = intent.getStringExtra("money");
        details_bean = (BorrowBean) intent.getSerializableExtra("borrow");
        xplan = (SyceeBean) intent.getSerializableExtra("xplan");
        trade = (TradeBean) intent.getSerializableExtra("trade");
        xplanId = intent.getStringExtra("xplanId");
        if (!Utils.isStringNull(moeny)) {
            mMoney.setText(moeny);
            mActuallyPay.setText(moeny);
        }
        // Bid setup: shows the remaining amount and minimum tender, and shows the add button as an
        // "all in" button.
        if (details_bean != null) {
            if (Utils.hasDataGather) {
                // Sends a browse record for the bid page only when data gathering is enabled; the
                // same pattern is repeated for each flow below.
                String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_sb);
                String mBrowseData = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "7");
                super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
            }
            type = 0;
            mTitle.setText("我要投资-散标");
            mTitleName.setText(details_bean.getName());
            mAccountMoney.setText(details_bean.getSurplus());
            mLowestTender.setText("最低" + details_bean.getLowestTender() + "元起投");
            mAdd.setVisibility(View.VISIBLE);
            mAdd.setText("全投");
            mAdd.setTextColor(getResources().getColor(R.color.whole_cast_color));
            // When the remaining amount of the bid is below the minimum tender, the only possible
            // investment is the whole remainder. The amount is locked to that remainder, and the
            // "all in" button is disabled. For example, with a remainder of 30 and a minimum of
            // 50, the field is fixed at 30. submitBid skips its minimum check in this case
            // for the same reason.
            if (Double.parseDouble(details_bean.getSurplus()) < Double.parseDouble
                    (details_bean.getLowestTender())) {
                mMoney.setEnabled(false);
                mMoney.setFocusable(false);
                mMoney.setFocusableInTouchMode(false);
                mAdd.setEnabled(false);
                mAdd.setFocusable(false);
                mAdd.setFocusableInTouchMode(false);
                mMoney.setText(details_bean.getSurplus());
            }
        } else if (xplan != null) {
            setXplanData(xplan);
        } else if (trade != null) {
            // A transfer has to be bought whole, so the amount is locked to the repay capital, the
            // red-packet row is hidden and its deduction text is cleared.
            type = 2;
            mUseRedMoney.setVisibility(View.GONE);
            mDeduction.setText("");
            mMoney.setEnabled(false);
            mMoney.setFocusable(false);
            mMoney.setFocusableInTouchMode(false);
            mTitle.setText("我要投资-债权转让");
            mTitleName.setText(trade.getName());
            mAccountMoney.setText(trade.getRepayCapital());
            mMoney.setText(trade.getRepayCapital());
            mLowestTender.setText("转让标不可拆分投资，需要一次性全部购买");

            if (Utils.hasDataGather) {
                String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_zqzr);
                String mBrowseData = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "8");
                super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
            }

        } else if (!TextUtils.isEmpty(xplanId)) {
            // Only an id was passed: the details are fetched, and the xplanDetails branch of
            // onSuccess calls setXplanData once they arrive.
            getXinYuanBaoDetailData(xplanId);
        }
        if (!Utils.isStringNull(mMoney.getText().toString().trim())) {
            // Strips the "元" unit so the amount to pay shows a bare number; a pre-fill of "500元"
            // shows as 500.
            mActuallyPay.setText(mMoney.getText().toString().trim().replace("元", ""));
        }
        // Transfers never load coupons. For the other kinds, the online config value must be
        // exactly "1" to fetch them; any other value, including absent, hides the red-packet row.
        if (type != 2) {
            String show_red_envelop = OnlineConfigAgent.getInstance().getConfigParams(this, "show_android_new_red_envelop");
            if ("1".equals(show_red_envelop)) {
                getServiceCoupon();
            } else {
                mUseRedMoney.setVisibility(View.GONE);
                mDeduction.setText("");
            }
        }
    }

    /**
     * Switches the page to xplan mode. It shows the step buttons, hides income (getIncomeCounputer
     * is also skipped for type 1) and shows the step and minimum as hint text. It is called from
     * initData, or from onSuccess after details are fetched by id.
     */
    public void setXplanData(SyceeBean xplan) {
        type = 1;
        mSubtract.setVisibility(View.VISIBLE);
        mAdd.setVisibility(View.VISIBLE);
        mLlIncome.setVisibility(View.GONE);//隐藏收益，新元宝不需要
        mTitle.setText("我要投资-新元宝");
        mTvRiskReminder.setText("我已同意《新元宝服务协议》");
        mTitleName.setText(xplan.getName());
        mAccountMoney.setText(xplan.getSurplus() + "");
        mLowestTender.setText("加入金额为" + xplan.getStep() + "元的整数倍");
        mMoney.setHint(xplan.getLeastAmount() + "起投");
        // The lucky-day label appears only when the xplan's day count is the string "0"; otherwise
        // it is blanked.
        if ("0".equals(xplan.getDateNum())) {
            mTvLuckDay.setText(getResources().getString(R.string.luck_day));
        } else {
            mTvLuckDay.setText("");
        }
        if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11) {//11.11当天
            mTvLuckDay.setBackgroundResource(R.drawable.double_sale);
        }
        if (Utils.hasDataGather) {
            String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "我要投资-新元宝");
            String timeLimit = "";
            // Builds the browse code from the term with its last two characters cut when it
            // contains "个月". For example "12个月" becomes "12", giving code "4.12"; an empty term
            // gives "4.".
            if (!VerifyUtil.isEmpty(xplan.getTimeLimit())) {
                if (xplan.getTimeLimit().contains("个月")) {
                    timeLimit = xplan.getTimeLimit().substring(0, xplan.getTimeLimit().length() - 2);
                } else {
                    timeLimit = xplan.getTimeLimit();
                }
            }
            String mBrowseData = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "4." + timeLimit);
            super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
        }
    }

    /**
     * Clicks are handled by the onClick override below, which every listener is registered to, so
     * this hook has no work.
     */
    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected void processLogic() {

    }

    /**
     * Requests xplan details by id; the reply is handled in the xplanDetails branch of onSuccess.
     */
    private void getXinYuanBaoDetailData(String Id) {
        super.getDataFromServer(super.getRequestParams().getXplanDetails(Id), this, this);
    }


    /**
     * Closes the page without submitting.
     */
    public void textBack(View view) {
        finish();
    }

    /**
     * Marks the coupon request as pending and shows progress. onSuccess shows the red-packet row
     * only if the returned list is non-empty.
     */
    private void getServiceCoupon() {
        isConpon = false;
        super.showProgressDialog();
        super.getDataFromServer(super.getRequestParams().getSelectCoupon("1", "", false), this, this);
    }

    /**
     * Marks the balance request as pending and fetches it. It runs on every onResume and again
     * from submit whenever moneyInfo is still null.
     */
    private void getMyMoney() {
        isMoneyInfo = false;
        super.showProgressDialog();
        super.getDataFromServer(super.getRequestParams().getMoneyInfo(false), this, this);
    }


    /**
     * Asks whether changing the amount should discard the applied red packet. Sure keeps the new
     * amount as the amount to pay and clears sumoney, redMoney and redPackaget, so later checks no
     * longer fire. Cancel restores the field to sumoney and recomputes the amount to pay.
     */
    private void Dialog() {
        Utils.showDialog("", "", "提示", "修改投资金额将影响您的红包，确认修改？", this, 0, new MyDialogInterface() {
            @Override
            public void onButtonSure() {
                // Uses the field text as-is, so an amount typed as "900" becomes the full amount
                // to pay with no deduction.
                mActuallyPay.setText(mMoney.getText().toString());
                mRedMoney.setText("0元");
                mDeduction.setText("(红包已抵扣0元)");
                sumoney = null;
                redMoney = null;
                redPackaget = "";
            }

            @Override
            public void onButtonCancel() {
                if (!Utils.isStringNull(mMoney.getText().toString().trim())) {
                    // setText fires the text watcher at once, which sets the amount to pay to the
                    // restored text. The subtraction below then overwrites that: sumoney 1000 with
                    // redMoney 10 ends with the field at 1000 and 990 to pay. The delayed check a
                    // second later finds the text equal to sumoney and opens nothing.
                    mMoney.setText(sumoney);
                    if (redMoney != null) {
                        mActuallyPay.setText("" + new BigDecimal(mMoney.getText().toString().trim())
                                .subtract(new BigDecimal(redMoney)));
                    } else {
                        mMoney.setText(sumoney);
                        mActuallyPay.setText(sumoney);
                    }
                } else {
                    // If the field was empty when cancelled, it stays empty rather than being
                    // restored.
                    mMoney.setText("");
                }
            }
        });
    }

    /**
     * Asks the server for expected income on the typed amount. It passes the borrow id for bids
     * and the transfer request id for transfers, with empty strings otherwise. An empty field just
     * shows 0.00 and sends nothing.
     */
    private void getIncomeCounputer() {
        String money = mMoney.getText().toString().trim().replace("元", "");
        if (!Utils.isStringNull(money)) {
            isRepay = false;
            super.showProgressDialog();
            super.getDataFromServer(super.getRequestParams().getRepayAccount(money,
                    type == 0 && details_bean != null ? details_bean.getBorrowId() : "",
                    type == 2 ? trade.getRequestId() : "", false), this, this);
        } else {
            mIncome.setText("0.00");
        }
    }

    /**
     * Entry point of the submit button: loads the balance first if needed, then dispatches on
     * type. Any type other than 0, 1 or 2 does nothing.
     */
    public void submit() {
        String m = mMoney.getText().toString().trim().replace("元", "");
        // Opens Dialog on a red-packet mismatch but carries on; the type-specific submit method
        // tests the same condition and stops there.
        if (!Utils.isStringNull(sumoney) && !sumoney.equals(m)) {
            Dialog();
        }
        // Without a balance nothing is validated: the balance is requested and the user has to tap
        // submit again once it loads.
        if (moneyInfo == null) {
            getMyMoney();
            return;
        }
        switch (type) {
            case 0:
                submitBid();
                break;
            case 1:
                submitXplan();
                break;
            case 2:
                submitTrade();
                break;
        }
    }

    /**
     * Validates a bid amount in this order: non-empty and not just "."; at most two decimals;
     * minimum tender; red-packet match; per-bid cap; balance. Only when every check passes does it
     * send the confirm request, and the first failing check shows its own message.
     */
    public void submitBid() {
        String m = mMoney.getText().toString().trim().replace("元", "");
        // The confirm request sends this displayed amount to pay, which already has the red packet
        // subtracted, not the typed amount. For example, 1000 typed with a 10 packet sends 990
        // together with redPackaget.
        String actuallMoney = mActuallyPay.getText().toString().trim().replace("元", "");
        double onceTender = Double.parseDouble(details_bean.getMostTender());
        if (!Utils.isStringNull(m) && !".".equals(m)) {
            if (!Utils.isYengbidmoney(m)) {
                Utils.showDialog(Utils.Button_type_sure, "投资金额最多可输入2位小数，请修改", this, false);
            } else if (Double.parseDouble(details_bean.getSurplus()) > Double.parseDouble(details_bean.getLowestTender()) &&
                    Double.parseDouble(m) < Double.parseDouble(details_bean.getLowestTender())) {
                Utils.showDialog(Utils.Button_type_sure, "投资金额不能低于最低起投金额，请修改", this, false);

            } else if (!Utils.isStringNull(sumoney) && !sumoney.equals(m)) {
                Dialog();
            } else if (onceTender > 0 && Double.parseDouble(m) > onceTender) {
                Utils.showDialog("", "", "提示", "您输入的投资金额不能大于上限金额" + onceTender + "元", this, 1, new MyDialogInterface() {
                    @Override
                    public void onButtonSure() {
                    }

                    @Override
                    public void onButtonCancel() {
                    }
                });
            } else if (Double.parseDouble(m) > Double.parseDouble(moneyInfo.getUseMoney())) {
                Utils.showDialog(Utils.Button_type_sure, "余额不足,请先充值", this, false);
            } else {
                if (Utils.hasDataGather) {
                    String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_sb);
                    String mBrowseData = ToJsonGather.getInstance().getOnClickDataJson("click", "buy", "1", "7", m);
                    super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
                }
                XxdclickAgent.onTrackEvent("app_borrow_in", "affirm_buy", "确认投资", actuallMoney);
                GAHandler.getInstance().sendClickInvestInProductPurchasePageEvent(details_bean.getId(), details_bean.getName(),
                        details_bean.getApr(), details_bean.getTimeLimit(), 1, title_sb);
                // Result arrives in the confirmBorrow branch of onSuccess, or in onFail, which
                // opens the result page with the server's message.
                super.getDataFromServer(super.getRequestParams().getConfirmVote(details_bean.getBorrowId(),
                        actuallMoney,
                        redPackaget), this, this);
            }
        } else {
            Utils.showDialog(Utils.Button_type_sure, "请输入投资金额", this, false);
        }
    }

    /**
     * Validates an xplan amount: non-empty, two decimals, red-packet match, minimum, step
     * multiple, maximum, balance. Empty least, step or most strings leave that limit at 0.
     */
    public void submitXplan() {
        String m = mMoney.getText().toString().trim().replace("元", "");
        double accoutMoney = 0.00;
        double dropMoney = 0.00;
        double mostMoney = 0.00;
        if (!Utils.isStringNull(xplan.getLeastAmount()))
            accoutMoney = Double.parseDouble(xplan.getLeastAmount());
        if (!Utils.isStringNull(xplan.getStep()))
            dropMoney = Double.parseDouble(xplan.getStep());
        if (!Utils.isStringNull(xplan.getMostAmount()))
            mostMoney = Double.parseDouble(xplan.getMostAmount());
        if (!Utils.isStringNull(m) && !".".equals(m)) {
            if (!Utils.isYengbidmoney(m)) {
                Utils.showDialog(Utils.Button_type_sure, "投资金额最多可输入2位小数，请修改", this, false);
            } else {
                double money = 0.00;
                if (!Utils.isStringNull(m)) {
                    money = Double.parseDouble(m);
                }
                if (!Utils.isStringNull(sumoney) && !sumoney.equals(m)) {
                    Dialog();
                } else if (money < accoutMoney) {
                    Utils.showDialog(Utils.Button_type_sure, "投资金额不能小于起投金额" + xplan.getLeastAmount() + "元", this, false);
                } else if (money % dropMoney != 0) {
                    Utils.showDialog(Utils.Button_type_sure, "投资金额应是" + xplan.getStep() + "整数倍", this, false);
                } else if (money > mostMoney) {
                    Utils.showDialog(Utils.Button_type_sure, "投资金额不能超过最大购买金额" + xplan.getMostAmount() + "元,请修改", this, false);
                } else if (money > Double.parseDouble(moneyInfo.getUseMoney())) {
                    Utils.showDialog(Utils.Button_type_sure, "余额不足,请先充值", this, false);
                } else {
                    if (Utils.hasDataGather) {
                        String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_xyb);
                        String timeLimit = "";
                        if (!VerifyUtil.isEmpty(xplan.getTimeLimit())) {
                            if (xplan.getTimeLimit().contains("个月")) {
                                timeLimit = xplan.getTimeLimit().substring(0, xplan.getTimeLimit().length() - 2);
                            } else {
                                timeLimit = xplan.getTimeLimit();
                            }
                        }
                        String mBrowseData = ToJsonGather.getInstance().getOnClickDataJson("click", "buy", "1", "4." + timeLimit, m);
                        super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
                    }
                    XxdclickAgent.onTrackEvent("app_xplan_in", "affirm_buy", "确认购买", String.valueOf(money));
                    GAHandler.getInstance().sendClickInvestInProductPurchasePageEvent(xplan.getXplanId(), xplan.getName(),
                            xplan.getMaxApr(), xplan.getTimeLimit(), 0, title_xyb);
                    // Unlike the bid flow, the typed amount m is sent here, not the
                    // after-deduction amount, together with redPackaget.
                    super.getDataFromServer(super.getRequestParams().getConfrimXplan(
                            xplan.getXplanId(),
                            m, redPackaget), this, this);
                }
            }
        } else {
            Utils.showDialog(Utils.Button_type_sure, "请输入投资金额", this, false);
        }
    }

    /**
     * A transfer amount is locked to the repay capital, so only balance and red-packet match are
     * checked. An empty field counts as 0 and passes the balance check.
     */
    public void submitTrade() {
        String m = mMoney.getText().toString().trim().replace("元", "");
        double money = 0.00;
        if (!Utils.isStringNull(m)) {
            money = Double.parseDouble(m);
        }
        if (money > Double.parseDouble(moneyInfo.getUseMoney())) {
            Utils.showDialog(Utils.Button_type_sure, "余额不足,请先充值", this, false);
        } else if (!Utils.isStringNull(sumoney) && !sumoney.equals(m)) {
            Dialog();
        } else {
            if (Utils.hasDataGather) {
                String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_zqzr);
                String mBrowseData = ToJsonGather.getInstance().getOnClickDataJson("click", "buy", "1", "8", m);
                super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
            }
            XxdclickAgent.onTrackEvent("app_trade_in", "affirm_buy", "确认投资", m);
            GAHandler.getInstance().sendClickInvestInProductPurchasePageEvent(trade.getTenderId(), trade.getName(),
                    trade.getApr(), trade.getTimeLimit(), 2, title_zqzr);
            // The purchase request carries only the request and tender ids; the amount is not
            // sent.
            super.getDataFromServer(super.getRequestParams().getConfirmLoanDetailePay(trade.getRequestId(), trade.getTenderId()), this, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance every time the page shows, so coming back from recharge updates
        // mSurplus and the moneyInfo used by the submit checks.
        getMyMoney();
        MobclickAgent.onEvent(this, "xxdapp_event_vote", Utils.getTime());
        GAHandler.getInstance().sendLoadScreenEvent("我要投资界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the page leaves the foreground.
        Utils.hidenkeyboard(this, mMoney);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code: the red-packet chooser is expected to
        // return 300.
        switch (resultCode) {
            case 300:
                if (data != null) {
                    String money = mMoney.getText().toString().trim().replace("元", "");
                    redMoney = data.getStringExtra("money");
                    redPackaget = data.getStringExtra("packages");
                    mRedMoney.setText(redMoney + "元");
                    mDeduction.setText("(红包已抵扣" + redMoney + "元)");
                    // Recomputes the amount to pay with BigDecimal so decimals stay exact: 1000
                    // minus a packet of 8.5 gives 991.5. Only the pay label changes, so the text
                    // watcher does not fire.
                    mActuallyPay.setText("" + new BigDecimal(money).subtract(new BigDecimal(redMoney)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single click handler for every view registered in initListener; it branches on view id.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String money = mMoney.getText().toString().trim().replace("元", "");
        switch (v.getId()) {
            case R.id.ll_recharge:
                // Each recharge tap logs an event tagged with the current product kind before the
                // recharge page opens.
                Intent mIntent = new Intent(this, RechargeActivity.class);
                mIntent.putExtra("type", true);
                if (details_bean != null) {
                    if (Utils.hasDataGather) {
                        String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_sb);
                        String mBrowseData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "充值");
                        super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
                    }
                    XxdclickAgent.onTrackEvent("app_borrow_in", "recharge", "充值");
                } else if (xplan != null) {
                    if (Utils.hasDataGather) {
                        String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_xyb);
                        String mBrowseData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "充值");
                        super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
                    }
                    XxdclickAgent.onTrackEvent("app_xplan_in", "recharge", "充值");
                } else if (trade != null) {
                    if (Utils.hasDataGather) {
                        String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_zqzr);
                        String mBrowseData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "充值");
                        super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
                    }
                    XxdclickAgent.onTrackEvent("app_trade_in", "recharge", "充值");
                }
                startActivity(mIntent);
                GAHandler.getInstance().sendButtonClickEvent(screenName, "btnRecharge");
                break;
            case R.id.tv_subtract://减少金额
                // The subtract button is shown only by setXplanData, so this branch assumes xplan
                // is set.
                String mon = mMoney.getText().toString().trim().replace("元", "");
                double leastAmout = 0.00;
                if (!Utils.isStringNull(xplan.getLeastAmount())) {
                    leastAmout = Double.parseDouble(xplan.getLeastAmount());
                }
                if (!Utils.isStringNull(mon)) {
                    // The minus step is allowed only while the amount is above the minimum. At
                    // exactly the minimum, for example 1000 with minimum 1000, the dialog is shown
                    // and the break skips the tracking event.
                    if (Double.parseDouble(mon) > leastAmout) {
                        // The result is rounded down to a whole number, so a fractional amount
                        // is dropped.
                        mMoney.setText("" + new BigDecimal(mon).subtract(new BigDecimal(xplan.getStep()))
                                .setScale(0, BigDecimal.ROUND_DOWN));
                    } else {
                        Utils.showDialog(Utils.Button_type_sure, "投资金额不能小于起投金额" + xplan.getLeastAmount() + "元", this, false);
                        break;
                    }
                } else {
                    // An empty field jumps straight to one step rather than subtracting.
                    mMoney.setText(xplan.getStep());
                }
                XxdclickAgent.onTrackEvent("app_xplan_in", "amount_down", "减少金额", "1");
                break;
            case R.id.tv_add://增加金额
                String m = mMoney.getText().toString().trim().replace("元", "");
                if (type == 0) {
                    // All-in for a bid picks the smaller of balance and remainder, unless the
                    // balance is below the minimum tender. With balance 800, remainder 5000 and
                    // minimum 100 the field becomes 800; with balance 50 the recharge dialog shows
                    // instead.
                    if (Double.parseDouble(moneyInfo.getUseMoney()) < Double.parseDouble(details_bean.getLowestTender())) {
                        Utils.showDialog(Utils.Button_type_sure, "账户余额不足最低起投金额" + details_bean.getLowestTender() + "元，请先充值", this, false);
                    } else if ((Double.parseDouble(moneyInfo.getUseMoney()) < Double.parseDouble(details_bean.getSurplus()))) {
                        mMoney.setText(moneyInfo.getUseMoney());
                    } else {
                        mMoney.setText(details_bean.getSurplus());
                    }
                    XxdclickAgent.onTrackEvent("app_borrow_in", "allin", "全投", m);
                    GAHandler.getInstance().sendButtonClickEvent(screenName, "allInvest");
                } else {
                    double mostMoney = 0.00;
                    if (!Utils.isStringNull(xplan.getMostAmount())) {
                        mostMoney = Double.parseDouble(xplan.getMostAmount());
                    }
                    if (!Utils.isStringNull(m)) {
                        // Adds one step while the amount is below the maximum, then rounds down to
                        // a whole number: 2000 with step 1000 and maximum 10000 becomes 3000.
                        if (Double.parseDouble(m) < mostMoney) {
                            mMoney.setText("" + new BigDecimal(m).add(new BigDecimal(xplan.getStep())).setScale(0, BigDecimal.ROUND_DOWN));
                        } else {
                            Utils.showDialog(Utils.Button_type_sure, "投资金额不能超过最大购买金额" + xplan.getMostAmount() + "元,请修改", this, false);
                            break;
                        }
                    } else {
                        mMoney.setText(xplan.getStep());
                    }
                    XxdclickAgent.onTrackEvent("app_xplan_in", "amount_up", "增加金额", "1");
                }
                break;
            case R.id.bt_submit:
                submit();
                break;
            case R.id.ll_useRedMoney://使用红包
                // This local shadows the field: it is the deduction currently shown on the label,
                // passed to the chooser so it can show the existing choice.
                String redMoney = mRedMoney.getText().toString().trim().replace("元", "");
                if (!Utils.isStringNull(money)) {
                    double tendermoney = Double.parseDouble(money);
                    if (!Utils.isStringNull(sumoney) && !sumoney.equals(money)) {
                        Dialog();
                    } else {
                        // The chooser opens only when the amount reaches SelectCoupon.quota.
                        // sumoney is set to the amount just before launch, and that becomes the
                        // baseline every later edit is compared against.
                        if (tendermoney >= SelectCoupon.quota) {
                            Intent intent = new Intent(this, GifeChoiceActivity.class);
                            intent.putExtra("money", money);
                            intent.putExtra("redMoney", redMoney);
                            intent.putExtra("coupon", redPackaget);
                            sumoney = money;
                            startActivityForResult(intent, 300);
                        } else {
                            Utils.showDialog(Utils.Button_type_sure, "投资金额不足" + SelectCoupon.quota + "元,不能使用红包哦", this, false);
                        }
                    }

                } else {
                    Utils.showDialog(Utils.Button_type_sure, "投资金额为空,不能使用红包", this, false);
                }
                break;
            case R.id.ll_risk_reminder://风险提示函
                // An xplan opens its service agreement page, built from the xplan id and user id.
                // Bids and transfers open the bundled risk-notice HTML asset and log an event for
                // their kind.
                if (type == 1) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.p2p-lender.example/v5_mobile/mobile/xplan/agreement.html?xplanId=" + xplan.getXplanId() + "&userId=" +
                            AppConfig.getInstance().getUserId() + "&type=1");
                    intent.putExtra("title", "新元宝服务协议");
                    XxdclickAgent.onTrackEvent("app_xplan_in", "service_protocol", "新元宝服务协议");
                    if (Utils.hasDataGather) {
                        String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_xyb);
                        String mBrowseData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "新元宝服务协议");
                        super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", "file:///android_asset/risknotice-agreement.html");
                    intent.putExtra("title", "风险提示函");
                    if (details_bean != null) {
                        if (Utils.hasDataGather) {
                            String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_sb);
                            String mBrowseData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "散标风险提示函");
                            super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
                        }
                        XxdclickAgent.onTrackEvent("app_borrow_in", "service_protocol", "散标风险提示函");
                    } else if (trade != null) {
                        if (Utils.hasDataGather) {
                            String mDefaultData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_zqzr);
                            String mBrowseData = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "债权转让风险提示函");
                            super.getDataFromServer(super.getRequestParams().getGather(mDefaultData, mBrowseData), this, this);
                        }
                        XxdclickAgent.onTrackEvent("app_trade_in", "recharge", "债权转让风险提示函");
                    }
                    startActivity(intent);
                }

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static red-packet baseline so the next confirm page does not compare against
        // an amount chosen here.
        sumoney = null;
    }

    /**
     * What code posts this message: the one-second delayed thread started on each edit, and
     * onLayoutSizeChanged when the keyboard closes.
     */
    private static final int MSG_COLLAPSE = 0;
    /**
     * Runs on the thread that constructed the activity. On MSG_COLLAPSE it refreshes income for
     * bids and transfers, then opens Dialog if a red-packet baseline exists and the typed amount
     * differs from it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COLLAPSE:
                    if (type != 1)
                        getIncomeCounputer();
                    String money = mMoney.getText().toString().trim().replace("元", "");
                    if (!Utils.isStringNull(sumoney)) {
                        if (!sumoney.equals(money)) {
                            Dialog();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onLayoutSizeChanged(int w, int h, int oldw, int oldh) {
        // The layout growing by more than SOFT_KEY_BOARD_MIN_HEIGHT is read as the keyboard
        // closing and triggers the same check as a paused edit; any other size change is only
        // logged.
        if (h - oldh > SOFT_KEY_BOARD_MIN_HEIGHT) {
            handler.sendEmptyMessage(MSG_COLLAPSE);
        } else {
            Log.i("i", "键盘弹起");
        }
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {

        // Any failure of the three confirm requests opens the result page with status false and
        // the server's tip as its message.
        if (reqVo.requestUrl.equals("v5_mobile/mobile/borrow/confirmBorrow.html") || reqVo.requestUrl.equals("v5_mobile/mobile/xplan/confirmXplan.html")
                || reqVo.requestUrl.equals("v5_mobile/mobile/traderequest/buyTradePack.html")) {
            Intent intent = new Intent(this, ConfirmationletterResultActivity.class);
            intent.putExtra("status", false);
            intent.putExtra("msg", tip);
            startActivity(intent);
        }
        if (reqVo.requestUrl.equals("v5_mobile/mobile/coupon/selectCoupon.html")) {
            isConpon = true;
        }
        if (reqVo.requestUrl.equals("v5_mobile/mobile/user/moneyInfo.html")) {
            isMoneyInfo = true;
        }
        if (reqVo.requestUrl.equals("v5_mobile/mobile/calculator/repayAccount.html")) {
            isRepay = true;
        }
        // The progress dialog closes only once coupon, balance and income requests are all
        // settled.
        if (isConpon && isMoneyInfo && isRepay) {
            super.closeProgressDialog();
        }
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Field text and amount to pay are read before branching, for the purchase analytics
        // events. Both are parsed as doubles there, so they must be plain numbers.
        String price = mMoney.getText().toString().trim();
        String revenue = mActuallyPay.getText().toString().trim();
        if (reqVo.requestUrl.equals("v5_mobile/mobile/user/moneyInfo.html")) {
            isMoneyInfo = true;
            moneyInfo = (MoneyInfo) response.getData();
            if (moneyInfo != null) {
                // Balance is shown only when the response has data; a null reply leaves the
                // previous text.
                mSurplus.setText(moneyInfo.getUseMoney());
            }
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/coupon/selectCoupon.html")) {
            //红包
            isConpon = true;
            ConponData data = (ConponData) response.getData();
            if (data != null) {
                if (data.getData() != null) {
                    // The red-packet row is shown with a zero deduction when coupons exist, and
                    // hidden otherwise. A null data object or list leaves the row as it was.
                    if (data.getData().size() > 0) {
                        mUseRedMoney.setVisibility(View.VISIBLE);
                        mDeduction.setText("(红包已抵扣0元)");
                    } else {
                        mUseRedMoney.setVisibility(View.GONE);
                        mDeduction.setText("");
                    }
                }
            }
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/calculator/repayAccount.html")) {
            isRepay = true;
            RepayAccountData repays = (RepayAccountData) response.getData();
            //收益
            mIncome.setText(Utils.getPrice(repays.getRepayMonthAccount(), ""));

        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/borrow/confirmBorrow.html")) {
            MobclickAgent.onEvent(this, "xxdapp_event_bid_vote_success", Utils.getTime());
            if (MyApplication.tracker != null) {
                MyApplication.tracker.setScreenName("xxdapp_event_bid_vote_success");
                MyApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
            // The bid confirm response carries no transaction id here, so the purchase event sends
            // the fixed placeholder text in its place.
            GAHandler.getInstance().sendProductPurchasePageLoadEvent(details_bean.getId(), details_bean.getName(),
                    details_bean.getApr(), details_bean.getTimeLimit(), Double.parseDouble(price), "未获取到交易ID",
                    Double.parseDouble(revenue), redMoney == null ? "0" : redMoney, title_sb);
            Intent intent = new Intent(this, ConfirmationletterResultActivity.class);
            intent.putExtra("status", true);
            startActivity(intent);
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/xplan/confirmXplan.html")) {
            MobclickAgent.onEvent(this, "xxdapp_event_xplan_vote_success", Utils.getTime());
            if (MyApplication.tracker != null) {
                MyApplication.tracker.setScreenName("xxdapp_event_xplan_vote_success");
                MyApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
            PayMoneySuccessBean payMoney = (PayMoneySuccessBean) response.getData();
            // The success page opens only when the xplan confirm returns data; type "3" and the
            // payMoney bean are passed to it.
            if (payMoney != null) {
                GAHandler.getInstance().sendProductPurchasePageLoadEvent(xplan.getXplanId(), xplan.getName(),
                        xplan.getMaxApr(), xplan.getTimeLimit(), Double.parseDouble(price),
                        payMoney.getTendDetailId() == null ? "未获取到交易ID" : payMoney.getTendDetailId(),
                        Double.parseDouble(revenue), redMoney == null ? "0" : redMoney, title_xyb);
                Intent intent = new Intent(this, ConfirmationSuccessActivity.class);
                intent.putExtra("payMoney", payMoney);
                intent.putExtra("type", "3");
                intent.putExtra("status", true);
                startActivity(intent);
            }
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/traderequest/buyTradePack.html")) {
            MobclickAgent.onEvent(this, "xxdapp_event_buy_trade_success", Utils.getTime());
            GAHandler.getInstance().sendProductPurchasePageLoadEvent(trade.getRequestId(), trade.getName(),
                    trade.getApr(), trade.getTimeLimit(), Double.parseDouble(price), "未获取到交易ID",
                    Double.parseDouble(revenue), redMoney == null ? "0" : redMoney, title_zqzr);
            if (MyApplication.tracker != null) {
                MyApplication.tracker.setScreenName("xxdapp_event_buy_trade_success");
                MyApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
            Intent intent = new Intent(this, ConfirmationletterResultActivity.class);
            intent.putExtra("status", true);
            startActivity(intent);
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/xplan/xplanDetails.html")) {
            // Replaces the xplan reference with the fetched details and configures the page. From
            // then on, onClick and submitXplan read this object.
            xplan = (SyceeBean) response.getData();
            setXplanData(xplan);
        }
        // Closes the progress dialog once coupon and balance requests are settled; a pending
        // income request is not checked here.
        if (isConpon && isMoneyInfo) {
            super.closeProgressDialog();
        }
    }
}
