/*
 * Base for the app's plain activities: it wires analytics, push start-up, app-wide broadcasts, and
 * the gesture-lock and logout checks that every screen shares. onCreate registers four receivers,
 * and onDestroy must unregister the same four. Subclasses call resumePage and pausePage from their
 * own onResume and onPause, because these helpers invoke the Activity super methods themselves.
 * State passes through static flags on CommonUtils. onKeyDown sets homeKeyPressed, and resumePage
 * reads and clears it. A set logoutFlag makes resumePage run logout2, which wipes stored
 * credentials and cached data and opens LoginActivity.
 */
package com.syvenia.fiance;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.syvenia.util.CommonUtils;
import com.syvenia.util.GestureLockManager;
import com.syvenia.util.ScreenObserver;
import com.syvenia.entity.CacheObject;

public abstract class BaseActivity extends Activity{
	private ScreenObserver mScreenObserver;
	private String tag = "ScreenObserverActivity";
	private GestureLockManager gestureLock = null;
	protected View loadingView;
	public void closeActivity(){
		finish();
	}


	/**
	 * Calls Activity.onResume directly, so a subclass's onResume uses this in place of
	 * super.onResume(). The tag names the page for MobclickAgent and should be the same one later
	 * passed to pausePage, so the page start and end pair up.
	 */
	public final void resumePage(String tag,Context context){
		super.onResume();
		// A Home press recorded by onKeyDown shows the gesture lock in mode 0 on return. The flag
		// is cleared only after this check, so the check must stay ahead of the reset.
		if(CommonUtils.homeKeyPressed){
			CommonUtils.showGestureLock(context, 0);
		}
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(context);
		CommonUtils.homeKeyPressed = false;
		// Until a touch swaps in another callback in dispatchTouchEvent, a finished touch shows
		// the gesture lock in mode 1 for this activity.
		CommonUtils.setTouchCallback(new CommonUtils.TouchModeCallback() {			
			@Override
			public void onTouchFinished() {
				CommonUtils.showGestureLock(BaseActivity.this, 1);	
			}
		});
		// A logout requested elsewhere by setting CommonUtils.logoutFlag runs on the next resume.
		// logout2 clears the flag, so this runs once per request.
		if(CommonUtils.logoutFlag){
			logout2();
		}
	}
	
