/*
 * Shows the details of one plan investment record taken from the launching intent. initView
 * inflates a list header and binds its views, initData fills that header according to the intent's
 * type extra, and processLogic then requests page 1 of detail rows unless the record's ishowDetail
 * flag is "1". Every network call made here (analytics gather posts, the detail fetch and the
 * early-exit request) reports back to onSuccess or onFail, which tell them apart by requestUrl.
 * Early exit runs from the exit button through a pay-password dialog to the quit request, and on
 * success returns result code 1 to the caller and closes.
 */
package com.syvenia.fiance.logic.records.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.PayPassDialog;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.product.eneity.XplanRecordBean;
import com.syvenia.fiance.logic.records.adapter.XplanDetailsAdapter;
import com.syvenia.fiance.logic.records.eneity.XplanDataBean;
import com.syvenia.fiance.logic.records.eneity.XplanDetails;
import com.syvenia.fiance.logic.records.eneity.XplanQuit;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.RefreshListView;

import java.util.ArrayList;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 新元宝投资详情类
 */
public class XplanRecordDetailsActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

    /**
     * Launching intent, kept so it can be handed back through setResult after a successful exit.
     */
    private Intent intent;
    private RefreshListView mLv;
    private TextView mTvredilivery1; // 复投标签
    private TextView mTvredilivery2; // 复投标签
    private TextView mTvName; // 项目名称
    private TextView mTvApr; // 年利率
    private TextView mTvRepaymentAmountYes; // 已收收益
    private TextView mTvrepaymentAmount; // 收益金额
    private TextView mTvAccountMoney; // 投资金额
    private TextView mTvTimeTimit; // 投资期限
    private TextView mTvIncomeFz; // 收益金额标识(待收或者预期)
    private TextView mTvoutData; // 退出时间
    private TextView mTvHandler; // 收益处理
    private TextView mTvAmoutDta;
    private TextView mTvOutData;
    private TextView mTvRepayMentFz; // 待收本金
    private TextView mTvExitHandler;//退出处理
    private TextView mTvAllView;//查看全部
    private Button mBtLockAgreement; // 查看锁定协议
    private LinearLayout mLlExit;
    private LinearLayout mLlLockIn;
    private LinearLayout mLlBtExit;//退出按钮布局
    private TextView mTvStatus; // 详情状态
    private LinearLayout mLlRepay; // 预期收益布局
    private View mViewIncomeLine; // 左侧投资收益线
    private View mViewTop;
    // adapter
    private XplanDetailsAdapter mAdapter;
    // bean
    private XplanRecordBean xp;
    /**
     * Pay-password dialog for early exit. showPayPassDialog creates a new one on each attempt, and
     * closeDialog dismisses it only if it is showing.
     */
    private PayPassDialog dialog;
    // 标记
    boolean isType = false;

    /**
     * Page name passed into every gather JSON built on this screen, for clicks and for browse
     * events.
     */
    private String xxdXplan = "新元宝投资记录详情";

    /**
     * 用于存储收起时显示的第一页数据
     */
    ArrayList<XplanDetails> pageList = new ArrayList<XplanDetails>();
    /**
     * Every detail row from the last detail response. pageList holds only its first 10 rows when
     * there are more than 10; otherwise pageList is this same list object.
     */
    ArrayList<XplanDetails> list = new ArrayList<XplanDetails>();

    @Override
    protected void initView() {
        // The header is inflated separately and added with addHeaderView, so record fields scroll
        // together with the detail rows.
        setContentView(R.layout.xplan_record_details);
        View topTitle = super.getLayoutInflater().inflate(R.layout.xplan_record_detials_title, null);

        mBtLockAgreement = (Button) topTitle.findViewById(R.id.bt_lock_agreement);
        mTvredilivery1 = (TextView) topTitle.findViewById(R.id.tv_redelivery1);
        mTvredilivery2 = (TextView) topTitle.findViewById(R.id.tv_redelivery2);
        mTvName = (TextView) topTitle.findViewById(R.id.tv_name);
        mTvApr = (TextView) topTitle.findViewById(R.id.tv_apr);
        mTvRepaymentAmountYes = (TextView) topTitle.findViewById(R.id.tv_repaymentAmountYes);
        mTvrepaymentAmount = (TextView) topTitle.findViewById(R.id.tv_repaymentAmount);
        mTvAccountMoney = (TextView) topTitle.findViewById(R.id.tv_account_money);
        mTvTimeTimit = (TextView) topTitle.findViewById(R.id.tv_time_limit);
        mTvIncomeFz = (TextView) topTitle.findViewById(R.id.tv_income_fz);
        mTvoutData = (TextView) topTitle.findViewById(R.id.tv_out_data);
        mTvHandler = (TextView) topTitle.findViewById(R.id.tv_handler);
        mTvAmoutDta = (TextView) topTitle.findViewById(R.id.tv_amountDate);
        mTvOutData = (TextView) topTitle.findViewById(R.id.tv_outDate);
        mTvRepayMentFz = (TextView) topTitle.findViewById(R.id.tv_repayment_fz);
        mLlExit = (LinearLayout) topTitle.findViewById(R.id.ll_exit);
        mLlLockIn = (LinearLayout) topTitle.findViewById(R.id.ll_lock_in);
        // The exit button, the view-all toggle and the list itself come from the activity layout,
        // not from the header.
        mLlBtExit = (LinearLayout) findViewById(R.id.ll_btexit);
        mTvExitHandler = (TextView) topTitle.findViewById(R.id.tv_exit_hander);
        mTvStatus = (TextView) topTitle.findViewById(R.id.tv_status);
        mLlRepay = (LinearLayout) topTitle.findViewById(R.id.ll_repay);
        mViewIncomeLine = topTitle.findViewById(R.id.view_income_line);
        mViewTop = topTitle.findViewById(R.id.view_top);
        mTvAllView = (TextView) findViewById(R.id.tv_all_view);
        mLv = (RefreshListView) findViewById(R.id.home_lv);

        mAdapter = new XplanDetailsAdapter(this, R.layout.xplan_details_item);
        mLv.addHeaderView(topTitle);
        mLv.setAdapter(mAdapter);

        /**
         * 获取项目名称的控件绑定对象
         */
        ViewTreeObserver vto = mTvName.getViewTreeObserver();
        /**
         * 然后通过OnPreDrawListener这个接口添加到ViewTreeObserver中
         */
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 然后通过mTvName的实例获取到宽高
                mTvName.getMeasuredHeight();
                // Only the width is used. The height call above has no effect on the result.
                int width = mTvName.getMeasuredWidth();

                // 名称过宽时限制控件宽度
                if (width > Utils.screen_w - Utils.dip2px(XplanRecordDetailsActivity.this, 150)) {
                    ViewGroup.LayoutParams lp = mTvName.getLayoutParams();
                    lp.width = Utils.screen_w - Utils.dip2px(XplanRecordDetailsActivity.this, 120);
                    mTvName.setLayoutParams(lp);
                }
                // Returning true lets the draw go ahead. The listener is never removed, so this
                // check runs on every pre-draw pass.
                return true;
            }
        });
    }

    @Override
    protected void initListener() {
        mBtLockAgreement.setOnClickListener(this);
        mLlBtExit.setOnClickListener(this);
        findViewById(R.id.ll_textBack).setOnClickListener(this);
        mTvAllView.setOnClickListener(this);

        // A pull-refresh reloads page 1 under the same ishowDetail rule as processLogic.
        // onLoadMoring only stops the indicator, so no further pages are ever requested.
        mLv.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 第一次刷新加载第一页
                if (!"1".equals(xp.getIshowDetail())) {
                    getxplanDetail(1);
                }
            }

            @Override
            public void onLoadfresh(int currentYear, int currentPage) {

            }

            @Override
            public void onLoadMoring(boolean isload) {
                mLv.onRefreshFinish();
            }
        });
    }

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.ll_textBack:
                finish();
                break;
            // 查看新元宝合同
            case R.id.bt_lock_agreement:
                String defaultJson;
                String data;
                // 大数据收集
                if (Utils.hasDataGather) {
                    // The gather post goes out before the contract opens, and its result is
                    // ignored: onSuccess matches no branch for it, and onFail only stops the
                    // refresh indicator.
                    defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdXplan);
                    data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "新元宝合同");
                    super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
                }
                Intent intent = new Intent(this, WebViewActivity.class);
                // The contract page address is built from the plan id, the current user id and
                // type=0, then opened in WebViewActivity under a fixed title.
                String url = "https://www.lender.example/v5_mobile/mobile/xplan/agreement.html?xplanId=" + this.xp.getXplanId() + "&userId=" + AppConfig.getInstance().getUserId()
                        + "&type=0";
                intent.putExtra("url", url);
                intent.putExtra("title", "新元宝合同");
                startActivity(intent);
                break;
            case R.id.tv_all_view:
                // 清空显示的数据
                mAdapter.clear();
                if (isType) {
                    isType = false;
                    // 展示全部内容
                    mAdapter.addAll(list);
                    mTvAllView.setText("收起");
                } else {
                    isType = true;
                    // 只加载第一页内容
                    mAdapter.addAll(pageList);
                    mLv.setSelection(0);
                    mTvAllView.setText("查看全部");
                }
                break;
            case R.id.ll_btexit:
                // Without a stored pay password the exit cannot proceed. Confirming the prompt
                // opens AuthCodeActivity in setPayPassword mode with request code 1.
                if (TextUtils.isEmpty(AppConfig.getInstance().getPayPassword())) {// 如果没有设置支付密码, 提示用户设置
                    Utils.showDialog("去设置", "取消", "提示", "您尚未设置支付密码，请先去“我的账户”设置支付密码", this, 3, new MyDialogInterface() {
                        @Override
                        public void onButtonSure() {
                            Intent intent = new Intent(XplanRecordDetailsActivity.this, AuthCodeActivity.class);
                            intent.putExtra("mode", "setPayPassword");
                            startActivityForResult(intent, 1);
                        }

                        @Override
                        public void onButtonCancel() {

                        }
                    });

                } else {
                    showPayPassDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("新元宝投资详情界面");
        String defaultJson;
        String data;
        // 大数据收集
        if (Utils.hasDataGather) {
            defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdXplan);
            data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", xxdXplan);
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
        }
    }

    @Override
    protected void initData(Bundle paramBundle) {
        // loding is an inherited field; it is given the rotate animation here.
        loding = Utils.initRotateAnimation(this);
        this.intent = getIntent();
        // The record must be present under "xplandetails", because later methods dereference xp
        // without a null check.
        this.xp = (XplanRecordBean) getIntent().getSerializableExtra("xplandetails");
        // The type extra defaults to 0. A value of 0 means in progress and 1 means exited; any
        // other value leaves the header at its layout defaults.
        int type = this.intent.getIntExtra("type", 0);
        if (type == 0) {
            // 投资中
            // 标签可见
            mTvredilivery1.setVisibility(View.VISIBLE);
            mTvredilivery2.setVisibility(View.VISIBLE);
            // 查看协议
            mBtLockAgreement.setVisibility(View.VISIBLE);
            // 隐藏预期收益布局
            mLlRepay.setVisibility(View.GONE);
            // 隐藏收益分割线
            mViewIncomeLine.setVisibility(View.GONE);
            // 显示预期收益标识
            mTvIncomeFz.setText("预期收益");
            // 显示待收收益标识
            mTvRepayMentFz.setText("待收收益");

            mTvName.setText(this.xp.getName());
            mTvApr.setText(this.xp.getApr());
            mTvAccountMoney.setText(this.xp.getAccountMoney());
            mTvRepaymentAmountYes.setText(this.xp.getRepayAccountMoney());
            mTvTimeTimit.setText(this.xp.getTimeLimit() + "个月");
            mTvoutData.setText("于" + this.xp.getOutDate() + "到期");

            mTvrepaymentAmount.setText(this.xp.getCollectEdInterest());
            // A handle of "1" means reinvesting and "2" means interest is returned to the account.
            // An empty or other value leaves both the handling text and the tag as the layout set
            // them.
            if (!(Utils.isStringNull(this.xp.getHandle()))) {
                if ("1".equals(this.xp.getHandle())) {
                    mTvHandler.setText("循环投资");
                    mTvredilivery2.setText("[复投中]");
                } else if ("2".equals(this.xp.getHandle())) {
                    mTvHandler.setText("收益直接返至账户");
                    mTvredilivery2.setText("[已返还]");
                }
            }

            // The early-exit button appears only when the status is "4".
            if ("4".equals(this.xp.getStatus())) {
                mLlBtExit.setVisibility(View.VISIBLE);
            } else {
                mLlBtExit.setVisibility(View.GONE);
            }
        } else if (type == 1) { // 已退出
            // 隐藏未退出布局
            mLlRepay.setVisibility(View.INVISIBLE);
            mLlExit.setVisibility(View.VISIBLE);
            mLlLockIn.setVisibility(View.GONE);
            mLlBtExit.setVisibility(View.GONE);
            mTvStatus.setText("已退出");
            mTvIncomeFz.setText("已收收益");
            mTvRepayMentFz.setText("已收本金");
            mTvName.setText(this.xp.getName());
            mTvApr.setText(this.xp.getApr());
            mTvAccountMoney.setText(this.xp.getAccountMoney());
            mTvRepaymentAmountYes.setText(this.xp.getRepayAccountMoney());
            mTvTimeTimit.setText(this.xp.getTimeLimit() + "个月");
            mTvAmoutDta.setText(this.xp.getAmountDate());
            // 退出时间
            mTvOutData.setText(this.xp.getOutDate());
            // 已收收益（利息）
            mTvrepaymentAmount.setText(this.xp.getCollectInterest());
            // Only status "0" shows the fully-returned message; any other status hides the line
            // but keeps its space.
            if ("0".equals(this.xp.getStatus()))
                mTvExitHandler.setText("本金和收益已全部返还至示例贷账户");
            else
                mTvExitHandler.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void processLogic() {
        // The initial load is skipped when ishowDetail is "1", which leaves the row list empty.
        if (!"1".equals(this.xp.getIshowDetail())) {
            getxplanDetail(1);
        }
    }

    private void showPayPassDialog() {
        dialog = new PayPassDialog(this, "违约金:" + this.xp.getForfeitpercent() + "元", new PayPassDialog.OnPositiveListener() {

            @Override
            public void posi(String result) {
                // An empty or null password shows a prompt and returns, so the dialog stays open
                // for another try.
                if (null == result || "".equals(result)) {
                    Utils.showDialog("", "", "提示", "请输入支付密码", XplanRecordDetailsActivity.this, 1, null);
                    return;
                }
                quitScheme(result);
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
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取新元宝投资的详情
     *
     * @param page
     */
    private void getxplanDetail(int page) {
        // The response arrives in onSuccess under the xplanTenderDetail url. The page number is
        // passed through to the request as given.
        super.getDataFromServer(super.getRequestParams().getXplanDetail(this.xp.getUserPlanId(), xp.getXplanId(), page), this, this);
    }

    /**
     * 提前退出
     */
    private void quitScheme(String payPwd) {
        String defaultJson;
        String data;
        // 大数据收集
        if (Utils.hasDataGather) {
            defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdXplan);
            data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "新元宝提前退出");
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
        }
        // The quit request is independent of the gather post sent just before it. Its result is
        // handled by the quitScheme branch in onSuccess or in onFail.
        super.getDataFromServer(super.getRequestParams().getQuitScheme(this.xp.getXplanId(), payPwd), this, this);
    }

    @Override
    public void onFail(RequestVo reqVo, String paramString, int errorCode) {
        // The refresh indicator stops on every failure, including gather posts, but a dialog
        // appears only when the quit request fails.
        mLv.onRefreshFinish();
        if (reqVo.requestUrl.equals("v5_mobile/mobile/xplan/quitScheme.html"))// 提前退出
        {
            Utils.showDialog(Utils.Button_type_sure, paramString, this, false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        mLv.onRefreshFinish();
        if (reqVo.requestUrl.equals("v5_mobile/mobile/xplan/quitScheme.html")) {
            // The tracking event is sent only when VerifyUtil finds the quit data non-empty. Its
            // price string is parsed twice, as both price and revenue, so it must be numeric or
            // parseDouble throws NumberFormatException.
            XplanQuit quit = (XplanQuit) response.getData();
            if (!VerifyUtil.isEmpty(quit)) {
                GAHandler.getInstance().sendProductPurchasePageLoadEvent(this.xp.getXplanId(), this.xp.getName(), this.xp.getApr(), this.xp.getTimeLimit(),
                        Double.parseDouble(quit.getPrice()), quit.getTradeid(), Double.parseDouble(quit.getPrice()), "", "新元宝");
            }
            MobclickAgent.onEvent(this, "xxdapp_event_quit_yuanbao_success", Utils.getTime());// 事件统计
            Utils.showDialog("", "", "提示", "退出成功", this, 1, new MyDialogInterface() {
                @Override
                public void onButtonSure() {
                    // Result code 1 goes back together with the original launching intent, and the
                    // screen closes only after the user confirms.
                    setResult(1, intent);
                    finish();
                }

                @Override
                public void onButtonCancel() {

                }
            });
        } else if (reqVo.requestUrl.equals("v5_mobile/mobile/xplan/xplanTenderDetail.html") && response.getData() != null) {
            // 刷新新元宝详情页面
            if (RefreshListView.page == 1) {
                mAdapter.clear();
            }
            XplanDataBean xplanData = (XplanDataBean) response.getData();

            // Server values replace the header amounts that initData set from the intent record.
            // The received-income view now shows collectEdInterest instead of repayAccountMoney.
            mTvAccountMoney.setText(xplanData.getAccountMoney());
            mTvRepaymentAmountYes.setText(xplanData.getCollectEdInterest());

            list = (ArrayList<XplanDetails>) xplanData.getData();
            // 判断非空
            if (list != null) {
                mViewTop.setVisibility(View.VISIBLE);
                // 判断数组长度是否大于10条数据,如果大于把10条添加到当前显示的集合
                if (list.size() > 10) {
                    isType = true;
                    // 显示查看全部的控件
                    mTvAllView.setVisibility(View.VISIBLE);
                    pageList = new ArrayList<XplanDetails>();
                    for (int i = 0; i < 10; i++) {
                        pageList.add(list.get(i));
                    }
                } else {
                    // pageList and list now refer to the same object, so toggling shows the same
                    // rows either way.
                    pageList = list;
                }
                // 添加数据
                mAdapter.addAll(pageList);
            }
        }

    }

}
