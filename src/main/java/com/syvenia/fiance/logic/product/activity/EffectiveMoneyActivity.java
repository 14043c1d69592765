/*
 * Shows how much of the user's money is currently invested in each product and links each product
 * row to its record screen. processLogic sends the in-investment amount request. onSuccess then
 * fills one row per product, showing a row only when its amount is above zero and hiding the error
 * text whenever any row is shown. That request and the analytics events sent from onResume and
 * onClickEvent all use this activity as their success and failure callback, so onFail tells them
 * apart by host. The row fields are looked up in initView, and initListener and onSuccess
 * dereference them.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.activity.DailyearningsBusinessRecordActivty;
import com.syvenia.fiance.logic.records.activity.NewIngotActivity;
import com.syvenia.fiance.logic.records.activity.PromotionContinuoslyRecordActivity;
import com.syvenia.fiance.logic.records.activity.SevenVictoryRecordActivity;
import com.syvenia.fiance.logic.user.eneity.EffecttiveMoneyInfoBean;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * Function:在投资金
 */
public class EffectiveMoneyActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

    //在投资金额
    private TextView mTvYueJinDouJin;
    private TextView mTvQiTianDaSheng;
    private TextView mTvRIRIYing;
    private TextView mTvXinYuanBao;
    //标债权
    private TextView mTvStandardPowde;
    //按钮
    private LinearLayout mLlJinDouJin;
    private LinearLayout mLlQiTianDaSheng;
    private LinearLayout mLLRiRiYing;
    private LinearLayout mLlXinYuanBao;
    private LinearLayout mLlStandardPowde;
    /**
     * Page name used as both the page and the event label in every analytics payload this screen
     * builds, in onResume and on each row click.
     */
    private String xxdEffective = "在投资金";
    /**
     * 数据未上报
     */
    private TextView mTvReporting;
    /**
     * 在投资金实体类
     */
    private EffecttiveMoneyInfoBean effective;

    private TextView mTvStep;
    private TextView mTvXinShouBiao;
    private TextView mTvXinXinBao;

    private LinearLayout mLLStepRecord;
    private LinearLayout mLLXinShouBiao;
    private LinearLayout mLLXinXinBao;
    private LinearLayout llYypRecord;
    private TextView tvYueyuepai;

    /**
     * Each row case follows the same two steps. If Utils.hasDataGather is on, it builds a default
     * JSON for the current user and a click payload naming the record being opened, and sends it
     * as a gather request through the shared callbacks. It then navigates, whether or not
     * analytics is enabled and without depending on that request's outcome.
     */
    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_textBack:
                this.finish();
                break;
            case R.id.ll_yyp_record: //月月派投资记录
                if (Utils.hasDataGather) {
                    String custom = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdEffective);
                    String data = ToJsonGather.getInstance()
                            .getOnClickDataJson("click", "details", xxdEffective, "月月派投资记录");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(custom, data), this, this);
                }
                Utils.startIntent(this, MonthMonthInvestRecordActivity.class);
                break;
            case R.id.llJinDouJin:
                if (Utils.hasDataGather) {
                    String custom = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdEffective);
                    String data = ToJsonGather.getInstance()
                            .getOnClickDataJson("click", "details", xxdEffective, "月进斗金投资记录");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(custom, data), this, this);
                }
                // Two products share this record screen, and the "type" extra selects which: "2"
                // here and "1" in the case further down.
                Intent jin_dou_jin = new Intent(this, SevenVictoryRecordActivity.class);
                jin_dou_jin.putExtra("type", "2");
                startActivity(jin_dou_jin);
                break;
            case R.id.llStandardPowde:
                if (Utils.hasDataGather) {
                    String custom = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdEffective);
                    String data = ToJsonGather.getInstance()
                            .getOnClickDataJson("click", "details", xxdEffective, "散标债权投资记录");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(custom, data), this, this);
                }
                // The scattered-bid row opens the investment manager screen rather than a screen
                // in the records package.
                Utils.startIntent(this, InvestmentManagerActivity.class);
                break;
            case R.id.llStepRecord:
                if (Utils.hasDataGather) {
                    String custom = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdEffective);
                    String data = ToJsonGather.getInstance()
                            .getOnClickDataJson("click", "details", xxdEffective, "步步高升投资记录");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(custom, data), this, this);
                }
                Utils.startIntent(this, PromotionContinuoslyRecordActivity.class);
                break;
            case R.id.llRiRiYing:
                if (Utils.hasDataGather) {
                    String custom = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdEffective);
                    String data = ToJsonGather.getInstance()
                            .getOnClickDataJson("click", "details", xxdEffective, "日日盈交易明细");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(custom, data), this, this);
                }
                // The daily-earnings row opens a transaction detail screen with no extras.
                Intent rClear = new Intent(this, DailyearningsBusinessRecordActivty.class);
                startActivity(rClear);
                break;
            case R.id.llXinYuanBao:
                if (Utils.hasDataGather) {
                    String custom = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdEffective);
                    String data = ToJsonGather.getInstance()
                            .getOnClickDataJson("click", "details", xxdEffective, "新元宝投资记录");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(custom, data), this, this);
                }
                Utils.startIntent(this, NewIngotActivity.class);
                break;
            case R.id.llQiTianDaSheng:
                if (Utils.hasDataGather) {
                    String custom = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdEffective);
                    String data = ToJsonGather.getInstance()
                            .getOnClickDataJson("click", "details", xxdEffective, "七天大胜投资记录");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(custom, data), this, this);
                }
                // Type "1" opens the same record screen that the month-investment case above opens
                // with "2".
                Intent mIntent = new Intent(this, SevenVictoryRecordActivity.class);
                mIntent.putExtra("type", "1");
                startActivity(mIntent);
                break;

        }
    }

    /**
     * Binds the product rows, their amount texts and the error text; every field that initListener
     * and onSuccess use is assigned here.
     */
    @Override
    public void initView() {
        setContentView(R.layout.effective_money);
        mTvYueJinDouJin = (TextView) findViewById(R.id.tvYueJinDouJin);
        mTvQiTianDaSheng = (TextView) findViewById(R.id.tvQiTianDaSheng);
        mTvRIRIYing = (TextView) findViewById(R.id.tvRIRIYing);
        mTvXinYuanBao = (TextView) findViewById(R.id.tvXinYuanBao);
        mTvStandardPowde = (TextView) findViewById(R.id.tvStandardPowde);
        //按钮
        mLlJinDouJin = (LinearLayout) findViewById(R.id.llJinDouJin);
        mLlQiTianDaSheng = (LinearLayout) findViewById(R.id.llQiTianDaSheng);
        mLLRiRiYing = (LinearLayout) findViewById(R.id.llRiRiYing);
        mLlXinYuanBao = (LinearLayout) findViewById(R.id.llXinYuanBao);
        mLlStandardPowde = (LinearLayout) findViewById(R.id.llStandardPowde);
        //数据报错
        mTvReporting = (TextView) findViewById(R.id.tv_reporting);
        // 步步高升
        mLLStepRecord = (LinearLayout) findViewById(R.id.llStepRecord);

        mTvStep = (TextView) findViewById(R.id.tvStep);

        // 新手标

        mTvXinShouBiao = (TextView) findViewById(R.id.tv_xinshoubiao);

        mLLXinShouBiao = (LinearLayout) findViewById(R.id.llxinshoubiao);

        // 新新宝

        mTvXinXinBao = (TextView) findViewById(R.id.tv_xinxinbao);

        mLLXinXinBao = (LinearLayout) findViewById(R.id.llxinxinbao);
        //月月派
        llYypRecord = (LinearLayout) findViewById(R.id.ll_yyp_record);
        tvYueyuepai = (TextView) findViewById(R.id.tv_yueyuepai);
    }

    /**
     * Reports a screen view every time the activity returns to the foreground, not only on first
     * creation. When Utils.hasDataGather is on, it also posts a browse event whose reply arrives
     * in onSuccess or onFail.
     */
    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("在投资金界面");
        if (Utils.hasDataGather) {
            String custom = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdEffective);
            String data = ToJsonGather.getInstance()
                    .getBrowseDataJson("browse", xxdEffective, xxdEffective);
            super.getDataFromServer(super.getRequestParams()
                    .getGather(custom, data), this, this);
        }
    }

    /**
     * This activity is the listener for the rows that onClickEvent handles. The back control has
     * no field and is looked up by id here.
     */
    @Override
    //设置监听事件
    protected void initListener() {
        mLLRiRiYing.setOnClickListener(this);
        mLlJinDouJin.setOnClickListener(this);
        mLlXinYuanBao.setOnClickListener(this);
        mLlStandardPowde.setOnClickListener(this);
        mLlQiTianDaSheng.setOnClickListener(this);
        mLLStepRecord.setOnClickListener(this);
        // 返回键
        findViewById(R.id.ll_textBack).setOnClickListener(this);

        //月月派点击事件
        llYypRecord.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    /**
     * Starts the one data request for this screen; the rows keep their initial state until
     * onSuccess updates them.
     */
    @Override
    protected void processLogic() {
        requestEffective();
    }

    //请求在投资金接口
    private void requestEffective() {
        super.getDataFromServer(super.getRequestParams().geteffective(), this, this);
    }

    /**
     * Failures from the data-collection host are ignored so that an analytics error never reveals
     * the error text; any other failed request makes it visible.
     */
    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // 数据采集请求失败时不提示
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
            mTvReporting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-null body is checked one product at a time; a null body shows the error text instead.
     */
    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        effective = (EffecttiveMoneyInfoBean) response.getData();
        if (effective != null) {
            //月月派
            if (!TextUtils.isEmpty(effective.getYueyuepai())){
                if (Double.parseDouble(effective.getYueyuepai()) > 0) {
                    // One positive amount is enough to hide the error text; if every amount is
                    // empty or zero, this method never hides it.
                    mTvReporting.setVisibility(View.GONE);
                    // The ternary always yields VISIBLE here because the enclosing check has
                    // already passed.
                    llYypRecord.setVisibility(Double.parseDouble(effective.getYueyuepai()) > 0 ? View.VISIBLE : View.GONE);
                    tvYueyuepai.setText(effective.getYueyuepai() + getResources().getString(R.string.element));
                }
            }
            //月进斗金
            if (!TextUtils.isEmpty(effective.getYuejindoujin())) {
                if (Double.parseDouble(effective.getYuejindoujin()) > 0) {
                    mTvReporting.setVisibility(View.GONE);
                    mLlJinDouJin.setVisibility(Double.parseDouble(effective.getYuejindoujin()) > 0 ? View.VISIBLE : View.GONE);
                    mTvYueJinDouJin.setText(effective.getYuejindoujin() + getResources().getString(R.string.element));
                }
            }
            //散标
            if (!TextUtils.isEmpty(effective.getSanbiao())) {
                if (Double.parseDouble(effective.getSanbiao()) > 0) {
                    mTvReporting.setVisibility(View.GONE);
                    mLlStandardPowde.setVisibility(Double.parseDouble(effective.getSanbiao()) > 0 ? View.VISIBLE : View.GONE);
                    mTvStandardPowde.setText(effective.getSanbiao() + getResources().getString(R.string.element));
                }
            }
            //步步高升
            if (!TextUtils.isEmpty(effective.getSumStep())) {
                if (Double.parseDouble(effective.getSumStep()) > 0) {
                    mTvReporting.setVisibility(View.GONE);
                    mLLStepRecord.setVisibility(Double.parseDouble(effective.getSumStep()) > 0 ? View.VISIBLE : View.GONE);
                    mTvStep.setText(effective.getSumStep() + getResources().getString(R.string.element));
                }
            }
            //日日盈
            if (!TextUtils.isEmpty(effective.getUserAccount())) {
                // The daily-earnings row is driven by the account value rather than a
                // product-named field.
                if (Double.parseDouble(effective.getUserAccount()) > 0) {
                    mTvReporting.setVisibility(View.GONE);
                    mLLRiRiYing.setVisibility(Double.parseDouble(effective.getUserAccount()) > 0 ? View.VISIBLE : View.GONE);
                    mTvRIRIYing.setText(effective.getUserAccount() + getResources().getString(R.string.element));
                }
            }
            //新元宝
            if (!TextUtils.isEmpty(effective.getXinyuanbao())) {
                if (Double.parseDouble(effective.getXinyuanbao()) > 0) {
                    mTvReporting.setVisibility(View.GONE);
                    mLlXinYuanBao.setVisibility(Double.parseDouble(effective.getXinyuanbao()) > 0 ? View.VISIBLE : View.GONE);
                    mTvXinYuanBao.setText(effective.getXinyuanbao() + getResources().getString(R.string.element));
                }
            }
            //七天大胜
            if (!TextUtils.isEmpty(effective.getQitiandasheng())) {
                if (Double.parseDouble(effective.getQitiandasheng()) > 0) {
                    mTvReporting.setVisibility(View.GONE);
                    mLlQiTianDaSheng.setVisibility(Double.parseDouble(effective.getQitiandasheng()) > 0 ? View.VISIBLE : View.GONE);
                    mTvQiTianDaSheng.setText(effective.getQitiandasheng() + getResources().getString(R.string.element));
                }
            }
            //新手标
            if (!TextUtils.isEmpty(effective.getXinshoubiao())) {
                if (Double.parseDouble(effective.getXinshoubiao()) > 0) {
                    mTvReporting.setVisibility(View.GONE);
                    mLLXinShouBiao.setVisibility(Double.parseDouble(effective.getXinshoubiao()) > 0 ? View.VISIBLE : View.GONE);
                    mTvXinShouBiao.setText(effective.getXinshoubiao() + getResources().getString(R.string.element));
                }
            }
            //新新宝
            if (!TextUtils.isEmpty(effective.getXinxinbao())) {
                if (Double.parseDouble(effective.getXinxinbao()) > 0) {
                    mTvReporting.setVisibility(View.GONE);
                    mLLXinXinBao.setVisibility(Double.parseDouble(effective.getXinxinbao()) > 0 ? View.VISIBLE : View.GONE);
                    mTvXinXinBao.setText(effective.getXinxinbao() + getResources().getString(R.string.element));
                }
            }
        } else {
            // A null body means there is nothing to show, so the error text appears.
            mTvReporting.setVisibility(View.VISIBLE);
        }

    }
}
