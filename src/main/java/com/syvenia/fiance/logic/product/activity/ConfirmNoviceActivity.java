/*
 * Runs the purchase screen for one of three investment products, picked by which intent extra is
 * present: a SevenVictorBean under "victor", a Step under "step" or a MonthSent under "monthSent".
 * Every if/else chain tests them in that order. initView and initListener bind and wire the
 * widgets, initData fills labels from the product and may start data-gathering and coupon
 * requests, and processLogic and onResume fetch the balance. Each server call passes this activity
 * as both callbacks, so onSuccess and onFail route replies by requestUrl. The static sumoney, the
 * coupon fields and Dialog keep the typed amount in step with any chosen red packet.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.pay.activity.ConfirmationSuccessActivity;
import com.syvenia.fiance.logic.pay.activity.ConfirmationletterResultActivity;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;
import com.syvenia.fiance.logic.pay.eneity.PayMoneySuccessBean;
import com.syvenia.fiance.logic.pay.eneity.StepSuccessBean;
import com.syvenia.fiance.logic.product.eneity.CalculatorProdBean;
import com.syvenia.fiance.logic.product.eneity.MonthSent;
import com.syvenia.fiance.logic.product.eneity.SevenVictorBean;
import com.syvenia.fiance.logic.product.eneity.Step;
import com.syvenia.fiance.logic.user.eneity.ConponData;
import com.syvenia.fiance.logic.user.eneity.InvestSuccessBean;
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
import java.text.DecimalFormat;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * Serves as its own success and failure callback for every request it sends and as the layout-size
 * listener of the root view, so keyboard hiding, network replies and clicks all come back into
 * this one instance.
 */
@SuppressWarnings({"deprecation", "SameParameterValue"})
public class ConfirmNoviceActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>, HeightChangedLayout.LayoutSizeChangedListener {
    private ClearEditText mMoney;
    private Button mSubmit;
    private TextView mSurplus;
    private TextView mLowestTender;
    private TextView mIncome;
    private TextView mRedMoney;
    private TextView mDeduction;
    private TextView mActuallyPay;
    private TextView mTitleName;
    private TextView mTitle;
    // Holds the amount the coupon chooser was opened for. It is static, so onDestroy nulls it to
    // keep a later instance from comparing against a stale amount. A non-empty value that differs
    // from the typed amount makes submit, the coupon row and the keyboard handler show Dialog.
    private static String sumoney;
    // Coupon identifier returned by the chooser and sent with the Step and MonthSent purchase
    // requests; Dialog resets it to an empty string when the user drops the coupon.
    private String redPackaget;
    // Red-packet value returned by the chooser, subtracted from the amount to get the actual
    // payment; null means none chosen, and the analytics events then report "0".
    private String redMoney;
    private InvestSuccessBean investSuccessBean;
    private TextView mAccountMoney;
    private Step step;// 步步高升
    private SevenVictorBean svi;//七天大胜
    private MonthSent monthSent;//月月派
    private LinearLayout mUseRedMoney, mLlUseRedMoney;
    private LinearLayout mRiskReminder;
    private TextView mTvRiskReminder;
    private TextView mSubtract;
    private TextView mAdd;
    private TextView mTvMostTenderFz;
    private TextView mTvAllCast, mTvFzMoney;
    private HeightChangedLayout mActivityRootView;
    // The only message code the handler switches on; it is sent both by the delayed typing thread
    // and by onLayoutSizeChanged.
    private static final int MSG_COLLAPSE = 0x00;
    // Minimum growth in root-view height, in pixels, that counts as the soft keyboard being
    // hidden.
    private static final int SOFT_KEY_BOARD_MIN_HEIGHT = 400;
    // These three flags are false while the coupon, balance or income request is pending and true
    // otherwise; the progress dialog closes only when all three are true, so one request finishing
    // early cannot hide it while another is still running.
    private boolean isCounpon = true;
    private boolean isMoneyinfo = true;
    private boolean isCalTor = true;
    private LinearLayout mLlIncome;
    private TextView mTvLuckDay;
    // Actual-payment value parsed from the label at the start of each successful reply and passed
    // to the purchase analytics event.
    private double revenue;
    // Page titles sent with the data-gathering JSON and the Google Analytics events, one per
    // product variant; the SevenVictorBean product uses the first two, split by its type.
    private String title_qt = "七天大胜购买页";// 数据收集title
    private String title_yj = "月进斗金购买页";
    private String title_bbgs = "步步高升购买页";
    private String title_yyp = "月月派购买页";

    @Override
    protected void initView() {
        // Inflates the layout before any findViewById call, since every lookup below depends on
        // it.
        setContentView(R.layout.confirm_novice);

        mMoney = (ClearEditText) findViewById(R.id.money);
        mTitle = ((TextView) findViewById(R.id.tv_title));
        mTitleName = ((TextView) findViewById(R.id.tv_title_name));
        mAccountMoney = (TextView) findViewById(R.id.accountMoney);
        mSurplus = (TextView) findViewById(R.id.tv_surplus);
        mLowestTender = (TextView) findViewById(R.id.tv_lowestTender);
        mIncome = (TextView) findViewById(R.id.tv_income);
        mRedMoney = (TextView) findViewById(R.id.tv_red_money);
        mLowestTender = (TextView) findViewById(R.id.tv_lowestTender);
        mDeduction = (TextView) findViewById(R.id.tv_deduction);
        mActuallyPay = (TextView) findViewById(R.id.tv_actually_pay);
        mSubmit = (Button) findViewById(R.id.bt_submit);
        mUseRedMoney = (LinearLayout) findViewById(R.id.ll_useRedMoney);
        mRiskReminder = (LinearLayout) findViewById(R.id.ll_risk_reminder);
        mTvRiskReminder = (TextView) findViewById(R.id.tv_risk_reminder);
        mSubtract = (TextView) findViewById(R.id.tv_subtract);
        mAdd = (TextView) findViewById(R.id.tv_add);
        mTvMostTenderFz = (TextView) findViewById(R.id.tv_mostTender_fz);
        mTvAllCast = (TextView) findViewById(R.id.tv_allCast);
        mActivityRootView = (HeightChangedLayout) findViewById(R.id.changed_linear_layout);
        mTvFzMoney = ((TextView) findViewById(R.id.tv_fz_money));
        mLlIncome = ((LinearLayout) findViewById(R.id.ll_income));
        mLlUseRedMoney = (LinearLayout) findViewById(R.id.ll_useRedMoney);
        mTvLuckDay = ((TextView) findViewById(R.id.tv_luck_day));
    }

