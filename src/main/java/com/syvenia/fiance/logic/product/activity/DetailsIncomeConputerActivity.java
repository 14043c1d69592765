/*
 * Computes the expected return for an amount invested in a borrow taken from the intent. Typing in
 * the amount field is copied into the tender display. processLogic and the calculate button send
 * the amount and borrow id as a repay-account request. onSuccess then fills in the income, rate
 * and repayment style, plus a per-period list in a ListView with an inflated header. Submit opens
 * ConfirmationletterActivity with the amount and borrow. If no user id is stored it opens
 * LoginActivity first (request 200), and onActivityResult continues from there. repays is shared
 * by the text watcher, onSuccess and the adapter.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.eneity.BorrowDetails;
import com.syvenia.fiance.logic.product.eneity.RepayAccountBean;
import com.syvenia.fiance.logic.product.eneity.RepayAccountData;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.fiance.logic.user.adapter.CashBackAdapter;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class DetailsIncomeConputerActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
	private ClearEditText mMoney;
	private Button mSubmit;
	private Button mStartCouputer;
	private TextView mTenderMoney;
	private TextView mIncomeMoney;
	private TextView mApr;
	private TextView mBackAway;
	private ScrollView mSr;
	/**
	 * Set from the "borrow" extra in initData. getIncomeCounputer and onSuccess call methods on it
	 * without a null check, so the intent must carry it.
	 */
	private BorrowDetails borrow;

	private TextView mTvRepay;
	private TextView mTvInterest;

	private ListView mHomeLv;
	private LinearLayout mLlPaymentDetails;
	private LinearLayout mLlRePay;
	private View mViewBackTop;

	/**
	 * Created in initData around repays; the text watcher and onSuccess both push lists into it.
	 */
	private CashBackAdapter mAdapter;


	@Override
	protected void initView() {
		setContentView(R.layout.details_income_conputer);
		mLlPaymentDetails = (LinearLayout) findViewById(R.id.ll_payment_details);
		mLlRePay = (LinearLayout) findViewById(R.id.ll_repay);
		mSr = (ScrollView) findViewById(R.id.sr);
		mStartCouputer = (Button) findViewById(R.id.start_couputer);
		mSubmit = (Button) findViewById(R.id.bt_submit);
		mMoney = (ClearEditText) findViewById(R.id.money);
		mTenderMoney = (TextView) findViewById(R.id.tender_money);
		mIncomeMoney = (TextView) findViewById(R.id.income_money);
		mApr = (TextView) findViewById(R.id.apr);
		mBackAway = (TextView) findViewById(R.id.back_away);
		mHomeLv = (ListView) findViewById(R.id.home_lv);

		// Draws both amount views in fake bold through their paints rather than with a typeface.
		TextPaint tp = mTenderMoney.getPaint();
		tp.setFakeBoldText(true);
		TextPaint tp1 = mIncomeMoney.getPaint();
		tp1.setFakeBoldText(true);
	}

	@Override
	protected void initListener() {

		mLlPaymentDetails.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mStartCouputer.setOnClickListener(this);
		// Hides the keyboard on the first touch. Returning false lets the scroll view handle every
		// touch event itself.
		mSr.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Utils.hidenkeyboard(getApplicationContext(), mMoney);
				}
				// Returning false lets the scroll view handle every touch itself; the listener
				// only hides the keyboard on ACTION_DOWN.
				return false;
			}
		});
		mMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-empty text is copied as typed. Clearing the field resets both amounts to "0"
				// and empties the list, so no figures remain from the last calculation.
				if (!Utils.isStringNull(s.toString())) {
					mTenderMoney.setText(s.toString());
				} else {
					mTenderMoney.setText("0");
					mIncomeMoney.setText("0");
					if (mLlRePay.getVisibility() == View.VISIBLE) {
						mLlRePay.setVisibility(View.VISIBLE);
					}
					// repays may be the list object from the last reply (onSuccess reassigns it),
					// so clearing it empties the list the adapter shows.
					repays.clear();
					mAdapter.setList(repays);
					mAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String money = intent.getStringExtra("money");
		borrow = (BorrowDetails) intent.getSerializableExtra("borrow");
		// Pre-fills the amount passed in by the caller; if the watcher is already attached, this
		// also fires it.
		mMoney.setText(money);
		if (!Utils.isStringNull(money)) {
			mTenderMoney.setText(money);
		} else {
			// With no amount passed in, the display starts at "0.0", while clearing the field
			// later shows "0".
			mTenderMoney.setText("0.0");
		}

		repays = new ArrayList<RepayAccountBean>();
		// The header holds mTvRepay and mTvInterest, which onSuccess relabels for some repayment
		// styles.
		mViewBackTop = getLayoutInflater().inflate(R.layout.cash_back_top, null);
		mTvRepay = (TextView) mViewBackTop.findViewById(R.id.tv_repay_apital);
		mTvInterest = (TextView) mViewBackTop.findViewById(R.id.tv_repay_interest);
		mHomeLv.addHeaderView(mViewBackTop);

		mAdapter = new CashBackAdapter(this, repays);
		mHomeLv.setAdapter(mAdapter);

	}

	@Override
	protected void processLogic() {
		// Calculates straight away with the pre-filled amount; an empty amount shows the "请输入金额"
		// dialog instead.
		getIncomeCounputer();
	}

	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("收益计算器界面");
		if (Utils.hasDataGather) {
			String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "收益计算器");
			String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "1", "收益计算器");
			getDataFromServer(getRequestParams().getGather(defaultJson, data), this, this);
		}
	}

	private void getIncomeCounputer() {
		String money = mMoney.getText().toString().trim();
		if (!VerifyUtil.isEmpty(money)) {
			// Sends the trimmed amount text unchanged; onSuccess picks out the reply by its
			// request URL.
			super.getDataFromServer(getRequestParams().getRepayAccount(money, borrow.getBorrowId(), "", true), this, this);
		} else {
			Utils.showDialog(Utils.Button_type_sure, "请输入金额", this, false);
		}

	}

	public void textBack(View v) {
		finish();
	}

	@Override
	protected void onClickEvent(View paramView) {
		// Hides the keyboard before handling any click.
		Utils.hidenkeyboard(getApplicationContext(), mMoney);
		switch (paramView.getId()) {
			case R.id.start_couputer:

				String money = mMoney.getText().toString().trim();

				if (Utils.isStringNull(money)) {
					Utils.showDialog(Utils.Button_type_sure, "请输入投资金额", this, false);
					return;
				}
				float newMoney = Float.parseFloat(money);
				// For example "49.9" stops here with a dialog, while "50" goes on to the request.
				if (newMoney < 50) {
					Utils.showDialog(Utils.Button_type_sure, "投资金额最低50元哦", this, false);
					return;
				}
				getIncomeCounputer();
				break;

			case R.id.ll_payment_details:
				// Each tap switches the repayment detail section between GONE and VISIBLE.
				if (mLlRePay.getVisibility() == View.GONE) {
					mLlRePay.setVisibility(View.VISIBLE);
				} else {
					mLlRePay.setVisibility(View.GONE);
				}

				break;

			case R.id.bt_submit:

				if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
					Intent loginIntent = new Intent(this, LoginActivity.class);
					// Request code 200 makes onActivityResult open the confirmation screen once
					// login has stored a user id.
					startActivityForResult(loginIntent, 200);
				} else {
					if (Utils.hasDataGather) {
						String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "收益计算器");
						// The gather event is sent only for a logged-in user, before the
						// confirmation screen opens.
						String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "1", "7");
						getDataFromServer(getRequestParams().getGather(defaultJson, data), this, this);
					}
					String m = mMoney.getText().toString().trim();
					Intent intent = new Intent(this, ConfirmationletterActivity.class);
					if (borrow != null) {
						intent.putExtra("borrow", borrow);
					}
					intent.putExtra("money", m);
					// This class's onActivityResult has no case for request code 100.
					startActivityForResult(intent, 100);
				}
				break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 200:
				// Checks the user id again, so a cancelled login does nothing. Reads the amount
				// field as it is now, not as it was at the tap.
				if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
					String m = mMoney.getText().toString().trim();
					Intent intent = new Intent(this, ConfirmationletterActivity.class);
					if (borrow != null) {
						intent.putExtra("borrow", borrow);
					}
					intent.putExtra("money", m);
					startActivityForResult(intent, 100);

				}
				break;

		}
	}

	@Override
	public void onFail(RequestVo reqVo, String tip, int errorCode) {

	}

	List<RepayAccountBean> repays ;
	@Override
	public void onSuccess(RequestVo reqVo, ResponseEntity response) {
		// Gather replies also come here; only the repay-account URL is handled, and any other
		// reply is ignored.
		if (reqVo.requestUrl.equals("v5_mobile/mobile/calculator/repayAccount.html")) {
			RepayAccountData repayData = (RepayAccountData) response.getData();
			if(repayData.getData() != null){
				repays = repayData.getData();
				// The displayed income is the reply's repayMonthAccount, shown as sent.
				mIncomeMoney.setText(repayData.getRepayMonthAccount());
				mApr.setText(borrow.getApr() + "%");
				mBackAway.setText(borrow.getStyle());
				// Relabels the header for two repayment styles; any other style keeps the labels
				// from the cash_back_top layout.
				if ("每月付息，到期还本".equals(borrow.getStyle())) {
					mTvRepay.setText("月收本金(元)");
					mTvInterest.setText("月收利息(元)");
				} else if ("每季付息，到期还本".equals(borrow.getStyle())) {
					mTvRepay.setText("季收本金(元)");
					mTvInterest.setText("季收利息(元)");
				}

				// 还款数据
				if(repays != null){

					if (mLlRePay.getVisibility() == View.VISIBLE) {
						mLlRePay.setVisibility(View.VISIBLE);
					}

					// setList is needed because repays now refers to the reply's list, not the one
					// the adapter was built with.
					mAdapter.setList(repays);
					mAdapter.notifyDataSetChanged();
				}

			}


		}

	}

}
