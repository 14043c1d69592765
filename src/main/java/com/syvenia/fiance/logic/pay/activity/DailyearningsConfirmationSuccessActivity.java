/*
 * Shows the result screen after a daily-earnings purchase. It reads a parcelable date bean and an
 * amount string from the launching intent, fills the three date views and the title, and colours
 * the amount. It can then open up to two promotion dialogs. Confirming a dialog logs a click event
 * when data gathering is on, then opens PromotionActivity with that promotion's URL. onResume
 * reports a screen view and, when gathering is on, posts a browse event. Both request callbacks
 * are empty, so every server response is ignored.
 */
package com.syvenia.fiance.logic.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.setting.activity.PromotionActivity;
import com.syvenia.fiance.logic.user.eneity.GetValueDateBean;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class DailyearningsConfirmationSuccessActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>,
		RequestCallbackOnFail<RequestVo> {

	/**
	 * Bound in initView; initData writes to them without null checks, so it relies on initView
	 * having run first.
	 */
	private TextView mTvCurrentDate, mTvValueDate, mTvArrivalDate, mTvTitle,mTvPayMoney;

	/**
	 * Parcelable from the "valueDate" extra; when it is null the failure title is shown and no
	 * promotion dialog opens.
	 */
	private GetValueDateBean valuesDate;

	@Override
	protected void onClickEvent(View paramView) {

		// The back area and the continue button both just close the screen; only the account
		// button does other work, through Utils.cleanAccount.
		switch (paramView.getId()) {
		case R.id.ll_textBack:
			finish();
			break;
		case R.id.bt_continue:
			finish();
			break;
		case R.id.bt_account:
			Utils.cleanAccount(this);
			break;

		}
	}

	@Override
	protected void initView() {

		setContentView(R.layout.dailyearnings_confrimation_success);

		mTvCurrentDate = (TextView) findViewById(R.id.tv_current_date);
		mTvValueDate = (TextView) findViewById(R.id.tv_value_date);
		mTvArrivalDate = (TextView) findViewById(R.id.tv_arrival_date);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvPayMoney = (TextView) findViewById(R.id.tv_payMoney);

	}

	@Override
	protected void initListener() {

		findViewById(R.id.bt_continue).setOnClickListener(this);
		findViewById(R.id.bt_account).setOnClickListener(this);
		findViewById(R.id.ll_textBack).setOnClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		Intent intent = getIntent();

		valuesDate = intent.getParcelableExtra("valueDate");

		// Built before the emptiness check below, but used only inside it, where the raw extra is
		// known to be non-empty.
		String payMoney = intent.getStringExtra("payMoney") + "元";

		// The title is chosen only by whether the date bean arrived, not by the amount.
		if (valuesDate != null) {
			mTvCurrentDate.setText(valuesDate.getCurrentDate());
			mTvArrivalDate.setText(valuesDate.getArrivalDate());
			mTvValueDate.setText(valuesDate.getValueDate());
			mTvTitle.setText("投资成功");
		} else {
			mTvTitle.setText("投资失败");
		}

		// The span stops one character short so the trailing unit stays uncoloured: for extra
		// "100" the text is "100元" (length 4), and the span covers indexes 0 to 3 exclusive, i.e.
		// "100".
		if (!TextUtils.isEmpty(intent.getStringExtra("payMoney"))) {
			Spannable begin_gains = new SpannableString(payMoney);
			begin_gains.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.red_tv)), 0, payMoney.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvPayMoney.setText(begin_gains);
		}

		// A dialog opens only when activityCode is exactly "1" and a URL is present; this check
		// and the next are independent, so both dialogs can open, one over the other.
		if (valuesDate != null
				&& !TextUtils.isEmpty(valuesDate.activityCode)
				&& !TextUtils.isEmpty(valuesDate.activityUrl)
				&& "1".equals(valuesDate.activityCode)) {
			showActivityDialog(valuesDate.info, valuesDate.activityUrl);
		}

		// Same rule as above, applied to the nested Thanksgiving activity object; that object is
		// checked first so its fields are not read when it is absent.
		if (valuesDate != null
				&& !VerifyUtil.isEmpty(valuesDate.getThanksGivingDayActivity())
				&& !TextUtils
						.isEmpty(valuesDate.getThanksGivingDayActivity().activityCode)
				&& !TextUtils
						.isEmpty(valuesDate.getThanksGivingDayActivity().activityUrl)
				&& "1".equals(valuesDate.getThanksGivingDayActivity().activityCode)) {
			showActivityDialog(
					valuesDate.getThanksGivingDayActivity().info,
					valuesDate.getThanksGivingDayActivity().activityUrl);
		}
	}

	/**
	 * Shows info with two resource-labelled buttons; only the confirm path does work, and cancel
	 * leaves the screen as it is.
	 */
	private void showActivityDialog(final String info, final String url) {
		Utils.showDialog(info, getResources().getString(R.string.i_know),
				getResources().getString(R.string.promptly_join),
				DailyearningsConfirmationSuccessActivity.this,
				new MyDialogInterface() {

					@Override
					public void onButtonSure() {
						// The click event is sent before navigation and carries info as its label;
						// its result goes to the empty callbacks.
						if (Utils.hasDataGather) {
							String userId = AppConfig.getInstance().getUserId();

							String postJson = ToJsonGather.getInstance()
									.getDefaultJson(userId, "日日盈投资成功");

							String onClickDataJson = ToJsonGather.getInstance()
									.getOnClickDataJson("click", "details",
											"3",
											info);

							getDataFromServer(getRequestParams().getGather(
									postJson, onClickDataJson),
									DailyearningsConfirmationSuccessActivity.this,
									DailyearningsConfirmationSuccessActivity.this);
						}

						// The URL captured by this dialog is handed over along with a fixed title,
						// so each of the two dialogs opens its own page.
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

	@Override
	protected void processLogic() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from PromotionActivity reports the screen and posts
		// the browse event again.
		GAHandler.getInstance().sendLoadScreenEvent("日日盈投资结果界面");
		if (Utils.hasDataGather) {
			String userId = AppConfig.getInstance().getUserId();

			String postJson = ToJsonGather.getInstance().getDefaultJson(userId,
					"日日盈投资成功");

			String browseDataJson = ToJsonGather.getInstance()
					.getBrowseDataJson("browse", "1", "日日盈投资成功");

			super.getDataFromServer(
					getRequestParams().getGather(postJson, browseDataJson), this,
					this);
		}
	}

	/**
	 * Present only so this activity can serve as the callback argument to getDataFromServer;
	 * responses need no handling here.
	 */
	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {

	}

	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {

	}

}
