/*
 * Shows the bound mobile number passed in the intent and offers to change it by opening
 * AuthCodeActivity with a change mode. When Utils.hasDataGather is set, page views and the change
 * click are also reported through gather requests, and their responses are ignored. A broadcast
 * receiver registered in initData and unregistered in onDestroy lets other screens close this one
 * by sending the "cleanShowBindPhoneActivity" action.
 */
package com.syvenia.fiance.logic.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
 * @describe:    绑定手机
 */
public class ShowBindPhoneActivity extends xxdBaseActivity implements
        RequestCallbackOnSuccess<RequestVo>,
        RequestCallbackOnFail<RequestVo> {

    /**
     * Read from the "userinfo" extra. It must be present, because initData reads the number from
     * it directly.
     */
    private UserAuthenticationInfo authenticationInfo;
    private TextView tvPhone;

    public void changeBindPhone(View v) {
        //数据采集:更换绑定手机
        if (Utils.hasDataGather) {
            // Each gather payload pairs a default JSON, keyed by user id and page name, with an
            // event JSON that describes the click.
            String toJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdShowBind);
            String dataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdShowBind, "更换绑定手机");
            super.getDataFromServer(super.getRequestParams().getGather(toJson, dataJson), this, this);
        }
        // Navigation happens whether or not gathering is enabled, and it does not wait for the
        // gather request to finish.
        Intent intent = new Intent(ShowBindPhoneActivity.this, AuthCodeActivity.class);
        intent.putExtra("mode", "changeBindPhoneFirst");
        startActivity(intent);
    }

    public void textBack(View v) {
        finish();
    }

    private final String mPageName = "ShowBindPhoneActivity";

    @Override
    public void onResume() {
        // Runs on every resume, so returning from the auth-code flow records another page view.
        super.onResume();
        //Google Analytics所需的代码
        GAHandler.getInstance().sendLoadScreenEvent("绑定手机界面");
        //数据采集自定义事件
        if (Utils.hasDataGather) {
            String toJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdShowBind);
            // For a browse event the page name is passed as both the page and the target.
            String dataJson = ToJsonGather.getInstance().getBrowseDataJson("browse", xxdShowBind, xxdShowBind);
            super.getDataFromServer(super.getRequestParams().getGather(toJson, dataJson), this, this);
        }
    }

    //数据采集的页面名称
    private String xxdShowBind = "绑定手机";

    /**
     * 清除activity广播
     */
    protected BroadcastReceiver cleanShowBindPhoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action closes this instance.
            ShowBindPhoneActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the receiver is never left registered after
        // the activity is destroyed.
        unregisterReceiver(cleanShowBindPhoneReceiver);
    }

    @Override
    protected void onClickEvent(View paramView) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.show_bind_phone);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        authenticationInfo = (UserAuthenticationInfo) getIntent().getSerializableExtra("userinfo");
        // The number is shown exactly as delivered in the extra.
        tvPhone.setText(authenticationInfo.getMobileNum());
        //添加清除activity的广播接收者对象
        IntentFilter filter = new IntentFilter();
        filter.addAction("cleanShowBindPhoneActivity");
        // Registered only after the number is displayed.
        registerReceiver(cleanShowBindPhoneReceiver, filter);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Only gather requests are sent from this screen, so their responses need no handling.
     */
    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
    }
}
