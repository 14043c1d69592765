/*
 * Shows the detail screen for a fund the user has already joined, driven by a SelectFundBean
 * passed in the fragment arguments. setDrawView turns the bean's status and flag strings into the
 * header text, a status message, and the enabled state and colors of the transfer-in and
 * transfer-out buttons. It runs from initData and again on every onResume. The three detail areas
 * open a record screen with the same bean, and the two buttons go through openTransfer, which
 * sends the user to log in first when no user id is stored. While data gathering is on, each click
 * also sends a tracking request whose reply is not used.
 */
package com.syvenia.fiance.logic.product.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.xxdBaseFragment;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.ConfirmationDailyearningsActivity;
import com.syvenia.fiance.logic.product.activity.RollOutDailyEarningsActivity;
import com.syvenia.fiance.logic.product.eneity.SelectFundBean;
import com.syvenia.fiance.logic.records.activity.DailyearningsBusinessRecordActivty;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 已加入日日盈详情
 */

public class HaveJoinDailyearninsFragment extends xxdBaseFragment implements RequestCallbackOnSuccess<RequestVo>,
        RequestCallbackOnFail<RequestVo> {


    private RelativeLayout mRl;
    private TextView mTvSystemOperation;
    private Button mBtTurnout;
    private Button mBtChangeInto;
    private TextView mTvYearIncome;
    private TextView mTvDailyIncome;
    private TextView mTvYearIncomeFz;
    private TextView mTvDailyIncomeFz;
    private LinearLayout mLLYearIncome;
    private TextView mTvMoney;
    private TextView mTvAccount;
    private TextView mTvActivityIncome;
    /**
     * Read in initView from the "selectfunds" argument and forwarded to other screens under the
     * "selectFunds" extra; setDrawView reads it without a null check, so the argument must be
     * supplied.
     */
    private SelectFundBean selectFund;
    private ViewGroup.LayoutParams lp;
    /**
     * These three backgrounds are loaded once in initView and shared by both buttons: white and
     * canvos mark the enabled transfer-out and transfer-in buttons, and gray marks a disabled one.
     */
    Drawable mBgWhiteDrawble;
    Drawable mBgCanvosDrawble;
    Drawable mBgGrayDrawble;
    private ImageView mIvPhoneTwo;

    /**
     * Redrawing on resume recomputes the whole screen from the bean, so button states are worked
     * out again rather than carried over from the last pass.
     */
    @Override
    public void onResume() {
        super.onResume();
        setDrawView();
    }


    @Override
    protected void onClickEvent(View v) {

        switch (v.getId()) {

            case R.id.tv_money:// 日日盈交易明细
                // The tracking request is sent first and the screen is opened without waiting for
                // it; its reply lands in onSuccess or onFail, which do nothing.
                if (Utils.hasDataGather) {  // 数据收集接口
                    String dataJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "日日盈详情");
                    String dataJsonOut = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "日日盈交易明细");
                    super.getDataFromServer(super.getRequestParams().getGather(dataJson, dataJsonOut),
                            this, this);
                }
                Intent intent = new Intent(getActivity(), DailyearningsBusinessRecordActivty.class);
                intent.putExtra("selectFunds", selectFund);
                startActivity(intent);
                break;

            case R.id.bt_turnout:// 转出
                openTransfer(1);
                break;
            case R.id.bt_change_into:// 转入
                openTransfer(0);
                break;

            case R.id.tv_account:// 日日盈交易明细
                if (Utils.hasDataGather) {  // 数据收集接口
                    String dataJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "日日盈详情");
                    String dataJsonOut = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "日日盈交易明细");
                    super.getDataFromServer(super.getRequestParams().getGather(dataJson, dataJsonOut),
                            this, this);
                }
                Intent mCurrentAccountIntent = new Intent(getActivity(), DailyearningsBusinessRecordActivty.class);
                mCurrentAccountIntent.putExtra("selectFunds", selectFund);
                // Unlike the other two detail areas, the account amount also passes "type" as true
                // to the record screen.
                mCurrentAccountIntent.putExtra("type", true);
                startActivity(mCurrentAccountIntent);
                break;

            case R.id.ll_yearIncome:// 日日盈交易明细
                if (Utils.hasDataGather) {  // 数据收集接口
                    String dataJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "日日盈详情");
                    String dataJsonOut = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "日日盈交易明细");
                    super.getDataFromServer(super.getRequestParams().getGather(dataJson, dataJsonOut),
                            this, this);
                }
                Intent mIntent = new Intent(getActivity(), DailyearningsBusinessRecordActivty.class);
                mIntent.putExtra("selectFunds", selectFund);
                startActivity(mIntent);
                break;

            default:
                break;
        }
    }

    /**
     * 1:转出操作 0:转入操作
     */
    public void openTransfer(int id) {
        // An empty user id means no one is logged in, so the login screen is opened for a result
        // with request code 99 instead of a transfer screen.
        if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("isFromStandard", true);
            startActivityForResult(intent, 99);
        } else if (selectFund != null) {
            if (Utils.hasDataGather) {  // 数据收集接口
                String dataJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "日日盈详情");
                String dataJsonOut = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "1");
                super.getDataFromServer(super.getRequestParams().getGather(dataJson, dataJsonOut),
                        this, this);
            }
            Intent mIntent;
            // 0 opens the transfer-in confirmation screen, and any other value, not only 1, opens
            // the transfer-out screen; each path logs its own analytics event with the current
            // time.
            if (id == 0) {
                MobclickAgent.onEvent(getActivity(), "xxdapp_event_join_daydaygain", Utils.getTime());
                mIntent = new Intent(getActivity(), ConfirmationDailyearningsActivity.class);
            } else {
                MobclickAgent.onEvent(getActivity(), "xxdapp_event_quit_daydaygain", Utils.getTime());
                mIntent = new Intent(getActivity(), RollOutDailyEarningsActivity.class);
            }
            mIntent.putExtra("selectFunds", selectFund);
            startActivity(mIntent);
        }

    }


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View mView = inflater.inflate(R.layout.havejoindailyearnins_fragment, null);
        selectFund = (SelectFundBean) getArguments().get("selectfunds");
        mBgGrayDrawble = getResources().getDrawable(R.drawable.bg_gray2);
        mBgCanvosDrawble = getResources().getDrawable(R.drawable.bg_canvos);
        mBgWhiteDrawble = getResources().getDrawable(R.drawable.dailyearnings_while);
        mRl = (RelativeLayout) mView.findViewById(R.id.rl_dailyearnings);// 布局
        mTvSystemOperation = (TextView) mView.findViewById(R.id.tv_system_operation);// 系统维护
        mBtTurnout = (Button) mView.findViewById(R.id.bt_turnout);// 转出
        mBtChangeInto = (Button) mView.findViewById(R.id.bt_change_into);// 转入
        mTvYearIncome = (TextView) mView.findViewById(R.id.tv_yearIncome);
        mTvDailyIncome = (TextView) mView.findViewById(R.id.tv_dailyIncome);
        mTvYearIncomeFz = (TextView) mView.findViewById(R.id.tv_yearIncome_fz);
        mTvDailyIncomeFz = (TextView) mView.findViewById(R.id.tv_dailyIncome_fz);
        mLLYearIncome = (LinearLayout) mView.findViewById(R.id.ll_yearIncome);
        mTvMoney = (TextView) mView.findViewById(R.id.tv_money);
        mTvAccount = (TextView) mView.findViewById(R.id.tv_account);
        mTvActivityIncome = (TextView) mView.findViewById(R.id.tv_activityIncome);
        mIvPhoneTwo = (ImageView) mView.findViewById(R.id.iv_phone_two);// 手机图标
        return mView;
    }

    @Override
    protected void initListener() {
        mTvMoney.setOnClickListener(this);
        mTvAccount.setOnClickListener(this);
        mLLYearIncome.setOnClickListener(this);
        mBtChangeInto.setOnClickListener(this);// 转入
        mBtTurnout.setOnClickListener(this);// 转出
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // setDrawView relies on the views and the bean fetched in initView.
        setDrawView();

    }

    public void setDrawView() {

        // 布局高度按屏宽比例设置
        lp = mRl.getLayoutParams();
        // The header height is two thirds of the screen width; a screen_w of 1080 gives 720.
        lp.height = (int) (Utils.screen_w / 1.5);
        mRl.setLayoutParams(lp);

        // This background is only ever set here, never reset, so once applied it stays for the
        // life of the view.
        if (AppConfig.getInstance().getMonth() == 11 && AppConfig.getInstance().getDay() == 11) {
            mRl.setBackgroundResource(R.drawable.yes_daily);
        }

        // An isIncome of "1" shows the activity income beside the rate and right-aligns the rate;
        // any other value centers the rate and hides both the activity income and the phone icon.
        if ("1".equals(selectFund.getIsIncome())) {
            mTvActivityIncome.setVisibility(View.VISIBLE);
            mTvDailyIncome.setGravity(Gravity.RIGHT);
            mTvActivityIncome.setText(selectFund.getActivityIncome());
        } else {
            mTvDailyIncome.setGravity(Gravity.CENTER);
            mIvPhoneTwo.setVisibility(View.GONE);
            mTvActivityIncome.setVisibility(View.GONE);
        }

        mTvDailyIncomeFz.setText("预期年收益率 (%)");
        mTvYearIncomeFz.setText("累计收益 (元)");

        // Both buttons are re-enabled with their normal look before the status checks, so each
        // redraw starts from the enabled state and the checks below only disable.
        mBtTurnout.setEnabled(true);// 转出
        mBtTurnout.setBackgroundDrawable(mBgWhiteDrawble);
        mBtChangeInto.setEnabled(true);// 转入
        mBtChangeInto.setBackgroundDrawable(mBgCanvosDrawble);
        mBtTurnout.setTextColor(getResources().getColor(R.color.zw_tv));// 转出文字颜色


        // Status "2" goes through the detailed checks below, while "5" and every other value
        // disable both buttons with a fixed message.
        if ("2".equals(selectFund.getStatus())) {// 运行中
            if ("1".equals(selectFund.getIsBalance())) {// 正在结算
                mTvSystemOperation.setVisibility(View.VISIBLE);
                mTvSystemOperation.setText("系统正在结算中,请稍后...");
                mBtTurnout.setEnabled(false);// 正在结算后 转出不可点
                mBtTurnout.setBackgroundDrawable(mBgGrayDrawble);
                mBtTurnout.setTextColor(getResources().getColor(R.color.title_tv));// 转出文字颜色
                mBtChangeInto.setEnabled(false);// 正在结算 转入不可点
                mBtChangeInto.setBackgroundDrawable(mBgGrayDrawble);
            } else {// 获取属性 是否正在购买 或赎回
                // When the purchase and ransom flags are both "1", both directions are blocked
                // with one message; otherwise each restriction below is checked on its own.
                if ("1".equals(selectFund.getPurchase()) && "1".equals(selectFund.getRansom())) {
                    mTvSystemOperation.setVisibility(View.VISIBLE);
                    mTvSystemOperation.setText("系统正在维护中,暂不能转入转出");
                    mBtTurnout.setEnabled(false);// 转出
                    mBtTurnout.setBackgroundDrawable(mBgGrayDrawble);
                    mBtTurnout.setTextColor(getResources().getColor(R.color.title_tv));// 转出文字颜色
                    mBtChangeInto.setEnabled(false);// 转入
                    mBtChangeInto.setBackgroundDrawable(mBgGrayDrawble);

                } else {

                    // Transfer-in is blocked when either the remaining amount or the user's usable
                    // amount is below the minimum tender; for example, a minimum of "100" with
                    // remAccount "50" disables it. These strings must parse as numbers, since
                    // parseDouble throws on null or non-numeric input.
                    if (!Utils.isStringNull(selectFund.getLowestTender())) {// 起投金额校验

                        if (Double.parseDouble(selectFund.getRemAccount()) < Double.parseDouble(selectFund.getLowestTender())) {

                            mTvSystemOperation.setText("已满额,暂不能转入");
                            mBtChangeInto.setEnabled(false);// 转入
                            mBtChangeInto.setBackgroundDrawable(mBgGrayDrawble);
                            mTvSystemOperation.setVisibility(View.VISIBLE);

                        } else {
                            if (Double.parseDouble(selectFund.getInvestUsable()) < Double.parseDouble(selectFund.getLowestTender())) {
                                mTvSystemOperation.setText("已满额,暂不能转入");
                                mBtChangeInto.setEnabled(false);// 转入
                                mBtChangeInto.setBackgroundDrawable(mBgGrayDrawble);
                                mTvSystemOperation.setVisibility(View.VISIBLE);

                            }
                        }

                    }


                    // The checks below run in order and each overwrites the message text, so when
                    // several apply the last one wins; for example, a full quota followed by a
                    // ransom flag shows the transfer-out message even though transfer-in is also
                    // disabled.
                    if ("1".equals(selectFund.getPurchase())) {// 是否正在购买
                        mTvSystemOperation.setText("系统正在维护中,暂不能转入");
                        mBtChangeInto.setEnabled(false);// 转入
                        mBtChangeInto.setBackgroundDrawable(mBgGrayDrawble);
                        mTvSystemOperation.setVisibility(View.VISIBLE);
                    }

                    if ("1".equals(selectFund.getRansom())) {// 是否正在赎回
                        mTvSystemOperation.setText("系统正在维护中,暂不能转出");
                        mBtTurnout.setEnabled(false);// 转出
                        mBtTurnout.setBackgroundDrawable(mBgGrayDrawble);
                        mBtTurnout.setTextColor(getResources().getColor(R.color.title_tv));// 转出文字颜色
                        mTvSystemOperation.setVisibility(View.VISIBLE);

                    }

                    // A zero or negative balance disables transfer-out. The message view ends up
                    // visible but keeps whatever text an earlier check set, and userAccount must
                    // parse as a number.
                    if (Double.parseDouble(selectFund.getUserAccount()) <= 0) {// 账户余额
                        mTvSystemOperation.setVisibility(View.INVISIBLE);
                        mBtTurnout.setEnabled(false);
                        mBtTurnout.setBackgroundDrawable(mBgGrayDrawble);
                        mTvSystemOperation.setVisibility(View.VISIBLE);
                        mBtTurnout.setTextColor(getResources().getColor(R.color.title_tv));// 转出文字颜色
                    }
                }

            }

        } else if ("5".equals(selectFund.getStatus())) {// 收益结算中
            mTvSystemOperation.setText("系统正在结算中,请稍候...");
            mTvSystemOperation.setVisibility(View.VISIBLE);// 结算中提示语
            mBtTurnout.setEnabled(false);// 转出按钮不可点击
            mBtTurnout.setBackgroundDrawable(mBgGrayDrawble);
            mBtTurnout.setTextColor(getResources().getColor(R.color.title_tv));// 转出文字颜色
            mBtChangeInto.setEnabled(false);// 转入按钮不可点击
            mBtChangeInto.setBackgroundDrawable(mBgGrayDrawble);
        } else {// 系统维护中
            mTvSystemOperation.setText("系统正在维护中,暂不能投资");
            mTvSystemOperation.setVisibility(View.VISIBLE);// 正在维护提示语
            mBtTurnout.setEnabled(false);// 转出按钮不可点击
            mBtTurnout.setBackgroundDrawable(mBgGrayDrawble);
            mBtTurnout.setTextColor(getResources().getColor(R.color.title_tv));// 转出文字颜色
            mBtChangeInto.setEnabled(false);// 转入按钮不可点击
            mBtChangeInto.setBackgroundDrawable(mBgGrayDrawble);

        }

        // An empty trade number is replaced by a placeholder shown at text size 22.
        if (!Utils.isStringNull(selectFund.getTradeNum())) {
            mTvMoney.setText(selectFund.getTradeNum());
        } else {
            mTvMoney.setTextSize(22);
            mTvMoney.setText("钱在路上,一会就来");
        }

        // The account, total earnings and rate strings are shown as given, with no formatting.
        mTvAccount.setText(selectFund.getUserAccount());
        mTvYearIncome.setText(selectFund.getTotalEarnings());
        mTvDailyIncome.setText(selectFund.getApr());// 年利率
    }


    @Override
    protected void processLogic() {


    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The only requests sent from this fragment are tracking requests, and their replies are not
     * used here or in onFail.
     */
    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {


    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {

    }


}
