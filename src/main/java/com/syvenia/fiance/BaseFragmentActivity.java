/*
 * Base activity that ties cross-screen broadcasts, screen-state watching and the gesture lock
 * together, and carries out logout. onCreate registers four receivers: three finish this activity
 * and one logs the user out. It also starts a ScreenObserver whose callbacks drive the
 * GestureLockManager timer, and onDestroy undoes both. resumePage and pausePage call the
 * superclass onResume/onPause plus analytics, so they take the place of those overrides. Static
 * flags in CommonUtils (homeKeyPressed, logoutFlag) pass state from key handling and elsewhere
 * into resumePage.
 */
package com.syvenia.fiance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.syvenia.util.CommonUtils;
import com.syvenia.util.GestureLockManager;
import com.syvenia.util.ScreenObserver;
import com.syvenia.utils.Utils;
import com.syvenia.entity.CacheObject;

public class BaseFragmentActivity extends FragmentActivity {
	private ScreenObserver mScreenObserver;
	private String tag = "ScreenObserverActivity";
	private GestureLockManager gestureLock = null;
	/**
	 * Stays true until the first onUserPresent callback. That first unlock initialises the lock
	 * instead of showing it.
	 */
	boolean firstRun = true;
	protected View loadingView;
	protected BroadcastReceiver closeAppReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	protected BroadcastReceiver cleanActivityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			BaseFragmentActivity.this.finish();
		}
	};
	/**
	 * Registered under the "joinacctout" action, so any sender of that broadcast triggers a full
	 * logout here.
	 */
	protected BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			logout();
		}
	};
	protected BroadcastReceiver cleanInvestReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BaseFragmentActivity.this.finish();
		}
	};

	/**
	 * The username must be read from "syvenia" before anything is cleared, because it also names
	 * the per-user preferences file opened next. Logout proceeds in order: blank the stored
	 * credentials, turn off the per-user gesture lock, stop the app-level services, null the
	 * cached data, then show the login screen.
	 */
	public final void logout(){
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
		// Copies the username into "name" so it survives while login, password and userId are
		// blanked.
		prefsPrivateEditor.putString("name", preferences.getString("username", ""));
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
		// FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context
		// rather than an activity.
		Intent intent = new Intent(getApplicationContext(),
				LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(intent);
		// Cleared last so the next resumePage does not run logout again.
		CommonUtils.logoutFlag = false;
	}
	
	public final void pausePage(Context context){
		super.onPause();
		MobclickAgent.onPause(context);
	}
	
	public void closeActivity(){
		finish();
	}
	/**
	 * A home-key press recorded by onKeyDown shows the lock in mode 0 on return, and the flag is
	 * then reset. Any touch afterwards shows it in mode 1, and a pending logoutFlag is acted on
	 * here.
	 */
	public final void resumePage(Context context){
		super.onResume();
		if(CommonUtils.homeKeyPressed){
			CommonUtils.showGestureLock(context, 0);
		}
		MobclickAgent.onResume(context);
		CommonUtils.homeKeyPressed = false;
		CommonUtils.setTouchCallback(new CommonUtils.TouchModeCallback() {			
			@Override
			public void onTouchFinished() {
				CommonUtils.showGestureLock(BaseFragmentActivity.this, 1);	
			}
		});
		if(CommonUtils.logoutFlag){
			logout();
		}
	}

	/**
	 * Every touch reports user activity. It also replaces the callback set in resumePage with one
	 * that only reports activity, so the mode-1 lock from resumePage fires only until the first
	 * touch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		CommonUtils.onUserActivity();
		CommonUtils.setTouchCallback(new CommonUtils.TouchModeCallback() {			
			@Override
			public void onTouchFinished() {
				CommonUtils.onUserActivity();
			}
		});
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cleanActivity");
		Utils.registerAppReceiver(this, cleanActivityReceiver, filter);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("closeApp");
		Utils.registerAppReceiver(this, closeAppReceiver, filter1);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("joinacctout");
		Utils.registerAppReceiver(this, logoutReceiver, filter2);
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("cleanInvest");
		Utils.registerAppReceiver(this, cleanInvestReceiver, filter3);
		// Created once per instance; onLockFinish shows the lock in mode 1.
		if (gestureLock == null) {
			gestureLock = new GestureLockManager(this);
			gestureLock.setLockListener(new GestureLockManager.GestureLockListener() {
				
				@Override
				public void onShowBackground() {
					
				}
				
				@Override
				public void onLockFinish() {
					CommonUtils.showGestureLock(BaseFragmentActivity.this, 1);
				}
			});
		}
		
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver.setScreenStateListener(new ScreenObserver.ScreenStateListener() {

			// Cancels the timer that onScreenOff started, so an unlock before it runs out stops
			// the timer-driven lock.
			public void onUserPresent() {
				gestureLock.cancelTimer();
				// 首次解锁屏幕时不弹出手势锁
				if (firstRun) {
					gestureLock.initLock();
					firstRun = false;
				} else {
					CommonUtils.showGestureLock(BaseFragmentActivity.this, 1);					
				}

			}

			public void onScreenOn() {
	
			}
			
			// Starts the countdown whose finish calls onLockFinish above.
			public void onScreenOff() {
				gestureLock.startTimer();
			}
		});
		mScreenObserver.startObserver();
	}
	
	/**
	 * Releases what onCreate set up: the observer, all four receivers and the lock manager.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mScreenObserver != null)
			mScreenObserver.stopObserver();
		unregisterReceiver(closeAppReceiver);
		unregisterReceiver(cleanActivityReceiver);
		unregisterReceiver(logoutReceiver);
		unregisterReceiver(cleanInvestReceiver);
		gestureLock.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only sets the flag; resumePage reads it on the way back to decide whether to show the
		// lock.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			CommonUtils.homeKeyPressed = true;
		} else if(keyCode == KeyEvent.KEYCODE_BACK) {
			CommonUtils.onBackKey();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void closeScreen() {
		this.finish();
	}
	
	public void exitActivity() {
		this.finish();
	}
}
