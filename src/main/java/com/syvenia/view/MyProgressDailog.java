/*
 * Loading dialog whose view is built in code: a vertical, centred LinearLayout on a rounded,
 * partly transparent dark background, with a ProgressBar above a white message TextView. The theme
 * goes straight to Dialog, and setMessage replaces the default text at any time.
 */
package com.syvenia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈 + 提示文字，内容在代码中创建
 */
public class MyProgressDailog extends Dialog {

    private TextView mTvMessage;

    public MyProgressDailog(Context context, int theme) {
        super(context, theme);
        // 16dp base padding; at density 2 that is 32 px, giving 64 px sides, 32 px top and bottom,
        // and a 16 px corner radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(padding / 2f);
        layout.setBackgroundDrawable(background);
        layout.addView(new ProgressBar(context));
        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(Color.WHITE);
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvMessage.setPadding(0, padding / 2, 0, 0);
        mTvMessage.setText("加载中...");
        layout.addView(mTvMessage);
        setContentView(layout);
    }

    /**
     * 设置提示文字，显示前后都可调用
     */
    public void setMessage(String message) {
        mTvMessage.setText(message);
    }
}
