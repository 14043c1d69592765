/*
 * Shows the details of one scatter-bid investment record and lets the user start, cancel or read
 * about a transfer of that claim. initData reads the account bean and type from the launching
 * intent, and processLogic uses them to request the detail record. onSuccess stores that record in
 * details, fills the header and list, and chooses which bottom controls to show from the account
 * status. The submit button does nothing until details is set. Analytics gather requests go
 * through the same success and fail callbacks as the business requests, so both callbacks tell
 * them apart by URL or host.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.product.adapter.ScatterRecordAdapter;
import com.syvenia.fiance.logic.product.eneity.MyAccountVoDetails;
import com.syvenia.fiance.logic.records.eneity.TenderDueinbean;
import com.syvenia.fiance.logic.user.eneity.MyAccountVoBean;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.MidAutumnDialog;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 投资记录详情
 */
public class ScatterRecordActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    private ListView mLv;
    private ScatterRecordAdapter mAdapter;
    private ArrayList<TenderDueinbean> list;
    private Intent intent;
    private MyAccountVoBean accout;
    private TextView mTvName, mTvApr, mTvStatus, mTvRepayAccountMoney, mTvAccountMoney, mTvRepaymentAmountYes;
    private LinearLayout mLlTop;
    /**
     * Number of due-in entries whose type is "0". It is counted in onSuccess and passed to the
     * adapter.
     */
    private int type;
    private String typeP;
    private RelativeLayout mRlBottom;
    private TextView mTvRemainingDate, tvSubmit;
    /**
     * Stays null until the detail response arrives. The tv_submit handler checks it so that taps
     * before then are ignored.
     */
    private MyAccountVoDetails details;
    private Button mBtLockAgreement;

    /**
     * Page name sent with every gather event from this screen, both browse and click.
     */
    private String xxdScatter = "散标债权投资记录详情";
    /**
     * Built on first use by showInvestmentDialog and reused after that.
     */
    private MidAutumnDialog investmentDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.scatter_record);
        mLv = (ListView) findViewById(R.id.home_lv);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvApr = (TextView) findViewById(R.id.tv_apr);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvAccountMoney = (TextView) findViewById(R.id.tv_account_money);
        mTvRepayAccountMoney = (TextView) findViewById(R.id.tv_repaymentAmount);
        mTvRepaymentAmountYes = (TextView) findViewById(R.id.tv_repaymentAmountYes);
        mTvRemainingDate = (TextView) findViewById(R.id.tv_remainingDate);
        mBtLockAgreement = (Button) findViewById(R.id.bt_lock_agreement);
        mLlTop = (LinearLayout) findViewById(R.id.ll_top);
        // The adapter starts empty and receives rows only in onSuccess.
        mAdapter = new ScatterRecordAdapter(this, R.layout.scatter_record_item);
        mLv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener for these four views. Their ids are the cases
        // handled in onClickEvent.
        tvSubmit.setOnClickListener(this);
        mBtLockAgreement.setOnClickListener(this);
        findViewById(R.id.iv_question).setOnClickListener(this);
        findViewById(R.id.ll_textBack).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Kept as a field because the rollback confirmation passes this same intent back through
        // setResult.
        intent = getIntent();
        // getServiceMyBorrow and the click handlers call methods on this bean, so the launching
        // intent must supply it under "account".
        accout = (MyAccountVoBean) intent.getSerializableExtra("account");
        typeP = intent.getStringExtra("type");

        ViewTreeObserver vto = mTvName.getViewTreeObserver();
        // Runs before each draw. If the name is wider than the screen minus 85dp, its width is
        // clamped to the screen minus 120dp. For example, on a 1080px screen at density 3, a width
        // over 825px becomes 720px. Returning true lets the draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                @SuppressWarnings("unused")
                int height = mTvName.getMeasuredHeight();
                int wight = mTvName.getMeasuredWidth();
                if (wight > Utils.screen_w - Utils.dip2px(ScatterRecordActivity.this, 85)) {
                    ViewGroup.LayoutParams lp = mTvName.getLayoutParams();
                    lp.width = Utils.screen_w - Utils.dip2px(ScatterRecordActivity.this, 120);
                    mTvName.setLayoutParams(lp);
                }
                return true;
            }
        });
    }

    @Override
    protected void processLogic() {
        getServiceMyBorrow();
    }

    private void getServiceMyBorrow() {
        // Requests the detail record using the borrow, tender and request ids, plus typeP and "1".
        // The response is matched in onSuccess by the myAccountVoDetail URL.
        super.getDataFromServer(super.getRequestParams().getMyAccountVODetail(accout.getBorrowId(), accout.getTenderId(), accout.getRequestId(), typeP, "1"), this, this);
    }

    /**
     * 撤销转让
     */
    public void rollbackRadeRequest(String requestId) {
        // The reply is matched in onSuccess by the rollbackRadeRequest URL, which shows the
        // confirmation dialog.
        super.getDataFromServer(super.getRequestParams().getRollBackRade(requestId), this, this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_textBack:
                finish();
                break;
            case R.id.btn_diloag_yes:
                investmentDialog.dismiss();
                break;
            case R.id.tv_submit:
                if (details != null) {
                    // Status "1" (earning) opens the transfer confirmation only when the detail
                    // allows transfer ("1"). Otherwise the explanatory dialog is shown instead.
                    if ("1".equals(accout.getStatus())) {
                        if ("1".equals(details.getIsTradeTransfer())) {
                            // Gather requests are sent without waiting. Their responses match
                            // neither URL branch in onSuccess, and their failures are muted in
                            // onFail.
                            if (Utils.hasDataGather) {
                                String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdScatter);
                                String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "发起债权转让");
                                super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
                            }
                            String TraderequsetMethod = accout.getTraderequsetMethod();
                            // An empty transfer method falls back to "2" before it is passed to
                            // the confirmation screen.
                            if (VerifyUtil.isEmpty(TraderequsetMethod)) {
                                TraderequsetMethod = "2";
                            }
                            Intent intent = new Intent(this, Creditor_ConfirmActivity.class);
                            intent.putExtra("voDetails", details);
                            intent.putExtra("tenderId", accout.getTenderId());
                            intent.putExtra("TraderequsetMethod", TraderequsetMethod);
                            startActivity(intent);
                        } else {
                            showInvestmentDialog();
                        }
                    } else if ("5".equals(accout.getStatus())) {
                        if (Utils.hasDataGather) {
                            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdScatter);
                            String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "撤销债权转让");
                            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
                        }
                        MobclickAgent.onEvent(this, "xxdapp_event_undo_transfer_trade", Utils.getTime());
                        this.rollbackRadeRequest(accout.getRequestId());
                    }
                }
                break;
            case R.id.iv_question://问题右边的？弹出对话框
                showInvestmentDialog();
                break;
            case R.id.bt_lock_agreement://查看合同
                // Status "4" opens the transfer contract keyed by request id. Every other status
                // opens the borrow contract keyed by borrow id and the current user id.
                if ("4".equals(accout.getStatus())) {
                    if (Utils.hasDataGather) {
                        String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdScatter);
                        String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "债权转让合同");
                        super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
                    }
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", "https://www.lendco.example/v5_mobile/mobile/traderequest/showContract.html?requestId=" + accout.getRequestId());
                    intent.putExtra("title", "债权转让合同");
                    startActivity(intent);
                } else {
                    if (Utils.hasDataGather) {
                        String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdScatter);
                        String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "散标合同");
                        super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
                    }
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", "https://www.lendco.example/v5_mobile/mobile/borrow/borrowcontract.html?borrowId=" + accout.getBorrowId() + "&userId=" + AppConfig.getInstance().getUserId());
                    intent.putExtra("title", "散标合同");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a screen event and, when gathering is on, a browse record. Returning
        // from the confirmation screen therefore logs the page again.
        GAHandler.getInstance().sendLoadScreenEvent(
                "散标债权投资详情界面");
        if (Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdScatter);
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", xxdScatter);
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
        }
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // Failures from the data-collection host are silent. Any other failure shows its tip in a
        // single-button dialog.
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
            Utils.showDialog(Utils.Button_type_sure, tip, this, false);
        }
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Dispatches on the request URL, because every request from this screen reports to this
        // one callback.
        if ("v5_mobile/mobile/traderequest/myAccountVoDetail.html".equals(reqVo.requestUrl)) {
            details = (MyAccountVoDetails) response.getData();
            // An empty detail leaves every view as the layout defines it.
            if (!VerifyUtil.isEmpty(details)) {
                list = details.getTenderDuein();
                mTvName.setText(details.getName());
                mTvApr.setText(details.getApr() + "%");
                mTvAccountMoney.setText(Utils.getPrice(details.getAccount(), "元"));
                mTvRepayAccountMoney.setText(Utils.getPrice(details.getRepaymentAmount(), "元"));
                mTvRepaymentAmountYes.setText(Utils.getPrice(details.getRepaymentAmountYes(), "元"));
                if ("1".equals(accout.getStatus())) {//收益中
                    mTvStatus.setText("收益中");
                    // For type "1" the deadline and bottom bar are hidden, so no transfer action
                    // is offered.
                    if ("1".equals(accout.getType())) {

                        mTvRemainingDate.setVisibility(View.GONE);
                        mRlBottom.setVisibility(View.GONE);
                    } else if ("0".equals(accout.getType())) {
                        String isTradeTransfer = details.getIsTradeTransfer();
                        // An empty flag is handled the same as "1": the bottom bar shows an
                        // underlined link to transfer the claim. Any other value shows the
                        // question icon and "not transferable" text. Tapping that text still opens
                        // the explanatory dialog, because the click handler only launches a
                        // transfer for "1".
                        if (VerifyUtil.isEmpty(isTradeTransfer)) {

                            mLlTop.setBackgroundColor(getResources().getColor(R.color.bg));
                            mTvRemainingDate.setVisibility(View.GONE);
                            mRlBottom.setVisibility(View.VISIBLE);
                            String text = "退出投资,转让此债权";
                            SpannableString s = Utils.addUnderLineSpan(text, 0, text.length());
                            tvSubmit.setText(s);
                        } else if ("1".equals(isTradeTransfer)) {
                            mLlTop.setBackgroundColor(getResources().getColor(R.color.bg));
                            mTvRemainingDate.setVisibility(View.GONE);
                            mRlBottom.setVisibility(View.VISIBLE);
                            String text = "退出投资,转让此债权";
                            SpannableString s = Utils.addUnderLineSpan(text, 0, text.length());
                            tvSubmit.setText(s);
                        } else {
                            mLlTop.setBackgroundColor(getResources().getColor(R.color.bg));
                            mTvRemainingDate.setVisibility(View.GONE);
                            mRlBottom.setVisibility(View.VISIBLE);
                            findViewById(R.id.iv_question).setVisibility(View.VISIBLE);
                            tvSubmit.setText("此债权当前不可转让");
                        }

                    }
                } else if ("2".equals(accout.getStatus())) {
                    // Status "2" (settled) hides both the deadline and the bottom bar.
                    mTvRemainingDate.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.GONE);
                    mTvStatus.setText("已结清");
                } else if ("5".equals(accout.getStatus())) {
                    // Status "5" shows the transfer deadline from the detail and relabels the
                    // button as cancel, which matches the rollback branch in onClickEvent.
                    mLlTop.setBackgroundColor(getResources().getColor(R.color.bg));
                    mRlBottom.setVisibility(View.VISIBLE);
                    mTvRemainingDate.setVisibility(View.VISIBLE);
                    mTvRemainingDate.setText("本次转让截止时间:" + details.getRemainingDate());
                    tvSubmit.setText("撤销转让");
                    mTvStatus.setText("转让中");
                } else if ("4".equals(accout.getStatus())) {
                    mTvRemainingDate.setVisibility(View.GONE);
                    mRlBottom.setVisibility(View.GONE);
                    mTvStatus.setText("已转让");
                    // Status "4" also hides the contract button.
                    mBtLockAgreement.setVisibility(View.GONE);
                } else {
                    // Unknown statuses hide only the submit text and keep the layout's defaults
                    // for the rest.
                    tvSubmit.setVisibility(View.GONE);
                }

                if (list != null) {
                    // Counts the entries typed "0". For example, entries typed "0", "1", "0" add 2
                    // to type.
                    for (int i = 0; i < list.size(); i++) {
                        if ("0".equals(list.get(i).getType())) {
                            type++;
                        }
                    }
                    // Status and count are given to the adapter before the rows are added, and the
                    // list is then refreshed.
                    mAdapter.setIsTrade(accout.getStatus());
                    mAdapter.setType(type);
                    mAdapter.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/traderequest/rollbackRadeRequest.html")) {
            // After a successful cancel, confirming the dialog returns result code 100 with the
            // launching intent and closes the screen.
            Utils.showDialog("", "", "提示", "已撤销债权转让\n您可在“收益中”列表查看", this,
                    1, new MyDialogInterface() {

                        @Override
                        public void onButtonSure() {//确定
                            ScatterRecordActivity.this
                                    .setResult(100, intent);
                            finish();
                        }

                        @Override
                        public void onButtonCancel() {
                        }
                    });
        }

    }

    public void showInvestmentDialog() {
        // The dialog is created once and then shown again on later taps. The dialog's yes button
        // is handled in onClickEvent, which dismisses it.
        if (null == investmentDialog)
            investmentDialog = new MidAutumnDialog(this, R.style.dialog, R.layout.dialog_investment);
        investmentDialog.show();
    }

}
