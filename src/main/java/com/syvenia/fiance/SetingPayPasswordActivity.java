/*
 * Sets a payment password. next reads the two fields, requires both to be non-empty and equal, and
 * posts the encrypted password to changePayPassword.html. If the reply's "state" is "true", it
 * records "payPassword"="true" in the "syvenia" preferences and opens SettingActivity; otherwise
 * the server's "msg" is shown. onCreate finds the fields, so it must run before next.
 */
package com.syvenia.fiance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syvenia.c.HttpRequest;
import com.syvenia.c.RequestManager;
import com.syvenia.c.RequestMethod;
import com.syvenia.c.RequestMethod2;
import com.syvenia.c.ResponseParser;
import com.syvenia.d.CommonUtils;
import com.syvenia.d.CryptoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SetingPayPasswordActivity extends BaseActivity {

	private TextView confirmPassword;

	String payPassword;

	View loadingView4;
	SharedPreferences prefs;
	private TextView newPassword;

	public void next(View v) {
		// The text is not trimmed and no length or strength rule is applied, so " 12" and "12"
		// count as different passwords.
		payPassword = newPassword.getText().toString();
		String confirmPayPassword = confirmPassword.getText().toString();
		boolean flag1 = CommonUtils.isNotEmpty(payPassword);
		boolean flag2 = CommonUtils.isNotEmpty(confirmPayPassword);

		// If either field is empty, one shared prompt is shown and nothing is sent.
		if (!flag1 || !flag2) {
			CommonUtils.showToast(SetingPayPasswordActivity.this,
					"请输入密码");
			return;
		}

		if (!payPassword.equals(confirmPayPassword)) {
			CommonUtils
					.showToast(SetingPayPasswordActivity.this, "两次支付密码不一致");
			return;
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("payPassword", CryptoUtils.encrypt(payPassword));
			List<BasicNameValuePair> nameValuePairs = CommonUtils
					.toNameValuePairs(params);
			HttpRequest request = new HttpRequest("http://www.finance-app.example/",
					RequestMethod2.HTTP_PORT, "v5_mobile/mobile/user/changePayPassword.html",
					nameValuePairs, new ResponseParser(),
					RequestMethod.RESPONSE_AS_JSON, new HttpCallbackAdapter() {

						public void onPostExecute(HttpResponse result) {
							// The loading view is hidden first, so it goes away on every reply
							// path, including a JSON failure, which is only logged.
							loadingView4.setVisibility(View.GONE);

							if (result != null && result.isError()) {

								CommonUtils.showError(result.getError(),
										SetingPayPasswordActivity.this);
								return;
							}
							if (result != null && result.getJson() != null) {
								try {
									JSONObject reObject = new JSONObject(result
											.getJson().toString());
									String state = reObject.getString("state");

									// Only the exact string "true" counts as success.
									// SettingActivity reads the stored flag to mark the pay
									// password as set.
									if ("true".equals(state)) {
										prefs.edit()
												.putString("payPassword",
														"true").commit();

										Intent intent = new Intent(
												SetingPayPasswordActivity.this,
												SettingActivity.class);
										startActivity(intent);
										finish();
									} else {

										String msg = reObject
												.getString("msg");

										CommonUtils.showError(msg,
												SetingPayPasswordActivity.this);

									}
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
						}
					});
			RequestManager.getInstance();
			RequestManager.addRequest(request);
			loadingView4.setVisibility(View.VISIBLE);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settingpaypassword);
		loadingView4 = CommonUtils.createLoadingView(this);
		prefs = getSharedPreferences("syvenia", Context.MODE_PRIVATE);
		newPassword = (TextView) findViewById(R.id.find_newpass_et);
		confirmPassword = (TextView) findViewById(R.id.find_newpass1_et);

	}

	public void textBack(View v) {
		finish();
	}
}
