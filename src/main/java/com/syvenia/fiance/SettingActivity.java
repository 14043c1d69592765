/*
 * Shows the account's security settings and sends each row to its own screen. Every onResume posts
 * to info.html, merges the reply's "userBaseInfo" into userInfo, and through the handler calls
 * updateStatus to refresh the labels. Password flags come from preferences: "pass" from a per-user
 * file named after the stored user name, and "payPassword" from the shared "syvenia" file. The
 * block methods decide from the same userInfo, so they act on the last reply received.
 */
package com.syvenia.fiance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.c.HttpRequest;
import com.syvenia.c.RequestManager;
import com.syvenia.c.RequestMethod;
import com.syvenia.c.RequestMethod2;
import com.syvenia.c.ResponseParser;
import com.syvenia.d.CommonUtils;
import com.syvenia.entity.UserAuthenticationInfo;

import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
	TextView passwordStatus;
	TextView payPasswordStatus;
	TextView bankStatus;
	TextView realNameStatus;
	TextView mobileStatus;
	TextView vipStatus;
	ImageView realNameArrow;
	ImageView vipArrow;
	SharedPreferences prefs;
	SharedPreferences userPrefs;
	/**
	 * Replaced by the merge in onResume's callback. Until the first reply arrives, the block
	 * methods decide from this new, unfilled object.
	 */
	UserAuthenticationInfo userInfo = new UserAuthenticationInfo();
	private final String tag22 = "SettingActivity";

	/**
	 * 根据用户信息刷新各项设置状态
	 */
	private void updateStatus() {
		// Any non-empty value counts as set; the value itself is never shown.
		String pass = userPrefs.getString("pass", "");
		if (pass != null && !"".equals(pass)) {
			passwordStatus.setText("已设置");
		} else {
			passwordStatus.setText("未设置");
		}
		String payPass = prefs.getString("payPassword", "");
		if (payPass != null && !"".equals(payPass)) {
			payPasswordStatus.setText("已设置");
		} else {
			payPasswordStatus.setText("未设置");
		}
		if (userInfo.getBankName() != null && !"".equals(userInfo.getBankName())) {
			bankStatus.setText("已设置");
		} else {
			bankStatus.setText("未设置");
		}
		// Real-name code "1" means passed: it shows the name with the ID number and hides the
		// arrow. "2" means failed and "0" means under review; anything else, including null, means
		// not verified. VIP status uses "1" and "0" the same way.
		if ("1".equals(userInfo.getRealNameIspassed())) {
			realNameStatus.setText(userInfo.getRealName() + "(" + userInfo.getIdCardNo() + ")");
			realNameArrow.setVisibility(View.GONE);
		} else if ("2".equals(userInfo.getRealNameIspassed())) {
			realNameStatus.setText("认证未通过");
		} else if ("0".equals(userInfo.getRealNameIspassed())) {
			realNameStatus.setText("认证申请中");
		} else {
			realNameStatus.setText("未认证");
		}
		if ("1".equals(userInfo.getMobileIspassed())) {
			mobileStatus.setText(userInfo.getMobileNum());
		} else {
			mobileStatus.setText("未设置");
		}
		if ("1".equals(userInfo.getVipIspassed())) {
			vipStatus.setText("已认证");
			vipArrow.setVisibility(View.GONE);
		} else if ("0".equals(userInfo.getVipIspassed())) {
			vipStatus.setText("审核中");
		} else {
			vipStatus.setText("未认证");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 手势密码
	 * 
	 * @param v
	 */
	public void block1(View v) {
		Intent intent = new Intent(SettingActivity.this,
				ShowSettingGestureLockActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * 登录密码
	 * 
	 * @param v
	 */
	public void block2(View v) {
		Intent intent = new Intent(SettingActivity.this,
				ShowLoginPassActivity.class);
		// userInfo travels as a Serializable extra, and each screen must read it under the same
		// key: "userInfo" here, "userinfo" in block6.
		intent.putExtra("userInfo", userInfo);
		startActivityForResult(intent, 2);
	}

	/**
	 * 支付密码
	 * 
	 * @param v
	 */
	public void block3(View v) {
		Intent intent = new Intent(SettingActivity.this,
				ShowChangePayPasswordActivity.class);
		intent.putExtra("mode", "changePayPassword");
		intent.putExtra("userInfo", userInfo);
		startActivity(intent);
	}

	/**
	 * 银行卡
	 * 
	 * @param v
	 */
	public void block4(View v) {

		// Checked in order: a bound bank opens BankActivity. Otherwise, a real name under review
		// ("0") shows a notice; a failed or missing real name offers verification; a missing pay
		// password offers to set one in mode "setPayPassword". Only after all that does
		// BankBindFirstActivity open. Example: real name "1" with an empty "payPassword" ends at
		// the pay-password dialog.
		if (userInfo.getBankName() != null
				&& !"".equals(userInfo.getBankName())) {
			startActivity(new Intent(SettingActivity.this, BankActivity.class));
		} else {
			if ("0".equals(userInfo.getRealNameIspassed())) {
				CommonUtils.showDialog( "确认","取消", "提示", "当前账户实名认证正在审核中，请等候", SettingActivity.this, 1, null);
			} else if ("2".equals(userInfo.getRealNameIspassed())||userInfo.getRealNameIspassed()==null||"".equals(userInfo.getRealNameIspassed())) {
				CommonUtils.showDialog( "实名认证","取消", "提示", "抱歉！为了您的资金安全，请先实名认证，再添加银行卡。", SettingActivity.this ,3, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case AlertDialog.BUTTON1:
							startActivity(new Intent(SettingActivity.this, AuthenticationUsernameActivity.class));
							break;
						}
						dialog.dismiss();
					}
				});
			} else if (prefs.getString("payPassword", "") == null
					|| "".equals(prefs.getString("payPassword", ""))) {
				CommonUtils.showDialog( "确认", "取消", "提示", "当前账号尚未进行设置支付密码，不能绑定银行卡，是否要设置支付密码？", SettingActivity.this, 0, new OnClickListener() { // 未设置支付密码不能绑卡

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case AlertDialog.BUTTON1:
							Intent intent = new Intent(SettingActivity.this,
									ShowChangePayPasswordActivity.class);
							intent.putExtra("mode", "setPayPassword");
							intent.putExtra("userInfo", userInfo);
							startActivityForResult(intent, 3);
							break;
						}
						dialog.dismiss();
					}
				});

			} else {
				startActivityForResult(new Intent(SettingActivity.this,
						BankBindFirstActivity.class), 4);
			}
		}
	}

	/**
	 * 实名认证
	 * 
	 * @param v
	 */
	public void block5(View v) {
		// When the real name is already verified ("1"), this row does nothing. block7 behaves the
		// same for VIP status.
		if (!"1".equals(userInfo.getRealNameIspassed())) {
			Intent intent = new Intent(SettingActivity.this,
					AuthenticationUsernameActivity.class);
			startActivityForResult(intent,5);
		}
	}

	/**
	 * 手机绑定
	 * 
	 * @param v
	 */
	public void block6(View v) {
		// A verified mobile opens the screen showing the bound number. Otherwise AuthCodeActivity
		// starts binding in mode "BindPhone".
		if(userInfo!=null&&"1".equals(userInfo.getMobileIspassed())){
			Intent intent = new Intent(SettingActivity.this, ShowBindPhoneActivity.class);
			intent.putExtra("userinfo", userInfo);
			startActivityForResult(intent, 6);
		}else{
			Intent intent = new Intent(SettingActivity.this, AuthCodeActivity.class);
			intent.putExtra("mode", "BindPhone");
			startActivityForResult(intent, 6);
		}
	}

	/**
	 * vip
	 * 
	 * @param v
	 */
	public void block7(View v) {
		if (!"1".equals(userInfo.getVipIspassed())) {
			Intent intent = new Intent(SettingActivity.this,
					AuthenticationVIPActivity.class);
			startActivityForResult(intent, 7);
		}
	}

	public void logout(View v) {
		CommonUtils.showDialog( "", "", "提示", "您确认要退出该账号?", SettingActivity.this, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				switch (arg1) {
				case AlertDialog.BUTTON1:
					// finish only marks the activity to close, so the writes and the LoginActivity
					// start below still run. The first write stores "true" under a key equal to
					// the stored user name, and the gesture password is then cleared.
					finish();// 点击控制关闭Activity
					prefs.edit()
							.putString(prefs.getString("username", ""), "true")
							.commit();
					prefs.edit().putString("gesturePswd", "").commit();
					startActivity(new Intent(SettingActivity.this,
							LoginActivity.class));
					break;
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 退回
	 * 
	 * @param v
	 */
	public void textBack(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.setting);
		passwordStatus = (TextView) findViewById(R.id.tv1);
		payPasswordStatus = (TextView) findViewById(R.id.tv3);
		bankStatus = (TextView) findViewById(R.id.tv4);
		realNameStatus = (TextView) findViewById(R.id.tv5);
		mobileStatus = (TextView) findViewById(R.id.tv6);
		vipStatus = (TextView) findViewById(R.id.tv7);
		realNameArrow= (ImageView) findViewById(R.id.iv5);
		vipArrow= (ImageView) findViewById(R.id.iv7);
		loadingView = CommonUtils.createLoadingView(this);
		prefs = getSharedPreferences("syvenia", Context.MODE_PRIVATE);
		userPrefs=getSharedPreferences(prefs.getString("username", ""), Context.MODE_PRIVATE);
		

	}

	
	@Override
	public void onPause(){
		super.pausePage(tag22, this);
	}

	@Override
	public void onResume() {
		super.resumePage(tag22, this);
		// The request has no parameters. The loading view is shown after queueing and hidden first
		// in the callback.
		HashMap<String, String> paramsUserInfo = new HashMap<String, String>();
		List<BasicNameValuePair> apiUserInfo = CommonUtils
				.toNameValuePairs(paramsUserInfo);
		HttpRequest UserInforequest = new HttpRequest("http://www.finance-app.example/",
				RequestMethod2.HTTP_PORT, "v5_mobile/mobile/user/info.html", apiUserInfo,
				new ResponseParser(), RequestMethod.RESPONSE_AS_JSON,
				new HttpCallbackAdapter() {

					public void onPostExecute(HttpResponse result) {
						loadingView.setVisibility(View.GONE);
						if (result != null && result.isError()) {
							CommonUtils.showError(result.getError(),
									SettingActivity.this);
							return;
						} else if (result != null) {
							udpDate(result);
						}
					}

					private void udpDate(HttpResponse result) {
						if (result.getJson() != null) {
							JSONObject reObject;
							try {
								reObject = new JSONObject(result.getJson()
										.toString());
								
								// A missing or null "userBaseInfo" merges an empty object. The
								// result replaces userInfo, which the block methods read.
								userInfo = (UserAuthenticationInfo) CommonUtils
										.fromJson(
												userInfo,
												reObject.isNull("userBaseInfo") ? new JSONObject()
														: reObject
																.getJSONObject("userBaseInfo"),
												getApplicationContext());
								// The message only triggers updateStatus on the main thread, where
								// the handler was created.
								handler.sendMessage(handler.obtainMessage()); // 更新手机界面
							} catch (JSONException e1) {
								e1.printStackTrace();

							}
						}
					}
				});
		RequestManager.getInstance();
		RequestManager.addRequest(UserInforequest);
		loadingView.setVisibility(View.VISIBLE);	
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			updateStatus();
		};
	};
}
