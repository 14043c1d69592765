/*
 * FragmentActivity base with the same broadcast closing, home-key flag and inactivity logout as
 * BaseActivity. It also starts the push agent and shows the gesture lock on every screen-on after
 * the first one. Resume and pause work is not done in overrides but in onBaseResume and
 * onBasePause. Each of those calls super.onResume() or super.onPause() itself, so a subclass calls
 * them from its own lifecycle methods. onCreate sets up the receivers, ScreenObserver and
 * HomeWatcher, and onDestroy tears each one down.
 */
package com.syvenia.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.HomeWatcher;
import com.syvenia.utils.ScreenObserver;
import com.syvenia.utils.UpdateManager;
import com.syvenia.utils.Utils;
import com.syvenia.utils.VersionStringComparator;
import com.syvenia.view.ExipLogInterface;

import xxd.base.utils.DeviceUtil;

public class BaseFragmentActivity extends FragmentActivity {
	private String TAG = "ScreenObserverActivity";
	private ScreenObserver mScreenObserver = null;

	private HomeWatcher mHomeWatcher;

	protected View loding;

	/**
	 * Belongs to this instance, so each new activity skips its own first screen-on callback.
	 */
	private boolean isFirst = true;

	protected BroadcastReceiver closeCastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnMyClose();
		}
	};

	protected BroadcastReceiver cleancastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnCleanActivity();

		}
	};

	protected BroadcastReceiver cleanjoinacctoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnCleanAccout();

		}
	};

	protected BroadcastReceiver cleanInsertReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnCleanInvest();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tells PushAgent that the app started; this runs on every creation of a subclass.
		PushAgent.getInstance(this).onAppStart();

		IntentFilter filter = new IntentFilter();
		filter.addAction("cleanActivity");
		Utils.registerAppReceiver(this, cleancastReceiver, filter);

		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("closeApp");
		Utils.registerAppReceiver(this, closeCastReceiver, filter1);

		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("joinacctout");
		Utils.registerAppReceiver(this, cleanjoinacctoutReceiver, filter2);

		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("cleanInvest");
		Utils.registerAppReceiver(this, cleanInsertReceiver, filter3);

		if (mScreenObserver == null) {
			mScreenObserver = new ScreenObserver(this);
		}
		// On screen-off nothing happens. Only screen-on events can start the gesture lock.
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

			@Override
			public void onScreenOn() {
				// 首次亮屏不弹手势锁
				if (isFirst) {
					isFirst = false;
				} else {
					Utils.startGestureLockActivity(BaseFragmentActivity.this, 0);
				}
			}

			@Override
			public void onScreenOff() {

			}
		});

		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				Utils.isToLancuher = true;
			}

			@Override
			public void onHomeLongPressed() {
			}
		});
		mHomeWatcher.startWatch();
	}

	/**
	 * Reads the "support_min_version" parameter from the MobclickAgent config and compares it with
	 * the installed versionName. A negative compare result counts as below the minimum. If reading
	 * the package info fails, the exception is ignored and a null version name is passed to the
	 * comparator.
	 */
	@SuppressWarnings("unused")
	private void isForceUpdate(){
		String support_min_version = MobclickAgent.getConfigParams(this,"support_min_version");
		String curr_version_name = null;
		try {
			curr_version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		int value_min = VersionStringComparator.compare(curr_version_name, support_min_version);
		if (value_min < 0) {
			// For one fixed channel name returned by DeviceUtil.getChannel, the in-app
			// UpdateManager forces the update. Every other channel is sent to the store page.
			if ("新新贷".equals(DeviceUtil.getChannel(this))) {
				UpdateManager updateManager = new UpdateManager(BaseFragmentActivity.this);
				updateManager.forceUpdate();
			}else {
				try {
					// Opens the store page for this package through a market URI. If no app can
					// handle it, the catch block ignores the exception.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(it);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Each touch cancels and restarts the inactivity timer, so logout happens only after a full
	 * timeout without touches.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Utils.cancelTimer();
		Utils.startTimer(new ExipLogInterface() {
			@Override
			public void exipLog() {
				logOut();
			}

			@Override
			public Context getAppContent() {
				return getApplicationContext();
			}
		});
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Same clearing sequence as BaseActivity.logOut, except that the current user name is first
	 * written back through saveName. Only after that are the login flag, gesture setting, password
	 * and user info cleared.
	 */
	public void logOut() {
		@SuppressWarnings("unused")
		MyApplication app = (MyApplication) getApplication();
		AppConfig.getInstance().saveName(AppConfig.getInstance().getUserName());
		AppConfig.getInstance().saveLogin(false);
		AppConfig.getInstance().saveGestureLook(false);
		AppConfig.getInstance().savePass("");
		AppConfig.getInstance().cleanUserInfoSP(); // 清空个人信息
		CacheObject.ImgUrl = "";
		CacheObject.bean = null;
		CacheObject.getInstance().setPrizesbanner(null);
		CacheObject.getInstance().setPrizes(null);
		CacheObject.bean = null;
		CacheObject.getInstance().setAuthenticationInfo(null);
		CacheObject.getInstance().setStates(null);
		CacheObject.getInstance().setSelectcoupon(null);
		CacheObject.getInstance().setBakns(null);

		Utils.cleanActivity(getApplicationContext()); // 清除所有的Activity
		Intent intent = new Intent(getApplicationContext(), LoginActivity.class); // 重新登录
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NEW_TASK is required when starting an activity from the application context.
		getApplicationContext().startActivity(intent);
		// Cleared so that onBaseResume does not log out again.
		Utils.isNeedExit = false;
	}


	/**
	 * The broadcast hooks each finish this activity. Subclasses can override them to handle a
	 * single action differently.
	 */
	public void OnCleanActivity() {
		finish();
	}

	public void OnMyClose() {
		finish();

	}

	public void OnCleanAccout() {
		finish();
	}

	public void OnCleanInvest() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHomeWatcher != null) {
			mHomeWatcher.stopWatch();
		}
		unregisterReceiver(closeCastReceiver);
		unregisterReceiver(cleancastReceiver);
		unregisterReceiver(cleanjoinacctoutReceiver);
		unregisterReceiver(cleanInsertReceiver);
		// Stopped after the receivers. It is non-null here because onCreate always creates it.
		mScreenObserver.stopScreenStateUpdate();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 3 sets the launcher flag the same way onHomePressed does. Key code 4 closes the
		// Utils dialog. Both still reach super.
		if (keyCode == 3) {
			Utils.isToLancuher = true;
		} else if (keyCode == 4) {
			Utils.closeDialog();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A subclass's onPause can call this in place of super.onPause(), because it calls
	 * FragmentActivity.onPause itself. The given context is passed to MobclickAgent.
	 */
	public void onBasePause(Context context) {
		super.onPause();
		/**友盟统计*/
		MobclickAgent.onPause(context);

	}

	/**
	 * Replaces super.onResume() in a subclass's onResume. It shows the gesture lock with the given
	 * context if home was pressed, records the resume, restarts the inactivity timer, and logs out
	 * if isNeedExit is set.
	 */
	public void onBaseResume(Context context) {
		super.onResume();
		if (Utils.isToLancuher) {
			Utils.startGestureLockActivity(context, 0);
		}
		/**友盟统计*/
		MobclickAgent.onResume(context);
		// Cleared after the check, so the lock shows once per return from the launcher.
		Utils.isToLancuher = false;
		Utils.startTimer(new ExipLogInterface() {

			@Override
			public void exipLog() {
				logOut();
			}

			@Override
			public Context getAppContent() {
				return getApplicationContext();
			}
		});

		if (Utils.isNeedExit) {
			logOut();
		}
	}

}
