/*
 * Shows the details and repayment records of one investment passed in through the launching
 * Intent, and offers actions that depend on its status. onCreate reads the "account" and "type"
 * extras and queues a detail request built from the account's ids, with ScatterDetailCallback
 * handling the reply. It then binds a DueinAdapter to the dueinList that the callback side can
 * fill. onClick opens the transfer confirmation for status "1" and posts a rollback for status
 * "5". The agreement button opens a contract page in RegActivity, choosing the transfer contract
 * for status "4" and the loan contract otherwise.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.adapter.DueinAdapter;
import com.syvenia.net.HttpMethod;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.MyAccountVoBean;
import com.syvenia.entity.MyAccountVoDetails;
import com.syvenia.entity.TenderDueinbean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class ScatterRecordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Created over dueinList, the same list object the callback side can fill.
	 */
	DueinAdapter dueinAdapter;
	List<TenderDueinbean> dueinList;
	/**
	 * Required: onCreate calls its getters without a null check, so the screen cannot start
	 * without the "account" extra.
	 */
	MyAccountVoBean account;
	TextView submitText;
	RelativeLayout bottomLayout;
	private String type;
    int page;
    private Button lockAgreementButton;
	private ListView recordListView;
    TextView nameText,aprText,statusText,accountMoneyText,repaymentAmountText,repaymentYesText;
    Handler handler=new ScatterHandler(this);
    Intent launchIntent;
    private LinearLayout submitLayout;
    /**
     * Details from the detail request. While null, the submit click does nothing.
     */
    MyAccountVoDetails accountDetails;
    TextView extraInfoText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scatter_record);

		recordListView = (ListView) findViewById(R.id.home_lv);
		submitText = (TextView) findViewById(R.id.tv_submit);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
		nameText = (TextView) findViewById(R.id.tv_name);
		aprText = (TextView) findViewById(R.id.tv_apr);
		statusText = (TextView) findViewById(R.id.tv_status);
		accountMoneyText = (TextView) findViewById(R.id.tv_account_money);
		repaymentAmountText = (TextView) findViewById(R.id.tv_repaymentAmount);
		repaymentYesText = (TextView) findViewById(R.id.tv_repaymentAmountYes);
		submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
		extraInfoText = (TextView) findViewById(R.id.tv_extra_info);
		lockAgreementButton=(Button) findViewById(R.id.bt_lock_agreement);
		
		loadingView = CommonUtils.createLoadingView(this);
		launchIntent = getIntent();
		account = (MyAccountVoBean) launchIntent
				.getSerializableExtra("account");
		type = launchIntent.getStringExtra("type");
		dueinList = new ArrayList<TenderDueinbean>();
		// The name label's pre-draw listener gets this activity.
		nameText.getViewTreeObserver().addOnPreDrawListener(
				new ScatterPreDrawListener(this));
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> param = new HashMap<String, String>();
		param.put("borrowId", account.getBorrowId());
		param.put("tenderId", account.getTenderId());
		// requestId is added only when it is not blank, and page is always "1" for this first
		// load.
		if (!CommonUtils.isBlank(account.getRequestId())) {
			param.put("requestId", account.getRequestId());
		}
		param.put("page", "1" );

		param.put("type", type);
		List<BasicNameValuePair> paramPairs = CommonUtils
				.toNameValuePairs(param);
		HttpRequest scatterDetailReq = new HttpRequest(
				"http://www.finance-app.example/", HttpMethod.GET,
				"v5_mobile/mobile/traderequest/myAccountVoDetail.html",
				paramPairs, new ResponseParser(), RequestMethod.DEFAULT,
				new ScatterDetailCallback(this));
		RequestManager.reset();
		RequestManager.addRequest(scatterDetailReq);
		// The adapter is attached after the request is queued, so the list starts empty.
		dueinAdapter = new DueinAdapter(dueinList, this);
		recordListView.setAdapter(dueinAdapter);
		submitText.setOnClickListener(this);
		lockAgreementButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_submit:
			// Without loaded details the click falls through to the break below with no action.
			if(accountDetails==null){
				//没有数据
			}else if("1".equals(account.getStatus())){
				//待受让的操作(债权确认)
				intent=new Intent(ScatterRecordActivity.this, Creditor_ConfirmActivity.class);
				intent.putExtra("voDetails", accountDetails);
				intent.putExtra("tenderId", account.getTenderId());
				startActivity(intent);
				break;
			}
			else if ("5".equals(account.getStatus())) {
				//取消债权转让
				MobclickAgent.onEvent(ScatterRecordActivity.this,
						"xxdapp_event_undo_transfer_trade", CommonUtils.getEventExtras());
				String requestId = account.getRequestId();
				Map<String, String> param = new HashMap<String, String>();
				param.put("requestId", requestId);

				List<BasicNameValuePair> pairs = CommonUtils
						.toNameValuePairs(param);

				// This request is sent with POST, unlike the detail request. RollbackCallback
				// receives the result.
				HttpRequest cancelTransfersRequest = new HttpRequest(
						"http://www.finance-app.example/", HttpMethod.POST,
						"v5_mobile/mobile/traderequest/rollbackRadeRequest.html",
						pairs, new ResponseParser(), RequestMethod.DEFAULT,
						new RollbackCallback(this));
				
				RequestManager.reset();
				RequestManager.addRequest(cancelTransfersRequest);
				
				loadingView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bt_lock_agreement:
			//查看合同
			if("4".equals(account.getStatus())){
				intent = new Intent(ScatterRecordActivity.this, RegActivity.class);
				intent.putExtra("url", "http://www.finance-app.example/v5_mobile/mobile/traderequest/showContract.html?requestId="+account.getRequestId());
				intent.putExtra("title", "债权转让合同");
				startActivity(intent);
			}else{
				intent = new Intent(ScatterRecordActivity.this, RegActivity.class);
				intent.putExtra("url", "http://www.finance-app.example/v5_mobile/mobile/borrow/borrowcontract.html?borrowId="
						+ account.getBorrowId() + "&userId=" + CommonUtils.getUserId());
				intent.putExtra("title", "散标合同");
				startActivity(intent); 
			}
		}
	}
	/**
	 * Closes the screen. The View parameter lets a layout bind it as a click handler.
	 */
	public void textBack(View view) {
		finish();
	}
}
