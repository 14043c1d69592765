/*
 * Application subclass that publishes itself through a static instance set in onCreate and starts
 * the shared services at launch: preferences, logging, image loading, Umeng analytics and online
 * config, Google Analytics, GrowingIO and Umeng push. It keeps two activity registries. The static
 * destoryMap is keyed by names that callers choose, and destoryActivity finishes all of its
 * entries at once. The instance map mActs is filled and emptied by the base activity from its
 * onCreate and onDestroy, and exitApp finishes its entries before killing the process. Push
 * notifications whose extras carry both a URL and a title also open WebViewActivity, and a few
 * flags are held here as process-wide state.
 */
package com.syvenia.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.jiongbull.jlog.JLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import xxd.base.utils.DeviceUtil;
import xxd.base.utils.ImageUtil;
import xxd.base.utils.LogUtil;
import xxd.base.utils.SharedPreUtil;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the application object has been
     * created.
     */
    public static MyApplication myApplication;

    public boolean isToFinance() {
        return isToFinance;
    }

    public void setToFinance(boolean isToFinance) {
        this.isToFinance = isToFinance;
    }

    private boolean isToFinance = false;

    /**
     * Static, so the activities it references stay held for the life of the process until they are
     * pruned or cleared.
     */
    private static Map<String,Activity> destoryMap = new HashMap<String, Activity>();

    public boolean isToGuide() {
        return isToGuide;
    }

    public void setToGuide(boolean isToGuide) {
        this.isToGuide = isToGuide;
    }

    private boolean isToGuide = false;
    public static IWXAPI api;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to Activity.RESULT_CANCELED, which is 0.
     */
    private int type = Activity.RESULT_CANCELED;

    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    public static String userId;

    public static boolean gestureLockActivity = false;

    public static MyApplication getInstance() {
        return myApplication;
    }

    /**
     * Before inserting, drops entries whose activity is null or already finishing, using the
     * iterator's remove so the map can change mid-walk. A name already present is overwritten by
     * put, so the newest activity for that name wins.
     */
    public static void addDestoryActivity(Activity activity,String activityName){
        Iterator<Map.Entry<String,Activity>> it = destoryMap.entrySet().iterator();
        while (it.hasNext()) {
            Activity old = it.next().getValue();
            if (old == null || old.isFinishing()) {
                it.remove();
            }
        }
        destoryMap.put(activityName,activity);
    }
    /**
     * Walks every entry in destoryMap and calls finish() on each entry. Entries are removed from
     * the map afterwards.
     */
    public static void destoryActivity(String activityName){
        Set<String> keySet = destoryMap.keySet();
        for(String key:keySet){
            destoryMap.get(key).finish();
        }
        // The map is cleared after the loop, because removing entries inside a for-each over
        // keySet would throw ConcurrentModificationException.
        destoryMap.clear();

    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that anything reached below through getInstance sees this instance.
        myApplication = this;
        SharedPreUtil.initialize(this);
        LogUtil.init(this, true, true);
        ImageUtil.init(this);

        // 友盟统计及渠道管理
        AnalyticsConfig.setAppkey(this, "YOUR_UMENG_APP_KEY");
        AnalyticsConfig.setChannel(DeviceUtil.getChannel(this));
        AppConfig.initialize(this);

        // Read before updateOnlineConfig is requested further down, so the saved sign is whatever
        // value the agent holds at this point in startup.
        String response_sign = OnlineConfigAgent.getInstance().getConfigParams(this,"xxd_response_sign");
        AppConfig.getInstance().saveResponseSing(response_sign);

        GAHandler.initialize(this);
        // Depends on the GAHandler.initialize call just above having run.
        tracker = GAHandler.getInstance().getAppTracker();
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        GrowingIO.startWithConfiguration(this, new Configuration().useID().trackAllFragments().setChannel(DeviceUtil.getChannel(this)));
        // Push setup runs last, after the channel and analytics are configured.
        pushAgent();

    }

    /**
     * 友盟推送
     */
    private void pushAgent(){
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setMessageChannel( DeviceUtil.getChannel(this) );
        mPushAgent.setNotificationClickHandler(clickHandler);
        mPushAgent.onAppStart();
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志

                LogUtil.i("deviceToken",deviceToken);
            }
            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }


    /**
     * 友盟推送点击行为,拿到过传的url,title传递给webview
     */
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler(){
        @Override
        public void launchApp(Context context, UMessage msg) {
            // The default launch behaviour runs first; WebViewActivity is only opened in addition
            // to it.
            super.launchApp(context, msg);
            if(msg.extra!= null) {
                Intent intent = new Intent(context, WebViewActivity.class);
                String url = msg.extra.get("activity_url");
                String title = msg.extra.get("activity_title");
                // Both extras must be non-empty. For example, a message with a URL but no title
                // only gets the default launch.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                    intent.putExtra("activity_url", url);
                    intent.putExtra("activity_title", title);
                    // The context here need not be an Activity, and starting an activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    };

    /**
     * Keyed by the caller's tag; xxdBaseActivity uses its simple class name. Activities stay
     * referenced here until delAct removes them.
     */
    private Map<String, Activity> mActs = new HashMap<String, Activity>();

    public void addAct(String tag, Activity act) {
        mActs.put(tag, act);
    }

    public void delAct(String tag) {
        mActs.remove(tag);
    }

    /**
     * Finishes each listed activity that is not already finishing. An exception in the loop is
     * only logged, so the process is killed either way.
     */
    public void exitApp() {
        try {
            Set<String> keySet = mActs.keySet();
            for (String key : keySet) {
                Activity act = mActs.get(key);
                if (null != act && !act.isFinishing()) {
                    act.finish();
                }
            }
        } catch (Exception e) {
            JLog.e(e);
        }

        // 退出JVM(java虚拟机),释放所占内存资源,0表示正常退出(非0的都为异常退出)
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
