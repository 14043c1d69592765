/*
 * Shows the outcome of a bid, driven by the status, message and msg intent extras. A non-empty
 * message is rendered as HTML and hides the continue button. A false or missing status switches
 * the screen to the failure layout. onClick routes the continue button to
 * CommonUtils.continueInvest on success, or closes the screen otherwise, and the account button to
 * CommonUtils.openAccount.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvenia.d.CommonUtils;

/**
 * 投标结果
 *
 */
public class ConfirmationletterResultActivity extends BaseActivity implements View.OnClickListener{
	private Button continueButton; //继续投资
	private Button accountButton; //资金账户
	private RelativeLayout shareLayout;	//分享
	private ImageView identifyingImage;	//图标
	private TextView shareFriendView; // 分享链接
	private TextView investSuccessView; //投标结果
	private TextView investFzView; //分享至微信朋友圈
	private Drawable failureDrawable; // 投标失败的drawable
	
	/**
	 * Read once from the status extra; a missing extra means false, so the screen defaults to
	 * failure.
	 */
	private boolean success;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmationletter_result);
		continueButton = (Button) findViewById(R.id.bt_continue);
		accountButton = (Button) findViewById(R.id.bt_account);
		shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
		identifyingImage = (ImageView) findViewById(R.id.iv_identifying);
		shareFriendView = (TextView) findViewById(R.id.tv_share_friend);
		investSuccessView  = (TextView) findViewById(R.id.tv_invest_success);
		investFzView = (TextView) findViewById(R.id.tv_invest_fz);
		Intent intent = getIntent();
		failureDrawable = this.getResources().getDrawable(R.drawable.invest_failure);
		success = intent.getBooleanExtra("status", false);
		String content = intent.getStringExtra("message");
		if (!CommonUtils.isEmpty(content)) {
			continueButton.setVisibility(View.GONE);
			investSuccessView.setText(Html.fromHtml(content));
			investFzView.setVisibility(View.VISIBLE);
			accountButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_canvos));
		}
		
		String message = intent.getStringExtra("msg");
		if (!success) {
			shareLayout.setVisibility(View.GONE);
			shareFriendView.setVisibility(View.GONE);
			accountButton.setVisibility(View.GONE);
			continueButton.setText("返回投资页");
			// A failure shows msg when present, otherwise a generic retry text.
			if (!CommonUtils.isEmpty(message)) {
				investSuccessView.setText(message);
			}else {
				investSuccessView.setText("哎呀!系统开了个小差,请重新尝试~");
			}
			identifyingImage.setBackgroundDrawable(failureDrawable);
		}
		
		continueButton.setOnClickListener(this);
		accountButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_continue: // 继续投资
			// On failure the same button is labelled 返回投资页 and just finishes back to the previous
			// screen.
			if (success) {
				CommonUtils.continueInvest(this);
			}else {
				finish();
			}
			break;
		case R.id.bt_account: // 资金账户
			CommonUtils.openAccount(this);
			break;
		default:
			break;
		}
	}
	/**
	 * 返回上一页
	 * @param v
	 */
	public void textBack(View v){
		finish();
	}
	
	
}
