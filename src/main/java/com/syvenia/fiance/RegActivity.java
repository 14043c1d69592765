/*
 * Hosts a web page for payment and other flows. onCreate saves the incoming amount, xpanId and
 * boolean type to the "syvenia" preferences. It then picks a WebViewClient by the integer "type"
 * extra and loads the given URL with JavaScript and zoom enabled. A receiver for the "webCallBack"
 * action lives from onCreate to onDestroy. Sharing first fetches coupon copy from the server, and
 * shareToWeChat builds a webpage message with a PNG thumbnail from that copy's data object.
 */
package com.syvenia.fiance;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegActivity extends BaseActivity {
	TextView titleText;
	private String title;
	private final String tag18 = "RegActivity";
	protected BroadcastReceiver payReceiver = new WebCallbackReceiver(this);
	WebView webView;
	Handler handler = new RegHandler(this);
	private String xpanId;
	MyApplication app;

	/**
	 * 分享到微信朋友圈
	 */
	static void shareToWeChat(RegActivity activity, String json) {
		try {
			// Expects a "data" object holding url, title and desc. Malformed JSON or a missing key
			// throws JSONException, which is caught below, and nothing is sent.
			JSONObject jsonObject = new JSONObject(json).getJSONObject("data");
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = jsonObject.getString("url");
			WXMediaMessage message = new WXMediaMessage(webpage);
			message.title = jsonObject.getString("title");
			message.description = jsonObject.getString("desc");
			// bitmapToPng recycles the decoded bitmap after compressing it, so a fresh one is
			// decoded on every share.
			message.thumbData = bitmapToPng(BitmapFactory.decodeResource(activity.getResources(), R.drawable.hongbao));
			com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
			req.a = "webpage" + System.currentTimeMillis();
			req.b = message;
			req.c_3 = 1;
			activity.wxApi.a(req);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static void openMoneyManager(RegActivity activity) {
		activity.startActivity(new Intent(activity, MoneyManagerActivity.class));
	}

	/**
	 * 分享
	 * 
	 * @param view
	 */
	public void fenxiang(View view) {
		Map<String, String> valuesMap = new HashMap<String, String>();
		// Always asks for page 1 of the coupon copy, and ShareCopyCallback handles the reply. The
		// loading view is shown only after the request is queued.
		valuesMap.put("page", "1");
		List<BasicNameValuePair> list = CommonUtils
				.toNameValuePairs(valuesMap);
		HttpRequest l = new HttpRequest("http://www.lending-platform.example/", RequestMethod2.SECONDARY,
				"v5_mobile/mobile/coupon/couponCopywriting.html", list, new ResponseParser(),
				RequestMethod.DEFAULT, new ShareCopyCallback(this));
		RequestManager.getInstance();
		RequestManager.add(l);
		// 加载中
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		// 加载中
		loadingView = CommonUtils
				.createLoadingView(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("webCallBack");
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that is not registered throws.
		registerReceiver(payReceiver, intentFilter);// 注册广播
		// 微信
		wxApi = com.tencent.mm.sdk.openapi.n.a(this, appId, true);
		wxApi.a(appId);
		Intent intent = getIntent();
		app = (MyApplication) getApplication();
		moneyOrder = intent.getStringExtra("moneyOrder");
		boolean typeFlag = intent.getBooleanExtra("type", false);
		xpanId = intent.getStringExtra("xpanId");
		// commit writes synchronously, so the amount, xpanId and type flag are in the preferences
		// before the page goes on.
		SharedPreferences.Editor editor = getSharedPreferences("syvenia", MODE_PRIVATE)
				.edit();
		editor.putString("moneyOrder", moneyOrder);
		editor.putString("xpanId", xpanId);
		editor.putBoolean("type", typeFlag);
		editor.commit();
		// 标题
		title = intent.getStringExtra("title");
		typeExtra = intent.getStringExtra("type");
		// 获取url地址
		String urlString = intent.getStringExtra("url");
		// Only the empty string skips setting the title; a null title still reaches setText.
		if (!"".equals(title)) {
			titleText.setText(title);
		}
		// 类型
		int type = intent.getIntExtra("type", 0);
		// Type 3 replaces the title with the Yeepay label, and type 3 also selects
		// YeepayWebViewClient below.
		if (type == 3) {
			titleText.setText("易宝支付");
		}
		// 展示
		loadingView.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.webView1);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		// 自适应
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		// 设置可以缩放
		webSetting.setBuiltInZoomControls(true);
		// 设置可以接触缩放
		webSetting.setSupportZoom(true);
		webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// The field client is set first and then replaced by the type-specific client below.
		webView.setWebViewClient(webViewClient);
		if (webView != null) {
			// Type 3 gets YeepayWebViewClient and 10 gets PaymentWebViewClient. Anything else,
			// including the default 0 when the extra is absent or not an int, gets
			// DefaultWebViewClient.
			if (type == 3) {
				webView.setWebViewClient(new YeepayWebViewClient(this));
			} else if (type == 10) {
				webView.setWebViewClient(new PaymentWebViewClient(this));
			} else {
				webView.setWebViewClient(new DefaultWebViewClient(this));
			}
		}
		webView.setWebChromeClient(new RegWebChromeClient(this));
		webView.loadUrl(urlString);
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// 关闭广播
		unregisterReceiver(payReceiver);
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page, and every key, back included, is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.pausePage(tag18, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.resumePage(tag18, this);
	}

	public void textBack(View v) {
		finish();
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate. So this client,
	 * appId and the other fields below are ready even though they are declared after the methods.
	 */
	private RegWebViewClient webViewClient = new RegWebViewClient(this);

	/**
	 * Compresses at quality 100, which PNG ignores, and then recycles the bitmap, so callers must
	 * not use it afterwards. A failure while closing the stream is only printed, and the bytes are
	 * still returned.
	 */
	static byte[] bitmapToPng(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		bitmap.recycle();
		byte[] b = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	private Handler uiHandler = new Handler();
	private String appId = "YOUR_WECHAT_APP_ID";
	com.tencent.mm.sdk.openapi.e wxApi;
	String extraText = "";
	private String typeExtra = "";
	private String moneyOrder = "";

}
