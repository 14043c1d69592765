/*
 * Confirms one investment of three kinds, 0 for a loan, 1 for a plan and 2 for a transfer, chosen
 * by which serializable extra ("borrow", "xplan" or "trade") the launching intent carries.
 * onCreate sets up the screen for that kind and fires two requests. One fetches coupons into
 * CacheObject's static fields; it is skipped for transfers and needs a config flag. The other
 * fetches the balance into CacheObject.moneyinfo. A text watcher keeps the paid amount in step
 * with the entered amount. submit validates against the cached balance, fills the shared
 * requestParams map and calls sendRequest, whose request code picks the success screen. The static
 * lastMoney records the amount at the time a coupon was picked, and any later different amount
 * goes through showModifyConfirm.
 */
package com.syvenia.fiance;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;
import com.syvenia.adapter.RefreshListView;
import com.syvenia.entity.BorrowDetails;
import com.syvenia.entity.CacheObject;
import com.syvenia.entity.LoanDetailerBean;
import com.syvenia.entity.RepayAccountBean;
import com.syvenia.entity.SelectCoupon;
import com.syvenia.entity.XplandetailsBean;
import com.syvenia.http.HttpRequest;
import com.syvenia.http.RequestManager;
import com.syvenia.http.RequestMethod;
import com.syvenia.http.RequestMethod2;
import com.syvenia.http.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.HeightChangedLayout;
import com.syvenia.view.InputWatcher;
import com.syvenia.view.KeyboardListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 投标确认页面，根据类型分别调用相应的接口
 */
public class ConfirmationletterActivity extends BaseActivity implements View.OnClickListener,KeyboardListener{

    /**
     * Reports its own height changes through the KeyboardListener interface; onHeightChanged
     * receives them.
     */
    private HeightChangedLayout heightChangedLayout;//软键盘弹起时的布局
    /**
     * Hidden for transfers or when the coupon config flag is off; tapping it opens the coupon
     * chooser.
     */
    LinearLayout redMoneyLayout;// 红包布局
    /**
     * Shows the first cached coupon's money or the chosen one, with a "元" suffix; onClick strips
     * that suffix before passing it on.
     */
    TextView redMoneyView;// 红包
    /** 新元宝详情对象*/
    XplandetailsBean xplanDetails;
    /** 标的详情对象*/
    private BorrowDetails borrowDetails;
    /**
     * Filled with the usable balance once the balance request succeeds.
     */
    TextView surplusView;// 可投金额
    /**
     * Made visible only for plan purchases, where each tap subtracts one step.
     */
    private TextView subtractView;//减
    /**
     * Labelled "全投" for loans, where it fills the largest affordable amount; for plans it adds one
     * step.
     */
    private TextView addView;//加
    /**
     * Every read of this field trims it and strips "元" before parsing, so the shown text may carry
     * the unit.
     */
    ClearEditText moneyEdit;
    private TextView titleView;
    private TextView titleNameView;
    private TextView riskReminderView;// 风险提示
    /**
     * Set by sendRequest and cleared in its callbacks; while true, submit does nothing, which
     * blocks a second submission in flight.
     */
    boolean requesting;
    private TextView accountMoneyView;
    private TextView lowestTenderView;
    TextView incomeView;// 收益金额显示
    TextView deductionView;// 抵扣
    TextView actuallyPayView;// 实付金额
    private Button submitButton;// 提交
    /** 充值布局*/
    private LinearLayout rechargeLayout;
    private LinearLayout riskReminderLayout;
    /** 收益布局*/
    private LinearLayout incomeLayout;
    private final String text = "ConfirmationletterActivity";
    private boolean canSubmit = true;// 是否能够提交
    /**
     * Set to true around the programmatic setText in the maximum-amount dialog, and set to false
     * at the end of onCreate.
     */
    boolean initialLoad = true;// 初始load标志
    /**
     * Cleared when a repayment query starts and set again only when that query succeeds.
     */
    boolean inputValid = true;// 标记输入金额是否有效
    /**
     * couponPackages is the coupon id returned by the chooser under "packages" and packageMoney is
     * its value; showModifyConfirm sets both to null.
     */
    String couponPackages,packageMoney;// 红包id
    /** 分期信息*/
    List<RepayAccountBean> repayAccounts;
    long lastTime;
    /**
     * 0-散标，1-新元宝，2-转让贷
     */
    int investType;// 投资类型  0:投资散标,1:购买新元宝,2:购买转让贷
    /**
     * Overwritten with the endpoint path just before each sendRequest call.
     */
    String requestUrl = "";
    /**
     * One map is reused for every submission; keys are only put, never removed, so entries from an
     * earlier submit remain alongside new ones.
     */
    HashMap<String, String> requestParams = new HashMap<String, String>();// 请求参数
    /**
     * 0 is the default set before the payout dialog opens and 1 is set by the other option; it is
     * sent as "investmentMethod" and passed to the plan success screen.
     */
    int incomeWay = 0;// 回款方式
    long lastClickTime = 0;
    /**  转让贷信息  */
    private LoanDetailerBean loanDetails;
    /**
     * Static, so it outlives this instance until onDestroy; when non-empty and different from the
     * current amount, submit and coupon selection route to showModifyConfirm.
     */
    static String lastMoney;
    public static int defaultCode = 99;

    /**
     * Any message swaps the layouts back, showing the income row and hiding the risk reminder.
     */
    Handler handler = new Handler() {// 延时获取
        public void handleMessage(Message msg) {
            ConfirmationletterActivity.this.incomeLayout.setVisibility(View.VISIBLE);
            ConfirmationletterActivity.this.riskReminderLayout.setVisibility(View.GONE);
        };
    };

