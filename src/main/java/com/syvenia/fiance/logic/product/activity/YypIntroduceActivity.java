/*
 * Screen that loads one product's details for the yypId Intent extra and shows them in six text
 * views. initView binds the views, initData reads the id, and processLogic sends the request with
 * this activity as both callbacks. The reply ends in onSuccess, which fills the views, or in
 * onFail, which shows the server's message. processLogic uses yypId, so it depends on initData
 * having run first.
 */
package com.syvenia.fiance.logic.product.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.MonthSent;
import com.syvenia.utils.Utils;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 月月派介绍：按 Intent 中的 yypId 取月月派详情，显示名称、收益、期限、起投金额、还款方式和产品说明
 */
public class YypIntroduceActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,
        RequestCallbackOnFail<RequestVo> {
    private TextView mTvName;
    private TextView mTvApr;
    private TextView mTvTerms;
    private TextView mTvLowestTender;
    private TextView mTvRepayMethod;
    private TextView mTvDescription;
    /**
     * Null when the Intent carries no yypId; it is passed to the request builder without a check.
     */
    private String yypId;

    @Override
    protected void onClickEvent(View paramView) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.yyp_introduce);
        setTitleContent("月月派介绍");
        mTvName = (TextView) findViewById(R.id.tv_yyp_name);
        mTvApr = (TextView) findViewById(R.id.tv_yyp_apr);
        mTvTerms = (TextView) findViewById(R.id.tv_yyp_terms);
        mTvLowestTender = (TextView) findViewById(R.id.tv_yyp_lowest_tender);
        mTvRepayMethod = (TextView) findViewById(R.id.tv_yyp_repay_method);
        mTvDescription = (TextView) findViewById(R.id.tv_yyp_description);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        yypId = getIntent().getStringExtra("yypId");
    }

    @Override
    protected void processLogic() {
        // The activity registers itself for both outcomes, so the response is handled in onSuccess
        // or onFail below.
        super.getDataFromServer(super.getRequestParams().getMonthMonthDetails(yypId), this, this);
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // The cast expects this request's payload to be a MonthSent. A null payload skips the
        // block and leaves the views with their layout text.
        MonthSent monthSent = (MonthSent) response.getData();
        if (monthSent != null) {
            mTvName.setText(monthSent.getName());
            // Units are appended as text: an apr of "8.5" shows as "8.5%". If apr is null, the
            // view shows "null%".
            mTvApr.setText(monthSent.getApr() + "%");
            mTvTerms.setText(monthSent.getTerms());
            // A lowest tender of "100" is shown as "100元起投".
            mTvLowestTender.setText(monthSent.getLowestTender() + "元起投");
            mTvRepayMethod.setText(monthSent.getRepayMethod());
            mTvDescription.setText(monthSent.getDescription());
        }
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // On any failure only the message is shown; the views keep whatever the layout gave them.
        Utils.showDialog(Utils.Button_type_sure, tip, this, false);
    }
}
