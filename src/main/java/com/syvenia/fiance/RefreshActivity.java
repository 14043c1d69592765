/*
 * On creation the activity hands itself to the application's setRefreshActivity. onRefresh and
 * onLoadMore are final empty implementations, so subclasses cannot change them.
 */
package com.syvenia.fiance;

import android.app.Activity;
import android.os.Bundle;

import com.syvenia.adapter.RefreshCallback;

/**
 * 
 * 刷新相关
 * 
 */
public class RefreshActivity extends Activity implements RefreshCallback {

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onLoadMore() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication weApplication = (MyApplication) getApplication();
		weApplication.setRefreshActivity(this);
	}
}
