/*
 * Shows the user's investment records for one product in two tabs that map to request types "1"
 * and "2", loaded 20 at a time into a pull-to-refresh list. Every request goes through the base
 * class's getDataFromServer with this activity as both callbacks, and onSuccess and onFail tell
 * responses apart by requestUrl. The early-exit flow runs in this order: an exit tap fetches a
 * preview (quitSteps), an optional short-term warning follows, then a pay-password dialog, then
 * the quit request (quitStep), and finally a reload of the list. The page number lives in the
 * static RefreshListView.page, and the record being acted on lives in the step field. A popup menu
 * leaves for other record screens, and optional data-gather events are posted when
 * Utils.hasDataGather is set.
 */
package com.syvenia.fiance.logic.records.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.CreatePopwindow;
import com.syvenia.dialog.PromotionExitDailog;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.pay.eneity.QuitSteps;
import com.syvenia.fiance.logic.product.activity.InvestmentManagerActivity;
import com.syvenia.fiance.logic.product.activity.MonthMonthInvestRecordActivity;
import com.syvenia.fiance.logic.product.eneity.StepRecord;
import com.syvenia.fiance.logic.records.adapter.PromotionContinuoslyAdapter;
import com.syvenia.fiance.logic.records.eneity.StepRecordItem;
import com.syvenia.fiance.logic.records.eneity.XplanQuit;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.Constant;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.MyProgressDailog;
import com.syvenia.view.RefreshListView;
import com.syvenia.view.XListViewIsGroup;

