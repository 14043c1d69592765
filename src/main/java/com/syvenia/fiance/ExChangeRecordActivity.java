package com.syvenia.fiance;

import android.os.Bundle;

public class ExChangeRecordActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