    /**
     * 键盘监听
     */
    InputWatcher keyboardListener=new InputWatcher() {

        // Only focus on the amount field is handled; other views pass through.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
           if (v.getId() == R.id.money) {
            // While the field is focused, the agreement row replaces the income row, so the
            // agreement stays visible above the keyboard.
            if(hasFocus){
                riskReminderLayout.setVisibility(View.VISIBLE);
                incomeLayout.setVisibility(View.GONE);
            }else {
                // The 200 ms delay postpones restoring the income row after focus leaves.
                handler.sendEmptyMessageDelayed(0, 200);
            }

        }
            
        }
    };

    /**
     * 初始化组件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById below, which look up views in this layout.
        setContentView(R.layout.confirmationletter);
        moneyEdit = (ClearEditText) findViewById(R.id.money);// 输入的加入金额域
        titleView = (TextView) findViewById(R.id.tv_title);// 当前页面的title
        titleNameView = (TextView) findViewById(R.id.tv_title_name);// 标的名称
        accountMoneyView = (TextView) findViewById(R.id.accountMoney);// 标的金额
        surplusView = (TextView) findViewById(R.id.tv_surplus);// 可投金额
        lowestTenderView = (TextView) findViewById(R.id.tv_lowestTender);// 最低起投金额
        incomeView = (TextView) findViewById(R.id.tv_income);// 收益金额显示
        redMoneyView = (TextView) findViewById(R.id.tv_red_money);// 红包金额
        lowestTenderView = (TextView) findViewById(R.id.tv_lowestTender);// 最低起投
        deductionView = (TextView) findViewById(R.id.tv_deduction);// 抵扣
        actuallyPayView = (TextView) findViewById(R.id.tv_actually_pay);// 实付金额
        submitButton = (Button) findViewById(R.id.bt_submit);// 提交
        rechargeLayout = (LinearLayout) findViewById(R.id.ll_recharge);// 充值布局
        redMoneyLayout = (LinearLayout) findViewById(R.id.ll_useRedMoney);// 红包布局
        riskReminderLayout = (LinearLayout) findViewById(R.id.ll_risk_reminder);//风险提示
        heightChangedLayout=(HeightChangedLayout) findViewById(R.id.changed_linear_layout);//软键盘弹起时的布局
        riskReminderView = (TextView) findViewById(R.id.tv_risk_reminder);
        incomeLayout=(LinearLayout) findViewById(R.id.ll_income);//收益布局
        subtractView=(TextView) findViewById(R.id.tv_subtract);//减少加入金额
        addView=(TextView) findViewById(R.id.tv_add);//添加加入金额
        // Shown during each request and hidden in every callback shown here.
        loadingView = CommonUtils.createLoadingView(this);

        Intent intent = getIntent();

        // An optional prefilled amount from the caller; it is placed before the type-specific
        // setup, which may overwrite it.
        String money = intent.getStringExtra("money");
        borrowDetails = (BorrowDetails) intent.getSerializableExtra("borrow");// 标签的详情页面传递过来的
        xplanDetails = (XplandetailsBean) intent.getSerializableExtra("xplan");
        loanDetails = (LoanDetailerBean) intent.getSerializableExtra("trade");

        if (!CommonUtils.isEmpty(money)) {
            moneyEdit.setText(money);
            actuallyPayView.setText(money);
        }

        // Branches are checked in order loan, plan, transfer, so if several extras are present the
        // first non-null one decides investType.
        if (borrowDetails != null) {// 散标
            titleView.setText("我要投资-散标");
            titleNameView.setText(borrowDetails.getName());
            accountMoneyView.setText(borrowDetails.getSurplus());// 贷款金额

            lowestTenderView.setText("最低" + borrowDetails.getLowestTender() + "元起投");// 设置最低起投金额
            addView.setVisibility(View.VISIBLE);
            addView.setText("全投");
            addView.setTextColor(getResources().getColor(R.color.whole_cast_color));

            // 可投金额
            if (Double.parseDouble(borrowDetails.getSurplus()) < Double.parseDouble(borrowDetails.getLowestTender())) {
                moneyEdit.setEnabled(false);
                moneyEdit.setFocusable(false);
                moneyEdit.setFocusableInTouchMode(false);
                addView.setEnabled(false);
                addView.setFocusable(false);
                addView.setFocusableInTouchMode(false);
                moneyEdit.setText(borrowDetails.getSurplus());
            }
            investType = 0;
        } else if (xplanDetails != null) {// 元宝
            investType = 1;
            subtractView.setVisibility(View.VISIBLE);
            addView.setVisibility(View.VISIBLE);
            incomeLayout.setVisibility(View.GONE);
            titleView.setText("我要投资-新元宝");
            riskReminderView.setText("我已同意《新元宝服务协议》");
            titleNameView.setText(xplanDetails.getName());
            accountMoneyView.setText(xplanDetails.getSurplus());// 贷款金额
            lowestTenderView.setText("加入金额为" + xplanDetails.getStep() + "元的整数倍");// 设置加入金额的整数倍提示
            moneyEdit.setText(xplanDetails.getLeastAmount());
        } else if (loanDetails != null) {// 转让贷
            investType = 2;
            redMoneyLayout.setVisibility(View.GONE);//转让标，不显示红包布局
            deductionView.setText("");
            moneyEdit.setEnabled(false);
            moneyEdit.setFocusable(false);
            moneyEdit.setFocusableInTouchMode(false);
            titleView.setText("我要投资-债权转让");
            titleNameView.setText(loanDetails.getName());

            accountMoneyView.setText(loanDetails.getRepayCapital());// 贷款金额
            moneyEdit.setText(loanDetails.getRepayCapital());
            lowestTenderView.setText("转让标不可拆分投资，需要一次性全部购买");
           
        }
        
        // The text watcher is attached only at the end of onCreate, so the setText calls above did
        // not update the paid amount; it is set here by hand.
        if(!CommonUtils.isEmpty(moneyEdit.getText().toString().trim())){
            actuallyPayView.setText(moneyEdit.getText().toString().trim().replace("元",""));
        }

        // 获取可用红包
        if (investType!=2) {
            // Coupons are fetched only when the online config parameter read through MobclickAgent
            // equals exactly "1"; any other value or null hides the coupon row.
            if("1".equals(MobclickAgent.getConfigParams(this, "show_android_new_red_envelop"))){
                loadingView.setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<String, String>();
                // Asks for the first page of coupons of selection type 1.
                params.put("selectType", "1");
                params.put("page", "1");
                List<BasicNameValuePair> paramsList = CommonUtils.toParamList(params);
                HttpRequest httpRequest = new HttpRequest("https://www.lending.example/", RequestMethod2.POST,
                        "v5_mobile/mobile/coupon/selectCoupon.html", paramsList, new ResponseParser(),
                        RequestMethod.DEFAULT, new RequestCallBack<Object>() {

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                loadingView.setVisibility(View.GONE);
                                CommonUtils.showMessage("系统出现错误，请稍后再试", ConfirmationletterActivity.this, false);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {

                                ResponseParser parser = (ResponseParser) responseInfo.result;
                                loadingView.setVisibility(View.GONE);
                                if (parser.isSuccess()) {
                                    CacheObject.newhbList = parser.getNewHbList();
                                    // The first coupon becomes the default CacheObject.newhb; the
                                    // text watcher and showModifyConfirm subtract its money
                                    // whenever the list is non-empty.
                                    if(CacheObject.newhbList.size()>0 ){
                                        CacheObject.newhb = CacheObject.newhbList.get(0);//获取列表中第一个红包信息
                                        redMoneyView.setText(CacheObject.newhb.getCouponMoney()+"元");                            
                                    }else{
                                        redMoneyView.setText("暂无可用红包");
                                    }
                                } else if ("1001".equals(parser.errorCode)) {// 未登录
                                    Toast.makeText(ConfirmationletterActivity.this, parser.getErrorMsg(), Toast.LENGTH_SHORT)
                                            .show();
                                    CacheObject.clearAccountInfo();
                                    Intent intent = new Intent(ConfirmationletterActivity.this, MoreLoginActivity.class);
                                    startActivity(intent);
                                } else {                                   
                                    CommonUtils.showMessage(parser.getErrorMsg(), ConfirmationletterActivity.this, false);
                                }

                            }
                        });
                RequestManager.getInstance().addRequest(httpRequest);
            }else {
                redMoneyLayout.setVisibility(View.GONE);//不显示红包布局
                deductionView.setText("");//没有红包，不显示已抵扣
               
            }
            
        }
       
        // From here on, text changes are no longer part of the initial load.
        initialLoad = false;

        // 从服务器获得余额信息
        loadingView.setVisibility(View.VISIBLE);
        // The balance call sends an empty parameter list.
        List<BasicNameValuePair> paramsList = CommonUtils.toParamList(new HashMap<String, String>());
        HttpRequest httpRequest = new HttpRequest("https://www.lending.example/", RequestMethod2.GET,
                "v5_mobile/mobile/user/moneyInfo.html", paramsList, new ResponseParser(),
                        RequestMethod.DEFAULT, new RequestCallBack<Object>() {
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                loadingView.setVisibility(View.GONE);
                                requesting = false;
                                CommonUtils.showMessage("获取余额为空", ConfirmationletterActivity.this, false);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<Object> result) {
                                ResponseParser parser = (ResponseParser) result.result;
                                loadingView.setVisibility(View.GONE);
                                if (parser != null) {
                                    if (parser.isSuccess()) {
                                        // Stored statically; submit and the "全投" button parse
                                        // getUseMoney from this object for their balance checks.
                                        CacheObject.moneyinfo = parser.getUserMoney();
                                        if (surplusView != null) {
                                            surplusView.setText(CacheObject.moneyinfo.getUseMoney());
                                        }
                                    } else if ("1001".equals(parser.errorCode)) {// 未登录
                                        Toast.makeText(ConfirmationletterActivity.this, parser.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                        CacheObject.clearAccountInfo();
                                        Intent intent = new Intent(ConfirmationletterActivity.this, MoreLoginActivity.class);
                                        startActivity(intent);
                                    } else {

                                        CommonUtils.showMessage(parser.getErrorMsg(), ConfirmationletterActivity.this, false);
                                    }
                                } else {
                                    CommonUtils.showMessage("服务器访问失败，请稍后再试。", ConfirmationletterActivity.this, false);
                                }
                                // Reset after every handled response, including the error branches
                                // above.
                                requesting = false;

                }
            });
        RequestManager.getInstance().addRequest(httpRequest);

        // All clicks go to onClick, which dispatches on view id.
        submitButton.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        redMoneyLayout.setOnClickListener(this);
        riskReminderLayout.setOnClickListener(this);
        heightChangedLayout.setKeyboardListener(this);// 监听软键盘弹起
        addView.setOnClickListener(this);
        subtractView.setOnClickListener(this);
        moneyEdit.setInputWatcher(keyboardListener);// 給输入的金额设置键盘监听

        // 输入金额监听
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Loans and transfers: paid equals entered minus the default coupon when coupons
                // are cached. For example, "1000元" with a 20 coupon shows 980. An amount that
                // fails isValidAmount leaves the paid text unchanged.
                if(investType!=1){
                    if (!CommonUtils.isEmpty(s.toString().trim()) && !",".equals(s.toString())) {
                        if (CommonUtils.isValidAmount(s.toString().trim().replace("元", ""))) {
                        // With no cached coupons the paid amount is the entered amount.
                        if(CacheObject.newhbList!=null&& CacheObject.newhbList.size()>0 ){
                                actuallyPayView.setText("" + new BigDecimal(s.toString().trim().replace("元", "")).subtract(
                                        new BigDecimal(CacheObject.newhb.getCouponMoney())));
                            }else {
                                actuallyPayView.setText(s.toString().trim().replace("元", ""));
                            }
                        }
                    } else {
                        actuallyPayView.setText("0");// 实付金额为0
                    }
                }else {//元宝购买

                    // Plans: the paid amount is the entry rounded to a whole number with
                    // ROUND_HALF_DOWN, so 100.5 shows 100 and 100.6 shows 101.
                    if(!CommonUtils.isEmpty(s.toString().trim())&&!".".equals(s.toString().trim())){
                        BigDecimal bigDecimal= new BigDecimal( s.toString().trim().replace("元", ""));
                        actuallyPayView.setText(bigDecimal.setScale(0,BigDecimal.ROUND_HALF_DOWN)+"");
                        
                    }else {
                        actuallyPayView.setText("0");
                    }
                }
            }
        });

    }

    /**
     * 销毁页面保存的数据
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Clears the static coupon baseline so a new confirmation screen starts without one.
        super.onDestroy();
        lastMoney = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code, not the request code; 300 is the code the coupon chooser
        // returns with its selection.
        switch (resultCode) {
            case 300:// 红包选择
                if (data != null) {
                    String money = moneyEdit.getText().toString().trim().replace("元", "");
                    packageMoney = data.getStringExtra("money");
                    couponPackages = data.getStringExtra("packages");// 红包id
                    redMoneyView.setText(packageMoney + "元");
                    deductionView.setText("(红包已抵扣"+packageMoney+"元)");
                    // The paid amount becomes the entry minus the chosen coupon, so 1000 with a
                    // coupon of 50 shows 950.
                    actuallyPayView.setText(""+new BigDecimal(money).subtract(new BigDecimal(packageMoney)));
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard for the amount field whenever the page pauses.
        super.pausePage("ConfirmationletterActivity", this);
        CommonUtils.hideSoftInput(this, new EditText[]{moneyEdit});
    }

    @Override
    public void onResume() {
        super.resumePage("ConfirmationletterActivity", this);
        // Logs an analytics event each time the page is shown.
        MobclickAgent.onEvent(this, "xxdapp_event_vote", CommonUtils.getEventParams());
    }

    // 提交
    public void submit() {
        // Fires the repayment query on every tap; it runs asynchronously and only fills
        // repayAccounts and inputValid.
        queryRepayAccount();
        // Ignored while a purchase request is in flight.
        if (!requesting) {
            String money = moneyEdit.getText().toString().trim().replace("元", "");
            // Warns first if the amount differs from the one the coupon was chosen for.
            if(!CommonUtils.isEmpty(lastMoney)&&!lastMoney.equals(money)){
                showModifyConfirm();
            }
            switch (investType) {
            case 0://散标
                String amount = moneyEdit.getText().toString().trim().replace("元", "");
                // The paid amount after any coupon is what is sent as "accountYes", while the
                // checks below use the entered amount.
                String hhCode = actuallyPayView.getText().toString().trim().replace("元", "");
                // A cap of 0 or less disables the upper-limit check below.
                double mostAmount = Double.parseDouble(borrowDetails.getMostTender());
                if (!CommonUtils.isEmpty(amount)&&!".".equals(amount)) {// 判断金额是否被输入
                    if (CommonUtils.isValidAmount(amount)) {// 判断是否输入错误
                        // The minimum applies only when the remainder exceeds it. With a surplus
                        // of 5000, a minimum of 100 and an entry of 50 the message is shown; when
                        // the remainder is smaller, the field was already locked in onCreate.
                        if (Double.parseDouble(borrowDetails.getSurplus()) > Double.parseDouble(borrowDetails.getLowestTender())
                                && Double.parseDouble(amount) < Double.parseDouble(borrowDetails.getLowestTender())) {
                            CommonUtils.showMessage("投资金额不能低于最低起投金额，请修改", this, false);
                        } else {
                            if(CommonUtils.isEmpty(lastMoney)||lastMoney.equals(amount)){
                                if (mostAmount > 0 && Double.parseDouble(amount) > mostAmount) {
                                    // On choice 1 the dialog callback puts the cap into the field
                                    // instead of submitting.
                                    CommonUtils.showDialog("", "", "提示", "您输入的投资金额不能大于上限金额" + mostAmount + "元", this,1,new CallBack() {
                                        
                                        @Override
                                        public void onDialogSelect(int select) {
                                            if(select==1){//选择输入的金额
                                                String mostAmount0;
                                                // A cap that fails isValidAmount is cut at its
                                                // decimal point and given ".00", so "5000.123"
                                                // becomes "5000.00".
                                                if(CommonUtils.isValidAmount(borrowDetails.getMostTender())){
                                                    mostAmount0=borrowDetails.getMostTender();
                                                }else {
                                                    mostAmount0=borrowDetails.getMostTender().substring(0,
                                                            borrowDetails.getMostTender().indexOf("."))+".00";
                                                }
                                                // initialLoad is raised while the field is rewritten
                                                // and lowered again right after.
                                                initialLoad=true;//忽略文本被改变时监听
                                                moneyEdit.setText(mostAmount0);
                                                initialLoad=false;
                                            }
                                            
                                        }
                                    });
                                } else {
                                    // The entered amount, not the paid amount, is compared with
                                    // the cached usable balance.
                                    if (Double.parseDouble(amount) > Double.parseDouble(CacheObject.moneyinfo.getUseMoney())) {// 账户余额不足
                                        CommonUtils.showMessage("余额不足,请先充值", ConfirmationletterActivity.this, false);
                                    } else {
                                        requestUrl = "v5_mobile/mobile/borrow/confirmBorrow.html";
                                        requestParams.put("borrowId", borrowDetails.getBorrowId());
                                        requestParams.put("accountYes", hhCode);
                                        // A coupon id is sent only when one was chosen.
                                        if(!CommonUtils.isEmpty(couponPackages)){
                                            requestParams.put("coupon", couponPackages);
                                        }
                                        // Sends the list page currently held by RefreshListView
                                        // together with a fixed page size of 10.
                                        requestParams.put("page", "" + RefreshListView.currentPage);
                                        requestParams.put("pagesize", "10");
                                        // Request code 200 routes the response to the loan success
                                        // screen.
                                        sendRequest(requestUrl, requestParams, 200);
                                    }
                                }
                            }else {
                                showModifyConfirm();
                            }                       }
                    } else {
                        CommonUtils.showMessage("投资金额最多可输入2位小数，请修改", this, false);
                    }
                } else {
                    CommonUtils.showMessage("请输入投资金额", this, false);
                }

                break;
            case 1:// 元宝
                    final String input = moneyEdit.getText().toString().trim().replace("元", "");
                    // An empty plan field parses as 0 here and in the two lines below.
                    double leastAmount=!CommonUtils.isEmpty(xplanDetails.getLeastAmount())?Double.parseDouble(xplanDetails.getLeastAmount()):0;
                    double step=!CommonUtils.isEmpty(xplanDetails.getStep())?Double.parseDouble(xplanDetails.getStep()):0;
                    double maxAmount=!CommonUtils.isEmpty(xplanDetails.getMostAmount())?Double
                            .parseDouble(xplanDetails.getMostAmount()):0;
                    if (!CommonUtils.isEmpty(input)&&!".".equals(input)) {
                        if (CommonUtils.isValidAmount(input)) {
                            double inputAmount=!CommonUtils.isEmpty(input)?Double
                                    .parseDouble(input):0;
                            // The checks apply only when no coupon baseline exists or the amount
                            // still matches it; otherwise the modify prompt is shown.
                            if(CommonUtils.isEmpty(lastMoney)||lastMoney.equals(input)){
                                if (inputAmount < leastAmount) {
                                    CommonUtils.showMessage("投资金额不能小于起投金额" + xplanDetails.getLeastAmount() + "元", this, false);
                                } else {
                                    // The amount must be a whole multiple of the step; with a step
                                    // of 100, 1500 passes and 1550 is rejected.
                                    if (inputAmount % step != 0) {
                                        CommonUtils.showMessage("投资金额应是" + xplanDetails.getStep() + "整数倍", this, false);
                                    } else {
                                        if (inputAmount > maxAmount) {
                                            CommonUtils.showMessage("投资金额不能超过最大购买金额" + xplanDetails.getMostAmount() + "元,请修改", this, false);
                                        } else {
                                            if (inputAmount > Double.parseDouble(CacheObject.moneyinfo.getUseMoney())) {// 账户余额不足
                                                CommonUtils.showMessage("余额不足,请先充值", ConfirmationletterActivity.this, false);

                                            } else {// 选择回款方式
                                                // Reset on every opening so the dialog always starts
                                                // on maturity payout.
                                                incomeWay = 0;//默认到期回款
                                                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                                                // The dialog is shown before its window content is
                                                // replaced, so setContentView below swaps in the
                                                // custom payout layout.
                                                dialog.show();
                                                dialog.setCancelable(false);
                                                Window window = dialog.getWindow();
                                                WindowManager.LayoutParams lp = window.getAttributes();
                                                window.setGravity(Gravity.CENTER);
                                                // Stretches the dialog to the full screen width.
                                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                                window.setAttributes(lp);
                                                window.setContentView(R.layout.confirmation_income_way);

                                                LinearLayout unRedeliveryLayout = (LinearLayout) window.findViewById(R.id.ll_unredelivery);
                                                LinearLayout redeliveryLayout = (LinearLayout) window.findViewById(R.id.ll_redelivery);

                                                final ImageView unRedeliveryView = (ImageView) window.findViewById(R.id.iv_unredelivery);
                                                final ImageView redeliveryView = (ImageView) window.findViewById(R.id.iv_redelivery);

                                                TextView confirmView = (TextView) window.findViewById(R.id.confrim);// 确定回款方式
                                                // Selecting this option marks its icon, unmarks the
                                                // other and sets incomeWay to 0.
                                                unRedeliveryLayout.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View arg0) {
                                                        unRedeliveryView.setImageDrawable(getResources().getDrawable(
                                                                R.drawable.pay_password_show));
                                                        redeliveryView.setImageDrawable(getResources().getDrawable(
                                                                R.drawable.pay_password_hide));
                                                        incomeWay = 0;
                                                        
                                                    }
                                                });

                                                // Selecting this option marks its icon, unmarks the
                                                // other and sets incomeWay to 1.
                                                redeliveryLayout.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View arg0) {
                                                        redeliveryView.setImageDrawable(getResources().getDrawable(
                                                                R.drawable.pay_password_show));
                                                        unRedeliveryView.setImageDrawable(getResources().getDrawable(
                                                                R.drawable.pay_password_hide));
                                                        incomeWay = 1;
                                                    }
                                                });

                                                confirmView.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View arg0) {
                                                        // The purchase is sent only from this confirm
                                                        // button; the earlier checks already passed for the
                                                        // captured input.
                                                        dialog.dismiss();
                                                        // 请求购买新元宝
                                                        requestUrl = "v5_mobile/mobile/xplan/tenderXplan.html";
                                                        requestParams.put("xplanId", xplanDetails.getXplanId());
                                                        requestParams.put("codeName", "");
                                                        // Forwards the "srccode" extra of the launching
                                                        // intent.
                                                        requestParams.put("srccode", getIntent().getStringExtra("srccode"));
                                                        requestParams.put("coupon", "");// 红包id ，元宝那边不使用
                                                        requestParams.put("accountYes", input);
                                                        requestParams.put("investmentMethod", incomeWay+"");// 投资方式
                                                        // Request code 50 routes the response to the plan
                                                        // success screen.
                                                        sendRequest(requestUrl, requestParams, 50);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }else {// 金额改变了
                                showModifyConfirm();
                            }
                           
                           
                        } else {
                            CommonUtils.showMessage("投资金额最多可输入2位小数，请修改", this, false);
                        }
                    } else {
                        CommonUtils.showMessage("请输入投资金额", this, false);
                    }

                break;
            case 2:// 转让
                
                String money0 = moneyEdit.getText().toString().trim().replace("元", "");
                // An empty field counts as 0 for the balance check.
                double inputAmount = CommonUtils.isEmpty(money0) ? 0 : Double.parseDouble(money0);
                if (inputAmount > Double.parseDouble(CacheObject.moneyinfo.getUseMoney())) {// 账户余额不足
                        CommonUtils.showMessage("余额不足,请先充值", ConfirmationletterActivity.this, false);

                } else {
                    // Sends the request and tender ids; the amount is not sent because the whole
                    // capital is bought.
                    if(CommonUtils.isEmpty(lastMoney)||lastMoney.equals(money0)){
                        requestUrl = "v5_mobile/mobile/traderequest/buyTradePack.html";
                        requestParams.put("requestId", loanDetails.getRequestId());
                        requestParams.put("tenderId", loanDetails.getTenderId());
                        sendRequest(requestUrl, requestParams, 51);
                    }else {
                            showModifyConfirm();
                    }                    
                }
                break;

                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        // 输入的加入金额
        String inputString = moneyEdit.getText().toString().trim().replace("元", "");
        switch (v.getId()) {
            case R.id.ll_recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                // Opens recharge with the boolean "type" extra set to true.
                intent.putExtra("type", true);
                startActivity(intent);
                break;

            case R.id.bt_submit:// 提交
                submit();
                break;

            case R.id.ll_useRedMoney: // 选择红包
                String redMoney=redMoneyView.getText().toString().trim().replace("元", "");
                if (CommonUtils.isEmpty(inputString)) {
                    CommonUtils.showMessage("投资金额为空,不能使用红包", this, false);
                } else {
                    double money = Double.parseDouble(inputString);
                    if(CommonUtils.isEmpty(lastMoney)||lastMoney.equals(inputString)){
                        // Coupons need at least SelectCoupon.quota; for example, with a quota of
                        // 100 an entry of 80 shows the shortfall message.
                        if (money < SelectCoupon.quota) {
                            CommonUtils.showMessage("投资金额不足" + SelectCoupon.quota + "元,不能使用红包哦", this, false);
                        } else {
                            Intent intent0 = new Intent(this, GifeChoiceActivity.class);
                            intent0.putExtra("money", inputString);
                            intent0.putExtra("redMoney", redMoney);
                            intent0.putExtra("coupon", couponPackages);
                            // Records the amount the coupon will be chosen for before opening the
                            // chooser with request code 300.
                            lastMoney=inputString;
                            startActivityForResult(intent0, 300);
                        }
                    }else {
                         showModifyConfirm();
                    }
                   
                }
                break;

            case R.id.ll_risk_reminder:// 查看风险提示
                
                // The default branch shows the local risk notice for loans and transfers; plans
                // open their agreement page with the plan and user ids.
                switch (investType) {
                    default:
                        Intent intent1 = new Intent(this, RegActivity.class);
                        intent1.putExtra("url", "file:///android_asset/risknotice-agreement.html");
                        
                        intent1.putExtra("title", "风险提示函");// 风险提示
                        startActivity(intent1);
                        break;
                    case 1://元宝
                        Intent intent11 = new Intent(this, RegActivity.class);
                        intent11.putExtra("url", "https://www.lending.example/v5_mobile/mobile/xplan/agreement.html?xplanId="
                                + xplanDetails.getXplanId() + "&userId=" + CommonUtils.getUserId() + "&type=1");
                        intent11.putExtra("title", "新元宝服务协议");
                        startActivity(intent11);
                        break;
                }
                break;
            case R.id.tv_subtract:// 减少投资金额
                // Reads the plan's values, so it relies on this button being shown only for plans.
                double leastAmount0=!CommonUtils.isEmpty(xplanDetails.getLeastAmount())?Double.parseDouble(xplanDetails.getLeastAmount()):0;
                if (CommonUtils.isEmpty(inputString)) {
                    // An empty field is set to one step.
                    moneyEdit.setText(xplanDetails.getStep());
                }else {
                    // Refuses at or below the least amount; otherwise one step is subtracted and
                    // the result is rounded to a whole number, so 1000 with a step of 100 becomes
                    // 900.
                    if(Double.parseDouble(inputString)<=leastAmount0){
                        CommonUtils.showMessage("投资金额不能小于起投金额"+xplanDetails.getLeastAmount()+"元", ConfirmationletterActivity.this, false);
                    }else {
                        moneyEdit.setText("" + new BigDecimal(inputString).subtract(new BigDecimal(xplanDetails.getStep())).setScale(0, BigDecimal.ROUND_HALF_DOWN));
                    }
               
                }
                break;
                
            case R.id.tv_add:// 增加购买金额
                switch (investType) {
                    // For loans the fill is the smaller of balance and remainder, once the balance
                    // reaches the minimum; a balance of 3000 against a remainder of 5000 fills
                    // 3000.
                    case 0:
                        if(Double.parseDouble(CacheObject.moneyinfo.getUseMoney())<Double.parseDouble(borrowDetails
                                .getLowestTender())){
                            CommonUtils.showMessage("账户余额不足最低起投金额" + borrowDetails.getLowestTender() + "元，请先充值", ConfirmationletterActivity.this,
                                    false);
                        }else {
                            if (Double.parseDouble(CacheObject.moneyinfo.getUseMoney()) < Double
                                    .parseDouble(borrowDetails.getSurplus())) {// 账户余额不足
                                moneyEdit.setText(CacheObject.moneyinfo.getUseMoney());
    
                            } else {
                                moneyEdit.setText(borrowDetails.getSurplus());// 余额足够投资剩余的项目，则直接点“全投”设置最大金额
    
                            }
                        }
                            
                        
                        break;
                        
                    default:// 元宝
                        // The default branch reads plan values; an empty field becomes one step,
                        // and an amount at or above the maximum is refused instead of being
                        // raised.
                        double mostAmount0=!CommonUtils.isEmpty(xplanDetails.getMostAmount())?Double.parseDouble(xplanDetails.getMostAmount()):0;
                        if (CommonUtils.isEmpty(inputString)) {
                            moneyEdit.setText(xplanDetails.getStep());
                        }else {
                            if(Double.parseDouble(inputString)>=mostAmount0){
                                CommonUtils.showMessage("投资金额不能超过最大购买金额" + xplanDetails.getMostAmount() + "元,请修改", ConfirmationletterActivity.this,
                                        false);
                            }else {
                                // Adds one step and rounds to a whole number, so 900 with a step
                                // of 100 becomes 1000.
                                moneyEdit.setText("" + new BigDecimal(inputString).add(new BigDecimal(xplanDetails.getStep())).setScale(0, BigDecimal.ROUND_HALF_DOWN));
                            }
                        }
    
                        break;
                }
               
                break;
        }
    }


    /**
     * Choosing 1 drops the coupon baseline and the chosen coupon, then recomputes the paid amount
     * the same way as the text watcher, including the default cached coupon.
     */
    final void showModifyConfirm(){
        CommonUtils.showDialog("", "", "提示", "修改投资金额将影响您的红包，确认修改？", this, 0, new CallBack() {
            @Override
            public void onDialogSelect(int select) {
                if(select==1){
                    lastMoney=null;
                    packageMoney=null;
                    couponPackages=null;
                    if(investType!=1){
                        if(CommonUtils.isEmpty(moneyEdit.getText().toString().trim().replace("元", ""))){
                            actuallyPayView.setText("0");
                        }else if(CacheObject.newhbList!=null&& CacheObject.newhbList.size()>0 ){
                            actuallyPayView.setText("" + new BigDecimal(moneyEdit.getText().toString().trim().replace("元", ""))
                            .subtract(new BigDecimal(CacheObject.newhb.getCouponMoney())));
                        }else {
                            actuallyPayView.setText(moneyEdit.getText().toString().trim().replace("元", "")+"");
                        }
                       
                    }else {//购买元宝

                        if(!CommonUtils.isEmpty(moneyEdit.getText().toString().trim())&&!".".equals(moneyEdit.getText().toString().trim())){
                            BigDecimal bigDecimal= new BigDecimal( moneyEdit.getText().toString().trim().replace("元", ""));
                            actuallyPayView.setText(bigDecimal.setScale(0,BigDecimal.ROUND_HALF_DOWN)+"");
                        }else {
                            actuallyPayView.setText("0");
                        }
                    }
                    
                
                }else {
                    // Any other choice puts the baseline amount back in the field, which fires the
                    // text watcher to recompute the paid amount.
                    moneyEdit.setText(lastMoney);
                }
                
            }
        });
     
    };
    /**
     * 向服务器发送请求
     * 
     * @param url
     *            动作链接
     * @param urlParams
     *            参数的Map表
     * @param  requestCode
     * 代表执行什么操作 200:投资散标 50:购买新元宝 51:购买转让贷
     */
    final void sendRequest(String url, HashMap<String, String> urlParams, final int requestCode) {
        // Shows the loading view and sets requesting before the request is queued; both are undone
        // in the callbacks.
        loadingView.setVisibility(View.VISIBLE);
        requesting = true;
        List<BasicNameValuePair> paramsList = null;
        // An empty or null map leaves the parameter list null.
        if (urlParams != null && urlParams.size() > 0) {
            paramsList = CommonUtils.toParamList(urlParams);// 把map组合参数转换成list用于参数的最终组装
        }
        HttpRequest httpRequest = new HttpRequest("https://www.lending.example/", RequestMethod2.POST, url, paramsList,
                new ResponseParser(), RequestMethod.DEFAULT, new RequestCallBack<Object>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    requesting = false;
                    loadingView.setVisibility(View.GONE);                        
                    CommonUtils.showMessage("系统出现错误，请稍后重试", ConfirmationletterActivity.this, false);
                }

                @Override
                public void onSuccess(ResponseInfo<Object> result) {
                    loadingView.setVisibility(View.GONE);
                    requesting = false;
                    ResponseParser parser = (ResponseParser) result.result;

                    // On success the request code chooses the next screen: 200 for a loan, 50 for
                    // a plan, 51 for a transfer.
                    if (parser.isSuccess()) {
                        switch (requestCode) {
                            case 200:// 跳转标投资成功页面
                                Intent intent = new Intent(ConfirmationletterActivity.this, BorrowSuccessActivity.class);
                                // Passes the displayed paid amount, so any coupon deduction is
                                // included.
                                intent.putExtra("money", actuallyPayView.getText().toString().trim());//实付金额

                                intent.putExtra("borrowId", borrowDetails.getBorrowId());
                                intent.putExtra("incomeRate", borrowDetails.getFollowingState());
                                startActivity(intent);
                                break;

                            case 50:// 投定期，进入结果页面
                                Intent intent0 = new Intent(ConfirmationletterActivity.this, XplanPaySuccessActivity.class);
                                intent0.putExtra("xplan",xplanDetails);
                                // Passes the entered amount, the income text and the chosen payout
                                // mode to the plan result screen.
                                intent0.putExtra("money",moneyEdit.getText().toString().trim().replace("元", ""));
                                intent0.putExtra("income",incomeView.getText().toString().trim().replace("元", ""));
                                intent0.putExtra("incomeWay", incomeWay);
                                startActivity(intent0);
                                break;
                                
                            case 51: //购买转让贷
                                Intent intent1 = new Intent(ConfirmationletterActivity.this, BuyLoanSuccessActivity.class);
                                // Launched for result with code 51; onActivityResult here acts
                                // only on result code 300.
                                startActivityForResult(intent1, 51);

                                break;
                        }
                    } else {
                        // Loan and transfer failures get an error dialog with two actions; plan
                        // failures and others fall to the login check.
                        switch (requestCode) {
                            case 200:// 提交投资
                                CommonUtils.showErrorDialog(parser.getErrorMsg(), ConfirmationletterActivity.this, true, true,
                                        "投资失败请联系客服", "重新投资", 3);
                                break;
                            case 51: //购买转让贷
                                CommonUtils.showErrorDialog(parser.getErrorMsg(), ConfirmationletterActivity.this, true, true, "联系客服", "重试", 51);
                                break;

                            default:
                                // Error code "1001" logs the user out and opens the login screen.
                                if ("1001".equals(parser.errorCode)) {// 未登录
                                    Toast.makeText(ConfirmationletterActivity.this, parser.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                    CacheObject.clearAccountInfo();
                                    Intent intent = new Intent(ConfirmationletterActivity.this, MoreLoginActivity.class);
                                    startActivity(intent);
                                } else {

                                    CommonUtils.showMessage(parser.getErrorMsg(), ConfirmationletterActivity.this, false);
                                }
                        }

                    }

                }
            });
        RequestManager.getInstance().addRequest(httpRequest);
    }

    /**
     * 查询分期还款信息
     */
    final void queryRepayAccount() {
        // Reads the entered amount without the unit.
        String string = moneyEdit.getText().toString().trim().replace("元", "");
        // An empty amount shows income "0.0" and sends no request.
        if (CommonUtils.isEmpty(string)) {
            incomeView.setText("0.0");
        } else {
            inputValid = false;
            loadingView.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<String, String>();
            // Loans send their borrow id and transfers their request id; plans send only the
            // amount and page.
            if (investType == 0) {
                params.put("borrowId", borrowDetails.getBorrowId());
            } else if(investType == 2) {
                params.put("requestId", loanDetails.getRequestId());
            }
            params.put("accountMoney", string);
            params.put("page", "1");
            List<BasicNameValuePair> paramsList = CommonUtils.toParamList(params);
            HttpRequest httpRequest = new HttpRequest("https://www.lending.example/", RequestMethod2.POST,
                    "v5_mobile/mobile/calculator/repayAccount.html", paramsList, new ResponseParser(),
                            RequestMethod.DEFAULT, new RequestCallBack<Object>() {

                            // A failure only hides the loading view, so inputValid stays false.
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                loadingView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<Object> result) {
                                ResponseParser parser = (ResponseParser) result.result;
                                loadingView.setVisibility(View.GONE);
                                if (parser != null) {
                                    if (parser.isSuccess()) {
                                        inputValid = true;
                                        repayAccounts = parser.getList(RepayAccountBean.class);
                                    }
                                }

                            }
                        });
            RequestManager.getInstance().addRequest(httpRequest);
        }
    }


    /**
     * 键盘弹起时的回调
     */
    @Override
    public final void onHeightChanged(int bottom, int oldBottom) {
        // A height increase of more than 400 swaps the layouts at once through the handler;
        // smaller changes are only logged.
        if (bottom - oldBottom > 400) {// 高度变化超过400时延时切换布局
            handler.sendEmptyMessage(0);
        } else {
            Log.i("i", "键盘弹起");
        }

    }

    /** 点击事件-返回 */
    public void textBack(View view) {
        // Closes the page without setting a result.
        finish();
    }




}
