/*
 * Shows the details of one monthly-payout investment record passed in through the launching
 * Intent, lists its repayment schedule, and lets the user quit early while the record is in status
 * "1". The record's labels are filled in initData, and processLogic then requests the repayment
 * list by joinId. Clicks, screen loads and early quitting all go through getDataFromServer with
 * this activity as both callbacks, and onSuccess routes each reply by its request URL. Early
 * quitting runs exit, then the pay-password dialog, then requestQuit, and the quit reply closes
 * the dialog and finishes with a result.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.PayPassDialog;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.product.eneity.YueyuepaiRecordEntity;
import com.syvenia.fiance.logic.records.adapter.YueyuepaiRecordAdapter;
import com.syvenia.fiance.logic.records.eneity.MonthMonthInvestRecord;
import com.syvenia.fiance.logic.records.eneity.XplanQuit;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.ToastUtil;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 月月派投资记录详情Activity
 *
 */
public class YueyuepaiRecordActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

    private ListView lvRecord;
    private YueyuepaiRecordAdapter mAdapter;
    /**
     * Record taken from the Intent in initData; the click handlers, processLogic and the quit
     * reply all read it.
     */
    private MonthMonthInvestRecord accout;
    private Intent intent;
    private TextView mTvStatus;
    private TextView mTvName;
    private TextView mTvApr;
    private TextView mTvAccountMoney;
    private TextView mTvRepayAccountMoney;
    private TextView mTvRepaymentAmountYes;
    private Button mBtLockAgreement;
    private LinearLayout mLlTop;

    private LinearLayout mLLSubmit;
    private TextView tvSubmit;
    /**
     * Kept as a field so closeDialog can dismiss it from the cancel button and from the quit
     * reply.
     */
    private PayPassDialog dialog;
    /**
     * Page name sent in every analytics gather payload built here.
     */
    private String xxdYueYuePai = "月月派投资记录详情";

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The early-quit action runs only for status "1", the same rule initData uses to
                // show the submit view.
                if (accout != null && "1".equals(accout.getStatus())) {
                    // exit starts the password flow first; the click gather request below is sent
                    // after it and does not wait for it.
                    exit();
                    if (Utils.hasDataGather) {
                        String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdYueYuePai);
                        String onclickJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details",
                                "1",
                                "月月派提前退出");
                        // Gather requests share this activity's callbacks; onSuccess ignores their
                        // URL and onFail shows no toast for the collection host.
                        super.getDataFromServer(super.getRequestParams().getGather(defaultJson, onclickJson), this, this);
                    }
                }
                break;

            case R.id.bt_lock_agreement:
                if (Utils.hasDataGather) {
                    String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdYueYuePai);
                    String onclickJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details",
                            "1",
                            "月月派协议");
                    super.getDataFromServer(super.getRequestParams().getGather(defaultJson, onclickJson), this, this);
                }

                // The agreement page URL is built from the record's yypId, the current userId and
                // the record's joinId.
                String url = "http://www.lender.example/v5_mobile/mobile/yypplan/agreement.html?yypId=" + accout.getYypId() + "&userId=" + AppConfig.getInstance().getUserId() + "&joinId=" + accout.getJoinId();
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "月月派协议");
                startActivity(intent);
                break;

            case R.id.iv_break:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.yueyuepai_record);
        lvRecord = (ListView) findViewById(R.id.home_lv);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvApr = (TextView) findViewById(R.id.tv_apr);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvAccountMoney = (TextView) findViewById(R.id.tv_account_money);
        mTvRepayAccountMoney = (TextView) findViewById(R.id.tv_repaymentAmount);
        mTvRepaymentAmountYes = (TextView) findViewById(R.id.tv_repaymentAmountYes);
        mBtLockAgreement = (Button) findViewById(R.id.bt_lock_agreement);
        mLlTop = (LinearLayout) findViewById(R.id.ll_top);
        // The adapter starts empty and is filled only when the repayment-list reply arrives in
        // onSuccess.
        mAdapter = new YueyuepaiRecordAdapter(this, R.layout.scatter_record_item);
        lvRecord.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        tvSubmit.setOnClickListener(this);
        mBtLockAgreement.setOnClickListener(this);
        findViewById(R.id.iv_break).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loding = Utils.initRotateAnimation(this);
        intent = getIntent();
        // The record arrives as a Parcelable under the "investRecord" key.
        accout = (MonthMonthInvestRecord) intent.getParcelableExtra("investRecord");

        // With no record, every label keeps its layout default and the submit view keeps its
        // layout visibility.
        if (!VerifyUtil.isEmpty(accout)) {
            mTvName.setText(accout.getName());
            mTvApr.setText(accout.getAPR());
            mTvAccountMoney.setText(accout.getAccount());

            // An empty value or exactly "0" becomes "0.00"; any other text, such as "0.0" or
            // "12.5", is shown unchanged.
            String userplannedinterest = VerifyUtil.isEmpty(accout.getUserplannedinterest()) ? "0.00" : accout.getUserplannedinterest();
            if (userplannedinterest.equals("0")) {
                userplannedinterest = "0.00";
            }

            String userInterest = VerifyUtil.isEmpty(accout.getUserInterest()) ? "0.00" : accout.getUserInterest();
            if (userInterest.equals("0")) {
                userInterest = "0.00";
            }

            mTvRepayAccountMoney.setText(userplannedinterest);
            mTvRepaymentAmountYes.setText(userInterest);

            // Statuses "1" and "4" show the same label, but only "1" shows the submit view; any
            // other status hides it and leaves the status label unchanged.
            if ("1".equals(accout.getStatus())) {
                tvSubmit.setVisibility(View.VISIBLE);
                mTvStatus.setText("收益中");
            } else {
                tvSubmit.setVisibility(View.GONE);
                if ("2".equals(accout.getStatus())) {
                    mTvStatus.setText("已完成");
                } else if ("3".equals(accout.getStatus())) {
                    mTvStatus.setText("退出中");
                } else if ("4".equals(accout.getStatus())) {
                    mTvStatus.setText("收益中");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the agreement page or the password screen logs
        // the screen and browse event again.
        GAHandler.getInstance().sendLoadScreenEvent("月月派投资详情界面");
        if (Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdYueYuePai);
            String onclickJson = ToJsonGather.getInstance().getBrowseDataJson("browse",
                    "1",
                    xxdYueYuePai);
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, onclickJson), this, this);
        }
    }

    @Override
    protected void processLogic() {
        // The repayment list is requested only when joinId is non-empty; otherwise the list stays
        // empty.
        if (!VerifyUtil.isEmpty(accout.getJoinId())) {
            getServiceMyBorrow(accout.getJoinId());
        }
    }

    /**
     * Closes the screen the same way the iv_break click does.
     */
    public void textBack(View v) {
        finish();
    }

    /**
     * 退出请求
     */
    public void requestQuit(String joinId, String paypas) {
        // The password reaches this method already MD5-hashed by the dialog listener; the reply is
        // handled in the quitYyp case of onSuccess.
        super.getDataFromServer(super.getRequestParams().getExitYueyuepai(joinId, paypas), this, this);
    }

    @Override
    public void onFail(RequestVo reqVo, String msg, int statusCode) {
        // Collection-host failures stay silent, so only real business requests show an error
        // toast.
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
            ToastUtil.MyToast(this, msg);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Only two URLs are handled; replies from gather requests match neither case and are
        // ignored.
        switch (reqVo.requestUrl) {
            case "v5_mobile/mobile/yypplan/myYypRepayList.html":
                ArrayList<YueyuepaiRecordEntity> accouts = (ArrayList<YueyuepaiRecordEntity>) response.getData();
                if (!VerifyUtil.isEmpty(accouts)) {
                    // Counts entries with status "1"; for statuses "1", "1", "2" the type is 2,
                    // and it is set on the adapter before the items are added.
                    int type = 0;
                    for (int i = 0; i < accouts.size(); i++) {
                        if ("1".equals(accouts.get(i).getStatus())) {
                            type += 1;
                        }
                    }

                    mAdapter.setType(type);
                    mAdapter.addAll(accouts);
                }
                break;

            case "v5_mobile/mobile/yypplan/quitYyp.html":
                XplanQuit monthSentQuit = (XplanQuit) response.getData();
                // The dialog is closed whether or not the reply carries quit data.
                closeDialog();
                if (!VerifyUtil.isEmpty(monthSentQuit)) {
                    // The price is parsed once for each of the two amount arguments, and the
                    // tracking event is sent only when quit data is present.
                    GAHandler.getInstance().sendProductPurchasePageLoadEvent(accout.getYypId(), accout.getName(), accout.getAPR(),
                            monthSentQuit.getTerms(), Double.parseDouble(monthSentQuit.getPrice()), monthSentQuit.getTradeid(), Double.parseDouble(monthSentQuit.getPrice()), "", "月月派详情");
                }
                ToastUtil.MyToast(this, response.getInfo());
                // Any quit reply that reaches onSuccess returns result code 0 with an empty Intent
                // and closes this screen.
                Intent data = new Intent();
                setResult(0, data);
                finish();
                break;
        }
    }

    public void getServiceMyBorrow(String joinId) {
        super.getDataFromServer(super.getRequestParams().getServiceMyBorrow(joinId), this, this);
    }

    public void exit() {
        // With no pay password stored, the user is offered the set-password screen, opened with
        // request code 1, instead of the quit dialog.
        if (TextUtils.isEmpty(AppConfig.getInstance().getPayPassword())) {// 支付密码为空
            Utils.showDialog("去设置", "取消", "提示", "您尚未设置支付密码，请先去“我的账户”设置支付密码", this, 3, new MyDialogInterface() {

                @Override
                public void onButtonSure() {
                    //跳转到设置支付密码页面
                    Intent intent = new Intent(YueyuepaiRecordActivity.this, AuthCodeActivity.class);
                    intent.putExtra("mode", "setPayPassword");
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onButtonCancel() {
                }
            });
        } else {// 不为空
            showPayPassDialog();
        }
    }

    /**
     * 显示密码框
     */
    private void showPayPassDialog() {
        // An empty penalty is shown as "0.00" in the dialog text.
        String penalty = VerifyUtil.isEmpty(accout.getPenalty()) ? "0.00" : accout.getPenalty();
        dialog = new PayPassDialog(this, "该月月派产品正在投资锁定中，提前退出会产生违约金", "违约金:" + penalty + "元", new PayPassDialog.OnPositiveListener() {

            @Override
            public void posi(String paypas) {
                // Empty input shows a prompt and leaves the password dialog open for another try.
                if (!VerifyUtil.isEmpty(paypas)) {
                    requestQuit(accout.getJoinId(), Encode.MD5(paypas));
                } else {
                    Utils.showDialog("", "", "提示", "请输入支付密码", YueyuepaiRecordActivity.this, 1, null);
                }
            }
        }, new PayPassDialog.OnNegativeListener() {

            @Override
            public void nega() {
                closeDialog();

            }
        }, R.style.pay_pass_dialog, R.layout.xplan_dialog);
        dialog.show();
    }

    public void closeDialog() {
        // Guards against a dialog that was never created or has already been dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Opens AuthCodeActivity in "forgetPayPassword" mode without waiting for a result, unlike the
     * set-password path in exit.
     */
    public void forgetpwd(View view) {
        Intent forgetPWDIntent = new Intent(this, AuthCodeActivity.class);
        forgetPWDIntent.putExtra("mode", "forgetPayPassword");
        startActivity(forgetPWDIntent);
    }


}
