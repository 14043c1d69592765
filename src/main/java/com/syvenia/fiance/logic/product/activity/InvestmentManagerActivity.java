/*
 * Shows the user's loan investment records in a paged pull-to-refresh list with three tabs. Each
 * tab's index goes through getServiceMyBorrow, which turns it into a server status of 1 to 3 and
 * stores that status in flag_status; item clicks and the adapter both read it later. Responses
 * come back through onSuccess and are told apart by request URL: the account list fills the
 * adapter, and a rollback shows a dialog and then reloads. The select icon opens a popup that
 * starts another product's record screen and finishes this one. When Utils.hasDataGather is set,
 * browse and click events go out as gather requests on the same callbacks, and onFail ignores
 * failures from the collect host.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.CreatePopwindow;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.DataBean;
import com.syvenia.fiance.logic.records.activity.NewIngotActivity;
import com.syvenia.fiance.logic.records.activity.PromotionContinuoslyRecordActivity;
import com.syvenia.fiance.logic.records.activity.SevenVictoryRecordActivity;
import com.syvenia.fiance.logic.user.adapter.InvestBorrowAdapter;
import com.syvenia.fiance.logic.user.eneity.MyAccountVoBean;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class InvestmentManagerActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    private RadioGroup rg;
    private InvestBorrowAdapter mAdapter;
    /**
     * View ids of the three tab buttons, in tab order. initView replaces each button's id with its
     * index, so these ids only work before that loop runs, and the array must be at least as long
     * as the RadioGroup's child count.
     */
    private int[] rbs = {R.id.fragment_two_rb2, R.id.fragment_two_rb3, R.id.fragment_two_rb4};
    private RefreshListView lv;
    /**
     * Server status (1 to 3) of the most recently requested tab. getServiceMyBorrow sets it when
     * the request is sent, not when the response arrives. onItemClick, mAdapter.setType and the
     * "type" extra all read it.
     */
    private int flag_status =1;


    private CreatePopwindow pop;
    /**
     * Labels and flags for CreatePopwindow, matched by index. Only the last flag is true.
     */
    private String[] tvsInvestStrings = {"步步高升","月进斗金","七天大胜","新元宝","月月派","散标债权"};
    private boolean[] tvsInvestBoolean  = {false,false,false,false,false,true};
    private ImageView mSelect;
    private View mView;
    /**
     * Page name placed in every gather header and in the browse event on resume.
     */
    private String xxdInvest="散标债权投资记录";
    /**
     * number is the tab index, which matches the ids assigned in initView. The checked tab gets
     * white text and every other child gets blue (47, 168, 225). Every child must be a RadioButton
     * or the cast fails.
     */
    private void setTextColor(int number) {
        for (int i = 0; i < rg.getChildCount(); i++) {
            if (number == i) {
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                rb.setTextColor(Color.rgb(255, 255, 255));
            } else {
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                rb.setTextColor(Color.rgb(47, 168, 225));
            }
        }
    }
    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_textBack:
                finish();
                break;
            case R.id.tv_cancel_right:
                // The tapped view's tag must hold the request id; a null tag throws on toString.
                // The result is handled in the rollback branch of onSuccess.
                String requestId=v.getTag().toString();
                super.getDataFromServer(super.getRequestParams().getRollBackRade(requestId), this, this);
                break;
            case R.id.iv_select:
                creatPop(v);
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.investment_list);
        lv = (RefreshListView) findViewById(R.id.home_lv);
        rg = (RadioGroup) this.findViewById(R.id.investment_rg);
        mSelect = (ImageView) findViewById(R.id.iv_select);
        // Inflated once here and reused by every popup that creatPop builds.
        mView = getLayoutInflater().inflate(R.layout.select_view, null);
        // radio buttons get their index as id, so the checked id maps to the tab position
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) this.findViewById(rbs[i]);
            rb.setId(i);
        }
        // Checks the first tab and colours it. The first page is requested explicitly in
        // processLogic with index 0.
        rg.getChildAt(0).performClick();
        setTextColor(0);
        mAdapter = new InvestBorrowAdapter(this, R.layout.investment_item2);
        lv.setAdapter(mAdapter);
        lv.setEmptyView(findViewById(R.id.tv_empty));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen event on every resume. The gather browse event below is sent only when
        // hasDataGather is true.
        GAHandler.getInstance().sendLoadScreenEvent("散标债权界面");
        if(Utils.hasDataGather){
            String head = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", xxdInvest);
            super.getDataFromServer(super.getRequestParams().getGather(head,data), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
          }
    }
    @Override
    protected void initListener() {
        mSelect.setOnClickListener(this);
        findViewById(R.id.ll_textBack).setOnClickListener(this);
        lv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down resets to page 1. The checked id is a tab index from 0 to 2 because
                // of the re-id loop in initView.
                lv.page = 1;
                getServiceMyBorrow(rg.getCheckedRadioButtonId(), lv.page, 20);
            }

            @Override
            public void onLoadfresh(int firstVisibleItem, int totalCount) {
            }

            @Override
            public void onLoadMoring(boolean isBottom) {
                // The page number goes up before the request. For example, the first load-more
                // asks for page 2, and onSuccess appends those rows because it clears the adapter
                // only when the page is 1.
                lv.page = lv.page + 1;
                getServiceMyBorrow(rg.getCheckedRadioButtonId(), lv.page, 20);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of adapter indexes, so the first row arrives as
                // position 1 and maps to item 0.
                MyAccountVoBean myAccountVoBean = (MyAccountVoBean) mAdapter.getItem(position - 1);
                // Chooses the detail screen from the tab's status. Status 1 opens the record
                // detail only when the item status is "1". Status 2 always opens the record detail
                // for a result (request 100). Status 3 opens it for item statuses 1, 2, 4 or 5. In
                // every other case the loan detail opens, with only the borrowId.
                switch (flag_status) {
                    case 1:
                        if ("1".equals(myAccountVoBean.getStatus())) {
                            if(Utils.hasDataGather){
                                String head1 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
                                String data1 = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "散标债权详情");
                                getDataFromServer(getRequestParams().getGather(head1,data1), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
                            }
                            Intent scatterDetail = new Intent(InvestmentManagerActivity.this, ScatterRecordActivity.class);   //散标投资记录详情
                            scatterDetail.putExtra("account", myAccountVoBean);
                            scatterDetail.putExtra("type", flag_status+"");
                            startActivity(scatterDetail);
                        } else {
                            if(Utils.hasDataGather){
                                String head1 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
                                String data1 = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "散标详情");
                                getDataFromServer(getRequestParams().getGather(head1,data1), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
                            }
                            Intent in = new Intent(InvestmentManagerActivity.this, StarderDetailActivity.class);  //散标详情
                            in.putExtra("borrowId", myAccountVoBean.getBorrowId());
                            startActivity(in);
                        }
                        break;
                    case 2:
                        if(Utils.hasDataGather){
                            String head = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
                            String data1 = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "散标债权详情");
                            getDataFromServer(getRequestParams().getGather(head,data1), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
                        }
                        Intent scatterDetail = new Intent(InvestmentManagerActivity.this, ScatterRecordActivity.class);   //散标投资记录详情
                        scatterDetail.putExtra("account", myAccountVoBean);
                        scatterDetail.putExtra("type", flag_status+"");
                        // Request code 100 is handled in onActivityResult, which switches to the
                        // second tab and reloads it.
                        startActivityForResult(scatterDetail,100);
                        break;
                    case 3:
                        if ("1".equals(myAccountVoBean.getStatus()) || "2".equals(myAccountVoBean.getStatus()) || "4".equals(myAccountVoBean.getStatus()) || "5".equals(myAccountVoBean.getStatus())) {
                            if(Utils.hasDataGather){
                                String head115 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
                                String data115 = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "散标债权详情");
                                getDataFromServer(getRequestParams().getGather(head115,data115), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
                            }
                            Intent scatterDetailing = new Intent(InvestmentManagerActivity.this, ScatterRecordActivity.class);   //散标投资记录详情
                            scatterDetailing.putExtra("account", myAccountVoBean);
                            scatterDetailing.putExtra("type", flag_status+"");
                            startActivity(scatterDetailing);
                        } else {
                            if(Utils.hasDataGather){
                                String head112 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
                                String data112 = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "散标详情");
                                getDataFromServer(getRequestParams().getGather(head112,data112), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
                            }
                            Intent i = new Intent(InvestmentManagerActivity.this, StarderDetailActivity.class);
                            i.putExtra("borrowId", myAccountVoBean.getBorrowId());
                            startActivity(i);
                        }
                        break;
                }
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tab change ends any refresh in progress, empties the list, recolours the tabs
                // and loads page 1 of the new tab. checkedId is the tab index set in initView.
                lv.onRefreshFinish();
                mAdapter.clear();
                setTextColor(checkedId);
                lv.page = 1;
                getServiceMyBorrow(checkedId, lv.page, 20);
            }
        });
    }

    // maps the tab index to the server status (1..3) and remembers it for item clicks
    private void getServiceMyBorrow(int checkedRadioButtonId, int page, int pageSize) {

        // Maps tab index to server status: 0 gives 1, 1 gives 2, 2 gives 3. Any other value is
        // sent unchanged and flag_status keeps its previous value. For example, onButtonSure
        // passes 1, which requests status 2.
        switch (checkedRadioButtonId) {
            case 0:
                checkedRadioButtonId = 1;
                flag_status =1;
                break;
            case 1:
                checkedRadioButtonId = 2;
                flag_status =2;
                break;
            case 2:
                checkedRadioButtonId = 3;
                flag_status =3;
                break;
        }
        // Both callbacks are this activity, so the result arrives in onSuccess or onFail.
        super.getDataFromServer(super.getRequestParams().getServiceMyBorrow(checkedRadioButtonId, page, pageSize), this, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic() {
        lv.page = 1;
        // First load: tab index 0 becomes status 1, page 1, 20 rows.
        getServiceMyBorrow(0, lv.page, 20);
    }

    public void creatPop(View paramView) {
        // A new popup is built on every tap of the select icon, always on the same mView. Each
        // option sends a click event if gathering is on, starts the matching record screen and
        // finishes this activity.
        pop = new CreatePopwindow(mView,paramView, tvsInvestStrings, tvsInvestBoolean, this,new CreatePopwindow.onStanderClickListener() {
            @Override
            public void onStander(View v) {
                switch (v.getId()){
                    case R.id.tv_step:  //投资记录
                        if(Utils.hasDataGather){
                            String head = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
                            String data1 = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "步步高升投资记录");
                            getDataFromServer(getRequestParams().getGather(head,data1), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
                        }
                        Intent intent = new Intent(InvestmentManagerActivity.this,
                                PromotionContinuoslyRecordActivity.class);   //步步高升投资记录
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.tv_standard_one:  //投资记录
                        if(Utils.hasDataGather){
                            String head1 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
                            String data11 = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "月进斗金投资记录");
                            getDataFromServer(getRequestParams().getGather(head1,data11), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
                        }
                        Intent intent2 = new Intent(InvestmentManagerActivity.this, SevenVictoryRecordActivity.class);   //月进斗金投资记录
                         // The same record activity serves two products, told apart by this "type"
                         // extra; "1" is used in the next case.
                         intent2.putExtra("type", "2");
                        startActivity(intent2);
                        finish();
                        break;
                    case R.id.tv_standard_two:  //投资记录
                        if(Utils.hasDataGather){
                            String head2 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
                            String data22 = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "七天大胜投资记录");
                            getDataFromServer(getRequestParams().getGather(head2,data22), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
                        }
                        Intent intent3 = new Intent(InvestmentManagerActivity.this, SevenVictoryRecordActivity.class);   //七天大胜投资记录
                       intent3.putExtra("type", "1");
                        startActivity(intent3);
                        finish();
                        break;
                    case R.id.tv_standard_three:
                        if(Utils.hasDataGather){
                            String head3 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
                            String data33 = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "新元宝投资记录");
                            getDataFromServer(getRequestParams().getGather(head3,data33), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
                        }
                        // This option and the next start their screens through Utils.startIntent
                        // with no extras.
                        Utils.startIntent(InvestmentManagerActivity.this, NewIngotActivity.class);   //新元宝投资记录
                        finish();
                        break;
                    case R.id.tv_standard_five:
                        if(Utils.hasDataGather){
                            String head5 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdInvest);
                            String data5 = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "月月派投资记录");
                            getDataFromServer(getRequestParams().getGather(head5,data5), InvestmentManagerActivity.this, InvestmentManagerActivity.this);
                        }
                        Utils.startIntent(InvestmentManagerActivity.this, MonthMonthInvestRecordActivity.class);// 月月派投资记录
                        finish();
                    default:
                        break;
                    }
            }
        });
    }
    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Responses are dispatched by request URL. Gather responses match neither branch and are
        // ignored.
        if (reqVo.requestUrl
                .equals("v5_mobile/mobile/traderequest/myAccountVo.html")) {
            lv.onRefreshFinish();

            DataBean data = (DataBean) response.getData();
            if (data != null) {
                // Page 1 replaces the list; later pages are appended to it.
                if (lv.page == 1) {
                    mAdapter.clear();
                }
                // total_count becomes 0 when the count string is empty; a non-numeric count makes
                // parseInt throw.
                lv.total_count =!TextUtils.isEmpty(data.getTotalCount())? Integer
                        .parseInt(data.getTotalCount()):0;
                // The adapter type is set on every response, from the status recorded when the
                // request was sent.
                mAdapter.setType(flag_status);
                mAdapter.addAll((ArrayList<MyAccountVoBean>)data.getData());
            }
        }else if(reqVo.requestUrl
                .equals("v5_mobile/mobile/traderequest/rollbackRadeRequest.html")){
            // After a rollback is confirmed, onButtonSure reloads page 1 with index 1 (status 2).
            // It does not change which tab is checked.
            Utils.showDialog("","","提示","已撤销债权转让\n您可在“收益中”列表查看", this, 1, new MyDialogInterface() {
                @Override
                public void onButtonSure() {
                    mAdapter.clear();
                    lv.page=1;
                    getServiceMyBorrow(1, lv.page, 20);
                }

                @Override
                public void onButtonCancel() {
                }
            });

        }
    }
    @Override
    public void onFail(RequestVo reqVo, String errorMsg, int errorCode) {
        // Failures from the collect host are dropped without a message. Every other failure ends
        // the refresh and shows the error text.
        if(!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
            lv.onRefreshFinish();
            Utils.showDialog(Utils.Button_type_sure, errorMsg, this, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Reached after the status 2 record detail, which is started with request code 100.
            // Nothing reloads when that screen returns no Intent.
            case 100:
                if(data!=null){
                    // Clicking the second tab fires the change listener only if that tab was not
                    // already checked. The explicit request below still reloads status 2 using the
                    // current lv.page.
                    rg.getChildAt(1).performClick();
                    getServiceMyBorrow(1, lv.page, 20);
                }

                break;
        }
    }
}
