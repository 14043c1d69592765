/*
 * Shows a withdrawal explanation. onCreate inflates withdrawals_explain_dailog, fills tv_card with
 * the explain_card string and makes tv_confirm dismiss the dialog. The three constructors differ
 * only in how they reach Dialog: default theme, a theme id, or cancelable with a cancel listener.
 * All of them keep the context for resource lookups.
 */
package com.syvenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.fiance.R;

/**
 * 提现说明弹窗
 */
public class ExplainDailog extends Dialog {

    private TextView tvCard;
    private Context context;
    private TextView tvConfirm;

    public ExplainDailog(Context context) {
        super(context);
        this.context = context;
    }

    public ExplainDailog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ExplainDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.withdrawals_explain_dailog);
        tvCard = (TextView) findViewById(R.id.tv_card);
        // String.format with no arguments still processes format specifiers, so a literal percent
        // sign in explain_card must be written as %%.
        tvCard.setText(String.format(context.getResources().getString(R.string.explain_card)));
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Only the confirm view closes the dialog here; any other closing comes from
                // Dialog's own behavior.
                dismiss();
            }
        });

    }

    /**
     * 回调接口
     */
    public interface OnPositiveListener{
        void posi();
    }
}
