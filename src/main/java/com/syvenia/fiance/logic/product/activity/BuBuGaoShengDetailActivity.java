/*
 * Shows the detail screen for one step product: it requests the product record from the server,
 * then fills text labels, a twelve-bar rate chart and the purchase button from it, and hosts two
 * tabs that swap fragments into one container. processLogic starts the request, and onSuccess
 * stores the result in the shared step field and calls init, so each handler that reads step
 * depends on that response having arrived first. Purchase, help and calculator taps route through
 * onClickEvent. A logged-out buyer is sent to login and, once back with a user id,
 * onActivityResult continues to the order confirmation screen.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.product.eneity.Step;
import com.syvenia.fiance.logic.product.fragment.AddRecordFragment;
import com.syvenia.fiance.logic.product.fragment.IntroduceFragment;
import com.syvenia.fiance.logic.product.fragment.ProductIntroduceFragment;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.BuBuGaoShengBarChartView;
import com.syvenia.view.MyScrollView;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class BuBuGaoShengDetailActivity extends xxdBaseActivity implements RadioGroup.OnCheckedChangeListener, RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

    /**
     * Request code for the login round trip started by rightAwayPurchase; onActivityResult matches
     * on it to resume the purchase.
     */
    private final int BUBUGAOSHENG_RESULT_CODE = 1;
    private Step step;
    private ImageView imageView;
    private ImageButton buttonHelp;
    private Button purchase;
    private TextView mTvLuckDay;
    private RadioGroup mRg;
    private RadioButton mRbProductIntruduce;
    private RadioButton mRbAddRecord;
    private View mViewHorizontalLine;
    private TextView stepName;
    private TextView surplusMoney;
    private TextView profit;
    private TextView timeLimit;
    private MyScrollView myScrollView;
    private BuBuGaoShengBarChartView chartView;
    private String title = "步步高升";
    /**
     * Extra from the launching intent; in init the value "123" makes the record tab selected
     * first, and any other value, including null, selects the introduction tab.
     */
    private String bbgs;

    /**
     * 是否可以购买
     */
    private boolean isPurchase;

    /**
     * Start offset of the underline animation; lineScroll reads it as the animation's from-X.
     */
    private int fromX;

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_help:
                openHelpCenter();
                break;
            case R.id.calculator:
                openIncomeCalculator();
                break;
            case R.id.purchase:
                rightAwayPurchase();
                break;
        }
    }

    /**
     * Needs step loaded, because it parses step.getUserMostTender(); Double.parseDouble throws on
     * a null or non-numeric string. With no user id it opens login for a result. Otherwise
     * isPurchase, set by init, decides between the limit check and disabling the button.
     */
    private void rightAwayPurchase() {
        if (VerifyUtil.isEmpty(AppConfig.getInstance().getUserId())) {
            Intent i = new Intent(this, LoginActivity.class);
            startActivityForResult(i, BUBUGAOSHENG_RESULT_CODE);
        } else {
            if (isPurchase) {
                // A personal limit of "0" or "-5" shows the limit-reached dialog; "500" continues
                // to order confirmation.
                if (Double.parseDouble(step.getUserMostTender()) <= 0) {
                    // 弹出提示用户，不能购买
                    Utils.showDialog(Utils.Button_type_sure, getResources().getString(R.string.person_buy_limit_full), this, false);
                } else {
                    //去提交订单
                    GAHandler.getInstance().sendEnterProductPurchasePageEvent(step.getStepId(), step.getSname(), step.getMaxApr(), step.getTimeLimit(), 2, title);
                    // Tracking is sent only when data gathering is enabled; navigation happens
                    // either way.
                    if (Utils.hasDataGather) {
                        String base = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "步步高升详情");
                        String p = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "6");
                        super.getDataFromServer(getRequestParams().getGather(base, p), this, this);
                    }
                    Intent intent = new Intent(this, ConfirmNoviceActivity.class);
                    intent.putExtra("step", step);
                    startActivity(intent);
                }
            } else {
                // 没有剩余可投金额，不能投资，按钮置灰
                purchase.setEnabled(false);
            }
        }
    }

    @Override
    protected void initView() {
        // Read here so init can later choose which tab to check first.
        bbgs = getIntent().getStringExtra("bbgs");
        setContentView(R.layout.activity_bu_bu_gao_sheng_detail);

        // The calculator control is an ImageView, and its id is the one onClickEvent matches for
        // the income calculator.
        imageView = (ImageView) findViewById(R.id.calculator);
        buttonHelp = (ImageButton) findViewById(R.id.button_help);
        purchase = (Button) findViewById(R.id.purchase);
        mRg = (RadioGroup) findViewById(R.id.rg);
        mRbProductIntruduce = (RadioButton) findViewById(R.id.rb_product_intruduce);
        mRbAddRecord = (RadioButton) findViewById(R.id.rb_add_record);
        mViewHorizontalLine = findViewById(R.id.view_horizontal_line);
        stepName = (TextView) findViewById(R.id.stepName);
        surplusMoney = (TextView) findViewById(R.id.surplus_money);
        profit = (TextView) findViewById(R.id.profit);
        timeLimit = (TextView) findViewById(R.id.timeLimit);
        chartView = (BuBuGaoShengBarChartView) findViewById(R.id.barChart);
        mTvLuckDay = (TextView) findViewById(R.id.tv_luck_day);
    }

    @Override
    protected void initListener() {
        // All three clicks and the tab changes come back to this activity; checking a radio button
        // in init fires onCheckedChanged through this listener.
        imageView.setOnClickListener(this);
        buttonHelp.setOnClickListener(this);
        purchase.setOnClickListener(this);
        mRg.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic() {
        // Starts the only data load; the screen stays unfilled until onSuccess runs init.
        requestStepInfo();
    }

    public void requestStepInfo() {
        // Public, so it can be called again to reload the product; each success re-runs init.
        super.getDataFromServer(getRequestParams().getStepInfo(), this, this);
    }

    /**
     * Sends an optional tracking click, then opens a web view with a fixed help page and title.
     */
    private void openHelpCenter() {
        if (Utils.hasDataGather) {
            String base = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "步步高升详情");
            String p = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "步步高升帮助");
            super.getDataFromServer(getRequestParams().getGather(base, p), this, this);
        }
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("url", "http://www.lending-app.example/v5_mobile/mobile/step/prod_introduce.html?type=2");
        i.putExtra("title", "步步高升帮助");
        startActivity(i);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen-view event on every resume, not only the first, plus a browse record when
        // gathering is on.
        GAHandler.getInstance().sendLoadScreenEvent("步步高升详情界面");
        if (Utils.hasDataGather) {
            String base = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "步步高升详情");
            String p = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "6");
            super.getDataFromServer(getRequestParams().getGather(base, p), this, this);
        }
    }


    /**
     * Precondition: step is non-null and its rate and remaining-amount fields parse as numbers,
     * otherwise parseFloat or parseDouble throws.
     */
    private void init() {
        // Swaps the badge background only when AppConfig reports month 11 and day 11.
        if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11) {
            mTvLuckDay.setBackgroundResource(R.drawable.double_sale);
        }

        if (stepName != null) {
            stepName.setText(step.getSname());
        }
        if (surplusMoney != null) {
            surplusMoney.setText(step.getUserLowestTender());
        }
        if (profit != null) {
            // %% writes a literal percent sign, so min "6" and max "12" show as "6%~12%".
            profit.setText(String.format("%1$s%%~%2$s%%", step.getMinApr(), step.getMaxApr()));
        }
        if (timeLimit != null) {
            timeLimit.setText(step.getTimeLimit());
        }
        // Builds twelve bars, each min plus i times the step rate, capped at max. Example with min
        // 6, step 0.5, max 11: 6, 6.5, …, 11 at i=10, and i=11 gives 11.5, capped to 11.
        float[] values = new float[12];
        float minApr = Float.parseFloat(step.getMinApr());
        float stepApr = Float.parseFloat(step.getStepApr());
        float maxApr = Float.parseFloat(step.getMaxApr());
        for (int i = 0; i < 12; i++) {
            float apr = minApr + i * stepApr;
            if (apr > maxApr) {
                apr = maxApr;
            }
            values[i] = apr;
        }

        if (chartView != null) {
            chartView.setValues(values);
        }

        // Remaining amount at or below zero marks the product sold out; isPurchase records this
        // for rightAwayPurchase.
        if (Double.parseDouble(step.getRemAccount()) <= 0) {
            // 没有剩余可投金额，不能投资，按钮置灰
            isPurchase = false;
            purchase.setText(getResources().getString(R.string.prompt_sold_out));
            purchase.setBackgroundResource(R.drawable.shape_button_purchase_disable);
        } else {
            // 直接去抢购
            isPurchase = true;
            purchase.setText(getResources().getString(R.string.rush_purchase));
            purchase.setBackgroundResource(R.drawable.shape_bbgs_button1);
        }

        // Checking a button fires onCheckedChanged, which also loads the first tab's fragment, so
        // this step both selects and fills the tab area.
        if ("123".equals(bbgs)) {
            mRbAddRecord.setChecked(true);
        } else {
            mRbProductIntruduce.setChecked(true);
        }

        // The record tab label shows the total count from the product.
        mRbAddRecord.setText(String.format(getString(R.string.add_record_format), step == null ? "0" : step.getTotalCount()));
    }


    /**
     * Closes the screen; the public (View) signature is what an XML onClick attribute requires.
     */
    public void onBackButtonClick(View view) {
        finish();
    }

    /**
     * Sends an optional tracking click, then passes the loaded step to the calculator screen.
     */
    private void openIncomeCalculator() {
        if (Utils.hasDataGather) {
            String base = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "步步高升详情");
            String p = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "步步高升收益计算");
            super.getDataFromServer(getRequestParams().getGather(base, p), this, this);
        }
        Intent i = new Intent(this, IncomeCalculatorActivity.class);
        i.putExtra("step", step);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only a non-empty user id after returning decides whether
        // the purchase resumes.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            switch (requestCode) {
                case BUBUGAOSHENG_RESULT_CODE:
                    Intent intent = new Intent(this, ConfirmNoviceActivity.class);
                    intent.putExtra("step", step);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Each tab change resizes the underline to the tab's width minus 15dp, replaces the
        // fragment in the shared container, then animates the underline. Example: a 300px tab at
        // density 2 gives 300 − 30 = 270px.
        ViewGroup.LayoutParams layoutParams = mViewHorizontalLine.getLayoutParams();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        switch (checkedId) {
            case R.id.rb_product_intruduce:
                currIndex = 0;
                lineWidth = mRbProductIntruduce.getWidth();
                layoutParams.width = lineWidth - Utils.dip2px(this, 15);
                mViewHorizontalLine.setLayoutParams(layoutParams);
                IntroduceFragment introduceFragment = new IntroduceFragment();
                bundle.putString("url", "http://www.lending-app.example/v5_mobile/mobile/step/prod_introduce.html?type=1");
                introduceFragment.setArguments(bundle);
                ft.replace(R.id.fg_day_details, introduceFragment);
                // Commits even after the activity state was saved, where a plain commit would
                // throw.
                ft.commitAllowingStateLoss();
                break;
            case R.id.rb_add_record:
                currIndex = 1;
                lineWidth = mRbAddRecord.getWidth();
                layoutParams.width = lineWidth - Utils.dip2px(this, 15);
                mViewHorizontalLine.setLayoutParams(layoutParams);
                AddRecordFragment myDealFragment = new AddRecordFragment();
                // Reads the step id, so this tab must only be selected after step has loaded; init
                // is where it is checked.
                bundle.putString("id", step.getStepId());
                bundle.putString("type", "4");
                myDealFragment.setArguments(bundle);
                ft.replace(R.id.fg_day_details, myDealFragment);
                ft.commitAllowingStateLoss();
                break;
        }
        // Runs after currIndex is updated, so the animation targets the newly selected tab.
        lineScroll();
    }


    /**
     * Used by lineScroll as a child index of mRg, so the two radio buttons must be its first two
     * children.
     */
    int currIndex = 0;// 当前页卡编号
    int lineWidth = 0;

    /**
     * Finds the selected tab's x in the window and slides the underline from fromX to that x minus
     * 5dp over 50ms. Example: a tab at x 400 with density 3 gives 385. setFillAfter keeps the line
     * at the end position.
     */
    public void lineScroll() {
        RadioButton radioButton = (RadioButton) mRg.getChildAt(currIndex);
        int[] location = new int[2];
        radioButton.getLocationInWindow(location);
        int dip2px = Utils.dip2px(this, 5);
        TranslateAnimation animation = new TranslateAnimation(fromX, location[0] - dip2px, 0, 0);//平移动画
        animation.setDuration(50);
        animation.setFillAfter(true);
        mViewHorizontalLine.startAnimation(animation);
    }

    @Override
    public void onSuccess(RequestVo requestVo, ResponseEntity responseEntity) {
        // Casts the response data to Step without checking its type, then init fills the screen
        // from it.
        step = (Step) responseEntity.getData();
        Log.d("test", "onSuccess: " + step.toString());
        init();
    }

    @Override
    public void onFail(RequestVo requestVo, String result, int errorCode) {

    }


    /**
     * Two pages: the introduction web fragment at position 0, and the record fragment at every
     * other position. The record fragment gets the step id under "stepId" and type "4", so it
     * needs step loaded.
     */
    private class BuBuGaoShengAdapter extends FragmentPagerAdapter {
        public BuBuGaoShengAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = new ProductIntroduceFragment();
                Bundle args = new Bundle();
                args.putString("url", "http://www.lending-app.example/v5_mobile/mobile/step/prod_introduce.html?type=1");
                fragment.setArguments(args);
            } else {
                fragment = new AddRecordFragment();
                Bundle args = new Bundle();
                args.putString("stepId", step.getStepId());
                args.putString("type", "4");
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 uses the introduction title. Other pages format the record count, using "0"
            // while step is null.
            return position == 0 ? getString(R.string.product_intorduce)
                    : String.format(getString(R.string.add_record_format), step == null ? "0" : step.getTotalCount());
        }
    }
}
