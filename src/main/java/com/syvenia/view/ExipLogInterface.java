/*
 * Contract that supplies an app Context through getAppContent and a no-argument exipLog call.
 */
package com.syvenia.view;

import android.content.Context;

public interface ExipLogInterface {
	public Context getAppContent();
	public void exipLog();

}
