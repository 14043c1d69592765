/*
 * Collects a payment password and hands it back through callbacks. With a nonzero layout, onCreate
 * uses it, fills tv_penalty and sets tvTitle only for a non-empty title. Otherwise it uses
 * pay_pass_dialog, sets the title and wires a forget-password button, which opens AuthCodeActivity
 * or shows a notice depending on cached authentication info. Confirm passes the trimmed password
 * to OnPositiveListener.posi, cancel calls OnNegativeListener.nega, and a touch-down hides the
 * keyboard.
 */
package com.syvenia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.utils.Utils;

import xxd.base.utils.VerifyUtil;

/**
 * 支付密码
 */
public class PayPassDialog extends Dialog {

    private Context context;
    private String title;
    /**
     * Zero selects the built-in pay_pass_dialog; only the six- and seven-argument constructors set
     * it.
     */
    private int layout;
    private TextView tvTitle;
    private TextView tvPenalty;
    private TextView tvCancel;
    private TextView tvConfirm;
    private String penalty;
    private Button btnForgetPassword;
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;
    private EditText etPayPass;


    public PayPassDialog(Context context, String title, OnPositiveListener positiveListener,OnNegativeListener negativeListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    /**
     * The int named layout is handed to Dialog's theme constructor and the field stays 0, so
     * onCreate still uses pay_pass_dialog.
     */
    public PayPassDialog(Context context, String title, OnPositiveListener positiveListener,OnNegativeListener negativeListener, int layout) {
        super(context, layout);
        this.context = context;
        this.title = title;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }


    /**
     * Sets no title; theme styles the window and layout replaces the default content.
     */
    public PayPassDialog(Context context, String penalty, OnPositiveListener positiveListener, OnNegativeListener negativeListener, int theme, int layout) {
        super(context, theme);
        this.context = context;
        this.penalty = penalty;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.layout = layout;
    }

    public PayPassDialog(Context context, String title, String penalty, OnPositiveListener positiveListener, OnNegativeListener negativeListener, int theme, int layout) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.penalty = penalty;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.layout = layout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom layout must contain tv_penalty, tvTitle, etPayPass, tv_cancel and tv_confirm;
        // btnForgetPassword stays null, so no forget-password handling is wired.
        if (layout != 0) {
            setContentView(layout);
            tvPenalty = (TextView)findViewById(R.id.tv_penalty);
            tvPenalty.setText(penalty);
            tvTitle = (TextView)findViewById(R.id.tvTitle);
            if (!VerifyUtil.isEmpty(title)) {
                tvTitle.setText(title);
            }
        } else {
            setContentView(R.layout.pay_pass_dialog);
            btnForgetPassword = (Button) findViewById(R.id.btnForgetPassword);
            tvTitle = (TextView)findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }

        // Looked up in whichever layout was set above, so both branches need these ids.
        etPayPass = (EditText)findViewById(R.id.etPayPass);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(posiClickListener);
        tvCancel.setOnClickListener(negaClickListener);
        // Only found in the default layout.
        if (btnForgetPassword != null) {
            btnForgetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Does nothing when no authentication info is cached.
                    UserAuthenticationInfo userAuthenticationInfo = CacheObject.getInstance().getAuthenticationInfo();
                    if (userAuthenticationInfo != null) {
                        // Only a value of "1" opens the reset flow; anything else shows the
                        // notice.
                        if ("1".equals(userAuthenticationInfo.getMobileIspassed())) {
                            Intent intent = new Intent(context, AuthCodeActivity.class);
                            intent.putExtra("mode", "forgetPayPassword");
                            context.startActivity(intent);
                        } else {
                            // Casts context to Activity, so this path needs the dialog to be built
                            // with an Activity context.
                            Utils.showDialog(Utils.Button_type_sure, "抱歉，您还未绑定手机。为了您的账户安全，请联系客服400-000-000人工找回", (Activity) context, false);
                        }
                    }
                }
            });
        }
    }

    //确认
    private View.OnClickListener posiClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Leading and trailing whitespace is removed; the dialog is not closed here.
            positiveListener.posi(etPayPass.getText().toString().trim());
        }
    };

    //取消
    private View.OnClickListener negaClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Closing the dialog is left to the listener.
            negativeListener.nega();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard, and the event still goes on to Dialog's default
        // handling.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            Utils.hidenkeyboard(getContext(), etPayPass);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 回调接口
     */
    public interface OnPositiveListener{
        /**
         * Receives the trimmed text, which may be empty.
         */
        void posi(String payPass);
    }


    /**
     * 回调接口
     */
    public interface OnNegativeListener{
        /**
         * Called on cancel; the dialog itself stays open.
         */
        void nega();
    }

}
