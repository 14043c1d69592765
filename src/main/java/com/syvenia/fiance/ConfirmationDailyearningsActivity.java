/*
 * Confirms an investment into a fund product. onCreate takes the SelectFundBean from the intent;
 * bindFundInfo fills the labels, locks the amount field when the remaining room is below the
 * minimum, and queues a balance request. Each onResume queues a fund list request for page 1,
 * handled by DailyEarningsFundCallback. submit and whileCast read the balance from the shared
 * static CacheObject.moneyinfo and refuse to act while it is null. submit checks the typed amount
 * against lowestTender, investUsable, remAccount and that balance before queuing a fundTrade POST,
 * while whileCast fills in the largest amount those limits allow.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.syvenia.c.HttpRequest;
import com.syvenia.c.RequestManager;
import com.syvenia.c.RequestMethod;
import com.syvenia.c.RequestMethod2;
import com.syvenia.c.ResponseParser;
import com.syvenia.d.CommonUtils;
import com.syvenia.entity.CacheObject;
import com.syvenia.entity.SelectFundBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

//确认投资-日日盈
public class ConfirmationDailyearningsActivity extends BaseActivity{

	private TextView riskView; //保本风险
	private TextView addButton; //添加人气
	private TextView arrivalDateView; //到账日期
	private TextView lowestTenderView; //最低起投金额
	private TextView mostAmountView;	//剩余可投金额
	TextView surplusView; // 剩余可转金额
	private Intent intent;
	private TextView moneyView;	//投资金额
	/**
	 * Amounts are kept as strings and parsed with Double.parseDouble wherever they are compared,
	 * so the compared fields must be numeric when those checks run.
	 */
	SelectFundBean fund;
	
	Handler handler = new DailyEarningsHandler(this);
	
	/**
	 * 设置显示信息
	 */
	final void bindFundInfo(){
		arrivalDateView.setText(fund.getArrivalDate());
		lowestTenderView.setText("最低"+fund.getLowestTender()+"元起投");
		// When a per-user limit exists, an empty userAccount is set to "0" and investUsable is
		// shown as the remaining investable amount.
		if (!CommonUtils.isEmpty(fund.getUserMostTender())) {
			if (CommonUtils.isEmpty(fund.getUserAccount())) {
				fund.setUserAccount("0");				
			}
			mostAmountView.setText(fund.getInvestUsable()+"");
		}
			
		// Locks the amount field when the effective remaining room is below the minimum stake. The
		// room is investUsable when remAccount is larger, otherwise remAccount. For example,
		// remAccount 5000, investUsable 50 and lowestTender 100 fill in 50 and disable both the
		// field and addButton.
		if (!CommonUtils.isEmpty(fund.getRemAccount()) && !CommonUtils.isEmpty(fund.getLowestTender())) {
			if (Double.parseDouble(fund.getRemAccount()) > Double.parseDouble(fund.getInvestUsable())) {
				if (Double.parseDouble(fund.getInvestUsable()) < Double.parseDouble(fund.getLowestTender())) {
					moneyView.setText(fund.getInvestUsable()+"");
					moneyView.setEnabled(false);
					moneyView.setFocusable(false);
					moneyView.setFocusableInTouchMode(false);
					addButton.setEnabled(false);
				}
			}else {
				// Here remAccount is the binding limit; for example 80 remaining against a 100
				// minimum fixes the amount at 80.
				if (Double.parseDouble(fund.getRemAccount()) < Double.parseDouble(fund.getLowestTender())) {
					moneyView.setText(fund.getRemAccount());
					moneyView.setEnabled(false);
					moneyView.setFocusable(false);
					moneyView.setFocusableInTouchMode(false);
					addButton.setEnabled(false);
				}
			}
		}
			
			// The balance request runs whatever the fund values are;
			// DailyEarningsMoneyInfoCallback handles the reply.
			loadingView.setVisibility(View.VISIBLE);
			List<BasicNameValuePair> pairs =CommonUtils.toNameValuePairs(new HashMap<String, String>());
			HttpRequest request = new HttpRequest("https://www.p2p-lending.example/", RequestMethod2.GET, "v5_mobile/mobile/user/moneyInfo.html",
					pairs, new ResponseParser(), RequestMethod.DEFAULT, new DailyEarningsMoneyInfoCallback(this));
			RequestManager.getInstance();
			RequestManager.add(request);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmdailyearnings);
		intent = this.getIntent();
		loadingView = CommonUtils.createLoadingView(this);
		// The previous screen passes the fund bean under selectFunds, and it must be present
		// because bindFundInfo dereferences it straight away.
		fund = (SelectFundBean) intent.getSerializableExtra("selectFunds");
		
		addButton = (TextView)findViewById(R.id.tv_add);
		mostAmountView = (TextView)findViewById(R.id.tv_mostAmount);
		surplusView = (TextView)findViewById(R.id.tv_surplus);
		moneyView = (TextView)findViewById(R.id.money);
		riskView = (TextView)findViewById(R.id.security_risks);
		arrivalDateView = (TextView)findViewById(R.id.tv_arrivaldate);
		lowestTenderView = (TextView)findViewById(R.id.tv_lowestTender);
		// The risk notice resource is rendered through Html.fromHtml, so any markup in it is
		// applied.
		String riskta = getResources().getString(R.string.security_);
		riskView.setText(Html.fromHtml(riskta));
		bindFundInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the fund list on every resume, including the first one right after onCreate.
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> queryPairs = new HashMap<String, String>();
		queryPairs.put("page", "1");
		List<BasicNameValuePair> pairs = CommonUtils.toNameValuePairs(queryPairs);
		HttpRequest request = new HttpRequest("https://www.p2p-lending.example/",
				RequestMethod2.POST, "v5_mobile/mobile/fund/selectFund.html", pairs,
				new ResponseParser(), RequestMethod.DEFAULT,
				new DailyEarningsFundCallback(this));
		RequestManager.getInstance();
		RequestManager.add(request);
	}

	/**
	 * 返回上一页
	 * @param v
	 */
	public void textBack(View v){
		finish();
	}
	/**
	 * 跳转到充值页面
	 * @param v
	 */
	public void recharge(View v){
		Intent intent = new Intent(ConfirmationDailyearningsActivity.this,RechargeActivity.class);
		intent.putExtra("type", true);
		startActivity(intent);
	}
	
	/**
	 * 跳转授权页面
	 * @param v
	 */
	public void credit(View v){
		// Opens the service agreement page in RegActivity, passing the page address and title as
		// extras.
		Intent intent = new Intent(ConfirmationDailyearningsActivity.this,RegActivity.class);
		intent.putExtra("url", "http://www.p2p-lending.example/v5_mobile/pages/fund/rry_credittrainsfer.jsp");
		intent.putExtra("title", "日日盈服务协议");
		startActivity(intent);
	}
	
	/**
	 * 提交按钮
	 * @param v
	 */
	public void submit(View v){
		String investAmount = moneyView.getText().toString().trim(); // 投资金额
		
		// Checks stop at the first failure, in this order: more than two decimals, below
		// lowestTender, balance not loaded yet, over the applicable cap, over the available
		// balance.
		if (!CommonUtils.isEmpty(investAmount)) {
			if (!CommonUtils.isValidAmount(investAmount)) {
				CommonUtils.showMessage("投资金额最多可输入2位小数，请修改", this, false);
			}else if (Double.parseDouble(investAmount) < Double.parseDouble(fund.getLowestTender()) ) {
				CommonUtils.showMessage("您的投资金额小于最低起投金额"+fund.getLowestTender()+"元，请重新输入", this, false);
			}else if (CacheObject.moneyinfo == null) {
				CommonUtils.showMessage("正在获取账户余额，请稍后再试", this, false);
			}else if(!CommonUtils.isEmpty(fund.getRemAccount()) && Double.parseDouble(fund.getRemAccount()) > Double.parseDouble(fund.getInvestUsable())){
				if (Double.parseDouble(investAmount) > Double.parseDouble(fund.getInvestUsable())) {
					CommonUtils.showMessage("投资金额不能超过剩余可投金额"+fund.getInvestUsable()+"元，请修改转入金额",
							this, false);
				}else {
					// The balance check relies on CacheObject.moneyinfo from the moneyInfo
					// request; the null case is handled before this branch.
					if (Double.parseDouble(CacheObject.moneyinfo.getUseMoney()) < Double.parseDouble(investAmount) ) {
						CommonUtils.showMessage("可用余额不足"+investAmount+"元，请先充值", this, false);
					}else {
						loadingView.setVisibility(View.VISIBLE);
						Map<String, String> queryPairs = new HashMap<String, String>();
						// The trade request sends the fund code, the typed amount and type 1;
						// DailyEarningsTradeCallback receives the reply.
						queryPairs.put("fcode", fund.getFcode());
						queryPairs.put("tradeAccount", investAmount);
						queryPairs.put("type", "1");
						List<BasicNameValuePair> pairs = CommonUtils.toNameValuePairs(queryPairs);
						HttpRequest request = new HttpRequest("https://www.p2p-lending.example/",
								RequestMethod2.POST, "v5_mobile/mobile/fund/fundTrade.html", pairs,
								new ResponseParser(), RequestMethod.DEFAULT,
								new DailyEarningsTradeCallback(this));
						RequestManager.getInstance();
						RequestManager.add(request);
					}
				}
			}else if (!CommonUtils.isEmpty(fund.getRemAccount()) && Double.parseDouble(investAmount) > Double.parseDouble(fund.getRemAccount())) {
				CommonUtils.showMessage("投资金额不能超过剩余可投金额"+fund.getRemAccount()+"元，请修改转入金额",
						this, false);
			}else {
				// Same balance check and trade request as in the investUsable branch.
				if (Double.parseDouble(CacheObject.moneyinfo.getUseMoney()) < Double.parseDouble(investAmount) ) {
					CommonUtils.showMessage("可用余额不足"+investAmount+"元，请先充值", this, false);
				}else {
					loadingView.setVisibility(View.VISIBLE);
					Map<String, String> queryPairs = new HashMap<String, String>();
					queryPairs.put("fcode", fund.getFcode());
					queryPairs.put("tradeAccount", investAmount);
					queryPairs.put("type", "1");
					List<BasicNameValuePair> pairs = CommonUtils.toNameValuePairs(queryPairs);
					HttpRequest request	= new HttpRequest("https://www.p2p-lending.example/",
							RequestMethod2.POST, "v5_mobile/mobile/fund/fundTrade.html", pairs,
							new ResponseParser(), RequestMethod.DEFAULT,
							new DailyEarningsTradeCallback(this));
					RequestManager.getInstance();
					RequestManager.add(request);
					
				}
			}
			
		}else {
			CommonUtils.showMessage( "请输入投资金额", this, false);
		}
	}
	
	/**
	 * 跳转一键投资
	 * @param v
	 */
	public void whileCast(View v){
		// Once the balance is known and at least lowestTender, fills the amount with the smallest
		// of balance, remAccount and investUsable. For example, balance 800, remAccount 5000 and
		// investUsable 2000 gives 800, while a balance of 9000 with the same limits gives 2000.
		if (CacheObject.moneyinfo == null) {
			CommonUtils.showMessage("正在获取账户余额，请稍后再试", this, false);
		}else if (Double.parseDouble(CacheObject.moneyinfo.getUseMoney()) < Double.parseDouble(fund.getLowestTender())) {
			CommonUtils.showMessage("账户余额不足最低起投金额"+fund.getLowestTender()+"元，请先充值", this, false);
		}else if (Double.parseDouble(CacheObject.moneyinfo.getUseMoney()) < Double.parseDouble(fund.getRemAccount())){
			if (Double.parseDouble(fund.getRemAccount()) > Double.parseDouble(fund.getInvestUsable())) {
				if (Double.parseDouble(CacheObject.moneyinfo.getUseMoney()) < Double.parseDouble(fund.getInvestUsable())) {
					moneyView.setText(CacheObject.moneyinfo.getUseMoney());
				}else {
					moneyView.setText(fund.getInvestUsable());
				}
			}else {
				moneyView.setText(CacheObject.moneyinfo.getUseMoney());
			}
		}else {
			if (Double.parseDouble(fund.getRemAccount()) > Double.parseDouble(fund.getInvestUsable())) {
				moneyView.setText(fund.getInvestUsable());
			}else {
				moneyView.setText(fund.getRemAccount());
			}
		}
		
	}
	
	
}
