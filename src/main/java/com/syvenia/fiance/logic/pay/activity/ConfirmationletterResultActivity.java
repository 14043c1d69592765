/*
 * Shows the result of an investment attempt, success or failure, driven entirely by Intent extras
 * read in initData. "status" picks success or failure texts and what the continue button does,
 * "isStep" and "isYYP" adjust the failure wording, "message" switches to a message-only layout,
 * and "type" hides the back text and blocks the back key.
 */
package com.syvenia.fiance.logic.pay.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;

public class ConfirmationletterResultActivity extends xxdBaseActivity {

	private Button mContinue;// 继续投资
	private Button mAccount;// 查看账户
	private RelativeLayout mShare;
	private ImageView mIdentiFying;
	private TextView mShareFriend;
	private TextView mInvestSuccess;
	private TextView mTvInvestFz;
	private LinearLayout mLLTextBack;
	private TextView mTvChangePwd;
	/**
	 * Read again on click: on success the continue button re-enters investment, on failure it only
	 * closes this screen.
	 */
	private boolean status;// 成功或失败
	private boolean isStep;// 步步高升继续投资
	private boolean isYYP;
	/**
	 * When true, the back-text area is hidden and onKeyDown swallows the back key, so the buttons
	 * are the only way to leave.
	 */
	private boolean type;
	private Drawable failure;

	@Override
	protected void initView() {
		setContentView(R.layout.confirmationletter_result);
		mContinue = (Button) findViewById(R.id.bt_continue);
		mAccount = (Button) findViewById(R.id.bt_account);
		mShare = (RelativeLayout) findViewById(R.id.rl_share);
		mIdentiFying = (ImageView) findViewById(R.id.iv_identifying);
		mShareFriend = (TextView) findViewById(R.id.tv_share_friend);
		mInvestSuccess = (TextView) findViewById(R.id.tv_invest_success);
		mTvInvestFz = (TextView) findViewById(R.id.tv_invest_fz);
		mLLTextBack = (LinearLayout) findViewById(R.id.ll_textBack);
		mTvChangePwd = (TextView) findViewById(R.id.change_password_title_tv);
	}

	@Override
	protected void initListener() {
		mAccount.setOnClickListener(this);
		mContinue.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onResume() {
		super.onResume();
		GAHandler.getInstance().sendLoadScreenEvent("投资失败界面");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		failure = getResources().getDrawable(R.drawable.invest_failure);
		status = intent.getBooleanExtra("status", false);
		type = intent.getBooleanExtra("type", false);
		isStep = intent.getBooleanExtra("isStep", false);
		isYYP = intent.getBooleanExtra("isYYP", false);
		String syhb = intent.getStringExtra("message");
		// A non-empty "message" extra is rendered as HTML, hides the continue button and restyles
		// the account button; on failure the account button is hidden later anyway.
		if (!Utils.isStringNull(syhb)) {
			mContinue.setVisibility(View.GONE);
			mInvestSuccess.setText(Html.fromHtml(syhb));
			mTvInvestFz.setVisibility(View.VISIBLE);
			mAccount.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_canvos));
		}
		String msg = intent.getStringExtra("msg");
		if (status) {
			mTvChangePwd.setText("投资成功");
		} else {
			mTvChangePwd.setText("投资失败");
			mShare.setVisibility(View.GONE);
			mShareFriend.setVisibility(View.GONE);
			mAccount.setVisibility(View.GONE);
			// Uses the "msg" extra or a generic retry text; this is overwritten below when isStep
			// or isYYP is set.
			if (!Utils.isStringNull(msg)) {
				mInvestSuccess.setText(msg);
			} else {
				mInvestSuccess.setText("哎呀!系统开了个小差,请重新尝试~");
			}
			// Together with the next check, the button reads 返回重新投资 when isStep or isYYP is true,
			// and 返回投资页 only when both are false.
			if (isStep) {
				mContinue.setText("返回重新投资");
				mInvestSuccess.setText("哎呀!系统开了个小差,请重新尝试~");
			} else {
				mContinue.setText("返回投资页");
			}
			if (isYYP) {
				mContinue.setText("返回重新投资");
				mInvestSuccess.setText("哎呀!系统开了个小差,请重新尝试~");
			} else if (!isStep) {
				mContinue.setText("返回投资页");
			}
			mIdentiFying.setBackgroundDrawable(this.failure);
		}
		if (type) {
			mLLTextBack.setVisibility(View.GONE);
		}
	}

	public void textBack(View v) {
		finish();
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.bt_continue:// 重新投资
			if (status) {
				Utils.cleanInest(this);
			} else {
				this.finish();
			}
			break;
		case R.id.bt_account:// 查看账户
			Utils.cleanAccount(this);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps the default back handling from closing the
		// screen.
		if (type && keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
