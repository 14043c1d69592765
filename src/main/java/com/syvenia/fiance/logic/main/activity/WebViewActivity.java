/*
 * Shows payment, agreement and push pages in a WebView opened from other screens. getData, called
 * from initData, registers a broadcast receiver and copies intent extras into AppConfig. It then
 * picks one of three WebViewClients by the int "type" extra and loads the URL through
 * BaseConfig.host. The clients turn result URLs and xxd: links into a move to another screen or a
 * finish, reading back the values saved in AppConfig. A "webCallBack" broadcast with backCode 120
 * closes the page.
 */
package com.syvenia.fiance.logic.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.MoneyManagerActivity;
import com.syvenia.httprequest.ProductService;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xxd.base.constants.BaseConfig;

public class WebViewActivity extends xxdBaseActivity {
	private TextView tv_tile;
	private WebView mWebView;
	private boolean huodong;
	private ImageView imageback;
	private MyApplication mApp;
	private String title;
	private boolean ppt;
	private String xpanId;
	/**
	 * 显示提示内容
	 */
	private Toast mToast;

	@Override
	protected void onDestroy() {
		// Depends on getData having registered the receiver; Android throws
		// IllegalArgumentException when unregistering a receiver that was never registered.
		unregisterReceiver(callBackBroadcastReceiver);
		super.onDestroy();
	}

