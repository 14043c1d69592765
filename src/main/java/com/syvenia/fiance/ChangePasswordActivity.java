/*
 * Changes either the login password or the payment password, chosen by the integer "mode" extra (1
 * login, 2 payment). onCreate wires focus-loss checks and text watchers on the three fields to
 * give early feedback: length under 6, new equal to old, non-alphanumeric input and whether the
 * confirmation matches. submit repeats the full validation, encrypts the old and confirmed
 * passwords with CryptoUtils and queues a POST through RequestManager. The request callback
 * forwards the HttpResult to handler as message 1, which hides the loading view, clears submitting
 * and reacts to the status. The submitting flag is the state shared between the tap and the reply.
 */
package com.syvenia.fiance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.util.CommonUtils;
import com.syvenia.util.CryptoUtils;
import com.syvenia.http.HttpRequest;
import com.syvenia.http.HttpRequestCallback;
import com.syvenia.http.HttpResult;
import com.syvenia.http.RequestManager;
import com.syvenia.http.RequestMethod;
import com.syvenia.http.RequestType;
import com.syvenia.http.ResponseParser;
import com.syvenia.view.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 *               修改登录密码或支付密码的界面
 *     
 */
public class ChangePasswordActivity extends BaseActivity {
    /**
     * Page name handed to the base class by onPause and onResume.
     */
    private final String tag3 = "ChangePasswordActivity";
    private Resources              resources;
    /**
     * Put into confirmIndicator when the confirmation matches the new password; errorIcon marks a
     * mismatch or a username clash.
     */
    Drawable                       defaultIcon;
    Drawable                       errorIcon;
    SharedPreferences              prefs;
    /**
     * Read once in onCreate and used only by comparePasswordWithUsername; a later change in prefs
     * is not seen until the screen is recreated.
     */
    private String                 username;
    private String                 payPassword;
    /**
     * Set in submit and read again in the handler's error branch, so it holds the exact value that
     * was sent.
     */
    String                         confirmPassword;
    ClearEditText                  oldPasswordEt, newPasswordEt, confirmPasswordEt;
    /**
     * Copied from the "mode" extra, 0 when the extra is absent; it picks the title, the forget
     * target and the request "type".
     */
    int                            mode;
    private TextView               titleText;
    private TextView               forgetText;
    ImageView                      matchIndicator, confirmIndicator;
    /** 登录密码修改 */
    private final int              modeLogin       = 1;
    /** 支付密码修改 */
    private final int              modePay         = 2;

    private final String           loginTitle      = "登录密码修改";
    private final String           loginHint       = "请输入当前登录密码";
    private final String           payTitle        = "支付密码修改";
    private final String           payHint         = "请输入当前支付密码";
    /**
     * True from the moment a request is queued until handler receives message 1.
     */
    boolean                        submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        // Shown in submit before the request and hidden by every handler branch.
        loadingView = CommonUtils.getLoadingView(this);
        resources = getResources();
        defaultIcon = resources.getDrawable(R.drawable.xxd_app_5_06);
        errorIcon = resources.getDrawable(R.drawable.xxd_app_5_08);
        mode = getIntent().getIntExtra("mode", 0);
        prefs = getSharedPreferences("syvenia", MODE_PRIVATE);
        payPassword = prefs.getString("payPassword", "");
        username = prefs.getString("username", "");
        titleText = (TextView) findViewById(R.id.change_password_title_tv);
        forgetText = (TextView) findViewById(R.id.change_password_forget_tv);
        oldPasswordEt = (ClearEditText) findViewById(R.id.change_password_et1);
        newPasswordEt = (ClearEditText) findViewById(R.id.change_password_et2);
        confirmPasswordEt = (ClearEditText) findViewById(R.id.change_password_et3);
        matchIndicator = (ImageView) findViewById(R.id.change_password_iv2);
        confirmIndicator = (ImageView) findViewById(R.id.change_password_iv3);

