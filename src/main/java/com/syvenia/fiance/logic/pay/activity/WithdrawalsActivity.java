/*
 * Runs the withdrawal screen: it shows the user's bank card and balance, checks the amount,
 * payment password, last four ID digits and SMS or voice code, estimates the fee, and sends the
 * withdrawal request. processLogic fetches the card; the reply reaches onSuccess, which fills the
 * card views through setDrawText, and that runs a passive ModifyAddress(false) check that can
 * prompt the user to complete the card's address. Submit runs ModifyAddress(true), which can show
 * the incomplete-card prompt or a fee confirmation before getWirth sends the request. Every server
 * reply comes back through onSuccess or onFail, keyed on the request URL. The text watcher's fee
 * estimate in the field number, the static Utils.bank, and the code-countdown fields are state
 * that several methods share.
 */
package com.syvenia.fiance.logic.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.ExplainDailog;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.activity.BankActivity;
import com.syvenia.fiance.logic.bank.activity.BankInfoActivity;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.fiance.logic.bank.eneity.WithdrewBean;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.product.activity.MoneyManagerActivity;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.eneity.MoneyInfo;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.ImageDownTask;
import com.syvenia.view.MyDialogInterface;
import com.zenbetro.sdk.XxdclickAgent;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 提现
 */
public class WithdrawalsActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    /**
     * mLLBank shows the chosen card and mLLBind the bind-a-card entry; setDrawText and onFail make
     * exactly one of them visible.
     */
    private LinearLayout mLLBank, mLLBind;
    private Button mBtSend;
    private ClearEditText mEtIdentifyCode;
    private LinearLayout llRegHint;
    private EditText mEtLoginp, mEtIdCard, mEtPwd;
    private TextView mTvUsemoney, mTvname, mTvBankName, mTvBankNum, mTvWithdrawals, mTvCountMoney;
    private ImageView mIvlogo;
    private Button btnForgetPassword;
    private TextView tvRegHintYl;
    private TextView tvRegHintClick;
    private LinearLayout mLlBottom;
    /**
     * Holds the currently selected card; setDrawText, ModifyAddress and getWirth all read the card
     * from here.
     */
    private WithdrewBean withbean;
    private MoneyInfo moneyInfo;
    /**
     * Free withdrawals left, clamped to at least 0 in initData; the fee estimate and fee
     * confirmation apply only when it is 0 or less.
     */
    private int count;
    private UserAuthenticationInfo authen;
    /**
     * Form values read again from the inputs on each send or submit click; getWirth sends these
     * captured values, not the live inputs.
     */
    private String money, sPwd, idCard, phoneCode;
    private Timer timer;
    /**
     * Message code the countdown timer posts to handler once per tick.
     */
    public final int TIMESET = 5;
    /**
     * True from a successful code send until timerCancel; while true, the SMS and voice buttons
     * send nothing.
     */
    private boolean isSend;
    /**
     * Gates the passive incomplete-card prompt; onActivityResult replaces it with a fresh false
     * instance when a new card is picked.
     */
    private AtomicBoolean isShownDialog = new AtomicBoolean(false);
    // Set while a submit goes on past the incomplete-card prompt ("不,继续提现").
    private boolean continueIncomplete;
    /**
     * Seconds left in the resend countdown; the timer thread decrements it and timerCancel resets
     * it to 60.
     */
    private int time = 60;
    ExplainDailog explainDailog;
    private String title = "提现页面";
    /**
     * Amount recorded by getWirth and returned to the caller in the "cash" extra after a
     * successful withdrawal; reset to 0 on failure or after use.
     */
    private double cashMoney=0;

    @Override
    protected void initView() {
        setContentView(R.layout.withdrawals);
        mTvname = (TextView) findViewById(R.id.tv_withdrawals_name);
        mIvlogo = (ImageView) findViewById(R.id.iv_logo);
        mTvBankName = (TextView) findViewById(R.id.withdrawals_bank_name_tv);
        mTvBankNum = (TextView) findViewById(R.id.withdrawals_bank_num_tv);
        mTvUsemoney = (TextView) findViewById(R.id.tv_use_money);
        mEtLoginp = (EditText) findViewById(R.id.reg_loginpas_et);
        mEtPwd = (EditText) findViewById(R.id.reg_loginpas_pwd);
        mLLBind = (LinearLayout) findViewById(R.id.ll_bind);
        mLLBank = (LinearLayout) findViewById(R.id.ll_bank);
        mTvWithdrawals = (TextView) findViewById(R.id.tv_withdrawals_money);
        mEtIdentifyCode = (ClearEditText) findViewById(R.id.identifying_code);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mBtSend = (Button) findViewById(R.id.bt_send);
        mEtIdCard = (EditText) findViewById(R.id.reg_idcard);
        llRegHint = (LinearLayout) findViewById(R.id.llRegHint);
        tvRegHintYl = (TextView) findViewById(R.id.tvRegHintYl);
        tvRegHintClick = (TextView) findViewById(R.id.tvRegHintClick);
        mTvCountMoney = (TextView) findViewById(R.id.tv_count_money);
        btnForgetPassword = (Button) findViewById(R.id.btnForgetPassword);
        withbean = new WithdrewBean();
        Intent intent = getIntent();
        // Both extras come from the launching screen: "phone" carries the authentication info and
        // "money" the account figures.
        authen = (UserAuthenticationInfo) intent
                .getSerializableExtra("phone");
        moneyInfo = (MoneyInfo) intent.getSerializableExtra("money");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        authen = (UserAuthenticationInfo) intent
                .getSerializableExtra("phone");
        moneyInfo = (MoneyInfo) intent.getSerializableExtra("money");

        if (moneyInfo != null) {
            mTvUsemoney.setText(moneyInfo.getUseMoney() + "元");


            // A cash info flag of "1" turns on free-count and fee handling; any other value hides
            // the free-count line.
            if ("1".equals(moneyInfo.getCashInfoFlag())) {
                // A negative free count from the server is shown as 0, e.g. "-2" becomes 0 and the
                // line reads 0 free withdrawals with a 0.00 fee.
                count = Integer.parseInt(moneyInfo.getFreeCount());
                count = count > 0 ? count : 0;
                mTvCountMoney.setText(String.format(getResources().getString(R.string.count_withdrawals), count + "", "0.00"));
            } else {
                mTvCountMoney.setVisibility(View.GONE);
            }
        }
        // With no real name on file the name view keeps its layout text; a name that is not yet
        // verified shows the not-applied notice.
        if (authen != null && Utils.isStringNotNull(authen.getRealName())) {
            if ("1".equals(authen.getRealNameIspassed())) {
                mTvname.setText(authen.getRealName());
            } else {
                mTvname.setText("您未申请实名认证");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A card left in the shared static Utils.bank, as after returning from another screen,
        // replaces the current card each time the screen resumes.
        if (Utils.bank != null) {
            BankInfo bankInfo = Utils.bank;
            withbean.setBaninfo(bankInfo);
            setDrawText();
        }
        GAHandler.getInstance().sendLoadScreenEvent("提现界面");
        // When data gathering is on, each resume also reports a browse event for this screen to
        // the server.
        if (Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),title);
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse","4",title);
            super.getDataFromServer(
                    super.getRequestParams().getGather(defaultJson,data), this,
                    this);
        }
    }


    /**
     * 加载银行卡信息
     */
    private void getBankInfo() {
        // The reply lands in onSuccess, which stores the card and redraws; on failure onFail
        // switches to the bind-a-card layout.
        super.getDataFromServer(super.getRequestParams().getBankInfo(), this,
                this);
    }

    /**
     * 设置银行卡信息
     */
    private void setDrawText() {
        if (withbean != null) {
            if (withbean.getBaninfo() != null) {
                // The bank logo loads asynchronously into mIvlogo while the text fields are set at
                // once.
                ImageDownTask imageLoadTask = new ImageDownTask(getApplicationContext());
                imageLoadTask.execute(mIvlogo, withbean.getBaninfo().getBankLogo());
                mTvBankName.setText(withbean.getBaninfo().getBankName());
                mTvBankNum.setText(withbean.getBaninfo().getBankCode());
                mLlBottom.setVisibility(View.VISIBLE);
                mLLBank.setVisibility(View.VISIBLE);
                mLLBind.setVisibility(View.GONE);
                // Shows the card's maximum withdrawable amount, or 0.00 when the server sent none.
                if (Utils.isStringNotNull(withbean.getBaninfo()
                        .getMaxCashAmount())) {
                    mTvWithdrawals.setText(withbean.getBaninfo()
                            .getMaxCashAmount() + "元");
                } else {
                    mTvWithdrawals.setText("0.00元");
                }

                // 只检查银行卡信息是否完整，不提交提现
                ModifyAddress(false);
            } else {
                mLlBottom.setVisibility(View.GONE);
                mLLBank.setVisibility(View.GONE);
                mLLBind.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 银行卡地址信息不完整时弹出完善提示，完整且isflag为true时提交提现
     */
    public void ModifyAddress(boolean isflag) {
        // Three cases: a card with no bank address, a card missing city or province, and a
        // complete card; the last is the one that can submit. With no card loaded the outer else
        // prompts, but its cancel does nothing.
        if (withbean != null && withbean.getBaninfo() != null) {
            if (!continueIncomplete && !Utils.isStringNotNull(withbean.getBaninfo().getBankAddress())) {
                // For passive checks (isflag false), getAndSet makes the prompt appear at most
                // once until onActivityResult resets the flag. A submit (isflag true) always shows
                // it, and its "不,继续提现" sends the withdrawal with the card as it is.
                if (!isflag && isShownDialog.getAndSet(true)) {
                    return;
                }
                // "好,完善信息" opens BankInfoActivity with the card and isFlag true; on a passive
                // check the cancel button just closes the prompt.
                Utils.showDialog("好,完善信息", "不,继续提现", "提示",
                        "为更快速顺利提现,建议您填写完整银行卡信息", this, 0,
                        new MyDialogInterface() {
                            public void onButtonSure() {
                                Intent intent = new Intent(
                                        WithdrawalsActivity.this,
                                        BankInfoActivity.class);
                                intent.putExtra("bank", withbean.getBaninfo());
                                intent.putExtra("isFlag", true);
                                startActivity(intent);
                            }

                            public void onButtonCancel() {
                                if (isflag) {
                                    submitWithCardAsIs();
                                }
                            }
                        });
            } else if (!continueIncomplete && ((withbean.getBaninfo().getCity() == null || "".equals(withbean
                    .getBaninfo().getCity()))
                    || (withbean.getBaninfo().getProvince() == null || ""
                    .equals(withbean.getBaninfo().getProvince())))) {
                if (!isflag && isShownDialog.getAndSet(true)) {
                    return;
                }
                Utils.showDialog("好,完善信息", "不,继续提现", "提示",
                        "为更快速顺利提现,建议您填写完整银行卡信息", this, 0,
                        new MyDialogInterface() {
                            public void onButtonSure() {
                                Intent intent = new Intent(
                                        WithdrawalsActivity.this,
                                        BankInfoActivity.class);
                                intent.putExtra("bank", withbean.getBaninfo());
                                intent.putExtra("isFlag", true);
                                startActivity(intent);
                            }

                            public void onButtonCancel() {
                                if (isflag) {
                                    submitWithCardAsIs();
                                }
                            }
                        });

            } else {
                // Nothing is submitted on a passive check of a complete card.
                if (isflag) {
                    MobclickAgent.onEvent(WithdrawalsActivity.this,
                            "xxdapp_event_modify_bank_alert");

                    // A fee confirmation appears only when the cash info flag is "1" and no free
                    // withdrawals remain; otherwise the request goes out at once.
                    if ("1".equals(moneyInfo.getCashInfoFlag())) {
                        if (count <= 0) {
                            BigDecimal number = new BigDecimal(0.00);
                            double minmun = 0, maxinum = 0;
                            if (!VerifyUtil.isEmpty(moneyInfo.getMinimumCharge())) {
                                minmun = Double.parseDouble(moneyInfo.getMinimumCharge());
                            }

                            // this.number is the watcher's estimate (amount times cash rate); the
                            // local number becomes the charged fee, raised to the minimum charge
                            // or capped at the maximum. E.g. estimate 5.00, minimum 2, maximum 50
                            // gives a fee of 5.00; estimate 1.00 gives 2.
                            if (this.number.doubleValue() > minmun) {
                                if (!VerifyUtil.isEmptyMoney(moneyInfo.getMaximumCharge())) {
                                    maxinum = Double.parseDouble(moneyInfo.getMaximumCharge());
                                }
                                if (this.number.doubleValue() > maxinum) {
                                    number = new BigDecimal(maxinum);
                                } else {
                                    number = this.number;
                                }
                            } else {
                                number = new BigDecimal(minmun);
                            }

                            // Net amount is the entered amount minus the fee, cut down to 2
                            // decimals: 1000 minus 5.00 gives 995.00.
                            BigDecimal factMoney = new BigDecimal(money)
                                    .subtract(number).setScale(2,
                                            BigDecimal.ROUND_DOWN);
                            // The warning shows free count, fee and net amount; only "我知道了" sends
                            // the withdrawal, cancel leaves the form as it is.
                            Utils.showDialog("我知道了", "取消", "提示", String.format(getResources().getString(R.string.withdrawls_warning), count + "", number + "", factMoney + ""), this, 3, new MyDialogInterface() {
                                @Override
                                public void onButtonSure() {
                                    getWirth();
                                }

                                @Override
                                public void onButtonCancel() {

                                }
                            });
                        } else {
                            getWirth();
                        }
                    } else {
                        getWirth();
                    }

                }
            }

        } else {
            // With no card loaded, this prompt offers the card-completion screen only; "不,继续提现"
            // submits nothing.
            if (!isflag && isShownDialog.getAndSet(true)) {
                return;
            }
            Utils.showDialog("好,完善信息", "不,继续提现", "提示",
                    "为更快速顺利提现,建议您填写完整银行卡信息", this, 0,
                    new MyDialogInterface() {
                        public void onButtonSure() {
                            Intent intent = new Intent(WithdrawalsActivity.this,
                                    BankInfoActivity.class);
                            intent.putExtra("bank", withbean.getBaninfo());
                            intent.putExtra("isFlag", true);
                            startActivity(intent);
                        }

                        public void onButtonCancel() {
                        }
                    });
        }
    }

    /**
     * 不完善银行卡信息，按原卡信息提交提现
     */
    private void submitWithCardAsIs() {
        // The flag makes the nested ModifyAddress skip both incomplete-card checks and go straight
        // to the submit branch; it is cleared right after, so later passive checks prompt again.
        continueIncomplete = true;
        ModifyAddress(true);
        continueIncomplete = false;
    }

    /**
     * 清除定时器
     */
    private void timerCancel() {
        // Lets both send buttons request a code again and restores the voice link's click
        // listener, which the success path removes.
        isSend = false;
        tvRegHintClick.setOnClickListener(this);
        try {
            if (timer != null) {
                timer.cancel();
            }
            // Restores the countdown to 60 s and the send button's label so the next send starts
            // fresh.
            time = 60;
            mBtSend.setText("发送手机验证码");
            tvRegHintClick.setTextColor(0xFF2FA8E1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fee estimate kept up to date by the amount watcher and read by ModifyAddress when it builds
     * the fee confirmation.
     */
    BigDecimal number = new BigDecimal(0.00);

    @Override
    protected void initListener() {
        findViewById(R.id.ivQuestion).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.tvExPlain).setOnClickListener(this);
        findViewById(R.id.ll_textBack).setOnClickListener(this);
        btnForgetPassword.setOnClickListener(this);
        tvRegHintClick.setOnClickListener(this);
        mLLBind.setOnClickListener(this);
        mLLBank.setOnClickListener(this);
        mBtSend.setOnClickListener(this);
        // Focus-loss listeners send tracking events with the entered amount and code; the password
        // field reports an empty value.
        mEtLoginp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    XxdclickAgent.onTrackEvent("app_withdraw", "withdraw_amount", "提现金额",mEtLoginp.getText().toString().trim());
                }
            }
        });
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 不上报支付密码内容
                    XxdclickAgent.onTrackEvent("app_withdraw", "pay_passwd", "支付密码", "");

                }

            }
        });
        mEtIdentifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    XxdclickAgent.onTrackEvent("app_withdraw", "verify_code", "验证码",mEtIdentifyCode.getText().toString().trim());
                }
            }
        });
        mEtLoginp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The inner count parameter shadows the field, so the free count is read as
                // WithdrawalsActivity.this.count.
                if ("1".equals(moneyInfo.getCashInfoFlag())) {
                    // A lone "." is skipped because new BigDecimal(".") throws
                    // NumberFormatException; an estimate is shown only when no free withdrawals
                    // remain.
                    if (!VerifyUtil.isEmpty(s.toString()) && !".".equals(s.toString()) && WithdrawalsActivity.this.count <= 0) {
                        // Estimate is amount times cash rate, cut down to 2 decimals: "1000" at
                        // rate 0.005 gives 5.00.
                        number = new BigDecimal(s.toString()).multiply(new BigDecimal(moneyInfo.getCashRate())).setScale(2, BigDecimal.ROUND_DOWN);
                        double minmun = 0, maxinum = 0;
                        if (!VerifyUtil.isEmpty(moneyInfo.getMinimumCharge())) {
                            minmun = Double.parseDouble(moneyInfo.getMinimumCharge());
                        }


                        BigDecimal decimal = new BigDecimal(0.00);
                        // Shown fee follows the same rule as the confirmation: above the minimum
                        // it is capped at the maximum, otherwise the minimum charge string is
                        // shown.
                        if (number.doubleValue() > minmun) {
                            if (!VerifyUtil.isEmptyMoney(moneyInfo.getMaximumCharge())) {
                                maxinum = Double.parseDouble(moneyInfo.getMaximumCharge());
                            }
                            if (number.doubleValue() > maxinum) {
                                decimal = new BigDecimal(maxinum);
                            } else {
                                decimal = number;
                            }
                            mTvCountMoney.setText(String.format(getResources().getString(R.string.count_withdrawals), WithdrawalsActivity.this.count + "", decimal + ""));
                        } else {
                            mTvCountMoney.setText(String.format(getResources().getString(R.string.count_withdrawals), WithdrawalsActivity.this.count + "", moneyInfo.getMinimumCharge()));
                        }

                    } else {
                        // Empty input, or free withdrawals still left, shows a 0.00 fee.
                        mTvCountMoney.setText(String.format(getResources().getString(R.string.count_withdrawals), WithdrawalsActivity.this.count + "", "0.00"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // 语音验证
            case R.id.tvRegHintClick:
                // While a countdown runs (isSend true) the click does nothing.
                if (!isSend) {
                    money = mEtLoginp.getText().toString().trim();
                    sPwd = mEtPwd.getText().toString().trim();
                    idCard = mEtIdCard.getText().toString().trim();
                    // A code is requested only when amount and password are filled and exactly 4
                    // ID digits are given.
                    if ("".equals(money) || "".equals(sPwd)
                            || idCard.length() != 4) {
                        Toast.makeText(this, "请填写正确的信息", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Voice code request; its reply goes to the shared SMS/voice branch of
                    // onSuccess or onFail.
                    super.getDataFromServer(super.getRequestParams()
                                    .sendVoiceSms("2", ""), this,
                            this);
                }
                break;
            // 提交表单
            case R.id.btnSubmit:
                money = mEtLoginp.getText().toString().trim();
                phoneCode = mEtIdentifyCode.getText().toString().trim();
                idCard = mEtIdCard.getText().toString().trim();
                sPwd = mEtPwd.getText().toString().trim();

                // Checks run in order (amount present, at least 5, password, ID digits, code), and
                // only the first failing check raises a toast.
                if (!"".equals(money) && !".".equals(money)) {
                    double m = 0;
                    if (!VerifyUtil.isEmpty(money)) {
                        m = Double.parseDouble(money);
                    }
                    // Amounts below 5 are refused, e.g. "4.99"; the number is parsed as a double
                    // here, while getWirth sends the entered text.
                    if (m < 5) {
                        Utils.setToast(getApplicationContext(), "请输入正确的大于等于5元的金额");


                    } else {
                        if ("".equals(sPwd)) {
                            Utils.setToast(getApplicationContext(), "请输入支付密码");
                        } else {
                            if (VerifyUtil.isEmpty(idCard)) {
                                Utils.setToast(getApplicationContext(), "请输入身份证(其他实名证件)后四位");
                            } else {
                                if (VerifyUtil.isEmpty(phoneCode)) {
                                    Utils.setToast(getApplicationContext(), "请输入验证码");
                                } else {
                                    // Any running countdown is stopped before submitting, so the
                                    // send buttons are usable again afterwards.
                                    if (timer != null) {
                                        timerCancel();
                                    }
                                    ModifyAddress(true);
                                }
                            }
                        }
                    }
                } else {
                    Utils.setToast(getApplicationContext(), "请输入提现金额");
                }
                break;
            // 返回
            case R.id.ll_textBack:
                finish();
                break;
            // 短信验证码
            case R.id.bt_send:
                if (!isSend) {
                    money = mEtLoginp.getText().toString().trim();
                    sPwd = mEtPwd.getText().toString().trim();
                    idCard = mEtIdCard.getText().toString().trim();
                    if ("".equals(money) || "".equals(sPwd)
                            || idCard.length() != 4) {
                        Toast.makeText(this, "请填写正确的信息", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // SMS code request with the same preconditions as the voice code; the
                    // countdown starts in onSuccess.
                    super.getDataFromServer(super.getRequestParams().sendSMS("2", "1"), this, this);
                }
                break;
            // 说明
            case R.id.ivQuestion:
                if (Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title);
                    String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "4", "提现说明");
                    super.getDataFromServer(
                            super.getRequestParams().getGather(defaultJson, data), this,
                            this);
                }
                // Opens the FAQ URL from the account info in the web view screen, after an
                // optional gather event.
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("title", "说明");
                intent2.putExtra("url", moneyInfo.getCashFaq());
                startActivity(intent2);
                break;
            // 忘记密码
            case R.id.btnForgetPassword:
                // Nothing happens when no authentication info was passed; without a verified
                // mobile the user gets a notice instead of the code-based reset.
                if (authen != null) {
                    if (!"1".equals(authen.getMobileIspassed())) {
                        Utils.showDialog(Utils.Button_type_sure,
                                "抱歉，您还未绑定手机。为了您的账户安全，请联系客服400-000-0000人工找回",
                                WithdrawalsActivity.this, false);
                    } else {
                        Intent intent = new Intent(WithdrawalsActivity.this,
                                AuthCodeActivity.class);
                        intent.putExtra("mode", "forgetPayPassword");
                        startActivity(intent);
                    }
                }
                break;
            // 银行卡
            case R.id.ll_bank:
                Intent intent1 = new Intent(this, BankActivity.class);
                intent1.putExtra("type", 1);
                if (withbean != null && withbean.getBaninfo() != null) {
                    // A tracking event with the current card's id is sent only when a card is
                    // already loaded.
                    XxdclickAgent.onTrackEvent("app_withdraw", "select_bank", "选择银行", withbean.getBaninfo().getBankId());
                    if (Utils.hasDataGather) {
                        String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title);
                        String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "4", "选择银行");
                        super.getDataFromServer(
                                super.getRequestParams().getGather(defaultJson, data), this,
                                this);
                    }
                }
                // Clearing the static card first keeps onResume from re-applying the old card;
                // request code 100 is matched in onActivityResult.
                Utils.bank = null;
                startActivityForResult(intent1, 100);
                break;
            // 跳转添加银行卡界面
            case R.id.ll_bind:
                Intent intent = new Intent(this, BankActivity.class);
                intent.putExtra("type", 1);
                Utils.bank = null;
                startActivityForResult(intent, 100);
                break;
            case R.id.tvExPlain:
                // Opens the explanation dialog in the pay_pass_dialog style.
                explainDailog = new ExplainDailog(this, R.style.pay_pass_dialog);
                explainDailog.show();
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Loading the card starts the setDrawText and passive address-check chain.
        getBankInfo();
    }

    /**
     * 提现
     */
    public void getWirth() {
        // Uses money, sPwd, phoneCode and idCard as captured by the submit click, with the bank id
        // of the card currently shown.
        super.getDataFromServer(super.getRequestParams().getWithdraw(
                money, sPwd, withbean.getBaninfo().getBankId(), phoneCode, idCard),
                this, this);
        // Records the amount now so the success dialog can return it to the caller.
        cashMoney=Double.parseDouble(mEtLoginp.getText().toString().trim());
        XxdclickAgent.onTrackEvent("app_withdraw", "account_withdraw", "提现", mEtLoginp.getText().toString().trim());
        if (Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title);
            String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "4", "确认提现", mEtLoginp.getText().toString().trim());
            super.getDataFromServer(
                    super.getRequestParams().getGather(defaultJson, data), this,
                    this);
        }
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // Replies are told apart by request URL; a failed card load shows the bind-a-card entry
        // instead of the card and form.
        if ("v5_mobile/mobile/bank/bankInfo.html".equals(reqVo.requestUrl)) {
            mLlBottom.setVisibility(View.GONE);
            mLLBank.setVisibility(View.GONE);
            mLLBind.setVisibility(View.VISIBLE);
        } else if ("v5_mobile/mobile/user/sendSMS.html"
                .equals(reqVo.requestUrl)
                || "v5_mobile/mobile/user/sendVoiceSMS.html".equals(reqVo.requestUrl)) {
            // A failed code send resets the send state so the user can retry, then shows the
            // server's message.
            timerCancel();
            Utils.showDialog(Utils.Button_type_sure, tip, this, false);
        } else if ("v5_mobile/mobile/account/drawmoney.html"
                .equals(reqVo.requestUrl)) {
            Utils.showDialog(Utils.Button_type_sure, tip, this, false);
            // A failed withdrawal clears the recorded amount so no stale value is returned.
            cashMoney=0;
        }
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // The card from the server replaces the current one and triggers the redraw and passive
        // check.
        if ("v5_mobile/mobile/bank/bankInfo.html".equals(reqVo.requestUrl)) {
            BankInfo bankInfo = (BankInfo) (response.getData());
            withbean.setBaninfo(bankInfo);
            setDrawText();
        } else if ("v5_mobile/mobile/user/sendSMS.html"
                .equals(reqVo.requestUrl)
                || "v5_mobile/mobile/user/sendVoiceSMS.html".equals(reqVo.requestUrl)) {
            Utils.showDialog(Utils.Button_type_sure, response.getInfo(), this, false);
            // Guards against starting a second timer while a countdown already runs.
            if (!isSend) {
                isSend = true;
                timer = new Timer();
                // First tick after 200 ms, then each second; the tick runs on the timer thread, so
                // it only decrements and posts to handler, which touches the views.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        time--;
                        Message message = handler.obtainMessage(TIMESET);
                        handler.sendMessage(message);
                    }
                }, 200, 1000);
                // The voice link is greyed and disabled during the countdown only when the hint
                // row is visible.
                if (llRegHint.getVisibility() == View.VISIBLE) {
                    tvRegHintClick.setTextColor(0x66666666);
                    tvRegHintClick.setOnClickListener(null);
                }
            }
        } else if ("v5_mobile/mobile/user/sendVoiceSMS.html".equals(reqVo.requestUrl)) {
            isSend = true;
            Utils.showDialog("确认", "", "提示", getResources().getString(R.string.send_voice_hint), this, 1, null);
            tvRegHintClick.setTextColor(0xFF959595);
            tvRegHintClick.setOnClickListener(null);
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    time--;
                    Message message = handler.obtainMessage(TIMESET);
                    handler.sendMessage(message);
                }
            }, 200, 1000);

        } else if ("v5_mobile/mobile/account/drawmoney.html".equals(reqVo.requestUrl)) {
            // Confirming the success dialog returns the withdrawn amount in the "cash" extra with
            // result code 0 and closes the screen.
            Utils.showDialog("", "", "提示", response.getInfo(), this, 1, new MyDialogInterface() {
                @Override
                public void onButtonSure() {
                    Intent intent = new Intent(WithdrawalsActivity.this, MoneyManagerActivity.class);
                    intent.putExtra("cash", cashMoney);
                    setResult(0, intent);
                    finish();
                    cashMoney=0;
                }

                @Override
                public void onButtonCancel() {

                }
            });
            // Reports the successful withdrawal with the amount captured at submit.
            GAHandler.getInstance().sendWithDrawSuccessEvent(title, Double.parseDouble(money));
        }
    }

    /**
     * 刷新按钮的提示语
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, so the button label can be updated here; with time counting
            // 60, 59 and so on, reaching 0 calls timerCancel, which restores the label and resets
            // time.
            switch (msg.what) {
                case TIMESET:
                    mBtSend.setText(time + "秒后重新获取");
                    if (time <= 0) {
                        timerCancel();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to the card picker launched with code 100 and carrying data are handled; a
        // null "bank" extra keeps the current card.
        if (requestCode == 100 && data != null) {
            BankInfo bank = (BankInfo) data.getExtras().getSerializable("bank");
            if (bank != null) {
                // A fresh flag lets the passive incomplete-card prompt appear again for the newly
                // chosen card.
                isShownDialog = new AtomicBoolean(false);
                withbean.setBaninfo(bank);
                setDrawText();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down outside the inputs hides the keyboard for the password and amount fields.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //这是点击屏幕后要触发的事件。
            Utils.hidenkeyboard(this.getApplicationContext(), mEtPwd, mEtLoginp);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared card so a later screen does not pick up this one.
        Utils.bank = null;
    }
}
