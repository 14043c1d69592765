/*
 * Shows the detail page for one of four product kinds (borrow, xplan, trade and the yyp product
 * held in monthSent) and routes the user towards investing. initData reads the intent extras,
 * picks exactly one kind, sets which views show, and issues one detail request through the base
 * class's getDataFromServer with this activity as both success and failure callback. onSuccess
 * matches the request URL, stores the response in the matching bean field and fills the shared
 * views. Whichever bean is then non-null steers submit, tenderDetail, tendercount and the reloads
 * in onActivityResult after the login (99, 200) or confirmation (100) screens return. Analytics
 * calls accompany most steps, the gather requests only when Utils.hasDataGather is set.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.BorrowDetails;
import com.syvenia.fiance.logic.product.eneity.LoanDetailerBean;
import com.syvenia.fiance.logic.product.eneity.MonthSent;
import com.syvenia.fiance.logic.product.eneity.XplandetailsBean;
import com.syvenia.fiance.logic.records.activity.BorrowTenderActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.CountDownTimerManager;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.TimeManger;
import com.syvenia.utils.UnitConvert;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;
import com.zenbetro.sdk.XxdclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * Implements both request callbacks so every getDataFromServer call here, product detail or
 * analytics gather, reports back to onSuccess or onFail of this same activity.
 */
