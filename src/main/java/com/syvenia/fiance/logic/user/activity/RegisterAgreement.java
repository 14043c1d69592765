/*
 * Shows the registration agreement page in a WebView under a fixed title. initData works on the
 * WebView that initView finds: it enables JavaScript and built-in zoom, then loads the page.
 * textBack closes the screen.
 */
package com.syvenia.fiance.logic.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.utils.GAHandler;

import xxd.base.constants.BaseConfig;

public class RegisterAgreement extends xxdBaseActivity {
    private WebView mWebView;

    @Override
    protected void onClickEvent(View paramView) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.reg);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.webView1);
        tv_title.setText("注册协议");
    }

    @Override
    protected void initListener() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        String url = "http://www.lender.example/weixin/view/regist_agreement.html";
        // The address passes through BaseConfig.host before loading, so the host that is actually
        // requested depends on that helper.
        mWebView.loadUrl(BaseConfig.host(url));

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onResume() {
        super.onResume();
        /*设置GAhandler事件*/
        GAHandler.getInstance().sendLoadScreenEvent("注册协议界面");
    }

    public void textBack(View v) {
        finish();
    }
}
