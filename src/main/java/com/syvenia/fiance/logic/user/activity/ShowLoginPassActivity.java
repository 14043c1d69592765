/*
 * Login-password menu. One entry opens ChangePasswordActivity in mode 1 to change the password.
 * The other opens AuthCodeActivity to recover it, but only when the user's mobile is verified;
 * otherwise a dialog points the user to other ways of recovering it. Each action and page view is
 * sent to Google Analytics and, when Utils.hasDataGather is set, to gather requests whose
 * callbacks are empty. A receiver for "cleanShowLoginPassActivity" is registered in initData and
 * unregistered in onDestroy, so other screens can close this one.
 */
package com.syvenia.fiance.logic.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 登陆密码
 */
public class ShowLoginPassActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    /**
     * Read from the "userInfo" extra (capital I); block2 reads its mobile-verification flag.
     */
    private UserAuthenticationInfo authenticationInfo;


    public void block1(View v) {
        Intent intent = new Intent(ShowLoginPassActivity.this, ChangePasswordActivity.class);
        // The mode is passed as the int 1, not as a string.
        intent.putExtra("mode", 1);
        startActivity(intent);
        //Google Analytics所需的代码
        GAHandler.getInstance().sendButtonClickEvent(mPageName, "btnToShowLoginPassActivity");
        //数据采集自定义事件
        if (Utils.hasDataGather) {
            // Even though this is a button press, the change entry is logged as a browse event.
            String toJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "登录密码");
            String dataJson = ToJsonGather.getInstance().getBrowseDataJson("browse", "登录密码", "修改登录密码");
            super.getDataFromServer(super.getRequestParams().getGather(toJson, dataJson), this, this);
        }
    }

    public void block2(View v) {
        // Only the exact string "1" counts as verified; any other value, including null, leads to
        // the dialog.
        if ("1".equals(authenticationInfo.getMobileIspassed())) {
            Intent intent = new Intent(ShowLoginPassActivity.this, AuthCodeActivity.class);
            intent.putExtra("mode", "findBackLoginPassword");
            startActivity(intent);

            //数据采集自定义事件
            if (Utils.hasDataGather) {
                String toJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "登录密码");
                String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "登录密码", "找回登录密码");
                super.getDataFromServer(super.getRequestParams().getGather(toJson, dataJson), this, this);
            }

            //Google Analytics所需的代码
            GAHandler.getInstance().sendButtonClickEvent(mPageName, "btnToAuthCodeActivity");
        } else {
            // Shown with a single confirm button, and no navigation takes place.
            Utils.showDialog(Utils.Button_type_sure, "抱歉，您还未绑定手机。为了您的账户安全，请尽快登陆官网通过邮箱找回，或联系客服400-555-0100人工找回", this, false);
        }
    }

    //Google Analytics所需的变量
    private final String mPageName = "ShowLoginPassActivity";

    @Override
    public void onResume() {
        super.onResume();
        //Google Analytics所需的代码
        GAHandler.getInstance().sendLoadScreenEvent("登录密码界面");
        if (Utils.hasDataGather) {
            String toJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "登录密码");
            // Sent on every resume, so coming back from either sub-screen logs another visit.
            String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "登录密码", "登录密码");
            super.getDataFromServer(super.getRequestParams().getGather(toJson, dataJson), this, this);
        }
    }

    public void textBack(View v) {
        finish();
    }

    /**
     * 清除activity广播
     */
    protected BroadcastReceiver cleanShowLoginPassReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action closes this instance.
            ShowLoginPassActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(cleanShowLoginPassReceiver);
    }

    @Override
    protected void onClickEvent(View paramView) {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.show_login_pass);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //添加清除activity的广播接收者对象
        IntentFilter filter = new IntentFilter();
        filter.addAction("cleanShowLoginPassActivity");
        // Registered before the extras are read.
        registerReceiver(cleanShowLoginPassReceiver, filter);

        // Nothing reads this until block2 is tapped.
        authenticationInfo = (UserAuthenticationInfo) getIntent().getSerializableExtra("userInfo");
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
    }

}
