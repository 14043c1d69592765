/*
 * Shows one fund product's detail card from a SelectFundBean given in the fragment arguments, and
 * routes its invest button either to login or to a confirmation screen. initView inflates the
 * layout, binds every view field and reads the bean. initData then calls setDrawView, which sizes
 * the header from the screen width, fills the rate and income texts, and sets the button's label,
 * background and enabled state from the bean's status fields. A click while logged in can also
 * send a gather event, but the empty onSuccess and onFail ignore its result.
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
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.xxdBaseFragment;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.ConfirmationDailyearningsActivity;
import com.syvenia.fiance.logic.product.eneity.SelectFundBean;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class NotAddDailyearningsFragment extends xxdBaseFragment implements
        RequestCallbackOnSuccess<RequestVo>,RequestCallbackOnFail<RequestVo>{

    private ImageView mIvRry;// 顶部的人
    private TextView mTvApr;// 利率
    private TextView mTvAprFz;// 利率符号
    private RelativeLayout mRl;// 顶部的背景图
    private TextView mBtDailyeanrningsDemaine;// 投资按钮

    Drawable mBgGrayDrawble, mBgCanvosDrawble;// 按钮背景
    private TextView mTvYearIncome;
    private TextView mTvDailyIncome;
    /**
     * Read once in initView; setDrawView and the click handler both read it, and the click handler
     * does nothing while it is null.
     */
    private SelectFundBean selectFund;
    private TextView mTvMoney;
    private TextView mTvAccount;
    private ImageView mIvPhoneExlusiveOne;
    /**
     * Holds the header's layout params between reading and writing them back in setDrawView.
     */
    private ViewGroup.LayoutParams lp;
    private TextView mTvActivityIncome;

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            // 马上投资
            case R.id.bt_dailyeanrnings_demaine:
                // An empty user id counts as logged out. The login screen is started through the
                // host activity with request code 99, so its result reaches the activity's
                // onActivityResult and not this fragment.
                if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    loginIntent.putExtra("isFromStandard",true);
                    getActivity().startActivityForResult(loginIntent,99);
                } else {
                    if(selectFund!=null){
                        // The gather event is sent before navigating, and nothing waits for its
                        // reply, so navigation goes ahead whether or not it succeeds.
                        if(Utils.hasDataGather){
                            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "日日盈详情");
                            String data = ToJsonGather.getInstance().getOnClickDataJson("click","details","1","1");
                            super.getDataFromServer(super.getRequestParams().getGather(defaultJson,data), this, this);
                        }
                        MobclickAgent.onEvent(getActivity(),"xxdapp_event_join_daydaygain", Utils.getTime());
                        Intent intent = new Intent(getActivity(), ConfirmationDailyearningsActivity.class);
                        // The bean is passed on under "selectFunds", a different key from the
                        // "selectfunds" argument read in initView.
                        intent.putExtra("selectFunds", selectFund);
                        getActivity().startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View mView = inflater.inflate(R.layout.notadddailyearnings_fragment, null);
        Bundle bundle = getArguments();
        // The arguments must carry a SelectFundBean under "selectfunds"; it is the only data
        // source for every text and for the button state.
        selectFund = (SelectFundBean) bundle.get("selectfunds");

        // Loaded once and reused by setDrawView: gray for every disabled button state, the other
        // for the enabled one.
        mBgGrayDrawble = getResources().getDrawable(R.drawable.bg_gray2);
        mBgCanvosDrawble = getResources().getDrawable(R.drawable.bg_canvos);
        mIvRry = (ImageView) mView.findViewById(R.id.iv_rry);
        mTvApr = (TextView) mView.findViewById(R.id.tv_apr);
        mTvAprFz = (TextView) mView.findViewById(R.id.tv_apr_fz);
        mRl = (RelativeLayout) mView.findViewById(R.id.rl_dailyearnings);
        mBtDailyeanrningsDemaine = (TextView) mView.findViewById(R.id.bt_dailyeanrnings_demaine);
        mTvYearIncome= (TextView) mView.findViewById(R.id.tv_yearIncome);
        mTvDailyIncome= (TextView) mView.findViewById(R.id.tv_dailyIncome);
        mTvMoney= (TextView) mView.findViewById(R.id.tv_money);
        mTvAccount= (TextView) mView.findViewById(R.id.tv_account);
        mTvActivityIncome= (TextView) mView.findViewById(R.id.tv_activityIncome);
        mIvPhoneExlusiveOne = (ImageView)mView.findViewById(R.id.iv_phone_exlusive_one);
        return mView;
    }

    @Override
    protected void initListener() {
        mBtDailyeanrningsDemaine.setOnClickListener(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // setDrawView reads the views bound in initView and selectFund, so it has to run after
        // initView.
        setDrawView();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {

    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {

    }

    /**
     * Hides the money, account and activity-income rows, scales the header and figure heights to
     * the screen width, aligns the percent sign to the rate's baseline, and then fills the texts
     * and sets the button state.
     */
    public void setDrawView() {
        lp = mRl.getLayoutParams();
        mTvActivityIncome.setVisibility(View.GONE);
        mTvAccount.setVisibility(View.GONE);
        mTvMoney.setVisibility(View.GONE);
        // The header height is the screen width divided by 1.9, truncated by the int cast. For
        // example, 1080 px wide gives 1080 / 1.9 = 568.4, so the height is 568.
        lp.height = (int) (Utils.screen_w / 1.9);
        mRl.setLayoutParams(lp);
        //11.11活动特殊label
        if(AppConfig.getInstance().getMonth()==11&&AppConfig.getInstance().getDay()==11){
            mRl.setBackgroundResource(R.drawable.no_daily);
        }

        ViewGroup.LayoutParams lp_rry = mIvRry.getLayoutParams();
        // The figure is a quarter-ish of the width. For example, 1080 / 4.4 = 245.45, so the
        // height is 245 px.
        lp_rry.height = (int) (Utils.screen_w / 4.4);
        mIvRry.setLayoutParams(lp_rry);
        ViewTreeObserver vto = mTvApr.getViewTreeObserver();
        // The measured height and baseline only exist once layout has run, so they are read in a
        // pre-draw listener. It removes itself once the margin is set, since setting layout
        // params asks for another layout and would run it again before every frame.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = mTvApr.getMeasuredHeight();
                int baseLineHeight = mTvApr.getBaseline();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The bottom margin is the part of the rate text below its baseline, so the
                // bottom-aligned sign is lifted onto the rate's baseline. For example, a height of
                // 60 with a baseline of 48 gives a 12 px margin.
                lp.setMargins(0, 0, 0, height - baseLineHeight);
                lp.gravity = Gravity.BOTTOM;
                mTvAprFz.setLayoutParams(lp);
                mTvApr.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets the current frame draw with the new params.
                return true;
            }
        });
        // When isIncome is "1", the sign text becomes the activity income followed by "%" and the
        // phone-exclusive badge shows. Otherwise the sign is a plain "%" and the badge is hidden.
        if("1".equals(selectFund.getIsIncome())){
            mIvPhoneExlusiveOne.setVisibility(View.VISIBLE);
            mTvAprFz.setText(selectFund.getActivityIncome()+"%");
        }else {
            mTvAprFz.setText("%");
            mIvPhoneExlusiveOne.setVisibility(View.GONE);
        }
        mTvApr.setText(selectFund.getApr());
        mTvYearIncome.setText(selectFund.getYearIncome());
        mTvDailyIncome.setText(selectFund.getDailyIncome());
        // Status "2" is the only case that can enable the button, and only when isBalance isn't
        // "1" and the remaining amount isn't at or below zero. Status "5" and every other status
        // leave it gray and disabled with a message.
        if ("2".equals(selectFund.getStatus())) {
            if("1".equals(selectFund.getIsBalance())){
                mBtDailyeanrningsDemaine.setText("系统正在结算中,请稍后...");
                mBtDailyeanrningsDemaine.setBackgroundDrawable(mBgGrayDrawble);
                mBtDailyeanrningsDemaine.setEnabled(false);
            }else if (!Utils.isStringNull(selectFund.getRemAccount())&&Double.parseDouble(selectFund.getRemAccount()) <= 0) {// 标已满额
                mBtDailyeanrningsDemaine.setText("已满额,暂不能投资");
                mBtDailyeanrningsDemaine.setBackgroundDrawable(mBgGrayDrawble);
                mBtDailyeanrningsDemaine.setEnabled(false);
            } else {
                mBtDailyeanrningsDemaine.setText("马上投资");
                // Only this enabled branch sets the text color; the disabled branches keep the
                // color from the layout.
                mBtDailyeanrningsDemaine.setTextColor(getResources().getColor(R.color.title_tv));
                mBtDailyeanrningsDemaine.setBackgroundDrawable(mBgCanvosDrawble);
                mBtDailyeanrningsDemaine.setEnabled(true);
            }
        } else if ("5".equals(selectFund.getStatus())) {// 结标
            mBtDailyeanrningsDemaine.setText("系统正在结算中,请稍候...");
            mBtDailyeanrningsDemaine.setBackgroundDrawable(mBgGrayDrawble);
            mBtDailyeanrningsDemaine.setEnabled(false);
        } else {
            mBtDailyeanrningsDemaine.setText("系统正在维护中,暂不能投资");
            mBtDailyeanrningsDemaine.setBackgroundDrawable(mBgGrayDrawble);
            mBtDailyeanrningsDemaine.setEnabled(false);
        }
    }
}