        // Both indicators start with the same drawable as errorIcon; confirmIndicator changes
        // through the confirmation watcher and focus listener, matchIndicator only through
        // comparePasswordWithUsername.
        matchIndicator.setImageResource(R.drawable.xxd_app_5_08);
        confirmIndicator.setImageResource(R.drawable.xxd_app_5_08);
        switch (mode) {
        case modeLogin:
            titleText.setText(loginTitle);
            forgetText.setText("忘记登录密码？");
            forgetText.setVisibility(View.VISIBLE);
            oldPasswordEt.setHint(loginHint);
            // 登录密码修改时，旧密码少于6位长度提示
            oldPasswordEt.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The check runs only on focus loss and only toasts; the short text stays, and
                    // submit enforces the same 6-character rule.
                    if (hasFocus) {} else {
                        String oldPassword = oldPasswordEt.getText().toString().trim();
                        if (oldPassword.length() < 6) {
                            CommonUtils.showToast(ChangePasswordActivity.this, "旧密码不能小于6位数");
                        }
                    }
                }
            });
            break;
        case modePay:
            titleText.setText(payTitle);
            forgetText.setText("忘记支付密码？");
            // Unlike the login case, forgetText visibility is left as the layout sets it.
            oldPasswordEt.setHint("默认为登录密码");
            // 支付密码修改时，旧密码少于6位长度提示
            oldPasswordEt.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {} else {
                        String oldPassword = oldPasswordEt.getText().toString().trim();
                        if (oldPassword.length() < 6) {
                            CommonUtils.showToast(ChangePasswordActivity.this, "旧密码不能小于6位数");
                        }
                    }
                }
            });
            break;
        // Any other mode, including a missing extra (0), leaves the title, hint and old-password
        // listener unset.
        default:
            break;
        }
        // 第二次密码输入框，失去焦点时，进行校验
        newPasswordEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Length is tested before equality with the old password, so at most one toast
                // appears per focus loss.
                if (hasFocus) {} else {
                    String password = newPasswordEt.getText().toString().trim();
                    if (password.length() < 6) {
                        CommonUtils.showToast(ChangePasswordActivity.this, "新密码不能小于6位数");
                    } else if (password.equals(oldPasswordEt.getText().toString().trim())) {
                        CommonUtils.showToast(ChangePasswordActivity.this, "新密码不能与旧密码一致");
                    }
                }
            }
        });
        // 设置密码长度提示的颜色
        newPasswordEt.addTextChangedListener(new TextWatcher() {
            // temp holds the full text captured in onTextChanged; afterTextChanged reads it
            // instead of the Editable.
            int    editStart;
            int    editEnd;
            String temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 6 characters the whole value is tested; on failure the toast shows
                // and the method returns before the colour logic, so the text keeps its previous
                // colour.
                if (temp.length() == 6) {
                    String password = newPasswordEt.getText().toString().trim();
                    if (!CommonUtils.isAlphanumeric(password)) {
                        CommonUtils.showToast(ChangePasswordActivity.this, "密码由字母和数字组成");
                        return;
                    }
                }
                editStart = newPasswordEt.getSelectionStart();
                editEnd = newPasswordEt.getSelectionEnd();
                // Under 6 characters the text is red; a 6-character alphanumeric value or anything
                // longer resets it to textColor3, for example the 5th character keeps red and the
                // 7th resets.
                if (temp.length() < 6) {
                    newPasswordEt.setTextColor(Color.RED);
                    // 新输入的字符为非字母数字时，则不允许输入并清除
                    if (!CommonUtils.isAlphanumericAt(temp, temp.length() - 1)) {
                        // 删除多余输入的字
                        s.delete(editStart - 1, editEnd);
                        // Only the last character is tested; delete(editStart - 1, editEnd)
                        // removes the character before the cursor, so typing "#" after "abc"
                        // leaves "abc" before the text is set back and the cursor restored.
                        CharSequence tempText = s;
                        // 所编辑字符的开始位置
                        int tempSelection = editStart;
                        newPasswordEt.setText(tempText);
                        Editable etext = newPasswordEt.getText();
                        Selection.setSelection(etext, tempSelection);
                    }
                } else newPasswordEt.setTextColor(getResources().getColor(R.color.textColor3));
            }
        });
        // 确认密码输入框的输入监听
        confirmPasswordEt.addTextChangedListener(new TextWatcher() {
            int    editStart;
            int    editEnd;
            String temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 6 characters the confirmation is compared with the new password and the
                // indicator is updated, returning before the colour and deletion steps below.
                if (temp.length() == 6) {
                    String newPassword = newPasswordEt.getText().toString().trim();
                    String confirmPassword = confirmPasswordEt.getText().toString().trim();
                    if (newPassword.equals(confirmPassword)) {
                        confirmIndicator.setImageDrawable(defaultIcon);
                        return;
                    } else {
                        confirmIndicator.setImageDrawable(errorIcon);
                        return;
                    }
                }
                editStart = confirmPasswordEt.getSelectionStart();
                editEnd = confirmPasswordEt.getSelectionEnd();
                // Same colour and last-character rules as the new-password watcher, applied to the
                // confirmation field.
                if (temp.length() < 6) {
                    confirmPasswordEt.setTextColor(Color.RED);
                    // 新输入的字符为非字母数字时，则不允许输入并清除
                    if (!CommonUtils.isAlphanumericAt(temp, temp.length() - 1)) {
                        // 删除多余输入的字
                        s.delete(editStart - 1, editEnd);
                        CharSequence tempText = s;
                        // 所编辑字符的开始位置
                        int tempSelection = editStart;
                        confirmPasswordEt.setText(tempText);
                        Editable etext = confirmPasswordEt.getText();
                        Selection.setSelection(etext, tempSelection);
                    }
                } else confirmPasswordEt.setTextColor(getResources().getColor(R.color.textColor3));
            }
        });
        // 第三次密码输入框，失去焦点时，进行校验
        confirmPasswordEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {} else {
                    // Called for its side effect of putting errorIcon in matchIndicator when the
                    // new password equals or contains the username; no message is shown here.
                    if (comparePasswordWithUsername() > 0) {
                        comparePasswordWithUsername();
                    }
                    String newPassword = newPasswordEt.getText().toString().trim();
                    String confirmPassword = confirmPasswordEt.getText().toString().trim();
                    Boolean auth = false;
                    // The confirmation is accepted only when it has at least 6 characters and
                    // equals the new password; either failure shows errorIcon.
                    if (confirmPassword.length() < 6) {
                        auth = false;
                    } else if (!newPassword.equals(confirmPassword)) {
                        auth = false;
                    } else auth = true;
                    if (auth) {
                        confirmIndicator.setImageDrawable(defaultIcon);
                        return;
                    } else {
                        confirmIndicator.setImageDrawable(errorIcon);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 返回按钮
     * @Title: textBack
     */
    public void textBack(View v) {
        finish();
    }

    /**
     * 
     * 密码与用户名对比
     * 
     * @return 0正确
     * @return 1相等
     * @return 2包含
     */
    final int comparePasswordWithUsername() {
        // Compares the trimmed new password with username: 1 for an exact match, 2 when it
        // contains the username, e.g. "alice" and "alice1" give 2, else 0. matchIndicator gets
        // errorIcon for 1 and 2 and is left unchanged for 0.
        if (newPasswordEt.getText().toString().trim().equals(username)) {
            matchIndicator.setImageDrawable(errorIcon);
            return 1;
        } else if (newPasswordEt.getText().toString().trim().contains(username)) {
            matchIndicator.setImageDrawable(errorIcon);
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 
     * 密码与用户名对比后的错误提示对话框
     * 
     * @param Code 对比结果
     */
    final void showError(int Code) {
        // Codes 1 and 2 select a message; any other code leaves it empty. The dialog's button only
        // dismisses it.
        String showMag = "";
        switch (Code) {
        case 1:
            showMag = "密码不可以和用户名相同";
            break;
        case 2:
            showMag = "密码不得包括用户名字符";
            break;
        }
        CommonUtils.showDialog("", "", "提示", showMag, this, 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.dismissDialog();
            }
        });
    }

    /**
     * 忘记密码
     */
    public void forget(View view) {
        // Mode 1 opens AuthCodeActivity with "findBackLoginPassword", mode 2 with
        // "forgetPayPassword"; other modes start nothing, but the screen finishes in every case.
        Intent intent = new Intent(ChangePasswordActivity.this, AuthCodeActivity.class);
        switch (mode) {
        case modeLogin:
            intent.putExtra("mode", "findBackLoginPassword");
            startActivity(intent);
            break;
        case modePay:
            intent.putExtra("mode", "forgetPayPassword");
            startActivity(intent);
            break;
        }
        finish();
    }

    /**
     * 完成，提交表单
     * @Title: submit
     */
    public void submit(View view) {
        // submitting blocks a second request while one is in flight; it is cleared when the
        // reply reaches the handler.
        if (submitting) {
            CommonUtils.showToast(ChangePasswordActivity.this, "正在修改，请稍后。。");
        } else {
            // Checks run in a fixed order: the username comparison (dialog), then
            // CommonUtils.checkPassword (any non-empty text is shown and stops), then the toast
            // chain, where the first failing rule wins.
            int comparisonResult = comparePasswordWithUsername();
            if (comparisonResult > 0) {
                showError(comparisonResult);
            } else {
                String oldPassword = oldPasswordEt.getText().toString().trim();
                String newPassword = newPasswordEt.getText().toString().trim();
                // Kept in the field so the handler can compare it with the remembered password
                // after an error reply.
                confirmPassword = confirmPasswordEt.getText().toString().trim();
                // 验证密码输入的合法性
                String info=CommonUtils.checkPassword(newPassword, mode);
                if (!"".equals(info)) {
                    CommonUtils.showInfo(info,ChangePasswordActivity.this);
                    return;
                }
                if (!CommonUtils.isNotEmpty(oldPassword)) {
                    CommonUtils.showToast(ChangePasswordActivity.this, "请输入旧密码");
                } else if (oldPassword.length() < 6) {
                    CommonUtils.showToast(ChangePasswordActivity.this, "旧密码不能小于6位数");
                } else if (!CommonUtils.isNotEmpty(newPassword)) {
                    CommonUtils.showToast(ChangePasswordActivity.this, "请输入新密码");
                } else if (newPassword.length() < 6) {
                    CommonUtils.showToast(ChangePasswordActivity.this, "新密码不能小于6位数");
                } else if (newPassword.equals(oldPassword)) {
                    CommonUtils.showToast(ChangePasswordActivity.this, "新密码不能与旧密码一致");
                } else if (!CommonUtils.isNotEmpty(confirmPassword)) {
                    CommonUtils.showToast(ChangePasswordActivity.this, "请输入确认新密码");
                } else if (!confirmPassword.equals(newPassword)) {
                    CommonUtils.showToast(ChangePasswordActivity.this, "新密码两次输入不一致");
                } else {
                    if (!CommonUtils.isAlphanumeric(newPassword)) {
                        CommonUtils.showToast(ChangePasswordActivity.this, "密码由字母和数字组成");
                    } else {
                        // Reached only after every rule passed; the loading view stays until the
                        // handler hides it.
                        loadingView.setVisibility(View.VISIBLE);
                        // 加密旧密码、新密码
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("oldPassword", CryptoUtils.encrypt(oldPassword));
                        // The confirmation is sent as "password"; at this point it equals
                        // newPassword.
                        params.put("password", CryptoUtils.encrypt(confirmPassword));
                        // The mode goes as a decimal string, "1" for login or "2" for payment.
                        params.put("type", "" + mode);
                        List<BasicNameValuePair> map = CommonUtils.toNameValuePairs(params);
                        // Set before the request is created so a second tap during the call only
                        // toasts.
                        submitting = true;
                        HttpRequest request = new HttpRequest("https://www.p2p-finance.example/",
                                RequestType.NORMAL,
                                "v5_mobile/mobile/user/changePassword.html", map, new ResponseParser(),
                                RequestMethod.POST, new HttpRequestCallback() {
                            @Override
                            public void execute(HttpResult result) {
                                // The callback does no UI work itself; it packs the result as what
                                // 1 so handleMessage on the handler's thread does it.
                                Message msg = new Message();
                                msg.obj = result;
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        });

                        // Queued on the shared RequestManager instance; the reply arrives only
                        // through the callback above.
                        RequestManager.getInstance().addRequest(request);
                    }
                }
            }
        }
    }

    Handler handler = new Handler() {
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                loadingView.setVisibility(View.GONE);
                CommonUtils.showToast(ChangePasswordActivity.this, "更改失败");
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                HttpResult result = (HttpResult) msg.obj;
                // Any reply, including a null result or another status, clears submitting so
                // later taps can submit again.
                submitting = false;
                // A null result means no usable reply; showRequestFailed reports it and the screen
                // stays open.
                if (result != null) {
                    String status = result.getStatus();
                    String data = result.getData();
                    // On "success" the user is told and the screen closes.
                    if (status.equals("success")) {
                        CommonUtils.showToast(ChangePasswordActivity.this, "更改成功");
                        submitting = false;
                        finish();
                    } else if (status.equals("error")) {
                        CommonUtils.showToast(ChangePasswordActivity.this, data);
                        setTipMsg(ChangePasswordActivity.this, status, data);
                        submitting = false;
                        prefs = getSharedPreferences("syvenia", MODE_PRIVATE);
                        String username = prefs.getString("rememberMyPasswd", "");
                        try {
                            String prestorePassword = CryptoUtils.decrypt(username).toString();
                            if (confirmPassword.equals(prestorePassword)) {
                                CommonUtils.showToast(ChangePasswordActivity.this, "密码已更改成功，请退出重新登录");
                                finish();
                            }
                        } catch (Exception e) {
                        }
                        submitting = false;
                        finish();
                    }
                } else {
                    CommonUtils.showRequestFailed(ChangePasswordActivity.this, ChangePasswordActivity.this);

                }
                break;
            case 2:
                loadingView.setVisibility(View.GONE);
                CommonUtils.showToast(ChangePasswordActivity.this, "网络不给力,请重试");
                break;
            }

        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch that reaches the activity itself hides the keyboard for all three fields.
            CommonUtils.hideKeyboard(getApplicationContext(), oldPasswordEt, newPasswordEt, confirmPasswordEt);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onPause() {
        // Page tracking goes through the base class with tag3.
        super.pausePage(tag3, this);
    }

    @Override
    public void onResume() {
        super.resumePage(tag3, this);
    }

}
