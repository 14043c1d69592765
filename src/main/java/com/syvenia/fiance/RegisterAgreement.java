/*
 * Shows the registration agreement page in a WebView with JavaScript and built-in zoom enabled,
 * under the title 注册协议. Pause and resume go through BaseActivity's page hooks with the class tag,
 * and the back handler just finishes.
 */
package com.syvenia.fiance;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class RegisterAgreement extends BaseActivity {

	private final String tag = "RegisterAgreement";

	private WebView webView;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.reg);
		TextView textView = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webView1);
		textView.setText("注册协议");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl("http://www.lending-app.example/weixin/view/regist_agreement.html");
	}

	@Override
	public void onPause() {
		super.pausePage(tag, this);
	}

	@Override
	public void onResume() {
		super.resumePage(tag, this);
	}

	/**
	 * 点击返回
	 * 
	 * @param view
	 */
	public void textBack(View view) {
		finish();
	}
}
