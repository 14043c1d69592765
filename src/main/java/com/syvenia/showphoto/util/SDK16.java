/*
 * Runs the Runnable on the view's next animation frame; requires API 16.
 */
package com.syvenia.showphoto.util;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Version 16 API changes.
 */
@TargetApi(16)
public class SDK16 {

	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
	
}
