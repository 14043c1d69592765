/*
 * Gesture-lock settings screen. A toggle shows whether a gesture password is saved in AppConfig,
 * and the change row is visible only while the toggle is on. Tapping the toggle row calls
 * Utils.startGestureLockActivity with mode 1 when it is on, and otherwise starts
 * GestureLockActivity for a result; the change row uses mode 2. onActivityResult for request 1
 * flips the display and clears the stored pattern when a gesture matched. onResume then recomputes
 * the state from AppConfig.
 */
package com.syvenia.fiance.logic.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;

/**
 * @describe 设置手势密码
 */
public class ShowSettingGestureLockActivity extends xxdBaseActivity {

    /**
     * The stored gesture value; an empty string means none is set.
     */
    private String pas;
    private TextView tvChangeGestureLock;
    private ToggleButton mTogBtn;
    private LinearLayout llChangeGestureLock, llTogBtn;

    @Override
    protected void onClickEvent(View paramView) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.setting_gesture_lock);
        setupViews();
    }

    @Override
    protected void initListener() {
        // The listener is on the containing row, so isChecked returns the state before any change.
        llTogBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isChecked = mTogBtn.isChecked();
                if (isChecked) {
                    Utils.startGestureLockActivity(ShowSettingGestureLockActivity.this, 1);
                } else {
                    Intent intent = new Intent(ShowSettingGestureLockActivity.this, GestureLockActivity.class);
                    // Request code 1 is the one handled in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        });

        llChangeGestureLock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.startGestureLockActivity(ShowSettingGestureLockActivity.this, 2);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView runs setupViews, which assigns this view before it is used here.
        tvChangeGestureLock.setText("修改手势密码");
    }

    @Override
    protected void processLogic() {

    }


    private void setupViews() {
        tvChangeGestureLock = (TextView) findViewById(R.id.tvChangeGestureLock);
        mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
        llChangeGestureLock = (LinearLayout) findViewById(R.id.llChangeGestureLock);
        llTogBtn = (LinearLayout) findViewById(R.id.llTogBtn);
    }

    private final String mPageName = "ShowSettingGestureLockActivity";

    @Override
    public void onResume() {
        super.onResume();
        pas = AppConfig.getInstance().getPass();
        boolean gestureLook = false;
        // Any non-empty stored value turns the toggle on.
        if (!"".equals(pas)) {
            gestureLook = true;
        }
        mTogBtn.setChecked(gestureLook);
        // setViewVisible also sets the toggle, so the row and the toggle always change together.
        setViewVisible(gestureLook);
        //Google Analytics所需的代码
        GAHandler.getInstance().sendLoadScreenEvent("手势密码界面");
    }

    public void textBack(View v) {
        finish();
    }

    private void setViewVisible(boolean isChecked) {
        if (isChecked) {
            llChangeGestureLock.setVisibility(View.VISIBLE);
        } else {
            llChangeGestureLock.setVisibility(View.GONE);
        }
        // Keeps the toggle in step with the change row's visibility.
        mTogBtn.setChecked(isChecked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1: {
                boolean isMatchGesture = false;
                boolean isSetGesture = false;
                // With no result data, for example when the flow is cancelled, both flags stay
                // false and nothing changes.
                if (data != null) {
                    isMatchGesture = data.getBooleanExtra("isLogin", false);
                    isSetGesture = data.getBooleanExtra("login2", false);
                }
                if (isMatchGesture || isSetGesture) {
                    // 切换手势密码按钮可点击后按钮状态需要更改
                    boolean isChecked = mTogBtn.isChecked();
                    // Inverts the current state: a checked toggle becomes unchecked, and the
                    // change row is hidden.
                    setViewVisible(isChecked ? false : true);
                    if (isMatchGesture) {
                        // A matched gesture clears the stored pattern. The onResume that follows
                        // reads "" and keeps the toggle off.
                        AppConfig.getInstance().savePass("");
                    }
                }
                break;
            }


        }
    }
}
