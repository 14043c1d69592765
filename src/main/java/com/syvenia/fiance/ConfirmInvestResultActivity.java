/*
 * Shows the outcome of an investment from intent extras and offers follow-up navigation. With no
 * "type" extra the panels depend on status, the "tip" flag and whether "endtime" is given; with a
 * type extra a payment result is shown and type becomes the button text. The same status, truetip
 * and type fields later decide where reinvest and newrecord lead. Successful outcomes also log an
 * analytics event.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.util.CommonUtils;

/**
 * 
 * 显示新元宝投资、债权转让投资的结果
 *
 */
public class ConfirmInvestResultActivity extends BaseActivity {

    /**
     * Page name handed to the base class by onPause and onResume.
     */
    private final String tag5 = "ConfirmInvestResultActivity";
    /** 投资状态是否成功  true表示成功**/
    private boolean      status;
    /** 散标标志 */
    private boolean      truetip;
    /** 投资类型，非空时作为按钮文字显示 */
    private String       type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirminvestresult);
        Intent intent = getIntent();
        // surplus defaults to 0 and is shown only in the reserve panel.
        float surplus = intent.getFloatExtra("surplusmoney", 0);
        String date = intent.getStringExtra("endtime");
        // status defaults to true, so a caller that omits it gets the success layout.
        status = intent.getBooleanExtra("status", true);
        truetip = intent.getBooleanExtra("tip", false);
        type = intent.getStringExtra("type");
        String info = intent.getStringExtra("info");

        LinearLayout lluestc = (LinearLayout) findViewById(R.id.ll_inverst);

        LinearLayout llreserve = (LinearLayout) findViewById(R.id.ll_reserve);
        LinearLayout llbtpay = (LinearLayout) findViewById(R.id.ll_btpay);
        LinearLayout llbtsell = (LinearLayout) findViewById(R.id.ll_btsell);
        TextView mystatus = (TextView) findViewById(R.id.tv_surplusMoney);
        TextView reservezw = (TextView) findViewById(R.id.tv_reserve_zw);
        TextView reservefz = (TextView) findViewById(R.id.tv_reserve_fz);
        TextView endtime = (TextView) findViewById(R.id.tv_endtime);
        Button recall = (Button) findViewById(R.id.bt_period_time);
        // An empty or missing type selects the investment-result layouts; otherwise the
        // payment-result layout below is used.
        if (!CommonUtils.isNotEmpty(type)) {
            if (status) {
                //事件分析：投票成功的人数
                MobclickAgent.onEvent(ConfirmInvestResultActivity.this, "xxdapp_event_xplan_vote_success", CommonUtils.getEventAttributes());
                // 成功
                if (truetip) {
                    reservezw.setText("恭喜您,散标投资成功!");
                    reservefz.setText("你可以去“我的账户”查看散标投资记录");
                    lluestc.setVisibility(View.VISIBLE);
                    llbtpay.setVisibility(View.GONE);
                    llreserve.setVisibility(View.GONE);
                    llbtsell.setVisibility(View.VISIBLE);

                } else {
                    // Without an end date the plain success panel is shown; with one, the reserve
                    // panel shows the surplus and date, e.g. surplus 100.5 is shown as "100.5元".
                    if (CommonUtils.isNotEmpty(date) == false) {
                        reservezw.setText("恭喜您,新元宝投资成功!");
                        lluestc.setVisibility(View.VISIBLE);
                        llbtpay.setVisibility(View.GONE);
                        llreserve.setVisibility(View.GONE);
                        llbtsell.setVisibility(View.VISIBLE);
                    } else {
                        lluestc.setVisibility(View.GONE);
                        llbtpay.setVisibility(View.GONE);
                        llreserve.setVisibility(View.VISIBLE);
                        llbtsell.setVisibility(View.VISIBLE);
                        mystatus.setText(surplus + "元");
                        endtime.setText(date);
                    }

                }

            } else {
                // Failure shows the pay button; the info extra is used as the detail text when
                // non-empty, else a fixed retry message.
                if (truetip) {
                    lluestc.setVisibility(View.VISIBLE);
                    llbtpay.setVisibility(View.VISIBLE);
                    llreserve.setVisibility(View.GONE);
                    llbtsell.setVisibility(View.GONE);
                    reservezw.setText("散标未投资成功");
                    if (CommonUtils.isNotEmpty(info)) {
                        reservefz.setText(info);
                    } else reservefz.setText("系统闹了点小脾气,请重新尝试~");

                } else {
                    lluestc.setVisibility(View.VISIBLE);
                    llbtpay.setVisibility(View.VISIBLE);
                    llreserve.setVisibility(View.GONE);
                    llbtsell.setVisibility(View.GONE);
                    reservezw.setText("新元宝未投资成功");
                    if (CommonUtils.isNotEmpty(info)) {
                        reservefz.setText(info);
                    } else reservefz.setText("系统闹了点小脾气,请重新尝试~");
                }
            }
        } else {
            // The payment layout always shows the pay button and hides the reserve and sell
            // panels, whatever the status.
            lluestc.setVisibility(View.VISIBLE);
            llbtpay.setVisibility(View.VISIBLE);
            llreserve.setVisibility(View.GONE);
            llbtsell.setVisibility(View.GONE);
            recall.setText(type);
            if (status) {
                //事件分析：投票成功的人数
                MobclickAgent.onEvent(ConfirmInvestResultActivity.this, "xxdapp_event_xplan_vote_success", CommonUtils.getEventAttributes());
                reservezw.setText("支付完成,您已经成功投资新元宝!");
            } else {
                reservezw.setText("支付未成功");
                if (CommonUtils.isNotEmpty(info)) {
                    reservefz.setText(info);
                } else reservefz.setText("系统闹了点小脾气,请重新尝试~");
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * 返回按钮
     * @Title: textBack
     */
    public void textBack(View v) {
        finish();
    }

    /**
     * With no type, success opens the reinvest page; with a type, success opens the invest page;
     * any failure just closes this screen.
     */
    public void reinvest(View view) {
        if (!CommonUtils.isNotEmpty(type)) {
            if (status) {
                CommonUtils.openReinvestPage(this);
            } else {
                finish();
            }
        } else {
            if (status) {
                CommonUtils.openInvestPage(this);

            } else {
                finish();
            }
        }

    }

    public void gorevest(View v) {
        CommonUtils.openReinvestPage(this);
    }

    /**跳转至新元宝（散标）投资界面**/
    public void newrecord(View v) {
        // truetip leads to InvestmentManagerActivity, otherwise to NewIngotActivity.
        if (truetip) {
            CommonUtils.launch(this, InvestmentManagerActivity.class);
        } else CommonUtils.launch(this, NewIngotActivity.class);

    }

    @Override
    protected void onPause() {
        // Page tracking goes through the base class with tag5.
        super.pausePage(tag5, this);
    }

    @Override
    protected void onResume() {
        super.resumePage(tag5, this);
    }
}
