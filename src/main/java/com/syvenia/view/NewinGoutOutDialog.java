/*
 * Builds a title-less dialog from newingot_lock_out_dialog with a text line, a pay-password field
 * and two buttons; callers fill the text, read the field through getEditText and attach their own
 * click listeners.
 */
package com.syvenia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvenia.fiance.R;

public class NewinGoutOutDialog extends Dialog {
	private TextView forfeitpercent;
	private EditText payPass;
	private Button positiveButton;
	private Button negativeButton;

	public NewinGoutOutDialog(Context context) {
		super(context);
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.newingot_lock_out_dialog, null);
		forfeitpercent = (TextView) mView.findViewById(R.id.forfeitpercent);
		payPass = (EditText) mView.findViewById(R.id.payPass);
		positiveButton = (Button) mView.findViewById(R.id.positiveButton);
		negativeButton = (Button) mView.findViewById(R.id.negativeButton);
		// requestWindowFeature must come before setContentView, because Android throws once the
		// window content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(mView);
	}

	/**
	 * Returns the layout id so one shared listener can tell the buttons apart by comparing
	 * v.getId().
	 */
	public int getPositiveBtnId() {
		return positiveButton.getId();
	}

	public int getNegativeBtnId() {
		return negativeButton.getId();
	}

	public void setForfeitpercent(String money) {
		forfeitpercent.setText(money);
	}

	public EditText getEditText() {
		return payPass;
	}

	public void setOnPositiveListener(View.OnClickListener onClickListener) {
		positiveButton.setOnClickListener(onClickListener);
	}

	public void setOnnegativeButton(View.OnClickListener onClickListener) {
		negativeButton.setOnClickListener(onClickListener);
	}

}
