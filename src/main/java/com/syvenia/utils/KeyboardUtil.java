/*
 * Builds an ID-number keypad in code and overlays it along the bottom of the activity's content
 * FrameLayout. showKeyboard creates and attaches the view on first use; later calls only change
 * its visibility. hideKeyboard and the done key hide it. Each key edits the ClearEditText at its
 * current selection: digit and X keys replace the selection, and delete removes the selection or
 * the character before the cursor.
 */
package com.syvenia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvenia.view.ClearEditText;

/**
 * 身份证号数字键盘(0-9、X、删除)，显示在页面底部
 */
public class KeyboardUtil {

	/** 删除键 */
	private static final String KEY_DELETE = "删除";
	/** 完成键 */
	private static final String KEY_DONE = "完成";

	/**
	 * Rows are drawn top to bottom under the done bar, three equal-width keys each.
	 */
	private static final String[][] KEYS = {
			{"1", "2", "3"},
			{"4", "5", "6"},
			{"7", "8", "9"},
			{"X", "0", KEY_DELETE}};

	/**
	 * The activity provides the content view the keypad is added to; the context creates views and
	 * reads the screen density.
	 */
	private Activity mActivity;
	private Context mContext;
	private ClearEditText mEditText;
	/**
	 * Stays null until the first showKeyboard, so hideKeyboard before that does nothing.
	 */
	private View mKeyboardView;

	public KeyboardUtil(Activity activity, Context context, ClearEditText editText) {
		mActivity = activity;
		mContext = context;
		mEditText = editText;
	}

	/**
	 * 显示键盘
	 */
	public void showKeyboard() {
		if (mKeyboardView == null) {
			mKeyboardView = createKeyboard();
			// Assumes the root content view is a FrameLayout, otherwise the cast throws.
			FrameLayout content = (FrameLayout) mActivity.findViewById(android.R.id.content);
			// Full width, content height, pinned to the bottom by the gravity in the layout
			// params.
			content.addView(mKeyboardView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		mKeyboardView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		if (mKeyboardView != null) {
			mKeyboardView.setVisibility(View.GONE);
		}
	}

	private View createKeyboard() {
		LinearLayout keyboard = new LinearLayout(mContext);
		keyboard.setOrientation(LinearLayout.VERTICAL);
		keyboard.setBackgroundColor(Color.parseColor("#d1d5db"));
		// 拦截点击，避免点到键盘下面的控件
		keyboard.setClickable(true);

		LinearLayout bar = new LinearLayout(mContext);
		bar.setGravity(Gravity.END);
		// The done key sits alone at the right edge, sized 80×40 dp.
		bar.addView(createKey(KEY_DONE), new LinearLayout.LayoutParams(dp(80), dp(40)));
		keyboard.addView(bar);

		for (String[] row : KEYS) {
			LinearLayout line = new LinearLayout(mContext);
			line.setOrientation(LinearLayout.HORIZONTAL);
			for (String key : row) {
				// Zero width with weight 1 shares each row equally among its keys.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(50), 1);
				lp.setMargins(dp(3), dp(3), dp(3), dp(3));
				line.addView(createKey(key), lp);
			}
			keyboard.addView(line);
		}
		return keyboard;
	}

	private Button createKey(final String key) {
		Button button = new Button(mContext);
		button.setText(key);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		button.setTextColor(Color.BLACK);
		// Only the done key is transparent, so it reads as a text button on the gray bar.
		button.setBackgroundColor(KEY_DONE.equals(key) ? Color.TRANSPARENT : Color.WHITE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onKey(key);
			}
		});
		return button;
	}

	private void onKey(String key) {
		if (KEY_DONE.equals(key)) {
			hideKeyboard();
			return;
		}
		Editable editable = mEditText.getText();
		// The selection is -1 when the field has none; clamping to 0 makes input go at the start.
		int start = Math.max(mEditText.getSelectionStart(), 0);
		int end = Math.max(mEditText.getSelectionEnd(), 0);
		if (KEY_DELETE.equals(key)) {
			// A selection made backwards has start > end, hence the min/max. e.g. "123" with the
			// cursor after "2" (start=end=2) deletes index 1, leaving "13".
			if (start != end) {
				editable.delete(Math.min(start, end), Math.max(start, end));
			} else if (start > 0) {
				editable.delete(start - 1, start);
			}
		} else {
			// The key replaces the selected range, e.g. "12" with "2" selected becomes "1X". No
			// length limit is applied here.
			editable.replace(Math.min(start, end), Math.max(start, end), key);
		}
	}

	private int dp(int value) {
		// Converts dp to px, rounding to the nearest pixel, e.g. density 1.5 turns 3 dp into
		// 4.5+0.5 → 5 px.
		return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}
}