	/**
	 * The username is read before any edit because it names the per-user preference file that
	 * holds the gesture-lock values. The "username" key itself is left in place.
	 */
	public final void logout2(){
		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences("syvenia",
						Context.MODE_PRIVATE);
		SharedPreferences preferences2 = getApplicationContext()
				.getSharedPreferences(
						preferences.getString("username", ""),
						Context.MODE_PRIVATE);
		MyApplication app = (MyApplication) getApplication();
		SharedPreferences.Editor prefsPrivateEditor = preferences
				.edit();
		prefsPrivateEditor.putBoolean("login", false);
		prefsPrivateEditor.putString("password", "");
		prefsPrivateEditor.putString("userId", "");
		prefsPrivateEditor.commit();
		
		SharedPreferences.Editor pEditor = preferences2.edit();
		
		pEditor.putBoolean("gestureLook", false);
		pEditor.putString("pass", "");
		pEditor.commit();
		
		CommonUtils.clearUserState(getApplicationContext());
		app.unlock();
		app.unbind();
		app.stopPolling();
		app.setDebugMode(false);
		CacheObject.ImgUrl = "";
		CacheObject.moneyinfo = null;
		CacheObject.bean = null;
		CacheObject.getInstance().setPrizesbanner(null);
		CacheObject.getInstance().setPrizes(null);
		CacheObject.getInstance().setIncome(null);
		CacheObject.bean = null;
		CacheObject.getInstance().setAuthenticationInfo(null);
		CacheObject.getInstance().setStates(null);
		CacheObject.getInstance().setRecharges(null);
		CacheObject.getInstance().setNrms(null);
		CacheObject.getInstance().setSelectcoupon(null);
		CacheObject.getInstance().setWithdrawals(null);
		CacheObject.getInstance().setInvests(null);
		CacheObject.getInstance().setBakns(null);
		CacheObject.getInstance().setRequestList(null);
		CommonUtils.clearLocalData(getApplicationContext());
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context rather than from an activity.
		Intent intent = new Intent(getApplicationContext(),
				LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(intent);
		// Cleared last, so resumePage does not call logout2 again on the next resume.
		CommonUtils.logoutFlag = false;
	}
	
	/**
	 * Counterpart to resumePage: calls Activity.onPause directly and ends the MobclickAgent page
	 * that was started under the same tag.
	 */
	public final void pausePage(String tag,Context context){
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(context);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reports user activity and installs a callback that reports activity again
		// when the touch finishes. This replaces the callback set by resumePage, which showed the
		// gesture lock.
		CommonUtils.onUserActivity();
		CommonUtils.setTouchCallback(new CommonUtils.TouchModeCallback() {			
			@Override
			public void onTouchFinished() {
				CommonUtils.onUserActivity();
			}
		});
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Android 13 (TIRAMISU) and later take an export flag; RECEIVER_NOT_EXPORTED limits delivery
	 * to broadcasts sent from this app. Earlier releases lack that overload and use the
	 * two-argument form.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		// Each action gets its own filter and receiver. These four registrations must stay in step
		// with the four unregisterReceiver calls in onDestroy, since unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cleanActivity");
		registerAppReceiver(cleanActivityReceiver, filter);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("closeApp");
		registerAppReceiver(closeAppReceiver, filter1);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("joinacctout");
		registerAppReceiver(logoutReceiver, filter2);
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("cleanInvest");
		registerAppReceiver(cleanInvestReceiver, filter3);
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver.setScreenStateListener(new ScreenObserver.ScreenStateListener() {

			public void onUserPresent() {
			}

			public void onScreenOn() {
			}

			public void onScreenOff() {
			}
		});
		mScreenObserver.startObserver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mScreenObserver != null)
			mScreenObserver.stopObserver();
		unregisterReceiver(closeAppReceiver);
		unregisterReceiver(cleanActivityReceiver);
		unregisterReceiver(logoutReceiver);
		unregisterReceiver(cleanInvestReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Home press is only recorded here, and resumePage acts on it later. Back is passed to
		// CommonUtils.onBackKey. Both keys still reach the default handling below.
		if(keyCode== KeyEvent.KEYCODE_HOME){
			CommonUtils.homeKeyPressed = true;
		}else if(keyCode==KeyEvent.KEYCODE_BACK){
			CommonUtils.onBackKey();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * closeApp, cleanActivity and cleanInvest each just finish this instance. Every live instance
	 * registers them, so one broadcast of any of these actions closes all open screens built on
	 * this class.
	 */
	protected BroadcastReceiver closeAppReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	protected BroadcastReceiver cleanActivityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			BaseActivity.this.finish();
		}
	};
	/**
	 * Handles "joinacctout" with the same steps as logout2. A logout triggered by broadcast
	 * therefore also clears preferences, caches and logoutFlag, and opens LoginActivity.
	 */
	protected BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SharedPreferences preferences = getSharedPreferences("syvenia",
					Context.MODE_PRIVATE);
			
			SharedPreferences preferences2 = getApplicationContext()
					.getSharedPreferences(
							preferences.getString("username", ""),
							Context.MODE_PRIVATE);
			
			MyApplication app = (MyApplication) getApplication();
			SharedPreferences.Editor prefsPrivateEditor = preferences
					.edit();
			prefsPrivateEditor.putBoolean("login", false);
			prefsPrivateEditor.putString("password", "");
			prefsPrivateEditor.putString("userId", "");
			prefsPrivateEditor.commit();
			
			SharedPreferences.Editor pEditor = preferences2.edit();
			
			pEditor.putBoolean("gestureLook", false);
			pEditor.putString("pass", "");
			pEditor.commit();
			
			
			CommonUtils.clearUserState(getApplicationContext());
			app.unlock();
			app.unbind();
			app.stopPolling();
			app.setDebugMode(false);
			CacheObject.ImgUrl = "";
			CacheObject.moneyinfo = null;
			CacheObject.bean = null;
			CacheObject.getInstance().setPrizesbanner(null);
			CacheObject.getInstance().setPrizes(null);
			CacheObject.getInstance().setIncome(null);
			CacheObject.bean = null;
			CacheObject.getInstance().setAuthenticationInfo(null);
			CacheObject.getInstance().setStates(null);
			CacheObject.getInstance().setRecharges(null);
			CacheObject.getInstance().setNrms(null);
			CacheObject.getInstance().setSelectcoupon(null);
			CacheObject.getInstance().setWithdrawals(null);
			CacheObject.getInstance().setInvests(null);
			CacheObject.getInstance().setBakns(null);
			CacheObject.getInstance().setRequestList(null);
			CommonUtils.clearLocalData(getApplicationContext());
			Intent loginIntent = new Intent(getApplicationContext(),
					LoginActivity.class);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(loginIntent);
			CommonUtils.logoutFlag = false;
		}
	};
	protected BroadcastReceiver cleanInvestReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
		
			BaseActivity.this.finish();
			
		}
	};
	@Override
	protected void onStart() {
		super.onStart();
		
	}
}
