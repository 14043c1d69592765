/*
 * Abstract activity base that closes itself when one of four app-wide broadcasts arrives, logs the
 * user out after a period without touches, and shows the gesture lock when the user returns after
 * pressing home. onCreate registers the four receivers and starts a HomeWatcher, and onDestroy
 * unregisters them and stops it. Every touch restarts the inactivity timer in Utils, whose
 * callback calls logOut. The static Utils.isToLancuher flag is shared with other screens: the home
 * key sets it, and onResume reads it and then clears it. logOut wipes the stored login data and
 * cached objects, closes the activities and opens LoginActivity.
 */
package com.syvenia.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.HomeWatcher;
import com.syvenia.utils.Utils;
import com.syvenia.view.ExipLogInterface;
import com.zenbetro.sdk.XxdclickAgent;

public abstract class BaseActivity extends AppCompatActivity  {
    /**
     * Created in onCreate and stopped in onDestroy. The null check there covers a destroy that
     * happens before it was created.
     */
    private HomeWatcher mHomeWatcher;


    /** 页面名称 */
    protected String screenName;

    protected View loding;


    /**
     * Handles the "closeApp" action. It calls the overridable OnMyClose hook instead of calling
     * finish directly.
     */
    protected BroadcastReceiver closeCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OnMyClose();
        }
    };

    /**
     * Handles the "cleanActivity" action through the OnCleanActivity hook.
     */
    protected BroadcastReceiver cleancastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OnCleanActivity();

        }
    };


    /**
     * Handles the "joinacctout" action through the OnCleanAccout hook.
     */
    protected BroadcastReceiver cleanjoinacctoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OnCleanAccout();

        }
    };

    /**
     * Handles the "cleanInvest" action through the OnCleanInvest hook.
     */
    protected BroadcastReceiver cleanInsertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OnCleanInvest();

        }
    };

    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取Tracker实例对象
        tracker = MyApplication.tracker;
        //通过activity的名称命名屏幕名称
        screenName = getClass().getSimpleName();

        // Each action gets its own filter and receiver, so each can map to its own hook. onDestroy
        // unregisters all four from this activity, so any receiver added here needs a matching
        // unregister there.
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


        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // This only marks that the app went to the launcher. The gesture lock itself is
                // shown on the next onResume.
                Utils.isToLancuher = true;
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        // Paired with stopWatch in onDestroy.
        mHomeWatcher.startWatch();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Each touch cancels the pending timer and starts a new one, so logOut runs only after a full
     * timeout with no touches. The event still goes on to super, so normal touch handling is
     * unchanged.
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
                // The timer is given the application context, not this activity.
                return getApplicationContext();
            }
        });
        return super.dispatchTouchEvent(ev);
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
    }


    /**
     * Key code 3 sets the same launcher flag as onHomePressed. Key code 4 closes any dialog held
     * by Utils. In both cases the event still reaches super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 3) {
            Utils.isToLancuher = true;

        } else if (keyCode == 4) {
            Utils.closeDialog();
        }
        return super.onKeyDown(keyCode, event);
    }





    @Override
    public void onResume() {
        super.onResume();
        // The gesture lock starts before the page stats, and only when the home key was pressed
        // since the last resume.
        if (Utils.isToLancuher) {
            Utils.startGestureLockActivity(this, 0);
        }

        MobclickAgent.onPageStart(screenName); // 手动统计页面
        MobclickAgent.onResume(this); // 统计时长

        // The flag is cleared after the check, so a later resume without another home press does
        // not show the lock again.
        Utils.isToLancuher = false;
        // Resuming also restarts the inactivity timer with the same logOut callback.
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

        XxdclickAgent.onPageStart(screenName);
        // When another part of the app has set isNeedExit, the logout happens as soon as any
        // screen on this base resumes.
        if (Utils.isNeedExit) {
            logOut();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(screenName);// 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }


    /**
     * The four broadcast hooks all simply finish this activity. Subclasses can override them to
     * react to a single action differently.
     */
    public void OnCleanActivity() {
        finish();
    }

    public void OnCleanAccout() {
        finish();
    }

    public void OnMyClose() {
        finish();

    }

    public void OnCleanInvest() {
        finish();
    }


    /**
     * Clears the stored settings first, then the cached objects, and only then closes the
     * activities and starts the login screen.
     */
    public void logOut() {
        MyApplication app = (MyApplication) getApplication();
        AppConfig.getInstance().saveLogin(false);
        AppConfig.getInstance().saveGestureLook(false);
        // The password is stored as an empty string rather than removed.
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
        // NEW_TASK is needed because startActivity is called on the application context, not on an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
        // Reset last so the next onResume does not trigger another logout.
        Utils.isNeedExit = false;
    }
}
