/*
 * Loads the fund list once on start and, when it arrives, mounts AdheshionFragment into the
 * R.id.fragment container. The transfer-in and transfer-out buttons both go through
 * startTargetActivity. That method needs a stored user id and a non-empty fundList, and it hands
 * only the first fund on, under "selectFunds". With no user id, login runs first under request
 * code 99. onActivityResult then resumes the same choice, using the mode field saved before login.
 * The network callback forwards to the page handler, which stores fundList and always hides the
 * loading view.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.syvenia.http.HttpRequest;
import com.syvenia.http.RequestManager;
import com.syvenia.http.RequestMethod;
import com.syvenia.http.RequestMethod2;
import com.syvenia.http.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.entity.SelectFundBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class DailyearningsNewActivity extends BaseFragmentActivity{
	
	private FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	/**
	 * 0 opens ConfirmationDailyearningsActivity and any other value opens
	 * RollOutDailyEarningsActivity. It is kept as a field so the choice survives the login round
	 * trip through onActivityResult.
	 */
	public int mode=0;
	
	/**
	 * Null until the first successful response. Until then both buttons do nothing for a logged-in
	 * user, because of the non-empty check in startTargetActivity.
	 */
	List<SelectFundBean> fundList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailyearningsnew);
		loadingView = CommonUtils.createLoadingView(this);
		fragmentManager=getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("page", "1");
		List<BasicNameValuePair> parameters = CommonUtils.toParams(maps);
		// Only page 1 is requested. The handler expects "rsCode" in the parsed map and, on
		// success, a "normal" list.
		HttpRequest request = new HttpRequest("http://www.p2p-lender.example/", RequestMethod2.POST, "v5_mobile/mobile/fund/selectFund.html",
				parameters, new ResponseParser(), RequestMethod.DEFAULT, new Handler() {
					// 将请求结果交给页面的handler处理
					@Override
					public void handleMessage(Message msg) {
						handler.handleMessage(msg);
					}
				});
		RequestManager.getInstance().addRequest(request);
	}
	

	
	//转入
		public void changeinto(View v){
			mode = 0;
			startTargetActivity(mode);
		}
		//转出
		public void turnout(View v){
			mode = 1;
			startTargetActivity(mode);
		}
		
		
		/**
		 * rsCode 0 stores the list and adds the fragment, and 2 shows errorMsg as a toast. Any
		 * other code or message type only hides the loading view.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case RequestManager.FINISHED:
						Map<String, Object> maps = (Map<String, Object>) msg.obj;
						int rsCode = Integer.parseInt(maps.get("rsCode")+"");
						switch(rsCode){
						case 0:
							//成功
							List<SelectFundBean>listNormal=(List<SelectFundBean>) maps.get("normal");
							fundList=listNormal;
							// A new transaction is begun here because a FragmentTransaction can be
							// committed only once. Each successful response adds another fragment
							// instance to the container.
							fragmentTransaction = fragmentManager.beginTransaction();
							fragmentTransaction.add(R.id.fragment, new AdheshionFragment() );
							fragmentTransaction.commit();
							break;
						case 2:
							CommonUtils.showToast(maps.get("errorMsg")+"", DailyearningsNewActivity.this, false);
							break;
						}
					
					break;
				}

				loadingView.setVisibility(View.GONE);
			}
		};

		public void rry_help(View v){
			Intent intent= new Intent(DailyearningsNewActivity.this, RegActivity.class);
			intent.putExtra("url", "http://www.p2p-lender.example/v5_mobile/pages/fund/rry-help.jsp");
			intent.putExtra("title", "日日盈帮助");
			startActivity(intent);
		}
		//点击确认转入,首先判断是否登录,然后再进入下一级页面
		private void startTargetActivity(int mode) {
			// An empty user id counts as not logged in. The login result comes back to
			// onActivityResult under code 99, with mode already set by the clicked button.
			if("".equals(CommonUtils.getUserId())){
				Intent intent=new Intent(DailyearningsNewActivity.this, LoginActivity.class);
				intent.putExtra("isFromStandard", true);
				startActivityForResult(intent, 99);
			}else{
				if(fundList!=null && !fundList.isEmpty()){
					Intent intent = null;
					if(mode==0){
						 intent = new Intent(DailyearningsNewActivity.this,ConfirmationDailyearningsActivity.class);
					}else{
						intent = new Intent(DailyearningsNewActivity.this,RollOutDailyEarningsActivity.class);
					}
					intent.putExtra("selectFunds", fundList.get(0));
					startActivity(intent);
				}
			}
		}
		@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				switch (requestCode) {
				case 99:
					//登录返回后进入转入或转出页面
					if(fundList!=null && !fundList.isEmpty() && !"".equals(CommonUtils.getUserId())){
						// Reached only when a user id is now stored and the fund list has loaded;
						// otherwise the return from login is ignored. This path starts the target
						// for result code 200, while the direct path uses startActivity.
						Intent intent = null;
						if(mode==0){
							 intent = new Intent(DailyearningsNewActivity.this,ConfirmationDailyearningsActivity.class);
						}else{
							intent = new Intent(DailyearningsNewActivity.this,RollOutDailyEarningsActivity.class);
						}
						intent.putExtra("selectFunds", fundList.get(0));
						startActivityForResult(intent, 200);
					}
					break;
				}
			}
			
			
			//返回
			public void textBack(View v){
				finish();
			}
}