import java.util.ArrayList;
import java.util.List;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class PromotionContinuoslyRecordActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>, OnRefreshListener {

    /**
     * Popup content, inflated once in initView and handed to every CreatePopwindow built in
     * creatPop.
     */
    private View mView;
    private RefreshListView mHomeLv;
    private RadioGroup mRgs;
    private ImageView mSelect;

    private JsonParser parser;
    private Gson gson;
    /**
     * Layout ids of the two tab buttons, used only in initView to renumber them.
     */
    private int[] rbs = { R.id.fragment_two_rb2, R.id.fragment_two_rb3 };
    private int totalCount;

    private PromotionContinuoslyAdapter mAdapter;
    private MyProgressDailog pd;
    /**
     * Record under action. Both the exit tap and the detail toggle set it, and the quitSteps and
     * quitStep success branches and showPayPassDialog read it.
     */
    private StepRecord step;

    /**
     * The pay-password exit dialog. showPayPassDialog replaces it each time it runs, and the
     * quitStep.html success and failure branches close it.
     */
    private PromotionExitDailog dialog;

    /**
     * Popup labels with a parallel flag array (one flag per label, only the first set), both
     * passed unchanged to CreatePopwindow.
     */
    private String[] tvsInvestStrings = { "步步高升", "月进斗金", "七天大胜", "新元宝", "月月派", "散标债权" };
    private boolean[] tvsInvestBoolean = { true, false, false, false, false, false };

    /**
     * Page name sent with every data-gather event this screen posts.
     */
    private String xxdPromotion = "步步高升投资记录";

    @Override
    protected void onClickEvent(View paramView) {

        // The tv_exit and ll_exit_detail views belong to list rows and carry the row's data in
        // their tags, so they reach this handler with context attached.
        switch (paramView.getId()) {
            case R.id.ll_textBack:



                finish();
                break;
            case R.id.iv_select:
                creatPop(paramView);
                break;
            case R.id.tv_exit:



                // The plain tag holds the StepRecord whose exit preview is requested next.
                step = (StepRecord) paramView.getTag();
                quitSteps(step.getStepId());
                break;

            case R.id.ll_exit_detail:
                // tag keys under which the list adapter stores the record and its detail list
                step = (StepRecord) paramView.getTag(Constant.step);
                XListViewIsGroup mlv = (XListViewIsGroup) paramView.getTag(Constant.mlvView);
                // The toggle acts only when the record has sub-items. The visible flag is stored
                // on the record itself, so the row's state travels with the data.
                if (step.getStep() != null && step.getStep().size() > 0) {

                    if (mlv.getVisibility() == View.VISIBLE) {
                        mlv.setVisibility(View.GONE);
                        step.setVisible(false);
                    } else {
                        mlv.setVisibility(View.VISIBLE);
                        step.setVisible(true);
                        // A new ItemAdapter is built on every expand, so the sub-list always
                        // reflects the record's current step list.
                        ItemAdapter iAdapter = new ItemAdapter();
                        iAdapter.setList(step.getStep());
                        mlv.setAdapter(iAdapter);
                    }

                    // Redraws the outer list so the row picks up the changed visible flag.
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.promotion_continuosly_record_list);
        gson = new Gson();
        parser = new JsonParser();
        mHomeLv = (RefreshListView) findViewById(R.id.home_lv);
        mRgs = (RadioGroup) findViewById(R.id.investment_rg);
        mSelect = (ImageView) findViewById(R.id.iv_select);

        // Inflated with no parent because it becomes popup content, not part of this layout.
        mView = getLayoutInflater().inflate(R.layout.select_view, null);

        // Renumbers the tab buttons to ids 0 and 1, so getCheckedRadioButtonId() doubles as the
        // tab index. The request type is index + 1; for example, the second tab has id 1 and sends
        // "2".
        for (int i = 0; i < mRgs.getChildCount(); i++) {
            RadioButton rb = (RadioButton) findViewById(rbs[i]);
            rb.setId(i);
        }

        // Selects the first tab and colours it. processLogic issues the matching type "1" request.
        mRgs.getChildAt(0).performClick();
        setTextColor(0);
        mAdapter = new PromotionContinuoslyAdapter(this, R.layout.promotion_continuosly_item);
        mHomeLv.setAdapter(mAdapter);
        mHomeLv.setEmptyView(findViewById(R.id.tv_empty));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view on every resume, not only on first creation.
        GAHandler.getInstance().sendLoadScreenEvent("步步高升投资记录界面");

        // Gather events are built and sent only while Utils.hasDataGather is true. The same guard
        // wraps every later gather call.
        if(Utils.hasDataGather){
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdPromotion);
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse","1",xxdPromotion);
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
        }

    }

    @Override
    protected void initListener() {

        findViewById(R.id.ll_textBack).setOnClickListener(this);
        mSelect.setOnClickListener(this);
        // A tab switch empties the list, restarts at page 1 and requests type index + 1.
        mRgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup arg0, int index) {
                VdsAgent.onCheckedChanged(this, arg0, index);
                mAdapter.clear();
                setTextColor(index);
                // page is a static field, so its value is shared with any other list that uses
                // RefreshListView.
                RefreshListView.page = 1;
                requestData(RefreshListView.page, 20, (index + 1) + "");
            }
        });

        mHomeLv.setOnRefreshListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void processLogic() {
        // First load always targets page 1 of type "1", matching the tab selected in initView.
        RefreshListView.page = 1;
        RefreshListView.page = 1;
        requestData(1, 20, "1");
    }

    public void setListener() {

    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // Failures from the collect host are ignored silently. Any other failure stops the refresh
        // animation, hides the spinner and shows the tip.
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect") ) {
            mHomeLv.onRefreshFinish();
            // Undoes the increment made in onLoadMoring, so the next load-more retries the same
            // page. For example, a failed page 3 sets page back to 2, and the next load-more asks
            // for 3 again.
            if (reqVo.requestUrl.equals("v5_mobile/mobile/step/stepRecord.html") && RefreshListView.page > 1) {
                RefreshListView.page--;
            }
            cancelPD();
            Utils.showDialog(Utils.Button_type_sure, tip, this, false);
            // A quit failure closes the exit dialog unless errorCode is -1, in which case the
            // dialog stays open.
            if (reqVo.requestUrl.equals("v5_mobile/mobile/step/quitStep.html")) {
                if (errorCode != -1)
                    dialog.dismiss();
            }
        }

    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        mHomeLv.onRefreshFinish();
        cancelPD();

        // Three request URLs are handled here. Responses from any other URL, such as gather posts,
        // only stop the refresh and the spinner.
        if (reqVo.requestUrl.equals("v5_mobile/mobile/step/stepRecord.html")) {

            // Page 1 replaces the list contents, and later pages are appended.
            if (RefreshListView.page == 1) {
                mAdapter.clear();
            }

            RefreshListView.total_count = response.getTotalCount();

            // Tells the adapter the current type with the same index + 1 mapping used in the
            // requests.
            mAdapter.setType((mRgs.getCheckedRadioButtonId() + 1) + "");

            ArrayList<StepRecord> steps = (ArrayList<StepRecord>) response.getData();
            mAdapter.addAll(steps);
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/step/quitStep.html")) {
            // A non-empty quit result is reported as a purchase event. The price is parsed with
            // Double.parseDouble, so a non-numeric price throws NumberFormatException.
            XplanQuit stepQuit = (XplanQuit) response.getData();
            Log.d("test", "onSuccess: " + stepQuit);
            if (!VerifyUtil.isEmpty(stepQuit)) {
                GAHandler.getInstance().sendProductPurchasePageLoadEvent(step.getStepId(), step.getSname(), step.getApr(), step.getDay(), Double.parseDouble(stepQuit.getPrice()), stepQuit.getTradeid(), Double.parseDouble(stepQuit.getPrice()), "", "步步高升");
            }

            Utils.showDialog(Utils.Button_type_sure, response.getInfo(), this, false);

            // After a successful exit, the dialog closes and the list reloads page 1 of type "1",
            // whichever tab is checked.
            dialog.dismiss();
            RefreshListView.page = 1;
            RefreshListView.page = 1;
            requestData(1, 20, "1");
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/step/quitSteps.html")) {

            // Exit preview data, passed on to the pay-password dialog.
            final QuitSteps quitStep = (QuitSteps) response.getData();

            // A record whose day value is below 30 gets a warning first; "continue" opens the
            // dialog and "cancel" does nothing. For example, day "12" shows the warning and "45"
            // goes straight to the dialog. An empty day skips the warning.
            if (!TextUtils.isEmpty(step.getDay()) && Double.parseDouble(step.getDay()) < 30) {
                String warning = String.format(getResources().getString(R.string.warning_prompt));
                Utils.showDialog("继续", "取消", "提示", warning, this, 3, new MyDialogInterface() {

                    @Override
                    public void onButtonSure() {
                        showPayPassDialog(step, quitStep);
                    }

                    @Override
                    public void onButtonCancel() {
                    }
                });
            } else {
                showPayPassDialog(step, quitStep);
            }
        }
    }

    /**
     * Each popup option may post a gather click, then opens another record screen and finishes
     * this one, so Back does not return here.
     */
    public void creatPop(View v) {
        new CreatePopwindow(mView , v , tvsInvestStrings , tvsInvestBoolean , this , new CreatePopwindow.onStanderClickListener() {

            @Override
            public void onStander(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.tv_standard_one:

                        if(Utils.hasDataGather){
                            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdPromotion);
                            String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1","月进斗金投资记录");
                            getDataFromServer(getRequestParams().getGather(defaultJson, data), PromotionContinuoslyRecordActivity.this, PromotionContinuoslyRecordActivity.this);
                        }

                        // The first two options open the same activity and differ only in the
                        // "type" extra: "2" here and "1" below.
                        intent = new Intent(PromotionContinuoslyRecordActivity.this, SevenVictoryRecordActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.tv_standard_two:

                        if(Utils.hasDataGather){
                            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdPromotion);
                            String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1","七天大胜投资记录");
                            getDataFromServer(getRequestParams().getGather(defaultJson, data), PromotionContinuoslyRecordActivity.this, PromotionContinuoslyRecordActivity.this);
                        }

                        intent = new Intent(PromotionContinuoslyRecordActivity.this, SevenVictoryRecordActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        finish();

                        break;
                    case R.id.tv_standard_three:

                        if(Utils.hasDataGather){
                            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdPromotion);
                            String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1","新元宝投资记录");
                            getDataFromServer(getRequestParams().getGather(defaultJson, data), PromotionContinuoslyRecordActivity.this, PromotionContinuoslyRecordActivity.this);
                        }

                        Utils.startIntent(PromotionContinuoslyRecordActivity.this, NewIngotActivity.class);
                        finish();

                        break;
                    case R.id.tv_standard_five:

                        if(Utils.hasDataGather){
                            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdPromotion);
                            String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1","月月派投资记录");
                            getDataFromServer(getRequestParams().getGather(defaultJson, data), PromotionContinuoslyRecordActivity.this, PromotionContinuoslyRecordActivity.this);
                        }

                        Utils.startIntent(PromotionContinuoslyRecordActivity.this, MonthMonthInvestRecordActivity.class);
                        finish();

                        break;
                    case R.id.tv_standard_four:

                        if(Utils.hasDataGather){
                            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdPromotion);
                            String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1","散标债权投资记录");
                            getDataFromServer(getRequestParams().getGather(defaultJson, data), PromotionContinuoslyRecordActivity.this, PromotionContinuoslyRecordActivity.this);
                        }
                        Utils.startIntent(PromotionContinuoslyRecordActivity.this, InvestmentManagerActivity.class);
                        finish();

                        break;
                    default:
                        break;
                }


            }
        });
    }

    /**
     * Colours the tab at position idx white and the others blue. It relies on the renumbered ids
     * from initView matching child positions.
     */
    private void setTextColor(int idx) {
        for (int i = 0; i < mRgs.getChildCount(); i++) {
            if (idx == i) {
                ((TextView) mRgs.getChildAt(i)).setTextColor(Color.rgb(255, 255, 255));
            } else {
                ((TextView) mRgs.getChildAt(i)).setTextColor(Color.rgb(47, 168, 225));
            }
        }
    }

    /**
     * Shows the spinner and fetches the exit preview. The quitSteps.html branch of onSuccess
     * handles the result.
     */
    private void quitSteps(String stepId) {
        showPD();

        super.getDataFromServer(super.getRequestParams().getSteps(stepId), this, this);
    }

    /**
     * Both page and pagesize are sent as given; callers always pass 20 and a type of "1" or "2".
     */
    private void requestData(int page, int pagesize, String type) {
        super.getDataFromServer(super.getRequestParams().getStepRecord(page, pagesize, type), this, this);
    }

    /**
     * posi does not submit until a stored pay password exists. Otherwise it offers to open
     * AuthCodeActivity in setPayPassword mode (request code 1), and choosing cancel closes the
     * exit dialog.
     */
    private void showPayPassDialog(final StepRecord stepRecord, final QuitSteps quitStep) {
        dialog =
                new PromotionExitDailog(this, stepRecord, quitStep, new PromotionExitDailog.OnPositiveListener() {

                    @Override
                    public void posi(String refundMoney, String payPass, StepRecord stepRecord) {
                        // Checks the pay password stored in AppConfig, not the one just typed,
                        // which quitStep sends to the server.
                        if (!(TextUtils.isEmpty(AppConfig.getInstance().getPayPassword()))) {
                            if(Utils.hasDataGather){
                                String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdPromotion);
                                String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1","步步高升提前退出");
                                getDataFromServer(getRequestParams().getGather(defaultJson, data), PromotionContinuoslyRecordActivity.this, PromotionContinuoslyRecordActivity.this);
                            }

                            quitStep(refundMoney, payPass, stepRecord);
                        } else {
                            Utils.showDialog("去设置", "取消", "提示", "您尚未设置支付密码，请先去“我的账户”设置支付密码", PromotionContinuoslyRecordActivity.this, 3,
                                    new MyDialogInterface() {

                                        @Override
                                        public void onButtonSure() {
                                            Intent intent = new Intent(PromotionContinuoslyRecordActivity.this, AuthCodeActivity.class);
                                            intent.putExtra("mode", "setPayPassword");
                                            startActivityForResult(intent, 1);
                                        }

                                        @Override
                                        public void onButtonCancel() {
                                            dialog.dismiss();
                                        }
                                    });


                        }

                    }
                }, new PromotionExitDailog.OnNegativeListener() {

                    @Override
                    public void nega() {
                        dialog.dismiss();

                    }
                }, R.style.pay_pass_dialog);
        dialog.show();
    }

    /**
     * Shows the spinner without changing its message or cancelable setting.
     */
    protected void showPD() {
        showPD(null);
    }

    /**
     * One progress dialog is created lazily and reused. Message and non-cancelable mode are set
     * only when content is non-null, and show() is skipped if it is already visible.
     */
    protected void showPD(String content) {
        if (pd == null) {
            pd = new MyProgressDailog(this, R.style.WindowBackGround);
        }
        if (content != null) {
            pd.setMessage(content);
            pd.setCancelable(false);
        }
        if (!pd.isShowing()) {
            pd.show();
        }

    }

    /**
     * Does nothing if the spinner was never created or is already hidden.
     */
    protected void cancelPD() {
        if (pd != null && pd.isShowing()) {
            pd.cancel();
        }
    }

    /**
     * Sends the refund amount, step id, pay password and join id. Both onSuccess and onFail hide
     * the spinner this call shows.
     */
    public void quitStep(String money, String payPass, StepRecord step) {
        showPD();
        super.getDataFromServer(super.getRequestParams().getQuitStep(money, step.getStepId(), payPass, step.getStepJoinId()), this, this);

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 of the tab that is checked.
        RefreshListView.page = 1;
        requestData(RefreshListView.page, 20, (mRgs.getCheckedRadioButtonId() + 1) + "");
    }

    @Override
    public void onLoadfresh(int total, int page) {

    }

    @Override
    public void onLoadMoring(boolean isMoring) {
        // Increments the shared page before requesting it; onFail rolls it back if the request
        // fails.
        RefreshListView.page++;
        requestData(RefreshListView.page, 20, (mRgs.getCheckedRadioButtonId() + 1) + "");
    }

    /**
     * Sub-list adapter with a header row at position 0 followed by one row per record item, so row
     * p shows list.get(p - 1). setList must run before the adapter is attached, because getCount
     * reads list.size().
     */
    public class ItemAdapter extends BaseAdapter {

        private List<StepRecordItem> list;

        public void setList(List<StepRecordItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The extra count makes room for the header row.
            return list.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // Every call inflates a new view; convertView is not reused.
            if (position == 0) {
                view = getLayoutInflater().inflate(R.layout.promotion_continuosly_top, null);
            } else {
                view = getLayoutInflater().inflate(R.layout.promotion_continuosly_top_item, null);
                TextView mTvExitTime = (TextView) view.findViewById(R.id.tv_exit_time);
                TextView mTvExitCapition = (TextView) view.findViewById(R.id.tv_exit_capition);
                TextView mTvExitApr = (TextView) view.findViewById(R.id.tv_exit_apr);
                TextView mTvExitInterest = (TextView) view.findViewById(R.id.tv_exit_interest);

                StepRecordItem item = list.get(position - 1);
                // Status "0" shows the date cut to its first 10 characters plus the exiting
                // suffix; a 19-character timestamp, for example, keeps characters 0–9. Any other
                // status shows the date unchanged.
                if (!"0".equals(item.getStatus())) {
                    mTvExitTime.setText(item.getDate());
                } else {
                    String exitDate;
                    if (item.getDate().length() > 10) {
                        exitDate = item.getDate().substring(0, 10);
                    } else {
                        exitDate = item.getDate();
                    }

                    mTvExitTime.setText(exitDate + getResources().getString(R.string.exiting));


                }

                mTvExitInterest.setText(item.getQuitCollintest());
                mTvExitCapition.setText(item.getQuitInterest());
                // The rate is set with "%" appended only when present, so "8.5" becomes "8.5%". An
                // empty rate leaves the layout's default text.
                if (!TextUtils.isEmpty(item.getQuitApr())) {
                    mTvExitApr.setText(item.getQuitApr() + "%");
                }

            }
            return view;
        }
    }
}
