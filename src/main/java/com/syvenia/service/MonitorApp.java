/*
 * Runs as a started service whose background thread polls the foreground task every 600 ms. It
 * opens the gesture lock screen when the foreground package changes to com.syvenia.fiance from the
 * home launcher or from com.android.systemui. The last package seen is kept in the static
 * oldActivity, so the lock opens once per switch rather than on every poll.
 */
package com.syvenia.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import com.syvenia.utils.Utils;

import java.util.List;

public class MonitorApp extends Service{
	
	public static final String ACTION = "com.example.monitordemo.APPS_CHANGED";



	public static final String deskActivity = "";
	public static String oldActivity = "";
	public static boolean oldScreenStatus = true;
	
	@SuppressWarnings("deprecation")
	private ActivityManager am = null;
	private Thread th_monitor = null;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		
		am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		Log.i("service----->", "start");

	}
	
	@Override
	public void onDestroy() {
		if(th_monitor!=null){
			th_monitor.interrupt();
			th_monitor=null;
		}
		super.onDestroy();
	}
	
	

	/**
	 * 确定当前手机的launcher桌面名
	 * 
	 * @param context
	 * @return
	 */
	public String getLauncherPackageName(Context context) {
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		String pName = "";
		try {
			ResolveInfo res = context.getPackageManager().resolveActivity(
					intent, 0);
			// If resolveActivity returns null, this access throws and the empty catch leaves pName
			// as "". A result in package "android", such as the chooser shown when no default home
			// app is set, is also reported as "".
			if (res.activityInfo == null) {
				pName = "";
			} else if (res.activityInfo.packageName.equals("android")) {
				pName = "";
			} else {
				pName = res.activityInfo.packageName;
			}
		} catch (Exception e) {

		}
		return pName;

	}
	
	/**
	 * 轮询前台应用，从桌面或系统界面切回本应用时启动手势锁
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		// A repeated start request while the poller is still running returns here, so only one
		// polling thread exists at a time.
		if(th_monitor!=null && th_monitor.isAlive()){
			return;
		}
		th_monitor=new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(!Thread.currentThread().isInterrupted()){
					
					ActivityManager manager=(ActivityManager)getApplication().getSystemService(ACTIVITY_SERVICE);
					List<RunningTaskInfo> runningTaskInfos=manager.getRunningTasks(1);
					if(runningTaskInfos!=null && !runningTaskInfos.isEmpty()){
						
						ComponentName name= runningTaskInfos.get(0).topActivity;
						String myName=name.getPackageName();
						
						Log.i("myTag", myName);
						
						String sysName = getLauncherPackageName(getApplicationContext());
						// Example: the previous poll saw the launcher and this poll sees
						// com.syvenia.fiance, so the lock opens. oldActivity then becomes
						// com.syvenia.fiance, and later polls fail the first test until the user
						// leaves and comes back.
						if(!oldActivity.equals(myName) && ((oldActivity.equals(sysName) && myName.equals("com.syvenia.fiance"))||
								(oldActivity.equals("com.android.systemui") && myName.equals("com.syvenia.fiance")))){
								
							Utils.startGestureLockActivity(getApplicationContext(),0);
						}
						oldActivity = myName;
					}
					
					try {
						Thread.sleep(600);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
				
			}
		});
		th_monitor.start();
	}
	
   
}
