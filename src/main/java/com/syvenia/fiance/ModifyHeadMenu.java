/*
 * Pop-up menu for changing the profile picture: each of its two options returns result code 1 with
 * "result" set to 1 or 2 on the launching intent, and a touch outside the options closes it
 * without a result.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class ModifyHeadMenu extends BaseActivity {

	private final String tag12 = "ModifyHeadMenu";

	private Intent resultIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_head_menu);
		resultIntent = getIntent();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			finish();
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void onPause() {
		super.pausePage(tag12, this);
	}

	@Override
	public void onResume() {
		super.resumePage(tag12, this);
	}

	public void mode1(View view) {
		resultIntent.putExtra("result", 1);
		setResult(1, resultIntent);
		finish();

	}

	public void mode2(View view) {
		resultIntent.putExtra("result", 2);
		setResult(1, resultIntent);
		finish();
	}
}
