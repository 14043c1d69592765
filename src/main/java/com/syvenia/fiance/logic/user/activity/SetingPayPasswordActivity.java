/*
 * Collects a payment password, checks it, and submits it through the base activity's request
 * helper. On success it caches an MD5 hash in the shared user bean and stores the entered text in
 * AppConfig. Two intent flags shape the flow. isFromReg hides the confirm field, replaces the
 * match check with a format check, and after success shows a dialog that leads to identity
 * authentication. isGuideType makes each exit path open SyveniaActivity before finishing, which is
 * why every exit goes through finishActivity.
 */
package com.syvenia.fiance.logic.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.eneity.UserDetailBean;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 类描述:设置支付密码
 */
public class SetingPayPasswordActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

    private TextView tv_pwd, tv_repwd;
    /**
     * Set in next() and read again in onSuccess, so it must still hold the submitted text when the
     * response arrives.
     */
    private String pwd;
    /**
     * Hidden in registration mode so that only one entry field is shown.
     */
    private LinearLayout llPwd;
    /**
     * When true, finishActivity opens SyveniaActivity before finishing.
     */
    private boolean isGuideType;
    private boolean isFromReg;

    @Override
    protected void onClickEvent(View paramView) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.settingpaypassword);
        tv_pwd = (TextView) findViewById(R.id.find_newpass_et);
        tv_repwd = (TextView) findViewById(R.id.find_newpass1_et);
        llPwd = (LinearLayout) findViewById(R.id.llPwd);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both flags default to false when the extra is absent, which gives the ordinary settings
        // flow.
        isGuideType = getIntent().getBooleanExtra("isGuideType", false);
        isFromReg = getIntent().getBooleanExtra("isFromReg", false);
        // llPwd is assigned in initView, so this relies on initView having run first.
        if (isFromReg) {
            llPwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("设置支付密码界面");
    }

    public void textBack(View v) {
        finishActivity();
    }

    private void getData() {
        // This activity is both the success and the failure callback, and each one matches the
        // response by its request URL.
        super.getDataFromServer(super.getRequestParams().getPayPassword(pwd), this, this);
    }

    public void next(View v) {
        // Captured before validation, so a rejected entry still overwrites pwd, but no request is
        // sent.
        pwd = tv_pwd.getText().toString();
        if (!isFromReg) {
            String repwd = tv_repwd.getText().toString();
            // Both fields must pass Utils.isStringNotNull before they are compared.
            if (!Utils.isStringNotNull(pwd) || !Utils.isStringNotNull(repwd)) {
                Utils.setToast(this, "请输入密码");
                return;
            }
            // The comparison is exact: "123456" against "123457" shows the mismatch toast and
            // returns without sending anything.
            if (!pwd.equals(repwd)) {
                Utils.setToast(this, "两次支付密码不一致");
                return;
            }
        } else {
            // In registration mode the single entry is checked by Utils.matchesString with rule 2.
            // An empty result means it passed, and any other text is the message shown in a
            // dialog.
            String msg = Utils.matchesString(pwd, 2);
            if (!"".equals(msg)) {
                Utils._showDialog(msg, this);
                return;
            }
        }
        getData();
    }

    public void skip(View v) {
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        // finishActivity still runs after the default back handling, so guide mode also opens the
        // main screen on back.
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        // Guide mode opens the main screen first, so the user lands there instead of on the
        // previous screen.
        if (isGuideType) {
            Intent intent = new Intent(this, SyveniaActivity.class);
            startActivity(intent);
        }
        this.finish();
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // Only failures of the change-pay-password request show a dialog; other failed requests
        // are ignored silently.
        if (reqVo.requestUrl.equals("v5_mobile/mobile/user/changePayPassword.html")) {
            String hint = tip;
            // In registration mode the server's message is replaced with one that drops the word
            // for "new", because the user is setting a first password.
            if (tip.equals("新支付密码和登录密码不能相同") && isFromReg) {
                hint = "支付密码和登录密码不能相同";
            }
            // Both dialog handlers are empty, so the dialog only informs and then closes.
            Utils.showDialog("", "", "提示", hint, this, 1, new MyDialogInterface() {

                @Override
                public void onButtonSure() {
                }

                @Override
                public void onButtonCancel() {
                }
            });
        }
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        if (reqVo.requestUrl.equals("v5_mobile/mobile/user/changePayPassword.html")) {
            // Creates the bean when no user details are cached yet, so that setPayPassword has a
            // target.
            if (CacheObject.bean == null) {
                CacheObject.bean = new UserDetailBean();
            }
            // The cached bean keeps only the MD5 hash, while AppConfig receives the plain text.
            CacheObject.bean.setPayPassword(Encode.MD5(pwd));
            AppConfig.getInstance().savePayPassword(pwd);
            // Registration mode waits for the user to confirm before moving on; otherwise a toast
            // is shown and the screen closes at once.
            if (isFromReg) {
                Utils.showDialog("确认", "", "提示", "设置支付密码成功", this, 1, new MyDialogInterface() {

                    @Override
                    public void onButtonSure() {
                        // 跳到身份认证界面
                        Intent intent = new Intent(SetingPayPasswordActivity.this, AuthenticationUsernameActivity.class);
                        // Tells the authentication screen that it is part of the registration
                        // flow.
                        intent.putExtra("isFromReg", true);
                        startActivity(intent);
                        // Finishing after the start removes this screen from the back stack; in
                        // guide mode it also opens the main screen.
                        finishActivity();

                    }

                    @Override
                    public void onButtonCancel() {
                    }
                });
            } else {
                Utils.setToast(this, "设置支付密码成功");
                finishActivity();
            }
        }
    }

}
