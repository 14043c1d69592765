/*
 * Shows the receipt screen after a successful investment, filled from whichever parcelable bean
 * the launching Intent carries under "payMoney", "yyp" or "payStep", plus a string extra "type".
 * initData reads the extras, sets the product title and, when data gathering is on, posts a browse
 * event; setData then formats amounts, dates and returns into the views. showDialog pulls
 * promotion fields through getCodeUrl and IsShowDialog and may open one or two promotion dialogs
 * that lead to PromotionActivity. The activity is its own request callback, but both callbacks
 * leave the response unused. The "type" field is kept so mycontinue can choose where the continue
 * button goes.
 */
package com.syvenia.fiance.logic.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.pay.eneity.PayMoneySuccessBean;
import com.syvenia.fiance.logic.pay.eneity.StepSuccessBean;
import com.syvenia.fiance.logic.setting.activity.PromotionActivity;
import com.syvenia.fiance.logic.user.eneity.InvestSuccessBean;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class ConfirmationSuccessActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
	private ImageView ivJiantou;
	private TextView mTvPayMoney;// 支付金额
	private TextView mTvName;
	private TextView mTvCurrentDate;// 当前日期
	private TextView mTvValueDate;// 起息日
	private TextView mTvArrivalGains;// 到账收益
	private TextView mTvArrivalDate;// 收益到账日
	private TextView mTvArrivalTitle;
	/**
	 * Row for the principal return of a 月月派 investment, made visible only when an
	 * InvestSuccessBean was passed.
	 */
	private LinearLayout llPrincipal;// 本金收益
	private TextView tvPrincipal;
	private TextView tvPrincipalDate;
	/**
	 * Holds the "type" Intent extra: "1", "2" and "3" pick a product title in initData, and
	 * mycontinue branches on it; it is null when the extra is absent.
	 */
	private String type;

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_break:
			finish();
			break;
		case R.id.bt_continue:
			mycontinue();
			break;
		case R.id.bt_account:
			myaccount();
			break;
		}
	}

	@Override
	protected void initView() {
		// initData and setData write into the views bound here, so they depend on this binding
		// being done first.
		setContentView(R.layout.confirmation_success);
		mTvPayMoney = (TextView) findViewById(R.id.tv_payMoney);
		mTvCurrentDate = (TextView) findViewById(R.id.tv_current_date);
		mTvValueDate = (TextView) findViewById(R.id.tv_value_date);
		mTvArrivalGains = (TextView) findViewById(R.id.tv_arrivalGains);
		mTvArrivalDate = (TextView) findViewById(R.id.tv_arrival_date);
		mTvArrivalTitle = (TextView) findViewById(R.id.tv_arrival_title);
		tvPrincipal = (TextView) findViewById(R.id.tv_principal);
		tvPrincipalDate = (TextView) findViewById(R.id.tv_principal_date);
		llPrincipal = (LinearLayout) findViewById(R.id.ll_principal);
		mTvName = (TextView) findViewById(R.id.tv_name);
		ivJiantou = (ImageView) findViewById(R.id.iv_jiantou);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports a screen view every time the screen returns to the foreground, not only on first
		// creation.
		GAHandler.getInstance().sendLoadScreenEvent("投资成功界面");
	}

	@Override
	protected void initListener() {
		findViewById(R.id.bt_continue).setOnClickListener(this);
		findViewById(R.id.bt_account).setOnClickListener(this);
		findViewById(R.id.btn_break).setOnClickListener(this);
	}

	/**
	 * @Description:初始化数据
	 * @param savedInstanceState
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		// All three beans are read; each may be null, and setData decides what to show by which
		// ones are present.
		Intent intent = this.getIntent();
		final PayMoneySuccessBean payMoney = intent
				.getParcelableExtra("payMoney");
		final InvestSuccessBean investSuccessBean = intent
				.getParcelableExtra("yyp");
		final StepSuccessBean stepSuccessBean = intent
				.getParcelableExtra("payStep");
		type = intent.getStringExtra("type");
		// An empty or missing type skips the title, the gather event and the payMoney promotion
		// check here; setData still runs below.
		if (!TextUtils.isEmpty(type)) {
			// "1" and "2" take their titles from string resources, "3" uses a literal; any other
			// value leaves the title as the layout set it.
			if ("1".equals(type)) {
				mTvName.setText(getResources().getString(
						R.string.the_seven_day_victory_over_investment_success));
				// When the global gathering switch is on, a "browse" event tagged with the product
				// title is sent, and onSuccess and onFail do nothing with the reply.
				if (Utils.hasDataGather) {
					String gJson = ToJsonGather.getInstance().getDefaultJson(
							AppConfig.getInstance().getUserId(),
							getResources()
									.getString(
											R.string.the_seven_day_victory_over_investment_success));
					String dJson = ToJsonGather.getInstance()
							.getBrowseDataJson(
									"browse",
									"1",
									getResources()
											.getString(
													R.string.the_seven_day_victory_over_investment_success));
					super.getDataFromServer(super.getRequestParams().getGather(
							gJson, dJson), this, this);
				}
			} else if ("2".equals(type)) {
				mTvName.setText(getResources().getString(
						R.string.investment_in_the_success_of_the_gold_month));
				if (Utils.hasDataGather) {
					String gJson = ToJsonGather.getInstance().getDefaultJson(
							AppConfig.getInstance().getUserId(),
							getResources()
									.getString(
											R.string.investment_in_the_success_of_the_gold_month));
					String dJson = ToJsonGather.getInstance()
							.getBrowseDataJson(
									"browse",
									"1",
									getResources()
											.getString(
													R.string.investment_in_the_success_of_the_gold_month));
					super.getDataFromServer(super.getRequestParams().getGather(
							gJson, dJson), this, this);
				}
			} else if ("3".equals(type)) {
				mTvName.setText("投资新元宝成功");
				if (Utils.hasDataGather) {
					String gJson = ToJsonGather.getInstance().getDefaultJson(
							AppConfig.getInstance().getUserId(), "投资新元宝成功");
					String dJson = ToJsonGather.getInstance()
							.getBrowseDataJson("browse", "1", "投资新元宝成功");
					super.getDataFromServer(super.getRequestParams().getGather(
							gJson, dJson), this, this);
				}
			}
			// Runs for any non-empty type, including values other than 1–3, and checks only the
			// payMoney bean's promotions; the other beans' promotions are checked from setData.
			showDialog(payMoney, null, null);
		}
		setData(payMoney, investSuccessBean, stepSuccessBean);
	}

	/**
	 * Fetches six promotion fields (regular and Thanksgiving) from the first non-null bean and
	 * shows a dialog for each pair that passes IsShowDialog, so zero, one or two dialogs may open,
	 * the regular one first.
	 */
	private void showDialog(final PayMoneySuccessBean payMoney,
			final InvestSuccessBean yyp, final StepSuccessBean payStep) {
		final String activitycode = getCodeUrl(0, payMoney, yyp, payStep);
		final String activityurl = getCodeUrl(1, payMoney, yyp, payStep);
		final String info = getCodeUrl(2, payMoney, yyp, payStep);
		final String activitycode_thanks = getCodeUrl(3, payMoney, yyp, payStep);
		final String activityurl_thanks = getCodeUrl(4, payMoney, yyp, payStep);
		final String info_thanks = getCodeUrl(5, payMoney, yyp, payStep);
		if (IsShowDialog(activitycode, activityurl)) {
			showActivityDialog(info, activityurl);
		}
		if (IsShowDialog(activitycode_thanks, activityurl_thanks)) {// 感恩节提示
			showActivityDialog(info_thanks, activityurl_thanks);
		}
	}

	/**
	 * Confirm logs a click event when gathering is on and opens PromotionActivity on the given url
	 * with a fixed title; cancel only dismisses.
	 */
	private void showActivityDialog(final String info, final String url) {
		Utils.showDialog(info, getResources().getString(R.string.i_know),
				getResources().getString(R.string.promptly_join), this,
				new MyDialogInterface() {

					@Override
					public void onButtonSure() {
						if (Utils.hasDataGather) {
							// The event is tagged with the title currently in mTvName, so it
							// reflects whatever initData or setData last set.
							String gJson = ToJsonGather.getInstance()
									.getDefaultJson(
											AppConfig.getInstance().getUserId(),
											mTvName.getText().toString().trim());
							String dJson = ToJsonGather.getInstance()
									.getOnClickDataJson("click", "details",
											"3", info);
							getDataFromServer(getRequestParams().getGather(
									gJson, dJson),
									ConfirmationSuccessActivity.this,
									ConfirmationSuccessActivity.this);
						}
						Intent intent = new Intent(getApplicationContext(),
								PromotionActivity.class);
						intent.putExtra("ppt", true);
						intent.putExtra("url", url);
						intent.putExtra("title", "推荐详情");
						startActivity(intent);
					}

					@Override
					public void onButtonCancel() {

					}
				});
	}

	/**
	 * Returns true only when both values are non-empty by VerifyUtil.isEmpty and the code is
	 * exactly "1"; for example code "1" with an empty url gives false, and code "0" with a url
	 * also gives false.
	 */
	public boolean IsShowDialog(String activity_code, String activity_url) {
		if (VerifyUtil.isEmpty(activity_code)) {
			return false;
		}
		if (VerifyUtil.isEmpty(activity_url)) {
			return false;
		}
		if ("1".equals(activity_code)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 0.活动状态码；1.活动链接；2.活动描述信息；
	 * 3-5.感恩节活动的状态码、链接、描述信息
	 */
	public String getCodeUrl(int type, PayMoneySuccessBean payMoney,
			InvestSuccessBean yyp, StepSuccessBean payStep) {
		// Beans are tried in the order payMoney, yyp, payStep, and the first non-null one answers;
		// a later bean is reached only if an earlier one is null or type is outside 0–5, and "" is
		// returned when nothing matches.
		if (payMoney != null) {
			if (type == 0) {
				// Indexes 0–2 turn an empty value into "", so callers get "" instead of the raw
				// empty value.
				String payMoneyactivityCode = (VerifyUtil.isEmpty(payMoney
						.activityCode) ? "" : payMoney.activityCode);
				return payMoneyactivityCode;
			} else if (type == 1) {
				String payMoneyactivityUrl = (VerifyUtil.isEmpty(payMoney
						.activityUrl) ? "" : payMoney.activityUrl);
				return payMoneyactivityUrl;
			} else if (type == 2) {
				String payMoneyinfo = (VerifyUtil.isEmpty(payMoney.info) ? ""
						: payMoney.info);
				return payMoneyinfo;
			} else if (type == 3) {
				// For indexes 3–5 only the nested Thanksgiving object is checked; when present,
				// its field is returned as stored, without the "" substitution used for 0–2.
				String payMoneyactivityCode = (VerifyUtil.isEmpty(payMoney
						.getThanksGivingDayActivity()) ? ""
						: payMoney.getThanksGivingDayActivity()
								.activityCode);
				return payMoneyactivityCode;
			} else if (type == 4) {
				String payMoneyactivityUrl = (VerifyUtil.isEmpty(payMoney
						.getThanksGivingDayActivity()) ? ""
						: payMoney.getThanksGivingDayActivity()
								.activityUrl);
				return payMoneyactivityUrl;
			} else if (type == 5) {
				String payMoneyinfo = (VerifyUtil.isEmpty(payMoney
						.getThanksGivingDayActivity()) ? ""
						: payMoney.getThanksGivingDayActivity().info);
				return payMoneyinfo;
			}
		}

		if (yyp != null) {
			if (type == 0) {
				String yypactivityCode = (VerifyUtil.isEmpty(yyp
						.activityCode) ? "" : yyp.activityCode);
				return yypactivityCode;
			} else if (type == 1) {
				String yypactivityUrl = (VerifyUtil.isEmpty(yyp
						.activityUrl) ? "" : yyp.activityUrl);
				return yypactivityUrl;
			} else if (type == 2) {
				String yypinfo = (VerifyUtil.isEmpty(yyp.info) ? "" : yyp
						.info);
				return yypinfo;
			} else if (type == 3) {
				String yypactivityCode = (VerifyUtil.isEmpty(yyp
						.getThanksGivingDayActivity()) ? "" : yyp
						.getThanksGivingDayActivity().activityCode);
				return yypactivityCode;
			} else if (type == 4) {
				String yypactivityUrl = (VerifyUtil.isEmpty(yyp
						.getThanksGivingDayActivity()) ? "" : yyp
						.getThanksGivingDayActivity().activityUrl);
				return yypactivityUrl;
			} else if (type == 5) {
				String yypinfo = (VerifyUtil.isEmpty(yyp
						.getThanksGivingDayActivity()) ? "" : yyp
						.getThanksGivingDayActivity().info);
				return yypinfo;
			}
		}

		if (payStep != null) {
			if (type == 0) {
				String payStepctivityCode = (VerifyUtil.isEmpty(payStep
						.activityCode) ? "" : payStep.activityCode);
				return payStepctivityCode;
			} else if (type == 1) {
				String payStepctivityUrl = (VerifyUtil.isEmpty(payStep
						.activityUrl) ? "" : payStep.activityUrl);
				return payStepctivityUrl;
			} else if (type == 2) {
				String payStepnfo = (VerifyUtil.isEmpty(payStep.info) ? ""
						: payStep.info);
				return payStepnfo;
			} else if (type == 3) {
				String payStepactivityCode = (VerifyUtil.isEmpty(payStep
						.getThanksGivingDayActivity()) ? "" : payStep
						.getThanksGivingDayActivity().activityCode);
				return payStepactivityCode;
			} else if (type == 4) {
				String payStepactivityUrl = (VerifyUtil.isEmpty(payStep
						.getThanksGivingDayActivity()) ? "" : payStep
						.getThanksGivingDayActivity().activityUrl);
				return payStepactivityUrl;
			} else if (type == 5) {
				String payStepinfo = (VerifyUtil.isEmpty(payStep
						.getThanksGivingDayActivity()) ? "" : payStep
						.getThanksGivingDayActivity().info);
				return payStepinfo;
			}
		}
		return "";

	}

	/**
	 * Fills the views in priority order: payMoney, else stepSuccessBean, and an InvestSuccessBean
	 * then overrides the amount, dates and returns when present. Locals start as null or "", so
	 * any value no branch sets leaves its view blank.
	 */
	public void setData(PayMoneySuccessBean payMoney,
			InvestSuccessBean investSuccessBean, StepSuccessBean stepSuccessBean) {
		Spannable payMoney1 = null;
		Spannable arrivalGains = null;
		String currentDate = "";
		String valueDate = "";
		String arrivalDate = "";
		if (payMoney != null) {
			String proy = payMoney.getPayMoney() + "元";
			payMoney1 = new SpannableString(proy);
			// Colors the amount but not the trailing 元: for "100.00元" (length 7) the span covers
			// indexes 0 to 6, that is "100.00".
			payMoney1.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.red_tv)), 0, proy.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			String gains = payMoney.getArrivalGains() + "元";
			arrivalGains = new SpannableString(gains);
			arrivalGains.setSpan(new ForegroundColorSpan(getResources()
					.getColor(R.color.red_tv)), 0, gains.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			currentDate = payMoney.getAddTime();
			// Only this branch keeps the layout's own title text for the returns row; the other
			// branches replace it.
			mTvArrivalTitle.setVisibility(View.VISIBLE);
			valueDate = payMoney.getStartDate();
			arrivalDate = payMoney.getArrivalDate();

		} else if (stepSuccessBean != null) {
			String proy = stepSuccessBean.getPayMoney() + "元";
			payMoney1 = new SpannableString(proy);
			payMoney1.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.red_tv)), 0, proy.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvPayMoney.setText(payMoney1);

			currentDate = stepSuccessBean.getAddTime();
			valueDate = stepSuccessBean.getStarDate();
			// For 步步高升 the returns row shows a rate range instead of money, e.g. min 6 and max 9
			// give "6%~9%", colored red through the TextView rather than by a span.
			mTvArrivalTitle.setText("预计年化收益");
			mTvArrivalGains.setTextColor(Color.RED);
			arrivalGains = new SpannableString(stepSuccessBean.getMinApr()
					+ "%~" + stepSuccessBean.getMaxApr() + "%");
			mTvName.setText("投资步步高升成功");
			mTvArrivalTitle.setVisibility(View.VISIBLE);
			// The promotion dialog and browse event for this product are triggered here rather
			// than in initData, where only payMoney is checked.
			showDialog(null, null, stepSuccessBean);
			if (Utils.hasDataGather) {
				String gJson = ToJsonGather.getInstance().getDefaultJson(
						AppConfig.getInstance().getUserId(),
						"投资步步高升成功");
				String dJson = ToJsonGather.getInstance().getBrowseDataJson(
						"browse", "1", "投资步步高升成功");
				super.getDataFromServer(super.getRequestParams().getGather(gJson, dJson), this, this);
			}
		}
		// This is not an else of the branches above: when present, this bean overwrites payMoney1,
		// the dates, arrivalGains and arrivalDate set earlier, and shows the principal row.
		if (!VerifyUtil.isEmpty(investSuccessBean)) {// 月月派投资
			llPrincipal.setVisibility(View.VISIBLE);
			ivJiantou.setVisibility(View.VISIBLE);
			String proy = investSuccessBean.getMoney() + "元";
			payMoney1 = new SpannableString(proy);
			payMoney1.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.red_tv)), 0, proy.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			currentDate = investSuccessBean.getDate();
			valueDate = investSuccessBean.getOpentime();

			mTvArrivalTitle.setText("收益返还");
			String str = "每期" + investSuccessBean.getTermsIncome() + "元，合计"
					+ investSuccessBean.getTotalIncome() + "元";
			// Only the per-period figure is colored. Because str starts with the two characters
			// "每期", the match is at index 2: a terms income of "12.5" gives bstart 2 and bend 6.
			int bstart = str.indexOf(investSuccessBean.getTermsIncome());
			int bend = bstart
					+ investSuccessBean.getTermsIncome().length();
	        arrivalGains = new SpannableStringBuilder(str);
			arrivalGains.setSpan(new ForegroundColorSpan(getResources()
					.getColor(R.color.red_tv)), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// Builds the start line from the first repayment date and the monthly day, e.g. date D
			// and day 15 give "D开始（每月15号）".
			arrivalDate = investSuccessBean.getFirstRepayDate()
					+ "开始（每月" + investSuccessBean.getIncomeDay() + "号）";
			mTvName.setText("投资月月派成功");

			// The principal row reuses the same formatted amount shown at the top.
			tvPrincipal.setText(payMoney1);
			tvPrincipalDate.setText(investSuccessBean.getClosetime());

			showDialog(null, investSuccessBean, null);
			if (Utils.hasDataGather) {
				String gJson = ToJsonGather.getInstance().getDefaultJson(
						AppConfig.getInstance().getUserId(),
						"投资月月派成功");
				String dJson = ToJsonGather.getInstance().getBrowseDataJson(
						"browse", "1", "投资月月派成功");
				super.getDataFromServer(super.getRequestParams().getGather(gJson, dJson), this, this);
			}

		} else {
			llPrincipal.setVisibility(View.GONE);
			ivJiantou.setVisibility(View.GONE);
		}
		// All views are written here in one place, so whichever branch ran last decides each
		// value; a null span leaves the view empty.
		mTvPayMoney.setText(payMoney1);
		mTvArrivalGains.setText(arrivalGains);
		mTvCurrentDate.setText(currentDate);
		mTvValueDate.setText(valueDate);
		mTvArrivalDate.setText(arrivalDate);
	}

	@Override
	protected void processLogic() {
	}

	public void mycontinue() {
		// Type "3" or no type at all goes to cleanInest; any other value, including an empty
		// string, goes to cleanActivity.
		if ("3".equals(type) || type == null) {
			Utils.cleanInest(this);
		} else {
			Utils.cleanActivity(this);
		}
	}

	public void myaccount() {
		Utils.cleanAccount(this);
	}

	/**
	 * Gather requests need no reply, so both callbacks are left empty.
	 */
	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {

	}

	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {

	}
}
