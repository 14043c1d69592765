/*
 * Investment calculator for one borrow. It posts the entered amount with the borrow id to the
 * repayment calculator and lists the returned schedule, with capital and interest totals in a list
 * header. The amount and the BorrowDetails arrive as intent extras, and the amount is mirrored
 * live into tenderMoneyView. requestRepayAccount runs once from onCreate and again from the
 * compute button, which first requires a numeric amount of at least 50. The shared handler fills
 * or resets the views. Submit opens ConfirmationletterActivity, going through LoginActivity with
 * code 200 first when no user id is stored.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvenia.adapter.RepayAccountAdapter2;
import com.syvenia.http.HttpRequest;
import com.syvenia.http.RequestManager;
import com.syvenia.http.RequestMethod;
import com.syvenia.http.RequestMethod2;
import com.syvenia.http.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.BorrowDetails;
import com.syvenia.entity.RepayAccountBean;
import com.syvenia.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class DetailsIncomeConputerActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout paymentDetailsLayout;// 还款明细

	private Button computeButton, submitButton;
	LinearLayout repayLayout;
	private ScrollView scrollView;
	TextView tenderMoneyView, incomeMoneyView, aprView, backAwayView;// 预期收益
	ClearEditText moneyInput;// 投资金额
	private ListView listView;
	RepayAccountAdapter2 adapter;// 适配器
	/**
	 * The adapter holds this same list instance. The handler therefore clears and refills it in
	 * place rather than replacing it, so notifyDataSetChanged shows the new rows.
	 */
	List<RepayAccountBean> repayAccounts;// 还款明细计划集合
	private View headerView;
	TextView capitalView, interestView;

	/**
	 * Read from the "borrow" extra. requestRepayAccount calls getBorrowId on it whenever the
	 * amount is non-empty, so it must be set in that case.
	 */
	BorrowDetails borrowDetails;// 标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_income_conputer);
		paymentDetailsLayout = (LinearLayout) findViewById(R.id.ll_payment_details);
		repayLayout = (LinearLayout) findViewById(R.id.ll_repay);
		scrollView = (ScrollView) findViewById(R.id.sr);
		computeButton = (Button) findViewById(R.id.start_couputer);
		submitButton = (Button) findViewById(R.id.bt_submit);
		moneyInput = (ClearEditText) findViewById(R.id.money);
		// 本期投资
		tenderMoneyView = (TextView) findViewById(R.id.tender_money);// 投资金额
		incomeMoneyView = (TextView) findViewById(R.id.income_money);// 预期收益
		aprView = (TextView) findViewById(R.id.apr);
		backAwayView = (TextView) findViewById(R.id.back_away);
		listView = (ListView) findViewById(R.id.home_lv);
		tenderMoneyView.getPaint().setFakeBoldText(true);
		incomeMoneyView.getPaint().setFakeBoldText(true);

		Intent intent = getIntent();
		loadingView = CommonUtils.createLoadingView(this);

		String money = intent.getStringExtra("money");
		borrowDetails = (BorrowDetails) intent.getSerializableExtra("borrow");

		moneyInput.setText(money);
		// Falls back to "0.0" so the amount header is never blank when no "money" extra was
		// passed.
		if (!CommonUtils.isEmpty(money))
			tenderMoneyView.setText(money);
		else
			tenderMoneyView.setText("0.0");

		repayAccounts = new ArrayList<RepayAccountBean>();
		// The header is added before setAdapter, since older platform versions reject
		// addHeaderView after an adapter is set.
		headerView = getLayoutInflater().inflate(R.layout.cash_back_top, null);
		// 利息和本金
		capitalView = (TextView) headerView.findViewById(R.id.tv_repay_apital);
		interestView = (TextView) headerView
				.findViewById(R.id.tv_repay_interest);
		listView.addHeaderView(headerView);

		adapter = new RepayAccountAdapter2(this, repayAccounts);
		listView.setAdapter(adapter);
		requestRepayAccount();
		paymentDetailsLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		computeButton.setOnClickListener(this);

		// Any touch on the scroll area hides the keyboard. Returning false leaves the event to the
		// ScrollView so scrolling still works.
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				CommonUtils.hideSoftInput(getApplicationContext(),
						new EditText[] { moneyInput });
				return false;
			}
		});

		// 输入金额变化时同步显示投资金额
		moneyInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				tenderMoneyView.setText(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * 请求计息账户(投资计算器)
	 */
	private void requestRepayAccount() {
		// The loading view is shown first. It is hidden either in the empty-amount branch below or
		// by the handler once any message arrives.
		loadingView.setVisibility(View.VISIBLE);
		String money = moneyInput.getText().toString().trim();
		// Only emptiness is checked here; the number format and the 50 minimum are checked by the
		// compute button. The call from onCreate sends whatever text the intent supplied.
		if (!CommonUtils.isEmpty(money)) {
			Map<String, String> klineMap = new HashMap<String, String>();
			klineMap.put("borrowId", borrowDetails.getBorrowId());
			klineMap.put("accountMoney", money);
			klineMap.put("page", "1");
			List<BasicNameValuePair> klineParams = CommonUtils.toParams(klineMap);
			HttpRequest klineRequest = new HttpRequest("http://www.p2p-lender.example/",
					RequestMethod2.POST, "v5_mobile/mobile/calculator/repayAccount.html", klineParams,
					new ResponseParser(), RequestMethod.DEFAULT, new Handler() {
						// 将请求结果交给页面的handler处理
						@Override
						public void handleMessage(Message msg) {
							handler.handleMessage(msg);
						}
					});
			RequestManager.getInstance().addRequest(klineRequest);
		} else {
			loadingView.setVisibility(View.GONE);
			CommonUtils.showToast("请输入金额", this, false);
		}
	}

	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Hidden for every message type, including ERROR, before the result is inspected.
			loadingView.setVisibility(View.GONE);
			switch (msg.what) {
			case RequestManager.FINISHED:
				Map<String, Object> kmap = (Map<String, Object>) msg.obj;
				int rsCode = Integer.parseInt(kmap.get("rsCode") + "");
				switch (rsCode) {
				case 0:
					
					// size, capital and interest are parsed from their string form. A missing key
					// becomes the text "null" and makes the parse throw.
					int size = Integer.parseInt(kmap.get("size") + "");// 总条数

					float capital = Float.parseFloat(kmap.get("capital") + "");// 总本金
					float interest = Float.parseFloat(kmap.get("interest") + "");// 总利息

					// A non-empty schedule shows both totals formatted through
					// CommonUtils.string2Double and replaces the list contents.
					if (size != 0) {// 如果不等于0时
						// 利息和本金
						capitalView.setText(CommonUtils.string2Double(capital)
								+ "");
						interestView.setText(CommonUtils
								.string2Double(interest) + "");
						List<RepayAccountBean> list = (List<RepayAccountBean>) kmap
								.get("list");
						repayAccounts.clear();
						repayAccounts.addAll(list);
						adapter.notifyDataSetChanged();
					} else if (size == 0) {
						// An empty schedule resets the totals, the amount and income headers and
						// the repayment summary to zero, so nothing from an earlier calculation
						// stays on screen.
						capitalView.setText("0.0");
						interestView.setText("0.0");
						// Html.fromHtml renders the font tags, so the repayment count and planned
						// amount appear in red.
						String paymentDetails = "<font color=red>0</font>";
						backAwayView
								.setText(Html
										.fromHtml("本期回款"
												+ paymentDetails
												+ "笔，计划<font color=red>0.0</font>元"));
						incomeMoneyView.setText("0.0");
						tenderMoneyView.setText("0.0");
						repayAccounts.clear();
						adapter.notifyDataSetChanged();
					}
					break;
				case 2:
					CommonUtils.showToast(kmap.get("errorMsg") + "",
							DetailsIncomeConputerActivity.this, false);
					break;
				}
				break;
			case RequestManager.ERROR:

				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, before the view id is dispatched.
		CommonUtils.hideSoftInput(getApplicationContext(),
				new EditText[] { moneyInput });
		switch (v.getId()) {
		case R.id.bt_submit:// 确认投资
		{
			// No user id means not logged in. The login result returns under code 200 and
			// continues in onActivityResult.
			if ("".equals(CommonUtils.getUserId())) {
				Intent intent = new Intent(this, LoginActivity.class);

				startActivityForResult(intent, 200);
			} 
			else {
				String money = moneyInput.getText().toString().trim();

				Intent intent = new Intent(this,
						ConfirmationletterActivity.class);
				// The borrow is attached only when present. The amount is sent as trimmed text,
				// even if it is empty or below 50.
				if (borrowDetails != null) {
					intent.putExtra("borrow", borrowDetails);
				}
				intent.putExtra("money", money);
				startActivityForResult(intent, 100);
			}
		}
			break;
		case R.id.ll_payment_details:// 回款明细
			// Toggles the repayment detail section between shown and hidden.
			if (repayLayout.getVisibility() == View.GONE) {
				repayLayout.setVisibility(View.VISIBLE);
			} else {
				repayLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.start_couputer:// 开始计算
			String money = moneyInput.getText().toString().trim();
			if (CommonUtils.isEmpty(money)) {
				CommonUtils.showToast("请输入投资金额", this, false);
				return;
			}

			// Empty and unparseable input get the same toast. Trace: "abc" fails to parse, "49.9"
			// parses but is below 50 and gets the minimum toast, and "50" sends the request.
			Float f;
			try {
				f = Float.parseFloat(money);
			} catch (NumberFormatException e) {
				CommonUtils.showToast("请输入投资金额", this, false);
				return;
			}
			if (f < 50) {
				CommonUtils.showToast("投资金额最低50元哦", this, false);
			} else {
				requestRepayAccount();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 200:
			// 判断是否登录
			if (!"".equals(CommonUtils.getUserId())) {

				// Runs only once a user id is stored. Unlike the submit path, this passes the
				// borrow id string under "borrowId" instead of the object under "borrow".
				String money = moneyInput.getText().toString().trim();
				Intent intent = new Intent(this,
						ConfirmationletterActivity.class);
				if (borrowDetails != null && !CommonUtils.isEmpty(borrowDetails.getBorrowId())) {
					intent.putExtra("borrowId", borrowDetails.getBorrowId());
				}
				intent.putExtra("money", money);
				// No case handles request code 100 here, so that result falls to default.
				startActivityForResult(intent, 100);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 返回键
	 * 
	 * @param v
	 */
	public void textBack(View v) {
		finish();
	}
}