public class StarderDetailActivity extends xxdBaseActivity implements
		RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

	private Intent intent;
	/**
	 * 标题
	 */
	private TextView mTitle;
	/**
	 * 页面标题
	 */
	private TextView mTvTitle;
	/**
	 * 多投的身份
	 */
	private TextView mHead;
	/**
	 * 背景点样式
	 */
	private Drawable canvos;
	/**
	 * 不可投资时的背景
	 */
	private Drawable unfocus;
	/**
	 * 债权个人信息图标
	 */
	private Drawable icon;
	/**
	 * 借款详情的bean类
	 */
	private BorrowDetails details_bean;
	/**
	 * 新元宝的bean类
	 */
	private XplandetailsBean xplbean;
	/**
	 * 债权借款详情的bean类
	 */
	private LoanDetailerBean loandbean;
	/**
	 * 月月派的bean类
	 */
	private MonthSent monthSent;
	/**
	 * 投资进度的progress
	 */
	private ProgressBar mSchedule;
	/**
	 * 快速投资布局
	 */
	private LinearLayout mIsVote;
	/**
	 * 确定投资底部的按钮
	 */
	private Button mInvest;
	/**
	 * 债权分割线
	 */
	private View mTradeLine;
	/**
	 * 借款的名称
	 */
	private TextView mHeadName;
	/**
	 * 剩余款项
	 */
	private TextView mSurplusMoney;
	/**
	 * 期望收益
	 */
	private TextView mProfit;
	/**
	 * 期限数值
	 */
	private TextView mTimeLimit;
	/**
	 * 投资人数
	 */
	private TextView mTenderTimes;
	/**
	 * 到期还款金额
	 */
	private TextView mRepayMentAmout;
	/**
	 * 期限单位
	 */
	private TextView mTimeLimitFz;

	/**
	 * 收益分子
	 */
	private TextView mProfitFz;
	/**
	 * 风险
	 */
	private TextView mSecurity;
	/**
	 * 项目信息
	 */
	private TextView mLoadDetails;
	/**
	 * 所在省市
	 */
	private TextView mProvinceCity;
	/**
	 * 收入
	 */
	private TextView mIncome;
	/**
	 * 内容
	 */
	private TextView mContent;
	/**
	 * 列表
	 */
	private TextView mTvAlllist;
	/**
	 * 散标详情布局
	 */
	private View mViewStarderDetails;
	/**
	 * 新元宝布局
	 */
	private View mViewXplanDetails;
	/**
	 * 点击项目信息出现的布局
	 */
	private LinearLayout mLLDetatils;
	/**
	 * 未登录提示
	 */
	private TextView mLoginFz;
	/**
	 * 输入投资金额
	 */
	private ClearEditText mMoney;
	/**
	 * 用户名
	 */
	private TextView mUserName;
	/**
	 * 个人信息 icon
	 */
	private ImageView mIvIcon;
	/**
	 * 信用等级
	 */
	private TextView mCreditLevel;
	/**
	 * 成功借款
	 */
	private TextView mBorrowYes;
	/**
	 * 逾期（笔）
	 */
	private TextView mOrerdue;
	// 动画（右边的箭头）
	private ImageView mIvArrow;
	// 投资记录入口
	private LinearLayout mLlTenderCount;
	// 动画（向下的箭头）

	private ImageView mIvArrow2;
	// 控制箭头的是否出来
	boolean IsVisivible = false;
	// 还款方式
	private TextView tvPaymentmethod;
	// 新元宝
	private String title_xyb = "新元宝详情";
	// 散标
	private String title_sb = "散标详情";
	// 债权转让
	private String title_zqzr = "债券转让详情";
	// 月月派
	private String title_yyp = "月月派详情";
	// 节日活动开关
	private LinearLayout mLLHolidaySwitch;
	// 节日活动样式布局
	private TextView mTvLuckDay;
	/**
	 * Value of the online config key holiday_activity_switch, read in initView; onSuccess shows
	 * the holiday layout for xplan only when it equals "1".
	 */
	private String holiday_actity_switch;

	/**
	 * Product type from the "ptype" extra; a non-empty value other than "-1" is enough to open the
	 * borrow detail, and alllist maps "-1" to app type 1 and anything else to 0.
	 */
	private String pType;
	/**
	 * Borrow id from the intent; when non-empty it takes priority over every other id in initData.
	 */
	private String borrowId;
	private String xplanId;
	private String tradeId;
	private String yypId;
	/**
	 * Application object used by alllist to record the list type before leaving.
	 */
	private MyApplication mApp;

	@Override
	protected void initView() {

		// The layout has to be inflated before any findViewById below, otherwise every lookup
		// returns null.
		setContentView(R.layout.starder_detail);

		// 设置标题
		mTvTitle = (TextView) findViewById(R.id.tv_title);

		// 多投身份
		mHead = (TextView) findViewById(R.id.standard_details_head_iv);

		tvPaymentmethod = (TextView) findViewById(R.id.tv_paymentmethod);

		// 投资进度条
		mSchedule = (ProgressBar) findViewById(R.id.loadProgressBar);

		// 快速投资布局
		mIsVote = (LinearLayout) findViewById(R.id.isVote);

		// 投资详情页的bottom 按钮
		mInvest = (Button) findViewById(R.id.bt_invest);

		// 债权分割线参数
		mTradeLine = findViewById(R.id.trade_line);

		// 散标的名称
		mHeadName = (TextView) findViewById(R.id.standard_details_head_name);

		// 剩余款项
		mSurplusMoney = (TextView) findViewById(R.id.surplus_money);

		// 年化收益
		mProfit = (TextView) findViewById(R.id.profit);

		// 期限数值
		mTimeLimit = (TextView) findViewById(R.id.timeLimit);

		// 投资人数
		mTenderTimes = (TextView) findViewById(R.id.tenderTimes);

		// 到期获本息
		mRepayMentAmout = (TextView) findViewById(R.id.repaymentAmount);

		// 期限单位
		mTimeLimitFz = (TextView) findViewById(R.id.timeLimit_fz);

		// 收益分子
		mProfitFz = (TextView) findViewById(R.id.profit_fz);

		// 风险警告
		mSecurity = (TextView) findViewById(R.id.security_risks);

		// 项目信息
		mLoadDetails = (TextView) findViewById(R.id.load_details);

		// Looks up the same tv_title view as mTvTitle, so texts set through either field land on
		// one view; for trade, initData sets "债权详情" and then loadProductDetails(2) overwrites it
		// with "债权转让详情".
		mTitle = (TextView) findViewById(R.id.tv_title);

		// 详情布局
		mViewStarderDetails = findViewById(R.id.starder_details);

		// 新元宝布局
		mViewXplanDetails = findViewById(R.id.xplan_details);

		// 点击项目信息需要出现的布局
		mLLDetatils = (LinearLayout) findViewById(R.id.ll_details);

		// 输入投资金额并验证是否登录
		mMoney = (ClearEditText) findViewById(R.id.money);

		// 散标未登录验证
		mLoginFz = (TextView) findViewById(R.id.login_fz);

		// 用户图标
		mIvIcon = (ImageView) findViewById(R.id.iv_icon);

		// 用户名
		mUserName = (TextView) findViewById(R.id.tv_userName);

		// 信用等级
		mCreditLevel = (TextView) findViewById(R.id.tv_creditLevel);

		// 成功借款
		mBorrowYes = (TextView) findViewById(R.id.tv_borrowyes);

		// 逾期
		mOrerdue = (TextView) findViewById(R.id.tv_orerdue);

		// 所在省市
		mProvinceCity = (TextView) findViewById(R.id.tv_provinceCity);

		// 收入
		mIncome = (TextView) findViewById(R.id.tv_income);

		// 内容
		mContent = (TextView) findViewById(R.id.tv_content);

		// 列表
		mTvAlllist = (TextView) findViewById(R.id.all_list);

		// 投资记录对应的布局
		mLlTenderCount = (LinearLayout) findViewById(R.id.ll_tendercount);

		// 箭头状态
		mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
		// 箭头方向
		mIvArrow2 = (ImageView) findViewById(R.id.iv_arrow2);

		// 节日活动开关布局
		mLLHolidaySwitch = (LinearLayout) findViewById(R.id.ll_holiday_switch);

		// 节日活动样式布局
		mTvLuckDay = (TextView) findViewById(R.id.tv_luck_day);

		// Read once at view setup; the xplan branch of onSuccess compares it against "1" to decide
		// whether the holiday layout appears.
		holiday_actity_switch = OnlineConfigAgent.getInstance()
				.getConfigParams(this, "holiday_activity_switch");

		// 名称过宽时限制宽度
		ViewTreeObserver vto = mHeadName.getViewTreeObserver();
		// Stays registered for every pre-draw pass, so the width cap is re-checked whenever the
		// name view is about to draw, including after onSuccess sets a longer name.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				mHeadName.getMeasuredHeight();
				int width = mHeadName.getMeasuredWidth();
				// Caps the name only when its measured width exceeds the screen width minus 85dp;
				// it is then fixed at screen width minus 120dp, so on a 1080px screen at density 3
				// the limit is 825px and the new width 720px.
				if (width > Utils.screen_w - Utils.dip2px(StarderDetailActivity.this, 85)) {
					ViewGroup.LayoutParams lp = mHeadName.getLayoutParams();
					lp.width = Utils.screen_w - Utils.dip2px(StarderDetailActivity.this, 120);
					mHeadName.setLayoutParams(lp);
				}
				// Returning true lets the current frame draw; returning false would cancel it.
				return true;
			}
		});

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		mApp = (MyApplication) getApplication();
		// All product ids below come from this launching intent; nothing else sets them, so each
		// one keeps the value it arrived with for the life of the activity.
		intent = getIntent();
		// 项目编号
		borrowId = intent.getStringExtra("borrowId");
		pType = intent.getStringExtra("ptype");
		tradeId = intent.getStringExtra("tradeId");
		xplanId = intent.getStringExtra("xplanId");

		// 月月派唯一标识
		yypId = intent.getStringExtra("id");

		// These three extras only choose the initial visibility of the detail panels, compared
		// against fixed strings; the product branches further down set the visibilities again and
		// win where they overlap.
		String xyb = intent.getStringExtra("xyb");
		String sb = intent.getStringExtra("sb");
		String zqzr = intent.getStringExtra("zqzr");

		// 判断布局展示
		if ("123".equals(xyb)) {
			mLLDetatils.setVisibility(View.VISIBLE);
			mViewXplanDetails.setVisibility(View.VISIBLE);
			mViewStarderDetails.setVisibility(View.INVISIBLE);
		} else if ("234".equals(sb)) {
			mLLDetatils.setVisibility(View.VISIBLE);
			mViewXplanDetails.setVisibility(View.INVISIBLE);
			mViewStarderDetails.setVisibility(View.VISIBLE);
		} else if ("345".equals(zqzr)) {
			mLLDetatils.setVisibility(View.VISIBLE);
			mViewXplanDetails.setVisibility(View.INVISIBLE);
			mViewStarderDetails.setVisibility(View.VISIBLE);
		}

		// 背景色

		canvos = getResources().getDrawable(R.drawable.bg_canvos);

		// 背景色
		unfocus = getResources().getDrawable(R.drawable.bg_canvos_onfocus);

		// icon
		icon = getResources().getDrawable(R.drawable.interest_due);

		// The risk text is a string resource parsed as HTML, so markup in the resource is rendered
		// rather than shown literally.
		String securityRisks = getResources().getString(R.string.security_);
		mSecurity.setText(Html.fromHtml(securityRisks));

		// The list entry shows for any non-empty pType, even "-1"; alllist then decides the list
		// type from that value.
		if (Utils.isStringNotNull(pType)) {
			mTvAlllist.setVisibility(View.VISIBLE);
		} else {
			mTvAlllist.setVisibility(View.GONE);
		}

		// Branch order is the priority among the ids: borrowId, then pType, then xplanId, then
		// tradeId, then yypId, and only the first match runs, so an intent with both borrowId and
		// tradeId opens the borrow page.
		if (borrowId != null && !borrowId.equals("")) {
			// Umeng埋点（散标详情）
			MobclickAgent.onEvent(this, "xxdapp_event_detail", Utils.getTime());
			// 数据打点（散标详情）
			if (Utils.hasDataGather) {
				// Builds a gather payload from the current user id and page label and sends it
				// through the same request pipeline; its response also arrives at onSuccess.
				String ObjServerInfo = ToJsonGather.getInstance()
						.getDefaultJson(AppConfig.getInstance().getUserId(),
								"散标详情");
				String ObjData = ToJsonGather.getInstance()
						.getBrowseDataJson("browse", "1", "7");
				super.getDataFromServer(super.getRequestParams().getGather(
						ObjServerInfo, ObjData), StarderDetailActivity.this,
						StarderDetailActivity.this);
			}

			mTvTitle.setText("散标详情");
			// The detail request is issued last in this branch, so all visibility set here is in
			// place before onSuccess fills the views.
			loadProductDetails(0);
			mViewXplanDetails.setVisibility(View.GONE);
			mViewStarderDetails.setVisibility(View.VISIBLE);

		} else if (!Utils.isStringNull(pType) && !"-1".equals(pType)) {
			// Umeng埋点（散标详情）
			MobclickAgent.onEvent(this, "xxdapp_event_detail", Utils.getTime());
			// 数据打点（散标详情）
			if (Utils.hasDataGather) {
				String ObjServerInfo = ToJsonGather.getInstance()
						.getDefaultJson(AppConfig.getInstance().getUserId(),
								"散标详情");
				String ObjData = ToJsonGather.getInstance()
						.getBrowseDataJson("browse", "1", "7");
				super.getDataFromServer(super.getRequestParams().getGather(
						ObjServerInfo, ObjData), StarderDetailActivity.this,
						StarderDetailActivity.this);
			}
			// Same borrow path as above, reached when borrowId is empty but pType is set and not
			// "-1"; the request then carries borrowId as received, empty or null, alongside pType.
			mTvTitle.setText("散标详情");
			loadProductDetails(0);
			mViewXplanDetails.setVisibility(View.GONE);
			mViewStarderDetails.setVisibility(View.VISIBLE);
		} else if (!Utils.isStringNull(xplanId)) {
			// ########### Umeng埋点（进入新元宝详情页面） ############
			MobclickAgent.onEvent(this, "xxdapp_event_xplan_detail",
					Utils.getTime());
			// 快速投标隐藏
			mIsVote.setVisibility(View.GONE);
			// 标的身份信息
			mHead.setVisibility(View.GONE);
			// 进度条布局
			mSchedule.setVisibility(View.VISIBLE);
			// 债权转让分割线
			mTradeLine.setVisibility(View.GONE);

			mTvTitle.setText("新元宝详情");
			// Issues the xplan detail request; the view changes after this call still run first,
			// because the response is delivered later through onSuccess.
			loadProductDetails(1);

			mLoadDetails.setText("新元宝介绍");
			// 登陆提示隐藏
			mLoginFz.setVisibility(View.GONE);
			mViewXplanDetails.setVisibility(View.VISIBLE);
			mViewStarderDetails.setVisibility(View.GONE);

			// Ends with the progress bar hidden, overriding the VISIBLE set earlier in this
			// branch; the xplan response later sets its progress value but never makes it visible
			// again.
			mSchedule.setVisibility(View.GONE);
		} else if (!Utils.isStringNull(tradeId)) {
			// ########### Umeng埋点 （进入债权详情页面）#########
			MobclickAgent.onEvent(this, "xxdapp_event_trade_detail",
					Utils.getTime());

			// 数据打点（债权详情）
			if (Utils.hasDataGather) {
				String ObjServerInfo = ToJsonGather.getInstance()
						.getDefaultJson(AppConfig.getInstance().getUserId(),
								"债权详情");
				String ObjData = ToJsonGather.getInstance()
						.getBrowseDataJson("browse", "1", "8");
				super.getDataFromServer(super.getRequestParams().getGather(
						ObjServerInfo, ObjData), StarderDetailActivity.this,
						StarderDetailActivity.this);
			}

			// 快速投标隐藏
			mIsVote.setVisibility(View.GONE);
			// 标的身份信息
			mHead.setVisibility(View.GONE);
			// 进度条布局
			mSchedule.setVisibility(View.GONE);
			// 债权转让分割线
			mTradeLine.setVisibility(View.VISIBLE);
			// 债权转让的周期
			mRepayMentAmout.setVisibility(View.VISIBLE);

			mTvTitle.setText("债权详情");

			// Trade uses the borrow detail panel, with the quick-invest row and progress bar
			// hidden and the repayment amount view shown for the value filled in onSuccess.
			loadProductDetails(2);
			mViewXplanDetails.setVisibility(View.GONE);
			mViewStarderDetails.setVisibility(View.VISIBLE);
			// Hides the second arrow for trade only; the other branches leave it as the layout
			// defines it.
			mIvArrow2.setVisibility(View.GONE);
		} else if (!Utils.isStringNull(yypId)) {
			// #########Umeng埋点 （月月派详情）###############
			MobclickAgent.onEvent(this, "xxdapp_event_xplan_detail",
					Utils.getTime());

			// 快速投标隐藏
			mIsVote.setVisibility(View.GONE);
			// 标的身份信息
			mHead.setVisibility(View.GONE);
			// 债权转让分割线
			mTradeLine.setVisibility(View.GONE);

			mTvTitle.setText("月月派详情");
			mLoadDetails.setText("月月派介绍");

			// 登陆提示隐藏
			mLoginFz.setVisibility(View.GONE);
			mViewXplanDetails.setVisibility(View.GONE);
			mViewStarderDetails.setVisibility(View.GONE);
			// For yyp both detail panels are hidden while the project info container is forced
			// visible.
			mLLDetatils.setVisibility(View.VISIBLE);

			// 进度条隐藏
			mSchedule.setVisibility(View.GONE);

			// Issues the yyp request with the "id" extra; its response is handled in the
			// yypDetails branch of onSuccess.
			loadProductDetails(3);

		}
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClickEvent(View v) {

	}

	/**
	 * Maps a status code to one detail request: 0 borrow (borrowId and pType), 1 xplan, 2 trade, 3
	 * yyp; any other code sends nothing. onActivityResult reuses it to refresh after login or a
	 * confirm screen.
	 */
	private void loadProductDetails(int status) {
		switch (status) {
		case 0:// 散标

			// Borrow is the only case that does not touch the title view, because both initData
			// borrow branches set it just before calling here.
			super.getDataFromServer(super.getRequestParams().getBorrowDetails(
					borrowId, pType), StarderDetailActivity.this,
					StarderDetailActivity.this);
			break;
		case 1:// 新元宝
			mTitle.setText("新元宝详情");
			super.getDataFromServer(super.getRequestParams().getXplanDetails(
					xplanId), StarderDetailActivity.this,
					StarderDetailActivity.this);
			break;
		case 2:// 债权转让
			mTitle.setText("债权转让详情");
			super.getDataFromServer(super.getRequestParams()
					.getZqzqLoanDetails(tradeId), StarderDetailActivity.this,
					StarderDetailActivity.this);
			break;
		case 3:// 月月派
			mTitle.setText("月月派详情");
			super.getDataFromServer(super.getRequestParams()
					.getMonthMonthDetails(yypId), StarderDetailActivity.this,
					StarderDetailActivity.this);
			break;

		default:
			break;
		}
	}

	/**
	 * Records the list type on the application object, 1 when pType is "-1" and 0 otherwise, then
	 * hands off to Utils.cleanInest with this activity.
	 */
	public void alllist(View v) {
		if ("-1".equals(pType)) {
			mApp.setType(1);
		} else {
			mApp.setType(0);
		}
		Utils.cleanInest(StarderDetailActivity.this);
	}

	/*************************************************************************
	 * 方法功能说明：返回键 参数说明：View v 返回值说明：void 方法名称：textBack
	 *************************************************************************/
	public void textBack(View v) {
		// Closes this screen and returns to whatever launched it.
		StarderDetailActivity.this.finish();
	}

	/*************************************************************************
	 * 方法功能说明：奖励信息 参数说明：View v 返回值说明：void 方法名称：reward
	 *************************************************************************/
	public void reward(View v) {
		// Shows the reward text from resources in a single-button dialog.
		String msg = getResources().getString(R.string.reward);
		Utils.showDialog(Utils.Button_type_sure, msg, StarderDetailActivity.this, false);
	}

	/*************************************************************************
	 * 方法功能说明：点我进行计算 参数说明：View v 返回值说明：void 方法名称：incomeConputer
	 *************************************************************************/
	public void incomeConputer(View v) {
		// Reads the amount for the income calculator: empty input falls back to "1000", anything
		// below 50 shows a dialog and stops, otherwise the typed text is passed on unchanged, so
		// "200" is sent as "200" and "30" never leaves this screen.
		String money = mMoney.getText().toString().trim();
		String mon;
		if (Utils.isStringNull(money)) {
			mon = "1000";
		} else {
			// Parsed as a float only to compare with 50; the original string, not this number, is
			// what goes to the next screen.
			float mon2 = Float.parseFloat(money);
			if (mon2 < 50) {
				Utils.showDialog(Utils.Button_type_sure, "投资金额最低50元哦", StarderDetailActivity.this,
						false);
				return;
			} else {
				mon = money;
			}
		}

		// 数据打点（散标收益计算器）
		if (Utils.hasDataGather) {
			String ObjServerInfo = ToJsonGather.getInstance().getDefaultJson(
					AppConfig.getInstance().getUserId(), "散标详情");
			String ObjData = ToJsonGather.getInstance().getOnClickDataJson(
					"click", "details", "1", "散标收益计算器");
			super.getDataFromServer(
					super.getRequestParams().getGather(ObjServerInfo, ObjData),
					StarderDetailActivity.this, StarderDetailActivity.this);
		}
		Intent intent = new Intent(this, DetailsIncomeConputerActivity.class);
		intent.putExtra("money", mon);
		// Passes whatever borrow bean is loaded at the moment of the click, which is null until
		// the borrow response has arrived.
		intent.putExtra("borrow", details_bean);
		startActivity(intent);

	}

	/*************************************************************************
	 * 方法功能说明：项目详情 参数说明：View v 返回值说明：void 方法名称：tenderDetail
	 *************************************************************************/
	public void tenderDetail(View v) {

		// 验证是否登录
		if (!VerifyUtil.isEmpty(AppConfig.getInstance().getUserId())) {
			// 月月派
			if (!VerifyUtil.isEmpty(yypId)) {
				// 数据打点 （月月派介绍）
				if (Utils.hasDataGather) {
					String ObjServerInfo = ToJsonGather.getInstance()
							.getDefaultJson(
									AppConfig.getInstance().getUserId(),
									"月月派详情");
					String ObjData = ToJsonGather.getInstance()
							.getOnClickDataJson("click", "details", "1",
									"月月派介绍");
					super.getDataFromServer(super.getRequestParams()
							.getGather(ObjServerInfo, ObjData),
							StarderDetailActivity.this,
							StarderDetailActivity.this);
				}
				// Logged-in users on a yyp page go to the intro screen with the yyp id instead of
				// toggling the details panel.
				Intent intent = new Intent(this, YypIntroduceActivity.class);
				intent.putExtra("yypId", yypId);
				startActivity(intent);

			} else {// 其它

				// 新元宝
				if (xplbean != null) {
					// 数据打点（新元宝介绍）
					if (Utils.hasDataGather) {
						String ObjServerInfo = ToJsonGather.getInstance()
								.getDefaultJson(
										AppConfig.getInstance().getUserId(),
										"新元宝详情");
						String ObjData = ToJsonGather.getInstance()
								.getOnClickDataJson("click", "details", "1",
										"新元宝介绍");
						super.getDataFromServer(super.getRequestParams()
								.getGather(ObjServerInfo, ObjData),
								StarderDetailActivity.this,
								StarderDetailActivity.this);
					}
				}

				// 散标
				if (details_bean != null) {
					// 数据打点（借款详情）
					if (Utils.hasDataGather) {
						String ObjServerInfo = ToJsonGather.getInstance()
								.getDefaultJson(
										AppConfig.getInstance().getUserId(),
										"散标详情");
						String ObjData = ToJsonGather.getInstance()
								.getOnClickDataJson("click", "details", "1",
										"借款详情");
						super.getDataFromServer(super.getRequestParams()
								.getGather(ObjServerInfo, ObjData),
								StarderDetailActivity.this,
								StarderDetailActivity.this);
					}
				}

				// 债权转让详情
				if (loandbean != null) {
					// 数据打点（借款详情）
					if (Utils.hasDataGather) {
						String ObjServerInfo = ToJsonGather.getInstance()
								.getDefaultJson(
										AppConfig.getInstance().getUserId(),
										"债权转让详情");
						String ObjData = ToJsonGather.getInstance()
								.getOnClickDataJson("click", "details", "1",
										"借款详情");
						super.getDataFromServer(super.getRequestParams()
								.getGather(ObjServerInfo, ObjData),
								StarderDetailActivity.this,
								StarderDetailActivity.this);
					}
				}

				// IsVisivible tracks whether the details panel is open, and each click flips it:
				// closed rotates the arrow 0 to 90 degrees and shows the panel, open rotates back
				// 90 to 0 and hides it.
				if (!IsVisivible) {

					// Rotation pivots on the arrow's own centre, half its width and half its
					// height.
					RotateAnimation animation = new RotateAnimation(0, 90,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(100);// 设置动画持续时间
					// Keeps the arrow at its end angle after the 100ms animation instead of
					// snapping back to the start.
					animation.setFillAfter(true);
					mIvArrow.startAnimation(animation);
					mLLDetatils.setVisibility(View.VISIBLE);
					IsVisivible = true;
				} else {
					RotateAnimation animation = new RotateAnimation(90, 0,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(100);// 设置动画持续时间
					animation.setFillAfter(true);
					mIvArrow.startAnimation(animation);
					IsVisivible = false;
					mLLDetatils.setVisibility(View.GONE);
				}
			}
		} else {// 登录
			// Not logged in: opens login with request code 99, whose result in onActivityResult
			// reloads the current product and hides the login hint.
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("isFromStandard", true);
			startActivityForResult(intent, 99);

		}

	}

	/*************************************************************************
	 * 方法功能说明：我要投资接口 参数说明：View v 返回值说明：void 方法名称：submit
	 *************************************************************************/
	/**
	 * 我要投资
	 */
	private Intent intent2;

	/**
	 * Starts an investment: without a user id it opens login with code 200, otherwise it checks
	 * the amount, chooses the confirm screen and attaches the loaded bean before starting it with
	 * code 100.
	 */
	public void submit(View v) {
		if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) { // 登录Acitivity
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("isFromStandard", true);
			startActivityForResult(intent, 200);
		} else {
			getIntent().getStringExtra("xplanId");
			String money = mMoney.getText().toString().trim();

			// An empty amount skips the minimum check and is forwarded as an empty string; any
			// entered amount below 50, say "20", stops here with a dialog.
			if (!Utils.isStringNull(money)) {
				float mon = Float.parseFloat(money);
				if (mon < 50) {
					Utils.showDialog(Utils.Button_type_sure, "投资金额最低50元哦",
							StarderDetailActivity.this, false);
					return;
				}
			}

			// Only a loaded monthSent selects ConfirmNoviceActivity; every other product goes to
			// ConfirmationletterActivity.
			if (monthSent != null) {
				intent2 = new Intent(this, ConfirmNoviceActivity.class);
			} else {
				intent2 = new Intent(this, ConfirmationletterActivity.class);
			}
			// The bean attached is the first non-null in the order borrow, xplan, trade, yyp,
			// which matches the single request initData issued.
			if (details_bean != null) {
				intent2.putExtra("borrow", details_bean);
				// 数据打点（散标投资）
				XxdclickAgent.onTrackEvent("app_borrow_in", "will_invest",
						"我要投资");
				// 数据分析sdk散标埋点(散标)
				int position = getIntent().getIntExtra("posiotion", 0);

				// Position comes from the "posiotion" extra here but from "position" in the other
				// branches, defaulting to 0 when absent.
				GAHandler
						.getInstance()
						.sendEnterProductPurchasePageEvent(
								details_bean.getId(), details_bean.getName(),
								details_bean.getApr(),
								details_bean.getTimeLimit(), position, title_sb);

				if (Utils.hasDataGather) {
					String ObjServerInfo = ToJsonGather.getInstance()
							.getDefaultJson(
									AppConfig.getInstance().getUserId(), "散标详情");
					String ObjData = ToJsonGather.getInstance()
							.getOnClickDataJson("click", "details", "1", "7");
					super.getDataFromServer(super.getRequestParams()
							.getGather(ObjServerInfo, ObjData),
							StarderDetailActivity.this,
							StarderDetailActivity.this);
				}

			} else if (xplbean != null) {
				// The xplan gather below appends the field first_limit, set only when the xplan
				// response parsed its term, so before that response it is an empty string.
				intent2.putExtra("xplan", xplbean);
				// 数据打点（新元宝投资）
				XxdclickAgent.onTrackEvent("app_xplan_in", "will_invest", "我要投资");
				int position = getIntent().getIntExtra("position", 0);

				// 数据分析sdk新元宝埋点
				GAHandler.getInstance().sendEnterProductPurchasePageEvent(
						xplbean.getXplanId(), xplbean.getName(),
						xplbean.getApr(), xplbean.getTimeLimit(), position,
						title_xyb);

				// 数据打点（新元宝投资）
				if (Utils.hasDataGather) {
					String ObjServerInfo = ToJsonGather.getInstance()
							.getDefaultJson(
									AppConfig.getInstance().getUserId(),
									"新元宝详情");
					String ObjData = ToJsonGather.getInstance()
							.getOnClickDataJson("click", "details", "1",
									"4." + first_limit);
					super.getDataFromServer(super.getRequestParams()
							.getGather(ObjServerInfo, ObjData),
							StarderDetailActivity.this,
							StarderDetailActivity.this);
				}

			} else if (loandbean != null) {
				// Trade analytics report getBorrowId as the product id, whereas the trade
				// page-load event in onSuccess reports getRequestId.
				intent2.putExtra("trade", loandbean);
				// 数据打点（债权转让投资）
				XxdclickAgent.onTrackEvent("app_trade_in", "will_invest", "我要投资");
				int position = getIntent().getIntExtra("position", 0);

				// 数据分析sdk债权埋点
				GAHandler.getInstance().sendEnterProductPurchasePageEvent(
						loandbean.getBorrowId(), loandbean.getName(),
						loandbean.getApr(), loandbean.getTimeLimit(),
						position, title_zqzr);
				// 数据打点（债权转让投资）
				if (Utils.hasDataGather) {
					String ObjServerInfo = ToJsonGather.getInstance()
							.getDefaultJson(
									AppConfig.getInstance().getUserId(),
									"债权转让详情");
					String ObjData = ToJsonGather.getInstance()
							.getOnClickDataJson("click", "details", "1", "8");
					super.getDataFromServer(super.getRequestParams()
							.getGather(ObjServerInfo, ObjData),
							StarderDetailActivity.this,
							StarderDetailActivity.this);
				}

			} else if (monthSent != null) {
				// The yyp bean travels under the key "monthSent" on this path.
				intent2.putExtra("monthSent", monthSent);

				// 数据打点（月月派投资）
				XxdclickAgent.onTrackEvent("app_month_in", "will_invest", "我要投资");
				int position = getIntent().getIntExtra("position", 0);
				// 数据分析sdk月月派埋点
				GAHandler.getInstance().sendEnterProductPurchasePageEvent(
						monthSent.getYypid(), monthSent.getName(),
						monthSent.getApr(), monthSent.getTerms(), position,
						title_yyp);

				// 数据打点（月月派）
				if (Utils.hasDataGather) {
					String ObjServerInfo = ToJsonGather.getInstance()
							.getDefaultJson(
									AppConfig.getInstance().getUserId(),
									"月月派详情");
					// Strips the trailing "个月" from the term so the gather label carries just the
					// number, for example "6个月" becomes "6" and the label "5.6"; a term without
					// that suffix is used whole and an empty one gives "5.".
					String terms = "";
					if (!VerifyUtil.isEmpty(monthSent.getTerms())) {
						if (monthSent.getTerms().contains("个月")) {
							terms = monthSent.getTerms().substring(0,
									monthSent.getTerms().length() - 2);
						} else {
							terms = monthSent.getTerms();
						}
					}
					String ObjData = ToJsonGather.getInstance()
							.getOnClickDataJson("click", "details", "1",
									"5." + terms);
					super.getDataFromServer(super.getRequestParams()
							.getGather(ObjServerInfo, ObjData),
							StarderDetailActivity.this,
							StarderDetailActivity.this);
				}

			}

			// The amount is forwarded as typed and trimmed, including the empty string.
			intent2.putExtra("money", money);
			// Request code 100 makes onActivityResult reload the product, so remaining amount and
			// button state reflect the new investment.
			startActivityForResult(intent2, 100);
		}
	}

	/*************************************************************************
	 * 方法功能说明：查看投资记录 参数说明：View v 返回值说明：void 方法名称：tendercount
	 *************************************************************************/
	public void tendercount(View v) {
		// Opens the investment records for the first loaded product with a non-empty id, passing
		// type "1" for borrow and "2" for xplan under "xpanId", and type "5" with "yypId" for yyp;
		// a trade page does nothing here.
		if (details_bean != null
				&& !Utils.isStringNull(details_bean.getBorrowId())) {
			// 数据打点（投资记录）
			if (Utils.hasDataGather) {
				String ObjServerInfo = ToJsonGather.getInstance()
						.getDefaultJson(AppConfig.getInstance().getUserId(),
								"散标详情");
				String ObjData = ToJsonGather.getInstance()
						.getOnClickDataJson("click", "details", "1", "散标加入记录");
				super.getDataFromServer(super.getRequestParams().getGather(
						ObjServerInfo, ObjData), StarderDetailActivity.this,
						StarderDetailActivity.this);
			}
			Intent intent = new Intent(this, BorrowTenderActivity.class);
			intent.putExtra("xpanId", details_bean.getBorrowId());
			intent.putExtra("type", "1");
			startActivity(intent);

		} else if (xplbean != null
				&& !Utils.isStringNull(xplbean.getXplanId())) {
			// 数据打点（投资记录）
			if (Utils.hasDataGather) {
				String ObjServerInfo = ToJsonGather.getInstance()
						.getDefaultJson(AppConfig.getInstance().getUserId(),
								"新元宝详情");
				String ObjData = ToJsonGather.getInstance()
						.getOnClickDataJson("click", "details", "1", "新元宝加入记录");
				super.getDataFromServer(super.getRequestParams().getGather(
						ObjServerInfo, ObjData), StarderDetailActivity.this,
						StarderDetailActivity.this);
			}

			Intent intent = new Intent(this, BorrowTenderActivity.class);
			intent.putExtra("xpanId", xplbean.getXplanId());
			intent.putExtra("type", "2");
			startActivity(intent);
		} else if (monthSent != null
				&& !Utils.isStringNull(monthSent.getYypid())) {
			// 数据打点（月月派加入记录）
			if (Utils.hasDataGather) {
				String ObjServerInfo = ToJsonGather.getInstance()
						.getDefaultJson(AppConfig.getInstance().getUserId(),
								"月月派详情");
				String ObjData = ToJsonGather.getInstance()
						.getOnClickDataJson("click", "details", "1", "月月派加入记录");
				super.getDataFromServer(super.getRequestParams().getGather(
						ObjServerInfo, ObjData), StarderDetailActivity.this,
						StarderDetailActivity.this);
			}

			Intent intent = new Intent(this, BorrowTenderActivity.class);
			intent.putExtra("yypId", monthSent.getYypid());
			intent.putExtra("type", "5");
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the login hint on xplan pages or whenever a user id exists, rechecked on every
		// return to this screen such as coming back from login.
		if ((!Utils.isStringNull(xplanId))
				|| !TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
			mLoginFz.setVisibility(View.GONE);
		}

		// 数据分析sdk加载界面
		GAHandler.getInstance().sendLoadScreenEvent("产品详情界面");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code is tied to one caller: 100 from the confirm screens, 99 from
		// tenderDetail's login, 200 from submit's login.
		switch (requestCode) {
		// After a confirm screen returns, the loaded product is fetched again by its kind so its
		// state is current; no bean means no reload.
		case 100:
			if (details_bean != null
					&& !Utils.isStringNull(details_bean.getBorrowId())) {
				// 效验标的状态
				loadProductDetails(0);
			} else if (xplbean != null
					&& !Utils.isStringNull(xplbean.getXplanId())) {
				// 新元宝
				loadProductDetails(1);
			} else if (loandbean != null
					&& !Utils.isStringNull(loandbean.getBorrowId())) {
				// 债权
				loadProductDetails(2);
			} else if (monthSent != null
					&& !Utils.isStringNull(monthSent.getYypid())) {
				// 月月派
				loadProductDetails(3);
			}
			break;
		// 登录返回
		case 99:
			// Only acts if login actually produced a user id; backing out of the login screen
			// leaves everything unchanged.
			if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
				if (details_bean != null
						&& !Utils.isStringNull(details_bean.getBorrowId())) {
					loadProductDetails(0);
				} else if (xplbean != null
						&& !Utils.isStringNull(xplbean.getXplanId())) {
					loadProductDetails(1);
				} else if (loandbean != null
						&& !Utils.isStringNull(loandbean.getBorrowId())) {
					loadProductDetails(2);
				} else if (monthSent != null
						&& !Utils.isStringNull(monthSent.getYypid())) {
					loadProductDetails(3);
				}
				mLoginFz.setVisibility(View.GONE);
			}
			break;
		// Resumes the submit flow once login succeeds, building the confirm intent without the 50
		// minimum check and without the analytics calls.
		case 200:
			if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {// 登录Acitivity
				mLoginFz.setVisibility(View.GONE);

				String money = mMoney.getText().toString().trim();
				Intent intent;
				if (monthSent != null) {
					intent = new Intent(this, ConfirmNoviceActivity.class);
					intent.putExtra("monthSent", monthSent);
				} else {
					intent = new Intent(this, ConfirmationletterActivity.class);
				}
				if (details_bean != null) {
					intent.putExtra("borrow", details_bean);
				} else if (xplbean != null) {
					intent.putExtra("xplan", xplbean);
				} else if (loandbean != null) {
					intent.putExtra("trade", loandbean);
				} else if (monthSent != null) {
					// The yyp bean is attached under "id" here, besides "monthSent" added above.
					intent.putExtra("id", monthSent);
				}
				intent.putExtra("money", money);
				startActivityForResult(intent, 100);
			}
			break;
		// Opens borrow records with type "1" and needs details_bean to be loaded, since its borrow
		// id is read directly.
		case 300:
			Intent intent = new Intent(this, BorrowTenderActivity.class);
			intent.putExtra("type", "1");
			intent.putExtra("xpanId", details_bean.getBorrowId());
			startActivity(intent);
			break;
		default:
			Log.i("i", "找不到的回调请求");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Creates a fresh CountDownTimerManager and calls removePatternMessage on it as the screen
		// goes away.
		new CountDownTimerManager().removePatternMessage();
	}

	/**
	 * WebView client that loads every link inside the same view and refuses pages whose
	 * certificate fails.
	 */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading in the same view means the system does not also open
			// the link in another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel(); // 证书错误时不继续加载
		}
	}

	/**
	 * Numeric part of the xplan term, written by the xplan branch of onSuccess and read by
	 * submit's xplan gather label, for example "4.12" for a 12-month term.
	 */
	String first_limit = "";

	/**
	 * Dispatches on the exact request URL string; each branch casts the response data to its bean,
	 * stores it in the field the other methods test, and fills the shared views. Responses with
	 * any other URL are ignored.
	 */
	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		// 散标
		if (reqVo.requestUrl
				.equals("v5_mobile/mobile/borrow/v6BorrowDetails.html")) {
			// Stored before the null check, so a null payload also clears the field and submit and
			// tendercount then treat the borrow as not loaded.
			details_bean = (BorrowDetails) response.getData();
			if (details_bean != null) {

				// 数据分析sdk散标刷新界面埋点
				GAHandler.getInstance().sendProductPageLoadEvent(
						details_bean.getId(), details_bean.getName(),
						details_bean.getApr(), details_bean.getTimeLimit(), 2,
						title_sb);

				mTradeLine.setVisibility(View.GONE);

				// Splits the term by character: digits build the number and everything else the
				// unit, so "12个月" gives "12" and "个月", and "3天" gives "3" and "天".
				char[] limit = details_bean.getTimeLimit().toCharArray();
				// This local hides the field of the same name, so the borrow response leaves the
				// field used by submit untouched.
				String first_limit = "";
				String second_limit = "";
				for (int i = 0; i < limit.length; i++) {
					if (limit[i] >= '0' && limit[i] <= '9') {
						first_limit += limit[i];
					} else {
						second_limit += limit[i];
					}
				}

				// With a percent sign the large text keeps it and the side text starts at it:
				// "10.5%" has index 4, giving apr "10.5%" and mFz "%"; with no sign, apr is the
				// whole string and mFz falls back to "%".
				int index = details_bean.getApr().indexOf("%");
				String apr;
				String mFz;
				if (index != -1) {
					apr = details_bean.getApr().substring(0, index + 1); // 返回%在内的大数字
					mFz = details_bean.getApr().substring(index);
				} else {
					apr = details_bean.getApr();
					mFz = "%";
				}

				// Integer part at 45px and the rest from the last dot at 30px: "10.5%" gets 45px
				// on "10" and 30px on ".5%"; without a dot all of it is 45px.
				SpannableString begin = new SpannableString(apr);
				if (apr.contains(".")) {
					begin.setSpan(new AbsoluteSizeSpan(45), 0,
							apr.lastIndexOf("."),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					begin.setSpan(new AbsoluteSizeSpan(30),
							apr.lastIndexOf("."), apr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					begin.setSpan(new AbsoluteSizeSpan(45), 0, apr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// 期限数值
				mTimeLimit.setText(first_limit);
				// 期限单位
				mTimeLimitFz.setText(second_limit);

				// 借款名称
				mHeadName.setText(details_bean.getName());
				// 给年化收益赋值
				mProfit.setText(begin);
				// 收益分子赋值%
				mProfitFz.setText(mFz);
				// 剩余款项
				mSurplusMoney.setText(details_bean.getSurplus());
				// 进度条显示
				mSchedule.setVisibility(View.VISIBLE);
				// Schedule is a fraction turned into a whole percent by truncation, so "0.356"
				// becomes 35; an empty value leaves 0.
				int sch = 0;
				if (!Utils.isStringNull(details_bean.getSchedule())) {
					sch = (int) (Float.parseFloat(details_bean.getSchedule()) * 100);
				}
				mSchedule.setProgress(sch);
				// A positive investor count shows the count and enables the records entry,
				// otherwise a placeholder with the entry disabled, so tendercount is only
				// reachable from it when there are investors.
				if (!Utils.isStringNull(details_bean.getTenderTimes())
						&& Double.parseDouble(details_bean.getTenderTimes()) > 0) {
					mTenderTimes.setText("已有" + details_bean.getTenderTimes()
							+ "人投资");
					mLlTenderCount.setEnabled(true);
				} else {
					mTenderTimes.setText("暂无人投资");
					mLlTenderCount.setEnabled(false);
				}

				mUserName.setText(details_bean.getUserName());
				mCreditLevel.setText(details_bean.getCreditLevel());
				mBorrowYes.setText(details_bean.getBorrowyes() + "次");
				mProvinceCity.setText(details_bean.getProvinceCity());
				mIncome.setText(details_bean.getIncome());
				mOrerdue.setText(details_bean.getOverdue() + "次");
				mContent.setText(details_bean.getContent());

				// Any award value other than "0" shows in the head label; "0" hides the label.
				if (!"0".equals(details_bean.getAward())) {
					// 多投身份显示
					mHead.setText(details_bean.getAward());
				} else {
					// 多投隐藏
					mHead.setVisibility(View.GONE);
				}
				// 标是否可投
				if (!Utils.isStringNull(details_bean.getSurplus())
						&& Double.parseDouble(details_bean.getSurplus()) > 0) {
					// A positive remaining amount enables investing and shows the quick-invest row
					// with the active background; an empty or non-positive remaining amount falls
					// to the sold-out state.
					mIsVote.setVisibility(View.VISIBLE);
					// 布局能点击
					mInvest.setEnabled(true);
					// 背景颜色
					mInvest.setBackgroundDrawable(canvos);
				} else {
					// This branch sets the sold-out state when the surplus is empty or not
					// positive.
					if (Utils.isStringNull(details_bean.getSurplus())
							|| Double.parseDouble(details_bean.getSurplus()) <= 0) {
						mIsVote.setVisibility(View.GONE);
						mInvest.setEnabled(false);
						mInvest.setText("已抢完");
						mInvest.setBackgroundDrawable(unfocus);
					}
				}

			}

		} else if (reqVo.requestUrl.equals("v5_mobile/mobile/xplan/xplanDetails.html")) {// 新元宝

			// As for borrow, a null payload also clears this field before the check.
			xplbean = (XplandetailsBean) response.getData();
			if (xplbean != null) {

				// 数据分析sdk新元宝刷新界面埋点
				GAHandler.getInstance().sendProductPageLoadEvent(
						xplbean.getXplanId(), xplbean.getName(),
						xplbean.getMaxApr(), xplbean.getTimeLimit(), 4,
						title_xyb);

				int sch = 0;
				if (!Utils.isStringNull(xplbean.getSchedule())) {
					sch = (int) (Float.parseFloat(xplbean.getSchedule()) * 100);

				}

				// The holiday layout only ever gets shown here, never hidden, so it stays as the
				// layout defines it unless the switch is "1".
				if ("1".equals(holiday_actity_switch)) {
					mLLHolidaySwitch.setVisibility(View.VISIBLE);
				}

				mSchedule.setProgress(sch);
				mHeadName.setText(xplbean.getName());
				mSurplusMoney.setText(xplbean.getSurplus() + "");

				// Uses the maximum rate for the large figure with the same 45px and 30px split
				// around the last dot as the borrow branch.
				String apr = xplbean.getMaxApr();

				SpannableString begin = new SpannableString(apr);
				if (apr.contains(".")) {
					begin.setSpan(new AbsoluteSizeSpan(45), 0,
							apr.lastIndexOf("."),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					begin.setSpan(new AbsoluteSizeSpan(30),
							apr.lastIndexOf("."), apr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					begin.setSpan(new AbsoluteSizeSpan(45), 0, apr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				mProfit.setText(begin);

				char[] limit = xplbean.getTimeLimit().toCharArray();
				// Assigns the field rather than a local, so submit can reuse the parsed number; it
				// is reset first so a reload does not append to the previous value.
				first_limit = "";
				String second_limit = "";
				for (int i = 0; i < limit.length; i++) {
					if (limit[i] >= '0' && limit[i] <= '9') {
						first_limit += limit[i];
					} else {
						second_limit += limit[i];
					}
				}

				mTimeLimit.setText(first_limit);
				mTimeLimitFz.setText(second_limit);

				// 数据打点（新元宝刷新界面）
				if (Utils.hasDataGather) {
					String ObjServerInfo = ToJsonGather.getInstance()
							.getDefaultJson(
									AppConfig.getInstance().getUserId(),
									"新元宝详情");
					// The browse label is "4." plus the term number, for example "4.12" for
					// "12个月".
					String ObjData = ToJsonGather.getInstance()
							.getBrowseDataJson("browse", "1",
									"4." + first_limit);
					super.getDataFromServer(super.getRequestParams()
							.getGather(ObjServerInfo, ObjData),
							StarderDetailActivity.this,
							StarderDetailActivity.this);

				}

				// A date number of "0" shows the luck-day text, anything else clears it.
				if ("0".equals(xplbean.getDateNum())) {
					mTvLuckDay.setText(getResources().getString(
							R.string.luck_day));
				} else {
					mTvLuckDay.setText("");
				}
				// On the configured month 11 and day 11 the luck-day view gets the double_sale
				// background, whatever its text.
				if (AppConfig.getInstance().getMonth() == 11
						&& AppConfig.getInstance().getDay() == 11) {
					mTvLuckDay
							.setBackgroundResource(R.drawable.double_sale);
				}

				// 浮动利率
				if (!VerifyUtil.isEmpty(xplbean.getFloatApr())) {
					// A non-empty float rate replaces the side text, so float "1.5" shows "%+1.5%"
					// next to the maximum rate.
					mProfitFz.setText("%+" + xplbean.getFloatApr() + "%");
				}
				if (!Utils.isStringNull(xplbean.getCount())
						&& Double.parseDouble(xplbean.getCount()) > 0) {
					mTenderTimes.setText("已有" + xplbean.getCount() + "人投资");
					mLlTenderCount.setEnabled(true);
				} else {
					mTenderTimes.setText("暂无人投资");
					mLlTenderCount.setEnabled(false);
				}

				// Missing surplus counts as 0.0; investing is allowed only with a positive surplus
				// and isBuy true, otherwise the button is disabled.
				double surPlus = Double.parseDouble(VerifyUtil.isEmpty(xplbean
						.getSurplus()) ? "0.0" : xplbean.getSurplus());
				if (surPlus > 0 && xplbean.isBuy()) {// 可投标
					mInvest.setText("我要投资");
					mInvest.setEnabled(true);
					// 背景颜色
					mInvest.setBackgroundDrawable(canvos);

					// 到截止时间后禁用投资按钮
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm", Locale.CHINA);
					// The end time is read as "yyyy-MM-dd HH:mm" in the GMT+08:00 zone,
					// independent of the device zone.
					simpleDateFormat.setCalendar(Calendar.getInstance(TimeZone
							.getTimeZone("GMT+08:00"), Locale.CHINA));
					try {
						// Milliseconds from the server's current time to the end time; for an end
						// 30 minutes ahead this is 1800000.
						long offSet = simpleDateFormat.parse(
								xplbean.getEndTime()).getTime()
								- TimeManger.getServerCurrentTime();
						if (offSet > 0) {
							// A Handler created here runs the disabling code on this thread's
							// looper once the offset has passed, so the button greys out at the
							// end time while the screen stays open.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									mInvest.setEnabled(false);
									mInvest.setText("我要投资");
									mInvest.setBackgroundDrawable(unfocus);
								}
							}, offSet);
						} else {
							// End time already reached or passed: the button is disabled at once.
							mInvest.setEnabled(false);
							mInvest.setText("我要投资");
							mInvest.setBackgroundDrawable(unfocus);
						}
					} catch (ParseException e) {
						// An end time that does not parse leaves the button enabled with no timer.
						e.printStackTrace();
					}
				} else if (surPlus <= 0 || !xplbean.isBuy()) {// 不可投标
					mInvest.setEnabled(false);
					mInvest.setText("我要投资");
					mInvest.setBackgroundDrawable(unfocus);
				}
			}

		} else if (reqVo.requestUrl
				.equals("v5_mobile/mobile/traderequest/requestDetail.html")) {
			// Stored before the null check like the other kinds; trade has no button-state logic
			// in this branch.
			loandbean = (LoanDetailerBean) response.getData();

			if (loandbean != null) {
				// 数据分析sdk债权刷新界面埋点
				GAHandler.getInstance().sendProductPageLoadEvent(
						loandbean.getRequestId(), loandbean.getName(),
						loandbean.getApr(), loandbean.getTimeLimit(), 3,
						title_zqzr);

				// Same digit and unit split as the borrow term, into separate locals so the shared
				// field is not touched.
				char[] mlimit = loandbean.getTimeLimit().toCharArray();
				String mfirst_limit = "";
				String msecond_limit = "";
				for (int i = 0; i < mlimit.length; i++) {
					if (mlimit[i] >= '0' && mlimit[i] <= '9') {
						mfirst_limit += mlimit[i];
					} else {
						msecond_limit += mlimit[i];
					}
				}

				String apr = loandbean.getApr();

				SpannableString begin = new SpannableString(apr);
				if (apr.contains(".")) {
					begin.setSpan(new AbsoluteSizeSpan(45), 0,
							apr.lastIndexOf("."),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					begin.setSpan(new AbsoluteSizeSpan(30),
							apr.lastIndexOf("."), apr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					begin.setSpan(new AbsoluteSizeSpan(45), 0, apr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// 数据替换
				mTenderTimes.setText("到期获本息");
				mHeadName.setText(loandbean.getName());
				// For trade the remaining-amount slot shows the repay capital, and the line above
				// relabels the investor count text as "到期获本息".
				mSurplusMoney.setText(loandbean.getRepayCapital());
				tvPaymentmethod.setVisibility(View.VISIBLE);
				tvPaymentmethod
						.setText("还款方式：" + loandbean.getPaymentMethod());
				mProfit.setText(begin);
				mTimeLimit.setText(mfirst_limit);
				mTimeLimitFz.setText(msecond_limit);

				mUserName.setText(loandbean.getUserName());
				mCreditLevel.setText(loandbean.getCreditLevel());
				mBorrowYes.setText(loandbean.getBorrowyes() + "次");
				mProvinceCity.setText(loandbean.getProvinceCity());
				mIncome.setText(loandbean.getIncome());
				mOrerdue.setText(loandbean.getOverdue() + "次");
				mContent.setText(loandbean.getContent());
				// Wraps the repayment amount in a coloured font tag; an empty amount shows "0.0元"
				// instead.
				if (!Utils.isStringNull(loandbean.getRepaymentAmount())) {
					mRepayMentAmout.setText(Html
							.fromHtml("<font color='#ff6666'>"
									+ loandbean.getRepaymentAmount()
									+ "元</font>"));
				} else {
					mRepayMentAmout.setText(Html
							.fromHtml("<font color='#ff6666'>0.0元</font>"));
				}
				// Sets the personal info icon loaded in initData as the background of the icon
				// view.
				mIvIcon.setBackgroundDrawable(icon);

			}

		} else if (reqVo.requestUrl.equals("v5_mobile/mobile/yypplan/yypDetails.html")) {
			// Monthly bean; its non-null state makes submit and onActivityResult choose
			// ConfirmNoviceActivity.
			monthSent = (MonthSent) response.getData();
			if (monthSent != null) {
				// 数据分析sdk月月派刷新界面埋点
				GAHandler.getInstance().sendProductPageLoadEvent(
						monthSent.getYypid(), monthSent.getName(),
						monthSent.getApr(), monthSent.getTerms(), 3, title_yyp);

				String name = monthSent.getName();
				// Formats the remaining amount with two decimals, so 1234.5 shows as "1234.50".
				String remAccount = String.format("%.2f",
						monthSent.getRemAccount());
				String terms = monthSent.getTerms();
				String apr1 = monthSent.getApr();
				String status = monthSent.getStatus();
				// The name is split on "-" and its first two parts fill the title template; "A-B"
				// gives "A" and "B", a name without a dash gives "A" and an empty second part, and
				// any parts beyond two are dropped.
				String[] nameArr = name.split("-");
				String nameFormat = String
						.format(MyApplication.getInstance()
								.getApplicationContext().getResources()
								.getString(R.string.yyp_titile), nameArr[0],
								nameArr.length > 1 ? nameArr[1] : "");
				mHeadName.setText(Html.fromHtml(nameFormat));
				mSurplusMoney.setText(remAccount);
				mProfit.setText(apr1);
				if (AppConfig.getInstance().getMonth() == 11
						&& AppConfig.getInstance().getDay() == 11) {
					mTvLuckDay
							.setBackgroundResource(R.drawable.double_sale);
				}

				// The last two characters of the term, such as "个月" in "6个月", are drawn at 14sp;
				// the term must be at least two characters long.
				SpannableString format = new SpannableString(terms);
				format.setSpan(new AbsoluteSizeSpan(UnitConvert.sp2px(
						StarderDetailActivity.this, 14)), format.length() - 2,
						format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTimeLimit.setText(format);
				// Only a count exactly "0" disables the records entry; any other value, including
				// empty, shows it as a count and leaves the entry as it was.
				if ("0".equals(monthSent.getTotalCount())) {
					mTenderTimes.setText("暂无人投资");
					mLlTenderCount.setEnabled(false);
				} else {
					mTenderTimes.setText("已有" + monthSent.getTotalCount()
							+ "人投资");
				}

				if (Utils.hasDataGather) {
					String termsMonth = "";
					if (!VerifyUtil.isEmpty(monthSent.getTerms())) {
						// Same "个月" trimming as in submit, measured by the suffix length of 2,
						// giving labels such as "5.6".
						if (monthSent.getTerms().contains("个月")) {
							termsMonth = monthSent.getTerms().substring(
									0,
									monthSent.getTerms().length()
											- "个月".length());
						} else {
							termsMonth = monthSent.getTerms();
						}
					}
					String ObjServerInfo = ToJsonGather.getInstance()
							.getDefaultJson(
									AppConfig.getInstance().getUserId(),
									"月月派详情");
					String ObjData = ToJsonGather.getInstance()
							.getBrowseDataJson("browse", "1",
									"5." + termsMonth);
					super.getDataFromServer(super.getRequestParams()
							.getGather(ObjServerInfo, ObjData),
							StarderDetailActivity.this,
							StarderDetailActivity.this);

				}

				// 判断月月派状态
				// 月月派不可投标，底部布局
				if ("1".equals(status)) {
					// 等待发售
					mInvest.setText("等待发售");
					mInvest.setEnabled(false);
					mInvest.setBackgroundDrawable(unfocus);
				} else if ("2".equals(status)) {
					// While selling, the button stays as it was, with the investing text, only
					// when money remains and the close time is zero or more; otherwise it is
					// disabled as sold out. Status values other than "1", "2" and "3" leave the
					// button unchanged.
					if (monthSent.getRemAccount() > 0
							&& monthSent.getCloseTime() >= 0) {
						mInvest.setText("我要投资");
					} else {
						// 已抢光
						mInvest.setText("已抢光");
						mInvest.setEnabled(false);
						mInvest.setBackgroundDrawable(unfocus);
					}

				} else if ("3".equals(status)) {
					// 收益中
					mInvest.setText("收益中");
					mInvest.setEnabled(false);
					mInvest.setBackgroundDrawable(unfocus);
				}
			}
		}
	}

	@Override
	public void onFail(RequestVo requestVo, String errString, int errorCode) {

	}

}
