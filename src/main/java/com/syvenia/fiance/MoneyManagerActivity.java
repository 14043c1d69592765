/*
 * Shows the user's money summary (totals, recharge, withdrawal, daily profit, coins, collections)
 * in the header of a pull-to-refresh list and links each figure to its detail screen. onCreate
 * builds the header, reads online config switches and queues both the user-info and money-info
 * requests, whose callbacks fill the views. Withdrawal checks the cached authentication info and
 * either opens the withdrawal screen or asks the user to finish real-name or phone verification
 * first.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.adapter.MoneyHeadAdapter;
import com.syvenia.adapter.RefreshListView;
import com.syvenia.http.HttpRequest;
import com.syvenia.http.RequestManager;
import com.syvenia.http.RequestMethod;
import com.syvenia.http.RequestMethod2;
import com.syvenia.http.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.CacheObject;
import com.syvenia.entity.MoneyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class MoneyManagerActivity extends BaseActivity implements
		View.OnClickListener {

	private final String tag13 = "MoneyManagerActivity";

	TextView totalMoneyView, useMoneyView, unusedMoneyView;
	TextView rechargeView, withdrawView, daydayTotalView;// 充值,提现和日益利息总计
	TextView coinsView, experienceView, collectionView;// 投资币,体验金和代收金额
	private View daydayGainView;// 日益有利
	private LinearLayout freezeLayout;// 冻结金额
	private LinearLayout tenderDueLayout;// 待收款
	private LinearLayout rechargeLayout, withdrawLayout, daydayProfitLayout,
			businessRecordLayout;// 充值 提现 日益收益 交易记录

	SharedPreferences prefs;
	RefreshListView listView;
	private MyApplication app;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 100 reloads user info; every other result, including a return from withdrawal
		// (101), reloads the money figures.
		if (requestCode == 100) {
			loadUserInfo();
		} else {
			loadMoneyInfo();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_tenderDuein:// 待收款
			 Intent tenderDueIntent=new Intent(MoneyManagerActivity.this,PaymentPlanActivity.class);
			 startActivity(tenderDueIntent);
			break;
		case R.id.ll_frozensum:// 冻结金额
			// The frozen-sum detail opens only when the online config "freeze_expandable" is "1";
			// otherwise the tap does nothing.
			String freeze = MobclickAgent.getConfigParams(this, "freeze_expandable");
			if (freeze != null && "1".equals(freeze)) {
				Intent frozenIntent = new Intent(MoneyManagerActivity.this,
						FrozenSumActivity.class);
				startActivity(frozenIntent);
			}
			break;
		case R.id.llDaydayProfit:// 日益盈利
			Intent it = new Intent(this, DailyearningsActivity.class);
			startActivity(it);
			break;
		case R.id.ll_business_record:
			Intent businessIntent = new Intent(MoneyManagerActivity.this,
					BusinessRecordActivity.class);
			startActivity(businessIntent);
			break;
		case R.id.llTotalRecharge:// 充值记录
			Intent rechargeIntent = new Intent(MoneyManagerActivity.this,
					BusinessRecordActivity.class);
			// Flag 4 asks the business record screen for recharge records and flag 5 for
			// withdrawal records.
			rechargeIntent.putExtra("flag", 4);
			startActivity(rechargeIntent);
			break;
		case R.id.llTotalWithdraw:// 提现记录
			Intent withdrawIntent = new Intent(MoneyManagerActivity.this,
					BusinessRecordActivity.class);
			withdrawIntent.putExtra("flag", 5);
			startActivity(withdrawIntent);
			break;

		default:
			break;
		}

	}

	final void loadUserInfo() {

		// Shows the loading view until UserInfoCallback handles the reply; the request has no
		// parameters.
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		List<BasicNameValuePair> params = CommonUtils.toNameValuePairs(map);
		HttpRequest request = new HttpRequest("https://www.lending.example/",
				RequestMethod2.GET, "v5_mobile/mobile/user/info.html", params,
				new ResponseParser(), RequestMethod.DEFAULT, new UserInfoCallback(this));

		RequestManager.getInstance();
		RequestManager.add(request);

	}

	final void loadMoneyInfo() {

		// Queues a POST with no parameters and, unlike loadUserInfo, does not show the loading
		// view.
		Map<String, String> map = new HashMap<String, String>();
		List<BasicNameValuePair> params = CommonUtils.toNameValuePairs(map);
		HttpRequest request = new HttpRequest("https://www.lending.example/",
				RequestMethod2.POST, "v5_mobile/mobile/user/moneyInfo.html",
				params, new ResponseParser(), RequestMethod.DEFAULT, new MoneyInfoCallback(this));

		RequestManager.getInstance();
		RequestManager.add(request);

	}

	private void promptRealNameAuth() {
		CommonUtils.showDialog("", "", "提示", "当前未申请实名认证，确定要实名认证吗?", this, 0,
				new RealNameDialogCallback(this));
	}

	public void recharge(View view) {
		CommonUtils.openActivity(this, RechargeActivity.class);
	}

	Handler handler = new MoneyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.money_manager);

		loadingView = CommonUtils.initLoadingView(this);
		prefs = getSharedPreferences("syvenia", MODE_PRIVATE);
		app = (MyApplication) getApplication();

		View headView = this.getLayoutInflater().inflate(R.layout.money_head,
				null);
		totalMoneyView = (TextView) headView.findViewById(R.id.tvTotalMoney);
		useMoneyView = (TextView) headView.findViewById(R.id.tvUseMoney);
		unusedMoneyView = (TextView) headView
				.findViewById(R.id.tv_noUseMoney);
		rechargeView = (TextView) headView.findViewById(R.id.tvTotalRecharge);
		withdrawView = (TextView) headView.findViewById(R.id.tvTotalWithdraw);
		daydayTotalView = (TextView) headView.findViewById(R.id.tvDaydayTotal);
		coinsView = (TextView) headView.findViewById(R.id.tv_coins);
		experienceView = (TextView) headView.findViewById(R.id.tv_experienceMoney);
		collectionView = (TextView) headView.findViewById(R.id.tv_collectionMoney);
		daydayGainView = headView.findViewById(R.id.vDaydayGain);
		freezeLayout = (LinearLayout) headView.findViewById(R.id.ll_frozensum);
		tenderDueLayout = (LinearLayout) headView.findViewById(R.id.ll_tenderDuein);
		rechargeLayout = (LinearLayout) headView.findViewById(R.id.llTotalRecharge);
		withdrawLayout = (LinearLayout) headView.findViewById(R.id.llTotalWithdraw);
		daydayProfitLayout = (LinearLayout) headView.findViewById(R.id.llDaydayProfit);
		businessRecordLayout = (LinearLayout) headView
				.findViewById(R.id.ll_business_record);
		String onlineConfig = MobclickAgent.getConfigParams(this, "show_daydaygain_switch");

		//从MobclickAgent.getConfigParams(this, "show_daydaygain_switch")接入配置，0为不展示，其他值或空值为展示
		if ("0".equals(onlineConfig)) {
			daydayGainView.setVisibility(View.GONE);
			daydayProfitLayout.setVisibility(View.GONE);
		}

		MoneyInfo moneyInfo = CacheObject.moneyinfo;
		listView = (RefreshListView) findViewById(R.id.home_lv);
		// The whole summary is inflated as the adapter's head view, so the list only serves as a
		// pull-to-refresh container.
		MoneyHeadAdapter adapter = new MoneyHeadAdapter();
		adapter.setHeadView(headView);
		listView.setAdapter(adapter);
		this.loadUserInfo();
		this.loadMoneyInfo();

		freezeLayout.setOnClickListener(this);
		tenderDueLayout.setOnClickListener(this);
		businessRecordLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		withdrawLayout.setOnClickListener(this);
		daydayProfitLayout.setOnClickListener(this);
		listView.setOnRefreshListener(new MoneyRefreshListener(this));

	}

	@Override
	public void onPause() {
		super.pausePage(tag13, this);
	}

	@Override
	public void onResume() {
		super.resumePage(tag13, this);
	}

	public void textBack(View view) {
		finish();
	}

	public void withdrawals(View view) {
		// Withdrawal needs real-name status "1" and mobile status "1". Real-name "0" means pending
		// and shows an alert; any other value, or no cached info, prompts for real-name
		// authentication.
		if (CacheObject.getInstance().getAuthenticationInfo() != null) {
			if ("1".equals(CacheObject.getInstance()
					.getAuthenticationInfo().getRealNameIspassed())) {

				if (CommonUtils.isNotEmpty(CacheObject.getInstance()
						.getAuthenticationInfo().getMobileIspassed())
						&& "1".equals(CacheObject.getInstance()
								.getAuthenticationInfo().getMobileIspassed())) {
					Intent intent = new Intent(this, WithdrawalsActivity.class);
					intent.putExtra("phone", CacheObject.getInstance()
							.getAuthenticationInfo());
					// Request code 101 makes onActivityResult reload the money figures when
					// withdrawal returns.
					startActivityForResult(intent, 101);
				} else {
					CommonUtils.showDialog("取消", "去认证", "提示", "您未认证手机号码", this, 3,
							new VerifyPhoneCallback(this));
				}

			} else if ("0".equals(CacheObject.getInstance()
					.getAuthenticationInfo().getRealNameIspassed())) {
				CommonUtils.showAlert("实名认证申请中,暂时不能提现,请稍等", this,
						false);
			} else {
				promptRealNameAuth();
			}
		} else {
			promptRealNameAuth();
		}
	}
}