    @Override
    protected void initListener() {
        // Clicks are routed through onClickEvent by the base class, which switches on the view id.
        mTvAllCast.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mSubtract.setOnClickListener(this);
        mRiskReminder.setOnClickListener(this);
        // Lets onLayoutSizeChanged detect the keyboard being hidden.
        mActivityRootView.setLayoutSizeChangedListener(this);
        mLlUseRedMoney.setOnClickListener(this);
        mMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DecimalFormat moneyFormat = new DecimalFormat("##.00");
                if (!Utils.isStringNull(s.toString())) {
                    // A lone decimal point is accepted while typing and shows a zero payment
                    // rather than failing to parse.
                    if (".".equals(s.toString())) {
                        mActuallyPay.setText("0.00");
                    } else if (!s.toString().startsWith("0") && !"0".equals(mMoney.toString())) {
                        // A non-empty amount not starting with 0 is mirrored into the actual-pay
                        // label with the "##.00" pattern, so "100" shows "100.00" and "5.5" shows
                        // "5.50"; any chosen red packet is not subtracted here.
                        mActuallyPay.setText(moneyFormat.format(new BigDecimal(s.toString())));
                    } else {
                        // Amounts starting with 0, such as "0" or "0.5", are cleared; the clear
                        // re-enters this watcher with empty text, which then sets the labels to
                        // "0.0" and "0.00".
                        mActuallyPay.setText("0");
                        mMoney.getText().clear();
                    }
                } else {
                    // An empty field resets both the income estimate and the payment label.
                    mIncome.setText("0.0");
                    mActuallyPay.setText("0.00");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // For the SevenVictorBean product each edit starts a thread that waits one second
                // and then posts MSG_COLLAPSE, so the handler asks the server for an income
                // estimate of whatever amount is typed by then; the Step and MonthSent products
                // skip this.
                if (svi != null) {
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
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends a direct-input tracking event with the current amount on every edit, with
                // an event id chosen by whether the SevenVictorBean type is "1".
                if (svi != null) {
                    if ("1".equals(svi.getType())) {
                        XxdclickAgent.onTrackEvent("app_sevengold_in", "direct_amount", "直输金额", mMoney.getText().toString().trim());
                    } else {
                        XxdclickAgent.onTrackEvent("app_monthgold_in", "direct_amount", "直输金额", mMoney.getText().toString().trim());
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // loding is created here and is hidden again by both Dialog buttons.
        loding = Utils.initRotateAnimation(this);
        // The three products arrive as extras; the SevenVictorBean is Serializable while Step and
        // MonthSent are Parcelable.
        svi = (SevenVictorBean) intent.getSerializableExtra("victor");
        step = intent.getParcelableExtra("step");
        monthSent = intent.getParcelableExtra("monthSent");
        // Swaps the lucky-day badge background when AppConfig reports month 11 and day 11.
        if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11) {
            mTvLuckDay.setBackgroundResource(R.drawable.double_sale);
        }
        // The SevenVictorBean product shows the income row and hides the coupon row, so no red
        // packet can be applied to it.
        if (svi != null) {
            mLlIncome.setVisibility(View.VISIBLE);
            mLlUseRedMoney.setVisibility(View.GONE);
            mTitle.setText("我要投资-" + svi.getName());
            mTitleName.setText(svi.getName());
            if ("1".equals(svi.getType())) {
                //数据收集
                if (Utils.hasDataGather) {
                    String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_qt);
                    String newPairsJson = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "3");
                    super.getDataFromServer(super.getRequestParams().getGather(title, newPairsJson), this, this);
                }
                mTvRiskReminder.setText("我已同意《七天大胜服务协议》");
                mTvMostTenderFz.setText("你的个人投资可投额度");
                // Type "1" shows the personal investable quota from getMostTender beside its
                // label.
                mAccountMoney.setText(svi.getMostTender());

                mLowestTender.setText("最低" + svi.getLowestTender() + "元起投," + svi.getStepSum() + "倍数递增,限购一次");
            } else {
                //数据收集
                if (Utils.hasDataGather) {
                    String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_yj);
                    String newPairsJson = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "2");
                    super.getDataFromServer(super.getRequestParams().getGather(title, newPairsJson), this, this);
                }

                mLowestTender.setText("最低" + svi.getLowestTender() + "元起投," + svi.getStepSum() + "倍数递增");
                mTvRiskReminder.setText("我已同意《月进斗金服务协议》");
                // Other types show the single-purchase maximum and the remaining plan sum in one
                // red label and hide the separate quota figures.
                String tender = getResources().getString(R.string.single_tender) + svi.getMostTender() + "元，" + getResources().getString(R.string.plan_surplus) + svi.getUntendSum() + "元";
                mTvMostTenderFz.setTextColor(getResources().getColor(R.color.red_tv));
                mTvMostTenderFz.setText(tender);
                mAccountMoney.setVisibility(View.GONE);
                mTvFzMoney.setVisibility(View.GONE);
            }

            String second_limit = "";
            // Splits the time limit into its ASCII digit characters, appended to the first_limit
            // field, and all other characters.
            char aa[] = svi.getTimeLimit().toCharArray();
            for (int i = 0; i < aa.length; i++) {
                if (aa[i] >= 48 && aa[i] <= 57) { //判断是不是数字
                    first_limit += aa[i];
                } else {
                    second_limit += aa[i];
                }
            }
            // mostTender is the upper bound that textOnFous checks; it stays 0 if the product
            // gives no maximum.
            if (svi.getMostTender() != null) {
                mostTender = Double.parseDouble(svi.getMostTender());
            }

        } else if (step != null) {
            //数据收集
            if (Utils.hasDataGather) {
                String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_bbgs);
                String newPairsJson = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "6");
                super.getDataFromServer(super.getRequestParams().getGather(title, newPairsJson), this, this);
            }
            // The Step product hides the income row and shows the coupon row and its deduction
            // text.
            mLlIncome.setVisibility(View.GONE);
            mLlUseRedMoney.setVisibility(View.VISIBLE);
            mDeduction.setVisibility(View.VISIBLE);
            mTitle.setText("我要投资-" + step.getSname());
            mTitleName.setText(step.getSname());
            mTvMostTenderFz.setText("个人最高可投");
            mAccountMoney.setText(step.getUserMostTender());
            mLowestTender.setText("最低" + step.getUserLowestTender() + "元起投," + step.getAddSteps() + "倍数递增");
            mTvRiskReminder.setText("我已同意《步步高升服务协议》");
            // The red-packet row is shown only when the online config key
            // "show_android_new_red_envelop" equals "1"; then getServiceCoupon decides its final
            // visibility from the coupon list.
            String show_red_envelop = OnlineConfigAgent.getInstance().getConfigParams(this,
                    "show_android_new_red_envelop");
            if ("1".equals(show_red_envelop)) {
                getServiceCoupon();
            } else {
                mUseRedMoney.setVisibility(View.GONE);
                mDeduction.setText("");
            }
            // The hint shows the user's minimum amount.
            mMoney.setHint(step.getUserLowestTender() + "起投");
            if (step.getUserMostTender() != null) {
                mostTender = Double.parseDouble(step.getUserMostTender());
            }
            mSubmit.setText("确认投资");
        } else if (monthSent != null) {
            //数据收集
            if (Utils.hasDataGather) {
                String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_yyp);
                String terms = "";
                // A term containing "个月" loses its last two characters, so "3个月" becomes "3" and
                // the browse code sent is "5.3"; other terms are used whole.
                if (!VerifyUtil.isEmpty(monthSent.getTerms())) {
                    if (monthSent.getTerms().contains("个月")) {
                        terms = monthSent.getTerms().substring(0, monthSent.getTerms().length() - 2);
                    } else {
                        terms = monthSent.getTerms();
                    }
                }
                String newPairsJson = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "5." + terms);
                super.getDataFromServer(super.getRequestParams().getGather(title, newPairsJson), this, this);
            }
            mLlIncome.setVisibility(View.GONE);
            mLlUseRedMoney.setVisibility(View.VISIBLE);
            mDeduction.setVisibility(View.VISIBLE);
            // The MonthSent product hides the invest-all button.
            mTvAllCast.setVisibility(View.GONE);
            mTitle.setText("我要投资-月月派");
            // The parts before and after the "-" fill the two placeholders of the title format.
            String[] split = monthSent.getName().split("-");
            String stringFormat = String.format(MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.yyp_titile),
                    split[0], split.length > 1 ? split[1] : "");
            mTitleName.setText(Html.fromHtml(stringFormat));
            mTvMostTenderFz.setText("剩余可投额度");
            // Remaining amount rounded up to two decimals, e.g. 1234.561 shows as 1234.57.
            mAccountMoney.setText("" + new BigDecimal(monthSent.getRemAccount()).setScale(2, BigDecimal.ROUND_UP));
            mLowestTender.setText("最低" + monthSent.getLowestTender() + "元起投," + monthSent.getStep() + "倍数递增");
            mTvRiskReminder.setText("我已同意《月月派服务协议》");
            String show_red_envelop = OnlineConfigAgent.getInstance().getConfigParams(this,
                    "show_android_new_red_envelop");
            if ("1".equals(show_red_envelop)) {
                getServiceCoupon();
            } else {
                mUseRedMoney.setVisibility(View.GONE);
                mDeduction.setText("");
            }
            mMoney.setHint(monthSent.getLowestTender() + "起投");
            if (monthSent.getMostTender() != null) {
                mostTender = Double.parseDouble(monthSent.getMostTender());
            }
            mSubmit.setText("确认投资");
        }
    }

    @Override
    protected void processLogic() {
        // Loads the account balance needed by validation and the invest-all button.
        getMyMoney();
    }

    // Requests the user's coupon list; isCounpon goes false first so the progress dialog stays up
    // until the coupon reply or failure sets it back.
    private void getServiceCoupon() {
        super.showProgressDialog();
        isCounpon = false;
        super.getDataFromServer(super.getRequestParams().getSelectCoupon("1", "", false),
                this, this);
    }

    @Override
    public void onResume() {
        // Refreshes the balance every time the screen returns to the foreground, such as after
        // coming back from RechargeActivity.
        super.onResume();
        getMyMoney();
        GAHandler.getInstance().sendLoadScreenEvent("投资界面");
    }

    // Clears isMoneyinfo before the request so the dialog waits for this reply; onSuccess stores
    // the result in moneyInfo.
    private void getMyMoney() {
        super.showProgressDialog();
        isMoneyinfo = false;
        super.getDataFromServer(super.getRequestParams().getMoneyInfo(false), this, this);
    }

    public void textBack(View v) {
        finish();
    }

    // Opens the recharge screen with "type" set to true, then records a recharge click for
    // whichever product this screen shows.
    public void recharge(View v) {
        Intent intent = new Intent(this, RechargeActivity.class);
        intent.putExtra("type", true);
        startActivity(intent);
        if (svi != null) {
            if ("1".equals(svi.getType())) {
                XxdclickAgent.onTrackEvent("app_sevengold_in", "recharge", "充值");
                //数据收集
                if (Utils.hasDataGather) {
                    String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_qt);
                    String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "充值");
                    super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
                }
            } else {
                XxdclickAgent.onTrackEvent("app_monthgold_in", "recharge", "充值");
                //数据收集
                if (Utils.hasDataGather) {
                    String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_yj);
                    String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "充值");
                    super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
                }
            }
        } else if (step != null) {
            //数据收集
            if (Utils.hasDataGather) {
                String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_bbgs);
                String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "充值");
                super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
            }
        } else if (monthSent != null) {
            //数据收集
            if (Utils.hasDataGather) {
                String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_yyp);
                String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "充值");
                super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
            }
        }
    }

    // Reads the typed amount and strips any "元" suffix before checking it.
    public void submit(View v) {
        String m = mMoney.getText().toString().trim().replace("元", "");
        String y = mActuallyPay.getText().toString().trim().replace("元", "");// 使用红包后

        // These two checks repeat those in textOnFous because that method returns false on empty
        // text without showing a dialog, so submit supplies the message itself.
        if (Utils.isStringNull(m) || ".".equals(m)) {
            Utils.showDialog(Utils.Button_type_sure, "请输入投资金额", this, false);
        } else if (!Utils.isYengbidmoney(m)) {
            Utils.showDialog(Utils.Button_type_sure, "投资金额最多可输入2位小数，请修改", this, false);
        }else {
            // The full product rules run next; a false result has already shown its own dialog or
            // re-requested the balance.
            boolean isFlag = textOnFous();
            if (isFlag) {
                if (svi != null) {
                    if (svi.getType().equals("1")) {
                        //数据收集
                        if (Utils.hasDataGather) {
                            String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_qt);
                            String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "buy", "1", "3", m);
                            super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
                        }
                        GAHandler.getInstance().sendClickInvestInProductPurchasePageEvent(svi.getProdKindCode(), svi.getName(), svi.getApr(), svi.getValidDays(), 1, title_qt);
                    } else {
                        //数据收集
                        if (Utils.hasDataGather) {
                            String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_yj);
                            String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "buy", "1", "2", m);
                            super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
                        }
                        GAHandler.getInstance().sendClickInvestInProductPurchasePageEvent(svi.getProdKindCode(), svi.getName(), svi.getApr(), svi.getValidDays(), 2, title_yj);
                    }
                    // The SevenVictorBean purchase is sent with the amount and product kind code
                    // only, with no coupon.
                    super.getDataFromServer(super.getRequestParams().getAddProd(m, svi.getProdKindCode()), this, this);
                } else if (step != null) {//步步高升
                    // If a coupon was chosen for a different amount, the user must first keep or
                    // drop it through Dialog, and nothing is submitted on this tap.
                    if (!Utils.isStringNull(sumoney) && !sumoney.equals(m)) {// 是否修改金额
                        Dialog();
                    } else {
                        //数据收集
                        if (Utils.hasDataGather) {
                            String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_bbgs);
                            String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "buy", "1", "6", m);
                            super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
                        }
                        GAHandler.getInstance().sendClickInvestInProductPurchasePageEvent(step.getStepId(), step.getSname(), (step.getMinApr() + step.getMaxApr()), step.getTimeLimit(), 2, title_bbgs);
                        // The Step purchase carries the chosen coupon identifier; the reply is
                        // handled in onSuccess or onFail under the addStep URL.
                        super.getDataFromServer(super.getRequestParams().getAddStep(m, step.getStepId(), redPackaget), this, this);
                    }
                } else if (monthSent != null) {
                    if (!Utils.isStringNull(sumoney) && !sumoney.equals(m)) {// 是否修改金额
                        Dialog();
                    } else {
                        //数据收集
                        if (Utils.hasDataGather) {
                            String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_yyp);
                            String terms = "";
                            if (!VerifyUtil.isEmpty(monthSent.getTerms())) {
                                if (monthSent.getTerms().contains("个月")) {
                                    terms = monthSent.getTerms().substring(0, monthSent.getTerms().length() - 2);
                                } else {
                                    terms = monthSent.getTerms();
                                }
                            }
                            String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "buy", "1", "5." + terms, m);
                            super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
                        }
                        GAHandler.getInstance().sendClickInvestInProductPurchasePageEvent(monthSent.getYypid(), monthSent.getName(), monthSent.getApr(), monthSent.getTerms(), 3, title_yyp);
                        // The MonthSent purchase likewise carries redPackaget and is routed back
                        // under the addYyp URL.
                        super.getDataFromServer(super.getRequestParams().getAddYYP(m, monthSent.getYypid(), redPackaget), this, this);
                    }
                }
            }
        }
    }

    // Asks whether the changed amount should drop the red packet. Confirming keeps the new amount
    // and clears the coupon; cancelling restores the amount the coupon was chosen for.
    private void Dialog() {
        Utils.showDialog("", "", "提示", "修改投资金额将影响您的红包，确认修改？", this, 0, new MyDialogInterface() {

            @Override
            public void onButtonSure() {
                // The payment becomes the full amount, or "0.00" when the field is empty, and
                // sumoney, redMoney and redPackaget are cleared so later checks no longer prompt.
                mActuallyPay.setText(Utils.isStringNull(mMoney.getText().toString().trim()) ? "0.00" : mMoney.getText().toString());
                mRedMoney.setText("0元");
                mDeduction.setText("(红包已抵扣0元)");
                sumoney = null;
                redMoney = null;
                redPackaget = "";
                loding.setVisibility(View.GONE);
            }

            @Override
            public void onButtonCancel() {
                if (!Utils.isStringNull(mMoney.getText().toString().trim())) {
                    // Setting the text fires the watcher, which overwrites the payment label, so
                    // the deducted payment must be written after this call to survive.
                    mMoney.setText(sumoney);
                    if (redMoney != null) {

                        new BigDecimal(mMoney.getText().toString().trim());
                        // Restores the discounted payment, e.g. amount 1000 with a 20 red packet
                        // gives 980.
                        mActuallyPay
                                .setText(""
                                        + new BigDecimal(mMoney
                                        .getText().toString()
                                        .trim())
                                        .subtract(new BigDecimal(
                                                redMoney)));

                    } else {
                        mMoney.setText(sumoney);
                        mActuallyPay.setText(sumoney);
                    }
                } else {
                    // An empty field stays empty; nothing is restored.
                    mMoney.setText("");
                }
                loding.setVisibility(View.GONE);
            }
        });
    }

    // Validates the amount against the current product. It returns false on the first failed rule,
    // showing a dialog for every rule except an empty field. Checks run in this order: empty, more
    // than 2 decimals, minimum, step multiple, maximum, balance, and for monthSent also the
    // remaining plan amount. If moneyInfo is not loaded yet it is requested again and false is returned.
    public boolean textOnFous() {
        int stemMoney = 0;
        String m = mMoney.getText().toString().trim().replace("元", "");
        // Without a loaded balance no rule can run, so a fresh balance request is started and the
        // caller must try again.
        if (moneyInfo == null) {
            getMyMoney();
            return false;
        }
        if (svi != null) {
            // If the step field is null, stemMoney stays 0; a double remainder by zero is NaN,
            // which never equals 0, so the multiple rule then rejects every amount.
            if (svi.getStepSum() != null) {
                stemMoney = Integer.parseInt(svi.getStepSum());
            }
            if (Utils.isStringNull(m) || ".".equals(m)) {
                return false;
            } else if (!Utils.isYengbidmoney(m)) {
                Utils.showDialog(Utils.Button_type_sure, "投资金额最多可输入2位小数，请修改", this, false);
                return false;
            }else if (Double.parseDouble(m) < Double.parseDouble(svi
                    .getLowestTender())) {
                Utils.showDialog(Utils.Button_type_sure, svi.getLowestTender() + "元起投,请修改",
                        this, false);
                return false;
            } else if (Double.parseDouble(m) % stemMoney != 0) {
                Utils.showDialog(Utils.Button_type_sure, "投资金额只能为" + svi.getStepSum() + "的倍数", this,
                        false);
                return false;
            } else if (Double.parseDouble(m) > mostTender) {
                Utils.showDialog(Utils.Button_type_sure, "最大可投" + svi.getMostTender() + "元请修改金额",
                        this, false);
                return false;
            } else if (Double.parseDouble(m) > Double.parseDouble(moneyInfo
                    .getUseMoney())) {
                Utils.showDialog(Utils.Button_type_sure, "余额不足,请先充值", this, false);
                return false;
            }
        } else if (step != null) {
            if (step.getAddSteps() != null) {
                stemMoney = Integer.parseInt(step.getAddSteps());
            }
            if (Utils.isStringNull(m) || ".".equals(m)) {
                return false;
            } else if (!Utils.isYengbidmoney(m)) {
                Utils.showDialog(Utils.Button_type_sure, "投资金额最多可输入2位小数，请修改", this, false);
                return false;
            }else if (Double.parseDouble(m) < Double.parseDouble(step
                    .getUserLowestTender())) {
                Utils.showDialog(Utils.Button_type_sure,
                        "投资金额为" + step.getUserLowestTender() + "元起投", this,
                        false);
                return false;
            } else if (Double.parseDouble(m) % stemMoney != 0) {
                Utils.showDialog(Utils.Button_type_sure, "投资金额只能为" + step.getAddSteps() + "的倍数", this,
                        false);
                return false;
            } else if (Double.parseDouble(m) > mostTender) {// 与个人最高可投比较
                Utils.showDialog(Utils.Button_type_sure,
                        "投资金额的上限为" + step.getUserMostTender() + "元",
                        this, false);
                return false;
            } else if (Double.parseDouble(m) > Double.parseDouble(moneyInfo
                    .getUseMoney())) {
                Utils.showDialog(Utils.Button_type_sure, "余额不足,请先充值", this, false);
                return false;
            }
        } else if (monthSent != null) {
            if (monthSent.getStep() != null) {
                stemMoney = Integer.parseInt(monthSent.getStep());
            }
            if (Utils.isStringNull(m) || ".".equals(m)) {
                return false;
            } else if (!Utils.isYengbidmoney(m)) {
                Utils.showDialog(Utils.Button_type_sure, "投资金额最多可输入2位小数，请修改", this, false);
                return false;
            } else if (Double.parseDouble(m) < Double.parseDouble(monthSent
                    .getLowestTender())) {
                Utils.showDialog(Utils.Button_type_sure,
                        "投资金额为" + monthSent.getLowestTender() + "元起投", this,
                        false);
                return false;
            } else if (new BigDecimal(Double.parseDouble(m)).subtract(new BigDecimal(monthSent.getLowestTender())).doubleValue() % stemMoney != 0) {
                Utils.showDialog(Utils.Button_type_sure, "请按上方提示规则输入投资金额", this, false);
                return false;
            } else if (Double.parseDouble(m) > mostTender) {// 与个人最高可投比较
                Utils.showDialog(Utils.Button_type_sure,
                        "投资金额的上限为" + monthSent.getMostTender() + "元",
                        this, false);
                return false;
            } else if (Double.parseDouble(m) > Double.parseDouble(moneyInfo
                    .getUseMoney())) {
                Utils.showDialog(Utils.Button_type_sure, "余额不足,请先充值", this, false);
                return false;
            } else if (Double.parseDouble(m) > monthSent.getRemAccount()) {
                Utils.showDialog(Utils.Button_type_sure, "您投资的金额超过加入上限，请调整投资金额", this, false);
                return false;
            }
        }
        // Reached only when every rule for the current product passed, or when none of the three
        // products is set.
        return true;
    }

    // Requests the expected income for the SevenVictorBean amount; other products do nothing here.
    private void getIncomeCounputer() {// 计算收益

        if (svi != null) {
            String money = mMoney.getText().toString().trim().replace("元", "");
            if (!VerifyUtil.isEmpty(money)) {
                // Clears isCalTor so the progress dialog waits for the calculator reply, which
                // writes getArrivalGains into the income label.
                isCalTor = false;
                super.getDataFromServer(super.getRequestParams().getCalculatorProd(money,
                        svi.getProdKindCode()), this, this);
            } else {
                mIncome.setText("0.0");
            }
        }
    }

    // Created on the main thread during construction, so messages from the typing thread are
    // handled on the UI thread where widgets may be touched.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COLLAPSE:
                    // SevenVictorBean gets a fresh income estimate; the other two products only
                    // check whether the amount drifted from the one a coupon was chosen for.
                    if (svi != null) {
                        getIncomeCounputer();
                    } else if (step != null) {
                        String m = mMoney.getText().toString().trim()
                                .replace("元", "");
                        if (!Utils.isStringNull(sumoney)
                                && !sumoney.equals(m)) {// 是否修改金额
                            Dialog();
                        }
                    } else if (monthSent != null) {
                        String m = mMoney.getText().toString().trim()
                                .replace("元", "");
                        if (!Utils.isStringNull(sumoney)
                                && !sumoney.equals(m)) {// 是否修改金额
                            Dialog();
                        }
                    }

                    break;
            }
        }
    };
    // Upper bound used by textOnFous, set from the product in initData.
    double mostTender = 0;
    String first_limit = "";

    @Override
    protected void onClickEvent(View paramView) {
        // Every click branch reads the same amount with any "元" suffix removed.
        final String m = mMoney.getText().toString().trim().replace("元", "");
        DecimalFormat moneyFormat = new DecimalFormat("##.00");
        switch (paramView.getId()) {
            // Decreases the amount by one step, but only while it is above one step: with step
            // 100, 300 becomes 200 and 100 stays 100.
            case R.id.tv_subtract:// 减
                if (svi != null) {
                    double stepSum = 0;//倍数
                    if (!Utils.isStringNull(svi.getMostTender())) {
                        stepSum = Double.parseDouble(svi.getStepSum());
                    }
                    if (!Utils.isStringNull(m)) {
                        // The break leaves the whole switch, so no tracking event is sent when
                        // nothing changed.
                        if (Double.parseDouble(m) <= stepSum) {
                            break;
                        }
                        mMoney.setText(""
                                + new BigDecimal(m).subtract(new BigDecimal(svi
                                .getStepSum())));
                    } else {
                        // An empty field starts at one step.
                        mMoney.setText(svi.getStepSum());
                    }
                    if ("1".equals(svi.getType())) {
                        XxdclickAgent.onTrackEvent("app_sevengold_in", "amount_down", "减少金额", "1");
                    } else {
                        XxdclickAgent.onTrackEvent("app_monthgold_in", "amount_down", "减少金额", "1");
                    }
                } else if (step != null) {// 步步高升
                    double stepSum = 0;//倍数
                    if (!Utils.isStringNull(step.getUserMostTender())) {
                        stepSum = Double.parseDouble(step.getAddSteps());
                    }
                    if (!Utils.isStringNull(m)) {
                        if (Double.parseDouble(m) <= stepSum) {
                            break;
                        }
                        mMoney.setText(""
                                + new BigDecimal(m).subtract(new BigDecimal(step
                                .getAddSteps())));

                    } else {
                        mMoney.setText(step.getAddSteps());
                    }
                } else if (monthSent != null) {// 月月派
                    double stepSum = 0;//倍数
                    if (!Utils.isStringNull(monthSent.getMostTender())) {
                        stepSum = Double.parseDouble(monthSent.getStep());
                    }
                    if (!Utils.isStringNull(m)) {
                        if (Double.parseDouble(m) <= stepSum) {
                            break;
                        }
                        mMoney.setText(""
                                + new BigDecimal(m).subtract(new BigDecimal(monthSent
                                .getStep())));

                    } else {
                        // For MonthSent an empty field starts at the minimum amount instead.
                        mMoney.setText(monthSent.getLowestTender());
                    }
                }
                break;
            // Increases the amount by one step while it is below the maximum; the step is not
            // clamped, so with maximum 10000 and step 300 an amount of 9900 becomes 10200, which
            // textOnFous then rejects.
            case R.id.tv_add:// 加
                if (svi != null) {
                    // This local maximum is re-read from the product on each click and does not
                    // touch the field mostTender.
                    double mostTender = 0;//个人最大可投
                    if (!Utils.isStringNull(svi.getMostTender())) {
                        mostTender = Double.parseDouble(svi.getMostTender());
                    }
                    if (!Utils.isStringNull(m)) {
                        if (Double.parseDouble(m) >= mostTender) {
                            break;
                        }
                        mMoney.setText(""
                                + new BigDecimal(m).add(new BigDecimal(svi
                                .getStepSum())));
                    } else {
                        mMoney.setText(svi.getStepSum());
                    }
                    if ("1".equals(svi.getType())) {
                        XxdclickAgent.onTrackEvent("app_sevengold_in", "amount_up", "增加金额", "1");
                    } else {
                        XxdclickAgent.onTrackEvent("app_monthgold_in", "amount_up", "增加金额", "1");
                    }
                } else if (step != null) {
                    double mostTender = 0;//个人最大可投
                    if (!Utils.isStringNull(step.getUserMostTender())) {
                        mostTender = Double.parseDouble(step.getUserMostTender());
                    }
                    if (!Utils.isStringNull(m)) {
                        if (Double.parseDouble(m) >= mostTender) {
                            break;
                        }
                        mMoney.setText(""
                                + new BigDecimal(m).add(new BigDecimal(step
                                .getAddSteps())));
                    } else {
                        mMoney.setText(step.getAddSteps());
                    }
                } else if (monthSent != null) {// 月月派
                    double mostTender = 0;//个人最大可投
                    if (!Utils.isStringNull(monthSent.getMostTender())) {
                        mostTender = Double.parseDouble(monthSent.getMostTender());
                    }
                    if (!Utils.isStringNull(m)) {
                        if (Double.parseDouble(m) >= mostTender) {
                            break;
                        }
                        // MonthSent results are formatted with "##.00", so 1000 plus a step of 100
                        // shows "1100.00"; the other branches show plain BigDecimal text.
                        mMoney.setText(moneyFormat.format(new BigDecimal(m).add(new BigDecimal(monthSent
                                .getStep()))));
                    } else {
                        mMoney.setText(monthSent.getLowestTender());
                    }
                }
                break;
            // Opens the product's service agreement in WebViewActivity, building the URL from the
            // product id and user id and setting a matching title.
            case R.id.ll_risk_reminder:// 点击协议地址
                Intent intent = new Intent(this, WebViewActivity.class);
                if (svi != null) {
                    intent.putExtra("url",
                            "http://www.lending-app.example/v5_mobile/mobile/prod/agreement.html?deployId="
                                    + svi.getProdKindCode() + "&userId="
                                    + AppConfig.getInstance().getUserId() + "&type=" + svi.getType());
                    if ("1".equals(svi.getType())) {
                        intent.putExtra("title", "七天大胜");
                        //数据收集
                        if (Utils.hasDataGather) {
                            String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_qt);
                            String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "七天大胜服务协议");
                            super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
                        }
                        XxdclickAgent.onTrackEvent("app_sevengold_in", "service_protocol", "大胜协议");
                    } else {
                        //数据收集
                        if (Utils.hasDataGather) {
                            String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_yj);
                            String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "月进斗金服务协议");
                            super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
                        }
                        intent.putExtra("title", "月进斗金");
                        XxdclickAgent.onTrackEvent("app_monthgold_in", "service_protocol", "月进协议");
                    }
                } else if (step != null) {//步步高升
                    //数据收集
                    if (Utils.hasDataGather) {
                        String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_bbgs);
                        String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "步步高升服务协议");
                        super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
                    }
                    intent.putExtra("title", "步步高升");
                    intent.putExtra(
                            "url",
                            "http://www.lending-app.example/v5_mobile/mobile/step/agreement.html?stepJoinId="
                                    + step.getStepId() + "&userId="
                                    + AppConfig.getInstance().getUserId());
                } else if (monthSent != null) {//月月派
                    //数据收集
                    if (Utils.hasDataGather) {
                        String title = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title_yyp);
                        String newAppJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "月月派服务协议");
                        super.getDataFromServer(super.getRequestParams().getGather(title, newAppJson), this, this);
                    }
                    intent.putExtra("title", "月月派服务协议");
                    intent.putExtra(
                            "url",
                            "http://www.lending-app.example/v5_mobile/mobile/yypplan/agreement.html?yypId="
                                    + monthSent.getYypid()
                                    + "&userId="
                                    + AppConfig.getInstance().getUserId());
                }
                startActivity(intent);
                break;
            case R.id.tv_allCast:
                // The invest-all amount needs the balance; without it a request is sent and this
                // tap does nothing more.
                if (moneyInfo == null) {
                    getMyMoney();
                    break;
                }
                if (svi != null) {
                    double mostMoney = 0;
                    if (svi.getMostTender() != null) {
                        mostMoney = Double.parseDouble(svi.getMostTender());
                    }
                    // Fills in the largest allowed amount: a balance below the minimum shows a
                    // dialog; otherwise the smaller of the balance or remaining sum, whichever is
                    // lower, and the personal maximum is used. With balance 5000, remaining 20000
                    // and maximum 10000 the field gets 5000.
                    if (Double.parseDouble(moneyInfo.getUseMoney()) < Double
                            .parseDouble(svi.getLowestTender())) {
                        Utils.showDialog(Utils.Button_type_sure, "账户余额不足最低起投金额"
                                + svi.getLowestTender() + "元，请先充值", this, false);
                        break;
                    } else if (Double.parseDouble(moneyInfo.getUseMoney()) < Double
                            .parseDouble(svi.getUntendSum())) {
                        if (Double.parseDouble(moneyInfo.getUseMoney()) < mostMoney) {
                            mMoney.setText(moneyInfo.getUseMoney());
                            break;
                        } else {
                            mMoney.setText(svi.getMostTender());
                            break;
                        }
                    } else {
                        if (Double.parseDouble(svi.getUntendSum()) < mostMoney) {
                            mMoney.setText(svi.getUntendSum());
                            break;
                        } else {
                            mMoney.setText(svi.getMostTender());
                            break;
                        }
                    }

                } else if (step != null) {
                    double mostMoney = 0;
                    if (step.getUserMostTender() != null) {
                        mostMoney = Double.parseDouble(step
                                .getUserMostTender());//个人最高可投
                    }
                    if (Double.parseDouble(moneyInfo.getUseMoney()) < Double
                            .parseDouble(step.getUserLowestTender())) {
                        Utils.showDialog(Utils.Button_type_sure, "账户余额不足最低起投金额"
                                + step.getUserLowestTender() + "元，请先充值", this,
                                false);
                        break;
                    } else if (Double.parseDouble(moneyInfo.getUseMoney()) < Double
                            .parseDouble(step.getRemAccount())) {
                        if (Double.parseDouble(moneyInfo.getUseMoney()) < mostMoney) {
                            mMoney.setText(moneyInfo.getUseMoney());
                            break;
                        } else {
                            mMoney.setText(step.getUserMostTender());
                            break;
                        }
                    } else {
                        // Sets the smaller of the remaining amount and the personal maximum.
                        if (Double.parseDouble(step.getRemAccount()) < mostMoney) {
                            mMoney.setText(step.getRemAccount());
                            break;
                        } else {
                            mMoney.setText(step.getUserMostTender());
                            break;
                        }
                    }
                } else if (monthSent != null) {
                    double mostMoney = 0;
                    if (monthSent.getMostTender() != null) {
                        mostMoney = Double.parseDouble(monthSent
                                .getMostTender());//个人最高可投
                    }
                    if (Double.parseDouble(moneyInfo.getUseMoney()) < Double
                            .parseDouble(monthSent.getLowestTender())) {
                        Utils.showDialog(Utils.Button_type_sure, "账户余额不足最低起投金额"
                                + monthSent.getLowestTender() + "元，请先充值", this,
                                false);
                        break;
                    } else if (Double.parseDouble(moneyInfo.getUseMoney()) < Double
                            .parseDouble(monthSent.getStep())) {
                        if (Double.parseDouble(moneyInfo.getUseMoney()) < mostMoney) {
                            mMoney.setText(moneyInfo.getUseMoney());
                            break;
                        } else {
                            mMoney.setText(monthSent.getMostTender());
                            break;
                        }
                    } else {
                        if (Double.parseDouble(monthSent.getStep()) < mostMoney) {
                            mMoney.setText(monthSent.getStep());
                            break;
                        } else {
                            mMoney.setText(monthSent.getMostTender());
                            break;
                        }
                    }
                }
                break;
            case R.id.ll_useRedMoney:
                // Current red-packet label value, passed to the chooser so it can show the
                // existing selection.
                String redMoney = mRedMoney.getText().toString().trim().replace("元", "");
                if (Utils.isStringNull(m)) {
                    Utils.showDialog(Utils.Button_type_sure, "投资金额为空,不能使用红包", this, false);
                    break;
                }
                double tendermoney = Double.parseDouble(m);
                // A changed amount after choosing a coupon must be settled through Dialog before
                // the chooser opens again.
                if (!Utils.isStringNull(sumoney) && !sumoney.equals(m)) {// 是否修改金额
                    Dialog();
                } else if (tendermoney < SelectCoupon.quota) {
                    Utils.showDialog(Utils.Button_type_sure, "投资金额不足" + SelectCoupon.quota + "元,不能使用红包哦", this,
                            false);
                    break;
                } else {
                    Intent intent1 = new Intent(this, GifeChoiceActivity.class);
                    intent1.putExtra("money", m);
                    intent1.putExtra("redMoney", redMoney);
                    intent1.putExtra("coupon", redPackaget);
                    // Records the amount the coupon is being chosen for, which later drives every
                    // amount-changed check.
                    sumoney = m;
                    // The chooser's answer is handled in onActivityResult.
                    startActivityForResult(intent1, 300);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // A failed purchase of any product opens the result screen with status false and the
        // server tip; isStep or isYYP tells it which product failed.
        if (reqVo.requestUrl
                .equals("v5_mobile/mobile/step/addStep.html")
                || reqVo.requestUrl
                .equals("v5_mobile/mobile/prod/addProd.html")
                || reqVo.requestUrl.equals("v5_mobile/mobile/yypplan/addYyp.html")) {
            Intent intent1 = new Intent(this,
                    ConfirmationletterResultActivity.class);
            intent1.putExtra("status", false);
            if (step != null) {
                intent1.putExtra("isStep", true);
            } else if (monthSent != null) {
                intent1.putExtra("isYYP", true);
            }
            intent1.putExtra("msg", tip);
            startActivity(intent1);
        }
        // Failures still set their pending flag back, otherwise the progress dialog would never
        // close.
        if (reqVo.requestUrl.equals("v5_mobile/mobile/user/moneyInfo.html")) {
            isMoneyinfo = true;
        }
        if (reqVo.requestUrl.equals("v5_mobile/mobile/prod/calculatorProd.html")) {
            isCalTor = true;
        }
        if (reqVo.requestUrl.equals("v5_mobile/mobile/coupon/selectCoupon.html")) {
            isCounpon = true;
        }
        if (isCounpon && isMoneyinfo && isCalTor) {
            super.closeProgressDialog();
        }
    }

    // Null until the first balance reply; textOnFous and the invest-all button re-request it while
    // null.
    private MoneyInfo moneyInfo;

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        final String money = mMoney.getText().toString().trim();
        String y = mActuallyPay.getText().toString().trim();// 使用红包后
        // Parses the payment label on every reply, so the label must hold a number whenever any
        // request finishes.
        revenue = Double.parseDouble(y);
        if (reqVo.requestUrl.equals("v5_mobile/mobile/user/moneyInfo.html")) {
            isMoneyinfo = true;
            // The available balance also drives the balance checks in textOnFous and the
            // invest-all amounts.
            moneyInfo = (MoneyInfo) response.getData();
            if (moneyInfo != null) {
                mSurplus.setText(moneyInfo.getUseMoney());
            }
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/step/addStep.html")) {// 步步高升
            // A successful Step purchase sends the purchase event with the amount, trade id,
            // payment and red-packet value, then opens the success screen with the
            // StepSuccessBean; a null bean opens nothing.
            Intent intent2 = new Intent(this, ConfirmationSuccessActivity.class);
            StepSuccessBean stepSuccessBean = (StepSuccessBean) response.getData();
            if (stepSuccessBean != null) {
                GAHandler.getInstance().sendProductPurchasePageLoadEvent(step.getStepId(), step.getSname(), (step.getMinApr() + step.getMaxApr()), step.getTimeLimit(), Double.parseDouble(money),
                        stepSuccessBean.getTradeId() == null ? "未获取到交易ID" : stepSuccessBean.getTradeId(), revenue,
                        redMoney == null ? "0" : redMoney, title_bbgs);
                intent2.putExtra("payStep", stepSuccessBean);
                intent2.putExtra("status", true);
                startActivity(intent2);
            }
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/prod/addProd.html")) {
            PayMoneySuccessBean payMoney = (PayMoneySuccessBean) response.getData();
            if (payMoney != null) {
                // Type "1" and other types log different Umeng and tracker screen events but both
                // then open the success screen with the bean and the type.
                if ("1".equals(svi.getType())) {//大胜
                    MobclickAgent.onEvent(this, "xxdapp_event_quit_seven_gain_success", Utils.getTime());
                    Log.d("test", "handleMessage: " + payMoney.getTradeId());
                    GAHandler.getInstance().sendProductPurchasePageLoadEvent(svi.getProdKindCode(), svi.getName(), svi.getApr(), svi.getTimeLimit(), Double.parseDouble(money),
                            payMoney.getTradeId() == null ? "未获取交易ID" : payMoney.getTradeId(),
                            revenue, "0", title_qt);
                    if (MyApplication.tracker != null) {
                        MyApplication.tracker.setScreenName("xxdapp_event_quit_seven_gain_success");
                        MyApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
                    }
                } else {//月进斗金
                    MobclickAgent.onEvent(this, "xxdapp_event_join_month_gain_success", Utils.getTime());
                    GAHandler.getInstance().sendProductPurchasePageLoadEvent(svi.getProdKindCode(), svi.getName(), svi.getApr(), svi.getTimeLimit(), Double.parseDouble(money),
                            payMoney.getTradeId() == null ? "未获取交易ID" : payMoney.getTradeId(), revenue,
                            "0", title_yj);
                    if (MyApplication.tracker != null) {
                        MyApplication.tracker.setScreenName("xxdapp_event_join_month_gain_success");
                        MyApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
                    }
                }
                Intent intent2 = new Intent(this, ConfirmationSuccessActivity.class);
                intent2.putExtra("payMoney", payMoney);
                intent2.putExtra("status", true);
                intent2.putExtra("type", svi.getType());
                startActivity(intent2);
            }
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/yypplan/addYyp.html")) {
            // A successful MonthSent purchase is kept in investSuccessBean and passed to the
            // success screen under "yyp".
            investSuccessBean = (InvestSuccessBean) response.getData();
            if (investSuccessBean != null) {
                GAHandler.getInstance().sendProductPurchasePageLoadEvent(monthSent.getYypid(), monthSent.getName(), monthSent.getApr(), monthSent.getTerms(), Double.parseDouble(money),
                        investSuccessBean.getTradeId() == null ? "未获取交易ID" : investSuccessBean.getTradeId(), revenue,
                        redMoney == null ? "0" : redMoney, title_yyp);
                Intent intent2 = new Intent(this, ConfirmationSuccessActivity.class);
                intent2.putExtra("yyp", investSuccessBean);
                intent2.putExtra("status", true);
                startActivity(intent2);
            }

        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/prod/calculatorProd.html")) {
            isCalTor = true;
            CalculatorProdBean calData = (CalculatorProdBean) response.getData();
            if (calData != null) {
                // Shows the server's expected income for the SevenVictorBean amount.
                mIncome.setText(calData.getArrivalGains());
            }
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/coupon/selectCoupon.html")) {
            isCounpon = true;
            ConponData data = (ConponData) response.getData();
            if (data != null && data.getData() != null) {
                // The red-packet row stays visible only if the user has at least one coupon; a
                // null list leaves it as initData set it.
                if (data.getData().size() > 0) {
                    mUseRedMoney.setVisibility(View.VISIBLE);
                    mDeduction.setText("(红包已抵扣0元)");
                } else {
                    mUseRedMoney.setVisibility(View.GONE);
                    mDeduction.setText("");
                }
            }
        }
        // Closes the progress dialog once no tracked request is still pending.
        if (isMoneyinfo && isCounpon && isCalTor) {
            super.closeProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static amount so the next purchase screen does not start with a stale coupon
        // comparison.
        sumoney = null;
    }

    @Override
    public void onLayoutSizeChanged(int w, int h, int oldw, int oldh) {

        // A height gain above 400 pixels is taken as the keyboard closing, e.g. 1200 to 1800 gives
        // 600, which triggers the same MSG_COLLAPSE handling as typing; smaller changes are only
        // logged.
        if ((h - oldh) > SOFT_KEY_BOARD_MIN_HEIGHT) {
            handler.sendEmptyMessage(MSG_COLLAPSE);
        } else {
            Log.i("i", "键盘弹起");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code 300 set by the chooser, whatever the request code.
        switch (resultCode) {
            case 300:// 选择红包返回
                if (data != null) {
                    String money = mMoney.getText().toString().trim().replace("元", "");
                    redMoney = data.getStringExtra("money");
                    redPackaget = data.getStringExtra("packages");
                    mRedMoney.setText(redMoney + "元");
                    mDeduction.setText("(红包已抵扣" + redMoney + "元)");
                    // The payment becomes the amount minus the chosen red packet, e.g. 1000 minus
                    // 20 shows 980.
                    mActuallyPay.setText("" + new BigDecimal(money).subtract(new BigDecimal(redMoney)));
                }
                break;

            default:
                break;
        }
    }
}
