/*
 * Screen for changing either the login password (mode 1) or the payment password (mode 2), picked
 * by the integer "mode" extra of the launching intent. initData reads that mode plus the stored
 * pay password and user name, then setText sets the title, hints and the focus and text listeners.
 * As the user types, those listeners switch two ImageViews between drawable1 (check passed) and
 * drawable2 (check failed). submit runs the checks again in a fixed order and sends the change
 * request. onSuccess and onFail filter by request URL, because the data-gathering requests from
 * onResume and submit also report back to them.
 */
package com.syvenia.fiance.logic.user.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.eneity.UserDetailBean;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.MyDialogInterface;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class ChangePasswordActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    /**
     * Page label passed with the submit button click event in submit.
     */
    private final String mPageName = "ChangePasswordActivity";

    private ClearEditText oldPassword_et;
    private ClearEditText newPassword_et,newPassword1_et;
    private TextView title;
    private TextView forget;
    /**
     * When true, submit only shows a wait toast and sends nothing.
     */
    private boolean isSubmit;


    private static final int TYPE_ONE=1;
    private static final int TYPE_TWO=2;
    private static final String ONE_TITLE="登录密码修改";
    private static final String ONE_TV1="请输入当前登录密码";
    private static final String TWO_TITLE="支付密码修改";
    private static final String TWO_TV1="请输入当前支付密码";
    /**
     * Read from the intent with default 0; at 0 neither switch in setText or forget matches, so
     * only the shared new-password listeners are set.
     */
    private int mode;

    /**
     * Kept as a field because onSuccess, which runs after the request returns, saves this value
     * locally; submit sets it before sending.
     */
    private String newPassword1;
    /**
     * An empty stored value selects the hint saying the default payment password is the login
     * password.
     */
    private String PayPassword;
    private String userName;
    private Resources resources;
    /**
     * drawable1 marks a passed check and drawable2 a failed one on the two indicator images.
     */
    private Drawable drawable1;
    private Drawable drawable2;
    /**
     * iv2 reflects the new password field; iv3 reflects whether the confirmation matches it.
     */
    private ImageView change_password_iv2;
    private ImageView change_password_iv3;


    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("修改密码界面");

        // The gather request's response also reaches onSuccess and onFail, where the URL check
        // ignores it.
        if (Utils.hasDataGather) {
            String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "修改登录密码");
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "修改登录密码", "");
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
        }
    }

    @Override
    protected void onClickEvent(View paramView) {

    }

    @Override
    protected void initView() {
        // The layout must be set before findViewById, otherwise every lookup below returns null.
        setContentView(R.layout.change_password);
        title= (TextView) findViewById(R.id.change_password_title_tv);
        forget= (TextView) findViewById(R.id.change_password_forget_tv);
        oldPassword_et= (ClearEditText) findViewById(R.id.change_password_et1);
        newPassword_et= (ClearEditText) findViewById(R.id.change_password_et2);
        newPassword1_et = (ClearEditText) findViewById(R.id.change_password_et3);
        change_password_iv2= (ImageView) findViewById(R.id.change_password_iv2);
        change_password_iv3= (ImageView) findViewById(R.id.change_password_iv3);
    }

    @Override
    protected void initListener() {

    }




    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both indicator drawables are loaded once here and shared by all listeners.
        resources=getResources();
        drawable1 = resources.getDrawable(R.drawable.xxd_app_5_06);
        drawable2 = resources.getDrawable(R.drawable.xxd_app_5_08);




        mode=getIntent().getIntExtra("mode",0);
        // Uses the views assigned in initView, so initView must run before this method.
        PayPassword = AppConfig.getInstance().getPayPassword();
        userName = AppConfig.getInstance().getUserName();
        // Both indicators start in the failed state until input passes the checks.
        change_password_iv2.setImageResource(R.drawable.xxd_app_5_08);
        change_password_iv3.setImageResource(R.drawable.xxd_app_5_08);
        setText();
    }

    @Override
    protected void processLogic() {

    }


    //新密码与用户名的校验
    private int checkPas() {
        int flag = 0;

        if (newPassword_et.getText().toString().trim().equals(userName)) {
            change_password_iv2.setImageDrawable(drawable2);
            flag = 1;
        } else if (newPassword_et.getText().toString().trim().contains(userName)) {
            change_password_iv2.setImageDrawable(drawable2);
            flag = 2;


        }
        return flag;
    }

    //对话框提示信息
    private void _showDialog(int flag) {
        String msg = "";
        switch (flag) {
            case 1:
                msg = "密码不可以和用户名相同";
                break;
            case 2:
                msg = "密码不得包括用户名字符";
                break;
            default:
                break;
        }

        Utils.showDialog("","","提示",msg,ChangePasswordActivity.this,1,new MyDialogInterface(){

            @Override
            public void onButtonCancel() {
            }

            @Override
            public void onButtonSure() {
            }



        });
    }

    /**
     * Sets the mode-specific title, forget link, hint and old-password blur check, then attaches
     * the new-password listeners for every mode.
     */
    private void setText() {
        switch (mode){
            case TYPE_ONE:
                title.setText(ONE_TITLE);
                forget.setText("忘记登录密码？");
                forget.setVisibility(View.VISIBLE);
                oldPassword_et.setHint(ONE_TV1);

                oldPassword_et.setOnFocusChangeListener(new View.OnFocusChangeListener(){
                    public void onFocusChange(View v, boolean hasFocus)
                    {
                        // Only length is checked on blur; whether the old password is correct is
                        // decided by the server response.
                        if ((!hasFocus) && (oldPassword_et.getText().toString().trim().length() < 6))
                            Toast.makeText(getApplicationContext(), "当前的登录密码输入错误,请重新输入", 0).show();
                    }
                });
                break;
            case TYPE_TWO:
                title.setText(TWO_TITLE);
                forget.setText("忘记支付密码？");
                if (PayPassword.equals("")) {
                    oldPassword_et.setHint("默认密码为登录密码");
                } else {
                    oldPassword_et.setHint(TWO_TV1);
                }
                oldPassword_et.setOnFocusChangeListener(new View.OnFocusChangeListener(){

                    public void onFocusChange(View v, boolean hasFocus)
                    {
                        if ((!hasFocus) && (oldPassword_et.getText().toString().trim().length() < 6))
                            Toast.makeText(getApplicationContext(), "当前的支付密码输入错误,请重新输入", 0).show();
                    }
                });




                break;
        }


        // On blur the checks run in order (length, then the Utils.matchesString message, then the
        // user-name flag). The first failure shows its message and marks iv2 failed; only when all
        // pass does iv2 show drawable1.
        newPassword_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // checkPas runs before the length check and may already have set iv2 to
                    // drawable2.
                    int flag=checkPas();
                    String str=newPassword_et.getText().toString().trim();
                    String msg = Utils.matchesString(str,mode);


                    // An empty string also has length under 6, so it still gets the length toast.
                    if (!Utils.isStringNotNull(str) || str.length() < 6) {
                        if (str.length() < 6) {
                            Utils.setToast(ChangePasswordActivity.this, "新密码不能小于6位数");
                        }
                        change_password_iv2.setImageDrawable(drawable2);

                    } else {
                        if (!"".equals(msg)) {
                            Utils._showDialog(msg,ChangePasswordActivity.this);
                            change_password_iv2.setImageDrawable(drawable2);
                        } else if (flag>0){
                            change_password_iv2.setImageDrawable(drawable2);
                            _showDialog(flag);

                        } else{
                            change_password_iv2.setImageDrawable(drawable1);

                        }


                    }


                }
            }
        });


        // Live check on every keystroke. It compares against the old password and the
        // confirmation, and refreshes iv3 too. For example, with both fields "abc123" both images
        // pass; editing the new one to "abc124" flips iv3 to failed.
        newPassword_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String msg = Utils.matchesString(s.toString().trim(),TYPE_ONE);

                // Under 6 characters, both inner branches set drawable2, so iv2 always shows
                // failed for short input.
                if (s.toString().trim().length()>=6){
                    // Same as the old password: iv2 fails and iv3 is left as it was.
                    if (!s.toString().trim().equals(oldPassword_et.getText().toString().trim())){
                        if(s.toString().trim().equals(newPassword1_et.getText().toString().trim())){
                            change_password_iv3.setImageDrawable(drawable1);
                        }else{
                            change_password_iv3.setImageDrawable(drawable2);
                        }
                        change_password_iv2.setImageDrawable(drawable1);
                    }else{
                        change_password_iv2.setImageDrawable(drawable2);
                    }
                }else{
                    if (!"".equals(msg)) {
                        change_password_iv2.setImageDrawable(drawable2);

                    }else{
                        change_password_iv2.setImageDrawable(drawable2);

                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Keystroke-level match against the new password field with no length check, so two empty
        // fields count as matching here.
        newPassword1_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().equals(newPassword_et.getText().toString().trim())){

                    change_password_iv3.setImageDrawable(drawable1);

                }else{
                    change_password_iv3.setImageDrawable(drawable2);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // On blur the confirmation must be non-empty, at least 6 characters and equal to the new
        // password to pass.
        newPassword1_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    String str=newPassword1_et.getText().toString().trim();


                    if (Utils.isStringNotNull(str) && str.length() >= 6 && str.equals(newPassword_et.getText().toString().trim())){

                        change_password_iv3.setImageDrawable(drawable1);
                    }else{
                        // The toast appears only on a mismatch; a short but equal entry just
                        // leaves iv3 failed.
                        if (!str.equals(newPassword_et.getText().toString().trim())){
                            Utils.setToast(ChangePasswordActivity.this,"两次输入不一致");
                        }
                        change_password_iv3.setImageDrawable(drawable2);

                    }

                }
            }
        });
    }


    /**
     * Closes the screen without sending anything.
     */
    public void textBack(View v){
        finish();
    }

    /**
     * 忘记密码
     */
    public void forget(View v){
       // Opens AuthCodeActivity with a string mode naming the recovery flow. This screen is
       // finished in every case, even when mode matches neither branch and nothing is started.
       Intent intent=new Intent(ChangePasswordActivity.this,AuthCodeActivity.class);
        switch (mode){
            case TYPE_ONE:

                intent.putExtra("mode", "findBackLoginPassword");
                startActivity(intent);
                break;
            case TYPE_TWO:
                intent.putExtra("mode", "forgetPayPassword");
                startActivity(intent);
                break;
        }
        finish();

    }






    /**
     * 提交请求
     * @param v
     */
    public void submit(View v){



        // Validation stops at the first failing check, each with its own message. The order is:
        // user name, matchesString, old password present and at least 6, new password present, at
        // least 6 and different from old, confirmation present and equal, then letters-and-digits
        // pattern.
        if(isSubmit){
            Utils.setToast(ChangePasswordActivity.this, "正在修改，请稍后。。");
        }else{



            // The user-name rule is checked before anything else is read from the fields.
            int flag=checkPas();

            if (flag>0){
                _showDialog(flag);
                return;
            }

            String oldPassword=oldPassword_et.getText().toString().trim();

            String newPassword=newPassword_et.getText().toString().trim();
            newPassword1=newPassword1_et.getText().toString().trim();
            // An empty result from matchesString means the password is acceptable for this mode;
            // any other text is shown in a dialog.
            String msg = Utils.matchesString(newPassword, mode);

            if (!"".equals(msg)) {
                Utils._showDialog(msg,ChangePasswordActivity.this);
                return;
            }

            if (!Utils.isStringNotNull(oldPassword)){
                Utils.setToast(ChangePasswordActivity.this, "请输入旧密码");
                return;
            }

            if (oldPassword.length() < 6) {

                Utils.setToast(ChangePasswordActivity.this, "旧密码不能小于6位数");
                return;
            }



            if (!Utils.isStringNotNull(newPassword)) {
                Utils.setToast(ChangePasswordActivity.this, "请输入新密码");
                return;
            }

            if (newPassword.length() < 6) {
                Utils.setToast(ChangePasswordActivity.this, "新密码不能小于6位数");
                return;
            }
            if (newPassword.equals(oldPassword)){
                Utils.setToast(ChangePasswordActivity.this, "新密码不能与旧密码一致");
                return;
            }
            if (!Utils.isStringNotNull(newPassword1)){
                Utils.setToast(ChangePasswordActivity.this, "请输入确认新密码");
                return;
            }

            if (!newPassword1.equals(newPassword)){
                Utils.setToast(ChangePasswordActivity.this, "新密码两次输入不一致");
                return;
            }
            if (!Utils.isNumerorLetterPatten(newPassword)) {
                Utils.setToast(ChangePasswordActivity.this, "密码由字母和数字组成");
                return;
            }
            // newPassword1 equals newPassword here, guaranteed by the comparison above.
            super.getDataFromServer(
                    (super.getRequestParams().getChangePassword(oldPassword, newPassword1, mode)), this, this);
            GAHandler.getInstance().sendButtonClickEvent(mPageName,"btnChangePasswordSubmit");

            // Click gathering is sent only after the change request has been queued.
            if (Utils.hasDataGather) {
                String defaultJson = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "修改登录密码");
                String data = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "修改登录密码", "");
                super.getDataFromServer(super.getRequestParams().getGather(defaultJson, data), this, this);
            }

        }
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // Only the change-password request shows the server tip; failures of the gather requests
        // are ignored.
        if (reqVo.requestUrl.equals("v5_mobile/mobile/user/changePassword.html")) {
            Utils.showDialog(Utils.Button_type_sure, tip, ChangePasswordActivity.this, false);
        }
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {


        if (reqVo.requestUrl.equals("v5_mobile/mobile/user/changePassword.html")) {




            // Mode 1 stores the new login password; any other mode stores it as the payment
            // password.
            if (mode==1){
                AppConfig.getInstance().svaeUserPass(newPassword1);


            }else{
                // Makes sure CacheObject.bean is non-null before the payment password is saved.
                if (CacheObject.bean == null) {
                    CacheObject.bean = new UserDetailBean();
                }
                AppConfig.getInstance().savePayPassword(newPassword1);

            }
            // Hides the keyboard for all three fields before the result dialog appears.
            Utils.hidenkeyboard(getApplicationContext(), oldPassword_et, newPassword_et,newPassword1_et);
            String type="";
            String title="";
            if (mode==TYPE_ONE){
                type="cleanShowLoginPassActivity";
                title="密码修改成功";
            }else if(mode==TYPE_TWO){
                type="cleanShowChangePayPasswordActivity";
                title="支付密码修改成功";


            }
            // The broadcast action depends on mode and stays empty if the mode is neither type. It
            // is sent only when the dialog's sure button is pressed.
            final Intent intent = new Intent(type);

            Utils.showDialog(Utils.Button_type_sure, title, ChangePasswordActivity.this, true, new MyDialogInterface() {
                @Override
                public void onButtonCancel() {


                }

                @Override
                public void onButtonSure() {

                    sendBroadcast(intent);
                }
            });

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        // Action 0 is MotionEvent.ACTION_DOWN, so touching the screen outside the fields hides the
        // keyboard. The event still goes to the default handling.
        if (paramMotionEvent.getAction() == 0)
            Utils.hidenkeyboard(getApplicationContext(), oldPassword_et, newPassword_et,newPassword1_et);
        return super.onTouchEvent(paramMotionEvent);
    }
}