	// 广播类
	protected BroadcastReceiver callBackBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			int backCode = intent.getIntExtra("backCode", -1);
			// A missing extra reads as -1, so only an explicit 120 closes the page.
			if (backCode == 120) {
				finish();
			}
		}

	};
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message hides the loading view. what=10 has no break, so it shows its fixed
			// toast and then msg.obj, as case 100 does.
			loding.setVisibility(View.GONE);
			switch (msg.what) {
			case 10:
				Utils.setToast(WebViewActivity.this, "打开微信失败。。");
			case 100:
				Utils.setToast(WebViewActivity.this, (String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onClickEvent(View view) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.reg);
		tv_tile = (TextView) findViewById(R.id.tv_title);
		mWebView = (WebView) findViewById(R.id.webView1);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		getData();
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the activity instead of stepping back through the page history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void getData() {
		loding = Utils.initRotateAnimation(this);
		IntentFilter mFilter = new IntentFilter();// 新建IntentFilter
		mFilter.addAction("webCallBack");
		registerReceiver(callBackBroadcastReceiver, mFilter);
		Intent intent = getIntent();
		mApp = (MyApplication) getApplication();
		moneyOrder = intent.getStringExtra("moneyOrder");
		// The "type" extra is read as boolean, String and int. Bundle returns the default when the
		// stored type differs, so only one read can match. RechareBankDialogActivity stores a
		// boolean: isType gets it, activity_type is null and the int type is 0, which selects the
		// last client below.
		boolean isType = intent.getBooleanExtra("type", false);
		xpanId = intent.getStringExtra("xpanId");
		// These values are saved so the WebViewClients can read them back later, possibly after
		// this activity has been recreated.
		AppConfig.getInstance().saveMoneyOrder(moneyOrder);
		AppConfig.getInstance().saveXpanId(xpanId);
		AppConfig.getInstance().saveType(isType);
		title = intent.getStringExtra("title");
		activity_type = intent.getStringExtra("type");
		String url = intent.getStringExtra("url");
		// A null title also passes this test and clears the text.
		if (!"".equals(title)) {
			tv_tile.setText(title);
		}
		int type = intent.getIntExtra("type", 0);
		if (type == 3) {
			tv_tile.setText("易宝支付");
		}
		loding.setVisibility(View.VISIBLE);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// Overwritten by one of the three clients below, because mWebView is already known to be
		// non-null here.
		mWebView.setWebViewClient(myWebViewClient);
		if (mWebView != null) {
			if (type == 3) {
				// 根据url中"="后的值处理易宝支付结果
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						loding.setVisibility(View.GONE);
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {

						// Takes everything after the first "=", so a URL ending in "result=1"
						// opens SyveniaActivity and "2" finishes. A URL without "=" yields the
						// whole URL and matches neither.
						String one = url.substring(url.indexOf("=")+1, url.length());
						if ("1".equals(one)) {
							Intent intent = new Intent(WebViewActivity.this,SyveniaActivity.class);
							startActivity(intent);
							finish();
						} else if ("2".equals(one)) {
							finish();
						}

						return super.shouldOverrideUrlLoading(view, url);
					}

					@Override
					public void onReceivedSslError(WebView view,
												   SslErrorHandler handler, SslError error) {
						// Cancels the load on any SSL error, so the page does not continue.
						handler.cancel();
					}

				});
			} else if (type == 10) {

				// 拦截新元宝协议链接，加载协议页面
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						loding.setVisibility(View.GONE);
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {

						// The agreement link is loaded directly with the saved xpanId and marked
						// as handled.
						if ("xxd://xplan_protocol".equals(url)) {
							String xpanId = AppConfig.getInstance().getXpanId();
							AppConfig.getInstance().getUserId();
							tv_tile.setText("新元宝协议");
							mWebView.loadUrl(BaseConfig.host("http://www.p2p-lending.example/v5_mobile/mobile/xplan/agreement.html?xplanId=" + xpanId));
							return true;
						}

						return super.shouldOverrideUrlLoading(view, url);
					}

					@Override
					public void onReceivedSslError(WebView view,
												   SslErrorHandler handler, SslError error) {
						handler.cancel();
					}

				});
			} else {
				// 处理连连支付绑卡成功页面及xxd://自定义链接
				mWebView.setWebViewClient(new WebViewClient() {

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {

						boolean b = true;

						// moneyOrder from AppConfig must parse as a number: "100.50" sends 100 to
						// MobclickAgent (intValue truncates) and 100.5 to GAHandler.
						if (url.indexOf("https://yintong.com.cn/llpayh5/authpay_success.html") >= 0) {
							Utils.bankBinding(WebViewActivity.this);
							String moneyOrder = AppConfig.getInstance()
									.getMoneyOrder();
							MobclickAgent.onEventValue(WebViewActivity.this,
									"xxdapp_online_lianlianpay_money", null,
									new BigDecimal(moneyOrder).intValue());

							// 绑卡成功
							GAHandler.getInstance().sendBindBankCardSuccessEvent(screenName, Double.parseDouble(moneyOrder), "充值成功");
						}

						String[] buf = url.split(":");
						if (buf[0].equals("xxd")) {
							String[] typeBuf = buf[1].split("=");
							if ("//account".equals(typeBuf[0].toLowerCase())) {// 跳转到账户总资产
								jumpToAssetsManager();
							} else if ("//action".equals(typeBuf[0].toLowerCase())) {// 跳转到各个功能
								String action_type =  typeBuf[1];
								if("1".equals(action_type)){
									// Reads the boolean saved from the "type" extra in getData to
									// choose between closing only the recharge screens and
									// Utils.cleanActivity.
									if(AppConfig.getInstance().getType()){
										MyApplication.destoryActivity("RechargeActivity");
										finish();
									}else{
										Utils.cleanActivity(WebViewActivity.this);
									}
								}else if("2".equals(action_type)){
									finish();
								}else if("back".equals(action_type)){
									finish();
								}
							}
						} else {
							b = super.shouldOverrideUrlLoading(view, url);
						}
						// Stays true for every xxd: link, so the WebView never tries to load one.
						return b;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						loding.setVisibility(View.GONE);
					}

					@Override
					public void onReceivedSslError(WebView view,
												   SslErrorHandler handler, SslError error) {
						handler.cancel();
					}

				});
			}
		}

		WebView setWebView = mWebView;
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				curWebTitle = title;
				super.onReceivedTitle(view, title);
			}
		};
		// For the non-null mWebView the instanceof test is true, so the client is handed to
		// VdsAgent.setWebChromeClient.
		if (!(setWebView instanceof WebView)) {
			setWebView.setWebChromeClient(webChromeClient);
		} else {
			VdsAgent.setWebChromeClient((WebView) setWebView, webChromeClient);

		}

		// With no "url" extra, the page comes from the push extras "activity_url" and
		// "activity_title", and isFromUmengPush records that.
		if (TextUtils.isEmpty(url)) {
			url = getIntent().getStringExtra("activity_url");
			if (!TextUtils.isEmpty(url)) {
				isFromUmengPush = true;
			}
			String title = getIntent().getStringExtra("activity_title");
			if (!TextUtils.isEmpty(title)) {
				tv_tile.setText(title);
			}
		}
		mWebView.loadUrl(BaseConfig.host(url));
	}

	// 跳转到账户总资产
	private void jumpToAssetsManager() {
		Intent intent = new Intent(this, MoneyManagerActivity.class);
		startActivity(intent);
	}

	public void textBack(View v) {
		finish();
	}

	private MyWebViewClient myWebViewClient = new MyWebViewClient();
	private Handler mHandler = new Handler();

	/**
	 * Shows the loading view while the coupon text request runs; success and failure reach the UI
	 * only as handler messages 10 and 100.
	 */
	public void fenxiang(final View v) {
		Map<String, String> map = new HashMap<>();
		map.put("page", "1");
		ProductService.getInstance().requestCouponCopyWriting(map,
				new RequestResultCallBack() {

					@Override
					public void onSuccess(String message) {
						Message msg = handler.obtainMessage(10);
						msg.obj = message;
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(String message) {
						Message msg = handler.obtainMessage(100);
						msg.obj = Utils.getJSONInfo(message);
						handler.sendMessage(msg);
					}
				});
		loding.setVisibility(View.VISIBLE);
	}

	private void getDesc(String s) {
		try {
			JSONObject jsonobject = new JSONObject(s);
			jsonobject.getJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String app_key = "YOUR_WECHAT_APP_ID";// 微信开放平台的应用标识

	/**
	 * Compresses to PNG at quality 100; recycling after compress is harmless because the bytes are
	 * already in output.
	 */
	public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads every link in the same WebView and reports it as handled.
	 */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	private boolean isFromUmengPush;// 是否是友盟推送消息进入的

	private String curWebTitle = "";// WebView当前的页面标题

	private String activity_type="";

	private String moneyOrder = "";// 订单号

	/**
	 * Appends the current millisecond time to the type, so "img" gives "img" followed by the
	 * millis, and null gives the millis alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
