/*
 * Lets the user enter a service number and submits it for VIP verification, choosing between two
 * server endpoints with a regex rule fetched when the screen opens. initData starts ruleAuthVip;
 * its result arrives on the handler, which copies CacheObject.checkVipExp into checkVipExp. submit
 * lower-cases the input. If the rule is set and matches, it applies directly; otherwise it runs an
 * employee search whose results open a ChooseDialog, and a pick there is applied directly. All
 * network callbacks post numbered messages to the handler, so UI work runs on its thread and the
 * loading view is hidden there.
 */
package com.syvenia.fiance.logic.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.dialog.ChooseDialog;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.eneity.EmployeeByLikeJobNum;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ResetAuthticationVipActivity extends xxdBaseActivity {

	/**
	 * Message code for a successful rule fetch, kept apart from the numeric codes 3 to 6 that the
	 * confirm callbacks post.
	 */
	private static final int RULESUCCESS = 101;

	private ClearEditText mEtexclusiveFinalcialName;
	private TextView mTvOriginalCustomerStaff;

	/**
	 * Held in a field so the selection callback can dismiss it after applying the chosen number.
	 */
	private ChooseDialog dialog;
	
	private String vipNum;
	/**
	 * Regex source used by submit. It stays null until the RULESUCCESS message is handled, so
	 * every submit before then goes to the search endpoint.
	 */
	private String checkVipExp;

	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("vip认证界面");
	}

	@Override
	protected void onClickEvent(View view) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.reset_authtication_vip);
		mEtexclusiveFinalcialName = (ClearEditText) findViewById(R.id.et_exclusive_finalcial_name);
		mTvOriginalCustomerStaff = (TextView) findViewById(R.id.tv_original_customer_staff);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle arg0) {
		// Must be assigned before ruleAuthVip, which makes it visible straight away.
		loding = Utils.initRotateAnimation(this);
		String vipServerNmae = getIntent().getStringExtra("vipServerNmae");
		mTvOriginalCustomerStaff.setText(vipServerNmae);

		ruleAuthVip();
	} 

	@Override
	protected void processLogic() {

	}

	// 返回方法
	public void textBack(View v) {
		finish();
	}

	// 提交方法
	public void submit(View v) {
		String serviceNum = mEtexclusiveFinalcialName.getText().toString()
				.trim();
		// Empty or whitespace-only input does nothing and shows no message.
		if(serviceNum!=null&&!"".equals(serviceNum)){
			// Lower-cased before both the regex test and the request, so matching sees lower-case
			// text only.
			serviceNum= serviceNum.toLowerCase();
			// find() accepts a match anywhere in the text. For example, a rule "v" would accept
			// "vip01", which is sent to vipApply; with no rule yet, "vip01" goes to
			// selectEmployeeByLikeJobNum.
			if(Utils.isStringNull(checkVipExp)||!Pattern.compile(checkVipExp).matcher(serviceNum).find()){
				authVipComfirm(serviceNum, "v5_mobile/mobile/personal/selectEmployeeByLikeJobNum.html");
				return;
			}
			authVipComfirm(serviceNum, "v5_mobile/mobile/personal/vipApply.html");
		}
	}

	// 获取vip认证规则
			public void ruleAuthVip() {
				Map<String, String> map = new HashMap<String, String>();
				// Shown until any handler message arrives, because handleMessage always hides it
				// first.
				loding.setVisibility(View.VISIBLE);
				UserService.getInstance().requestRuleAuthVIP(
						new RequestResultCallBack() {
							@Override
							public void onSuccess(String response) {
								System.out.println(response);
								// The RULESUCCESS branch of the handler reads
								// CacheObject.checkVipExp, not msg.obj.
								Message msg = handler.obtainMessage(RULESUCCESS);
								msg.obj = Utils.getJSONInfo(response);
								handler.sendMessage(msg);
							}

							@Override
							public void onFailure(String response) {
								System.out.println("失败");
								// Posts code 4, the same code as an apply failure, so a failed
								// rule fetch shows that failure dialog.
								Message msg = handler.obtainMessage(4);
								msg.obj = Utils.getJSONInfo(response);
								handler.sendMessage(msg);
							}
						});
				
			}

	// 认证VIP
	public void authVipComfirm(String serviceNum, final String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("serviceNum", serviceNum);
		loding.setVisibility(View.VISIBLE);
		UserService.getInstance().requestAuthVIPConfirm(url,serviceNum,
				new RequestResultCallBack() {
					@Override
					public void onSuccess(String response) {
						System.out.println(response);
						Message msg;
						// The url is final so the callbacks can compare it. vipApply posts 3 on
						// success and 4 on failure; the search endpoint posts 5 and 6.
						if(url.equals("v5_mobile/mobile/personal/vipApply.html")){
							msg = handler.obtainMessage(3);
						}else{
							msg = handler.obtainMessage(5);
						}
						
						msg.obj = Utils.getJSONInfo(response);
						handler.sendMessage(msg);

					}

					@Override
					public void onFailure(String response) {
						System.out.println("失败");
						Message msg;
						if(url.equals("v5_mobile/mobile/personal/vipApply.html")){
							msg = handler.obtainMessage(4);
						}else{
							msg = handler.obtainMessage(6);
						}
						msg.obj = Utils.getJSONInfo(response);
						handler.sendMessage(msg);
					}
				});
	}
	
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loding.setVisibility(View.GONE);
			switch (msg.what) {
			case 3:
				String info = (String) msg.obj;
				Utils.showDialog(
						1,info,
						ResetAuthticationVipActivity.this, true);
				break;
			case 4:
				Utils.showDialog(
						1,
						(String) msg.obj,
						ResetAuthticationVipActivity.this, false);
				break;
			case 5:
				// The choice list comes from CacheObject, not from msg.obj.
				List<EmployeeByLikeJobNum> employees = CacheObject
						.getInstance().getEmployeeByLikeJobNums();
				dialog = new ChooseDialog(
						ResetAuthticationVipActivity.this, "请选择",
						new ChooseDialog.OnPositiveListener() {

							@Override
							public void posi(String serviceNum) {
								// A null value means nothing was chosen, so the user is asked to
								// pick an advisor and the dialog stays open.
								if (serviceNum == null) {
									Utils.showDialog(
											"", "",
											"提示", "请选择理财人员",
											ResetAuthticationVipActivity.this,
											1, null);
								} else {
									// The chosen number is applied directly, without the regex
									// check that submit uses.
									authVipComfirm(serviceNum, "v5_mobile/mobile/personal/vipApply.html");
									if(ResetAuthticationVipActivity.this.dialog!=null){
										ResetAuthticationVipActivity.this.dialog.dismiss();
									}
								}
							}
						}, employees, R.style.pay_pass_dialog, true);
				dialog.show();
				break;
			case 6:
				Utils.showDialog(Utils.Button_type_sure,
						(String) msg.obj,
						ResetAuthticationVipActivity.this, false);
				break;
			case RULESUCCESS:
				checkVipExp=CacheObject.checkVipExp;
				break;
			}
		}
	};
}
