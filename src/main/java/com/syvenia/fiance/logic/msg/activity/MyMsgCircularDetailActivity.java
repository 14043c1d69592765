/*
 * Shows one message detail in a WebView, from either a notice or an activity passed as a
 * parcelable extra. A notice sets the page title and time labels and renders its HTML body with
 * its source as base URL. An activity hides those labels and loads its source as a URL. The
 * WebView runs JavaScript with DOM storage, keeps link navigation inside itself, and cancels pages
 * with SSL errors.
 */
package com.syvenia.fiance.logic.msg.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.msg.eneity.MsgActivityEntity;
import com.syvenia.fiance.logic.msg.eneity.MyMsgEntity;
import com.syvenia.utils.GAHandler;

/**
 *
 * Description: 公告详情界面
 */
public class MyMsgCircularDetailActivity extends xxdBaseActivity {
	private TextView tvMyMsgCircularDetailTitle; // 标题
	private TextView tvMyMsgCircularDetailTopTime; // 显示时间
	private WebView webView; // 公告
	@Override
	protected void onClickEvent(View paramView) {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_msg_circular_detail);
		tvMyMsgCircularDetailTitle = (TextView) findViewById(R.id.tv_my_msg_circular_detail_title);
		tvMyMsgCircularDetailTopTime = (TextView) findViewById(R.id.tv_my_msg_circular_detail_top_time);
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// With neither extra, all fields stay empty and nothing is loaded into the WebView.
		MyMsgEntity mmce = getIntent().getParcelableExtra("mmce");
		MsgActivityEntity msgActivityEntity = getIntent().getParcelableExtra("msgactivity");
		String title = "";
		String updateTime = "";
		String source = "";
		String context = "";
		if(mmce!=null){
			title = mmce.getTitle();
			updateTime = mmce.getUpdateTime();
			source = mmce.getSource();
			context = mmce.getContext();
			setTitleContent("公告详情");
		}

		// When both extras are present, the activity values overwrite the notice values, yet the
		// notice branch below still picks loadDataWithBaseURL.
		if(msgActivityEntity!=null){
			title = msgActivityEntity.getTitle();
			updateTime = msgActivityEntity.getUpdateTime();
			source = msgActivityEntity.getSource();
			context = msgActivityEntity.getContext();
			setTitleContent("活动详情");
			tvMyMsgCircularDetailTitle.setVisibility(View.GONE);
			tvMyMsgCircularDetailTopTime.setVisibility(View.GONE);
		}

		tvMyMsgCircularDetailTitle.setText(title);
		tvMyMsgCircularDetailTopTime.setText(updateTime);
		String urlwb = source;
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		settings.setDomStorageEnabled(true);

		if(mmce!=null){
			// Renders the body text as HTML, and the source serves as the base for relative links.
			webView.loadDataWithBaseURL(urlwb, context, "text/html", "UTF-8", null);
		}
		else if(msgActivityEntity!=null)webView.loadUrl(urlwb);
				// Installed after the load call has been issued. Every link the page opens is
				// loaded in this same WebView, and returning true tells the WebView the URL was
				// handled here.
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}

					@Override
					public void onReceivedSslError(WebView view,
												   SslErrorHandler handler, SslError error) {
						// Cancelling stops the load of any page with a certificate error instead
						// of proceeding.
						handler.cancel();
					}
				});

	}

	@Override
	protected void processLogic() {
		
	}

	public void textBack(View v){
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("公告详情界面");
	}
}
