/*
 * Shows a two-choice menu and returns the pick to its caller: mode1 and mode2 put "result" 1 or 2
 * into the launching intent and finish with result code 1. initData must store that intent before
 * either button is pressed. A touch-down that reaches the activity closes the menu without setting
 * any result.
 */
package com.syvenia.fiance.logic.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;

public class ModifyHeadMenu extends xxdBaseActivity {
    private Intent intent;

    public void mode1(View btn) {
        intent.putExtra("result", 1);
        setResult(1, intent);
        finish();

    }

    public void mode2(View btn) {
        intent.putExtra("result", 2);
        setResult(1, intent);
        finish();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through to super; because no result is set, the caller gets
                // RESULT_CANCELED.
                finish();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onClickEvent(View paramView) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.modify_head_menu);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
    }

    @Override
    protected void processLogic() {

    }
}
