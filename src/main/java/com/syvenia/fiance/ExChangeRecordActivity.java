/*
 * Activity that adds nothing beyond the base class onCreate; it sets no layout.
 */
package com.syvenia.fiance;

import android.os.Bundle;

import com.syvenia.base.BaseActivity;

public class ExChangeRecordActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
