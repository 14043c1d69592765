/*
 * Shows the detail page for one product, whose details are requested with the argument "1", and
 * fills its header from the SevenVictorBean the server returns. Two tabs swap a fragment between
 * an introduction web page and a join-record list. processLogic requests the details, and
 * onSuccess stores the bean. It then either renders the page or, after a return from login, goes
 * straight back into the purchase flow. When Utils.hasDataGather is set, clicks and views also
 * send gather JSON through the same success and fail callbacks, and onSuccess ignores every URL
 * except the product-details one.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.product.eneity.SevenVictorBean;
import com.syvenia.fiance.logic.product.fragment.AddRecordFragment;
import com.syvenia.fiance.logic.product.fragment.ProductIntroduceFragment;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.UnitConvert;
import com.syvenia.utils.Utils;
import com.zenbetro.sdk.XxdclickAgent;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * The activity is the callback for every request it sends and the listener for the tab radio
 * group, so all responses and tab changes arrive back here.
 */
public class SvenDayVictoryDetailsActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>, RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRg;
    private RadioButton mRbProductIntruduce;
    private RadioButton mRbAddRecord;
    private View mViewHorizontalLine;
    private TextView mHeadName;
    /**
     * Read from the launching intent; the value "123" opens the join-record tab first, and any
     * other value, including null, opens the introduction tab.
     */
    private String qtds;
    private TextView mTvLowstTender;
    private TextView mSurplusMoney;
    private TextView mProfit;
    private TextView mTimeLimit;
    private TextView mTvProfitFz;
    private static final int CONFIRM_SUCCESS = 9;
    /**
     * Holds the latest details response and stays null until the first one arrives.
     */
    private SevenVictorBean victor;
    private TextView mTvLuckDay;

    @Override
    protected void onClickEvent(View v) {
        // Only the three views registered in initListener reach this switch.
        switch (v.getId()) {
            case R.id.ll_textBack:
                this.finish();
                break;
            case R.id.iv_rry_help:
                // The gather request is fired without waiting for its response, and the help page
                // opens whether or not gathering is enabled.
                if (Utils.hasDataGather) {
                    String baseDatailsJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "七天大胜详情");
                    String jsonString = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "七天大胜帮助");
                    super.getDataFromServer(super.getRequestParams().getGather(baseDatailsJson, jsonString), this, this);
                }
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://www.finance-site.example/v5_mobile/pages/prod/help-7day.jsp");
                intent.putExtra("title", "七天大胜帮助");
                startActivity(intent);
                break;
            case R.id.bt_invest:
                sevenVictor();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("七天大胜详情界面");
        // Runs every time the page becomes visible, so a browse event is sent again on each
        // return, for example back from the confirm or login screen.
        if (Utils.hasDataGather) {
            String baseDatailsJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "七天大胜详情");
            String jsonString = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "3");
            super.getDataFromServer(super.getRequestParams().getGather(baseDatailsJson, jsonString), this, this);
        }

    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call, and initData dereferences mRg, so
        // this must have run before it.
        setContentView(R.layout.sven_day_victory_detials);

        mRg = (RadioGroup) findViewById(R.id.rg);
        mRbProductIntruduce = (RadioButton) findViewById(R.id.rb_product_intruduce);
        mRbAddRecord = (RadioButton) findViewById(R.id.rb_add_record);
        mViewHorizontalLine = findViewById(R.id.view_horizontal_line);

        mHeadName = (TextView) findViewById(R.id.standard_details_head_name);
        mTvLowstTender = (TextView) findViewById(R.id.tv_lowstTender);
        mSurplusMoney = (TextView) findViewById(R.id.surplus_money);
        mProfit = (TextView) findViewById(R.id.profit);
        mTimeLimit = (TextView) findViewById(R.id.timeLimit);
        mTvProfitFz = (TextView) findViewById(R.id.profit_fz);
        mTvLuckDay = (TextView) findViewById(R.id.tv_luck_day);
    }

    @Override
    protected void initListener() {

        findViewById(R.id.ll_textBack).setOnClickListener(this);
        findViewById(R.id.bt_invest).setOnClickListener(this);
        findViewById(R.id.iv_rry_help).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // May be null, which is safe because showProductDetails compares with "123".equals(qtds).
        qtds = getIntent().getStringExtra("qtds");
        // Attached before data arrives, so the setChecked call in showProductDetails fires
        // onCheckedChanged and builds the first fragment.
        mRg.setOnCheckedChangeListener(this);
    }

    @Override
    protected void processLogic() {
        getProdDtails();
    }

    private void showProductDetails() {
        // setChecked on a button that is already checked fires no change event, so a second render
        // does not rebuild the fragment.
        if ("123".equals(qtds)) {
            mRbAddRecord.setChecked(true);
        } else {
            mRbProductIntruduce.setChecked(true);
        }
        mSurplusMoney.setText(victor.getMostTender());
        mHeadName.setText(victor.getName());
        mProfit.setText(victor.getApr());
        mTvLowstTender.setText("限购一次");
        mRbAddRecord.setText("加入记录" + "(" + victor.getTotalCount() + ")");
        // The background is swapped only when AppConfig reports month 11 and day 11, and nothing
        // in this class restores it.
        if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11) {
            mTvLuckDay.setBackgroundResource(R.drawable.double_sale);
        }
        // Digits are collected first and all other characters after them, whatever their order:
        // "7天" gives "7" with size1 = 1 and "天" with size2 = 1, while "a1b2" is shown as "12ab".
        char[] chars = victor.getTimeLimit().toCharArray();
        String limitName1 = "";
        String limitName2 = "";
        int size1 = 0;
        int size2 = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                limitName1 = limitName1 + chars[i];
                ++size1;
            } else {
                limitName2 = limitName2 + chars[i];
                ++size2;
            }
        }
        Spannable span = new SpannableString(limitName1 + limitName2);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the digits span [0, size1) at 18sp and the
        // rest spans [size1, size1 + size2) at 12sp.
        span.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(this, 18)), 0, size1, 33);// 18号字体
        span.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(this, 12)), size1, size1 + size2, 33);//12号字体

        mTimeLimit.setText(span);
        showFloatApr();

    }

    /**
     * Shows either a plain "%" or "%+x%" with the extra rate; for example, floatApr "1.5" with no
     * Utils.userId shows "%+1.5%". The bonus needs a positive floatApr and either no user id or a
     * user who can buy and is new. Only the no-bonus branches clear the compound drawables.
     */
    public void showFloatApr() {
        mTvProfitFz.setVisibility(View.VISIBLE);
        boolean isType = false;
        if (Utils.isStringNull(victor.getFloatApr()) || !(Double.parseDouble(victor.getFloatApr()) > 0)) {
            mTvProfitFz.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvProfitFz.setText("%");
        } else {
            if (!TextUtils.isEmpty(Utils.userId)) {
                if ("yes".equals(victor.getCurUserCanBuy()) && "true".equals(victor.getIsNewUser()))
                    isType = true;
            } else {
                isType = true;
            }
            if (isType) {
                mTvProfitFz.setText("%+" + victor.getFloatApr() + "%");
            } else {
                mTvProfitFz.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvProfitFz.setText("%");
            }
        }
    }

    /**
     * Index into mRg's children used by lineScroll: 0 for the introduction tab and 1 for the
     * record tab, so the radio buttons must stay in that child order.
     */
    int currIndex = 0; // 当前页卡编号
    int lineWidth = 0;
    private int fromX;

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        ViewGroup.LayoutParams layoutParams = mViewHorizontalLine.getLayoutParams();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fmt = fm.beginTransaction();
        // A fresh bundle is built on each change, so each fragment receives only the keys for its
        // own tab.
        Bundle bundle = new Bundle();
        switch (checkedId) {
            case R.id.rb_product_intruduce://产品介绍
                if (Utils.hasDataGather) {
                    String baseDatailsJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "七天大胜详情");
                    String jsonString = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "七天大胜产品介绍");
                    super.getDataFromServer(super.getRequestParams().getGather(baseDatailsJson, jsonString), this, this);
                }
                currIndex = 0;
                lineWidth = mRbProductIntruduce.getWidth();
                // The underline is the tab width minus 15dp; a 300px tab at density 2 gives 300 -
                // 30 = 270px.
                layoutParams.width = lineWidth - Utils.dip2px(this, 15);
                mViewHorizontalLine.setLayoutParams(layoutParams);

                ProductIntroduceFragment fm1 = new ProductIntroduceFragment();
                bundle.putString("url", "http://www.finance-site.example/v5_mobile/mobile/prod/prod_introduce.html?type=1");//判断类型,从而获取产品介绍的地址
                fm1.setArguments(bundle);
                fmt.replace(R.id.fg_day_details, fm1);
                // Allowing state loss lets the swap run even after the activity state has been
                // saved, for example when a response lands while the page is in the background,
                // but such a change can be lost on restore.
                fmt.commitAllowingStateLoss();
                break;
            case R.id.rb_add_record://加入记录
                if (Utils.hasDataGather) {
                    String baseDatailsJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "七天大胜详情");
                    String jsonString = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "七天大胜加入记录");
                    super.getDataFromServer(super.getRequestParams().getGather(baseDatailsJson, jsonString), this, this);
                }
                currIndex = 1;
                lineWidth = mRbAddRecord.getWidth();
                layoutParams.width = lineWidth - Utils.dip2px(this, 15);
                mViewHorizontalLine.setLayoutParams(layoutParams);
                AddRecordFragment fm2 = new AddRecordFragment();
                bundle.putString("type", "3");
                // victor must already be set here, which holds because tabs are first checked from
                // showProductDetails inside onSuccess.
                bundle.putString("id", victor.getProdKindCode());
                fm2.setArguments(bundle);
                fmt.replace(R.id.fg_day_details, fm2);
                fmt.commitAllowingStateLoss();
                break;
        }
        lineScroll();
    }

    public void lineScroll() {
        // Reads the checked tab's position in window coordinates so the underline can slide under
        // it.
        RadioButton v = (RadioButton) mRg.getChildAt(currIndex);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int dip2px = 0;
        dip2px = Utils.dip2px(this, 5);
        // The underline slides horizontally from fromX to the tab's window x minus 5dp, so a tab
        // at x 400 at density 2 ends at 390. setFillAfter keeps it at the end position after the
        // 50ms run.
        TranslateAnimation animation = new TranslateAnimation(fromX, location[0] - dip2px, 0, 0);
        animation.setDuration(50);
        animation.setFillAfter(true);
        mViewHorizontalLine.startAnimation(animation);
    }

    private void getProdDtails() {
        // The response comes back through onSuccess, matched by its request URL.
        super.getDataFromServer(super.getRequestParams().getProductDetails("1"), this, this);
    }

    private void sevenVictor() {
        // An empty user id means not logged in; the login result comes back through
        // onActivityResult with request code 200.
        if ("".equals(AppConfig.getInstance().getUserId())) {//判断是否已登陆
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isFromStandard", true);
            startActivityForResult(intent, 200);
        } else {
            // A tap before the details have loaded is ignored.
            if (victor == null) {
                return;
            }
            // Type "1" needs curUserCanBuy "yes" to proceed and shows a dialog otherwise; every
            // other type goes straight to the confirm screen with no such check and no gather
            // event.
            if ("1".equals(victor.getType())) {
                showFloatApr();
                if ("yes".equals(victor.getCurUserCanBuy())) {
                    Intent intent = new Intent(this, ConfirmNoviceActivity.class);
                    intent.putExtra("victor", victor);
                    startActivity(intent);
                    XxdclickAgent.onTrackEvent("app_sevengold_in", "tab_buy_once", "立即抢购");
                    GAHandler.getInstance().sendButtonClickEvent(title_qt, "");
                    if (Utils.hasDataGather) {
                        String baseDatailsJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "七天大胜详情");
                        String jsonString = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "3");
                        super.getDataFromServer(super.getRequestParams().getGather(baseDatailsJson, jsonString), this, this);
                    }
                } else {
                    Utils.showDialog(Utils.Button_type_sure, getResources().getString(R.string.seven_sale), this, false);
                }
            } else {
                // Other types are tracked with different event names and with title_yj in place of
                // title_qt.
                Intent intent = new Intent(this, ConfirmNoviceActivity.class);
                intent.putExtra("victor", victor);
                startActivity(intent);
                XxdclickAgent.onTrackEvent("app_monthgold_in", "tab_buy_once", "立即抢购");
                GAHandler.getInstance().sendButtonClickEvent(title_yj, "");
            }
        }
    }

    /**
     * Screen titles passed to the button-click and page-load events.
     */
    private String title_qt = "我要投资-七天大胜";
    private String title_yj = "我要投资-月进斗金";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // A user id that is still empty means login did not complete, so nothing is
                // refetched.
                if (!"".equals(AppConfig.getInstance().getUserId())) {
                    // This field is distinct from the local isType in showFloatApr; clearing it
                    // makes the next product-details response skip the full page render and go
                    // straight back into the purchase flow after a successful login.
                    isType = false;
                    getProdDtails();
                }
                break;
        }
    }

    /**
     * Starts true so the first details response renders the page; nothing in this class sets it
     * back to true after a login return clears it.
     */
    private boolean isType = true;

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Gather requests share this callback, so any response whose URL is not the details one is
        // ignored.
        if (reqVo.requestUrl.equals("v5_mobile/mobile/prod/prodDetails.html")) {
            // The bean is replaced on every details response, so showProductDetails, showFloatApr,
            // sevenVictor and the add-record tab all read from the latest server data; they must
            // not run before the first response arrives, since victor starts null.
            victor = (SevenVictorBean) response.getData();
            if (isType) {
                // The page-load event always passes 1 and title_qt, whatever the product type.
                GAHandler.getInstance().sendProductPageLoadEvent(victor.getProdKindCode(), victor.getName(), victor.getApr(), victor.getTimeLimit(), 1, title_qt);
                showProductDetails();
            } else {
                showFloatApr();
                sevenVictor();
            }
        }
    }

    @Override
    public void onFail(RequestVo reqVo, String failMessage, int code) {

    }
}
