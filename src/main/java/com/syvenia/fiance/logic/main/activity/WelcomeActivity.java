/*
 * Runs the splash screen: it logs back in with stored credentials, shows an optional ad image,
 * sets up analytics, warns when there is no network, and after a countdown hands off to the guide
 * or main screen. The processLogic steps start the auto-login request, the first countdown message
 * and the permission check together, and then return. XHandler ticks once per second on the
 * countdown field, rewriting the skip label until the count goes negative. Tapping skip or
 * finishing the countdown both reach gotoNextActivity. Login results come back through onSuccess
 * and onFail, keyed by request URL, and they update the cached and stored user info.
 */
package com.syvenia.fiance.logic.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.broadcast.NetworkBroadcastReceiver;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.main.fragment.FinanceFragment;
import com.syvenia.fiance.logic.setting.activity.GuideActivity;
import com.syvenia.fiance.logic.user.eneity.UserDetailBean;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.utils.WeakHandler;
import com.syvenia.view.MyDialogInterface;
import com.zenbetro.sdk.XxdclickAgent;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.DeviceUtil;
import xxd.base.utils.ImageUtil;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 *  启动页面
 */
public class WelcomeActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

    
    private ImageView mIv_welcome;
    private TextView mTvSkip;
    private String imgUrl = "http://www.lender-app.example/" + "static/admin/image/data/startover/batch_big.png";

    /**
     * Posts the delayed what=5 countdown messages; it is created in initData, so processLogic must
     * run after it.
     */
    private XHandler mHandler;
    /**
     * Cleared in checkNetWork and set to true only when the user confirms the no-network dialog.
     */
    public static boolean flag = false;
    public static final int REQUEST_CODE_ASK_READ_PHONE_STATE = 0;
    /**
     * Seconds left on the skip label; XHandler decrements it after each tick and navigates once it
     * drops below zero.
     */
    int countdown = 3;


    @Override
    protected void initView() {
        setContentView(R.layout.welcome);
        mIv_welcome = (ImageView) findViewById(R.id.iv_welcome);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);

    }

    @Override
    protected void initListener() {

        mTvSkip.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle _savedInstanceState) {

        mHandler = new XHandler(this);
    }

    @Override
    protected void processLogic() {
        // 用户信息
        initUserInfo();

        // 欢迎界面 广告展示
        initWelcomeImage();
        // 获取友盟 配置信息
        initAgent();
        // 简略检测 网络
        checkNetWork();
    }

    /**
     * 6.0 动态权限管理，获取读取手机设备的权限，保证 xa数据正确采集
     */
    public void checkPermission() {

        // 在Android 6.0以上版本 判断是否已经有读取手机状态的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // READ_PHONE_STATE is needed before the collection SDK is initialized; below API 23 it
            // is granted at install time.
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Here initXa is deferred to onRequestPermissionsResult, which runs it only if the
                // user grants the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_READ_PHONE_STATE);
            } else {
                // 初始化 xa 数据采集 SDK
                initXa();
            }
        } else {
            // 初始化 xa 数据采集 SDK
            initXa();
        }
    }

    /**
     * 用户信息 初始化
     */
    private void initUserInfo() {

        // Auto-login is only attempted when both the saved name and password are non-empty;
        // otherwise no login request is sent.
        String username = AppConfig.getInstance().getUserName();
        String password = AppConfig.getInstance().getUserPass();

        if (!VerifyUtil.isEmpty(username) && !VerifyUtil.isEmpty(password)) {
            RequestVo reqVo = super.getRequestParams().getAutoLogin(username, password);
            // This activity is both the success and the fail callback, so the result is routed by
            // URL in onSuccess/onFail.
            super.getDataFromServer(reqVo, this, this);
        }
    }

    /**
     * 欢迎界面 广告展示
     */
    private void initWelcomeImage() {
        // The remote switch must be exactly "1" to load the ad; a missing or any other value hides
        // the skip label instead.
        String appAdvertiseSwitch = OnlineConfigAgent.getInstance().getConfigParams(this, "xxd_app_advertise_switch");
        if ("1".equals(appAdvertiseSwitch)) {
            ImageUtil.loadImage(this, imgUrl, R.drawable.welcome, R.drawable.welcome, this.mIv_welcome);
        } else {
            mTvSkip.setVisibility(View.GONE);
        }

        // The countdown starts whether or not the ad is shown, so navigation always happens even
        // with the skip label hidden. With countdown=3, ticks at 1–4s show 3S, 2S, 1S and 0S, and
        // the tick at 5s navigates.
        mHandler.sendEmptyMessageDelayed(5, 1000);
    }

    /**
     * 获取友盟 配置信息
     */
    private void initAgent() {
        //禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);
        // Fetches remote config; the ad and click-collection switches read later use whatever
        // values are locally available at that moment.
        MobclickAgent.updateOnlineConfig(getApplicationContext());
        // 捕获程序崩溃异常
        MobclickAgent.setCatchUncaughtExceptions(true);

        // 6.0 动态权限管理，获取 读取手机设备的权限
        checkPermission();
    }

    public void initXa() {
        XxdclickAgent.setInterval(60L); //设置批量发送的时间间隔为60秒
        String xiaUrl = "http://www.lender-app.example/__xa.gif";
        // The URL literal above begins with "http", so debug mode is always switched on here.
        if (!xiaUrl.startsWith("https")) {
            XxdclickAgent.setDebugMode(true);
        }
        XxdclickAgent.setUrl(xiaUrl); // 设置前缀

        // Interval and URL are set before init, and the channel and open state are set after it.
        XxdclickAgent.init(getApplicationContext()); // 数据采集SDK提供初始化接口
        XxdclickAgent.setChannel(DeviceUtil.getChannel(this)); // 设置下载渠道

        String isXaOpen = OnlineConfigAgent.getInstance().getConfigParams(this, "xxd_app_xdclick_switch");
        // Collection is turned on only when the remote switch reads "1"; any other value,
        // including none, turns it off.
        if ("1".equals(isXaOpen)) {
            XxdclickAgent.setOpen(true);
        } else {
            XxdclickAgent.setOpen(false);
        }
    }

    /**
     * 网络 检测
     */
    private void checkNetWork() {

        // Both flags are reset on every launch, so a value left over from an earlier session does
        // not carry over.
        FinanceFragment.flag = false;
        flag = false;
        // 获取可用网络
        boolean networkState = NetworkBroadcastReceiver.getInstance().getNetworkState();
        if (!networkState) {
            // The dialog only informs; navigation still proceeds on the countdown whether or not
            // it is answered.
            Utils.showDialog(getString(R.string.network_no_power_again), this, new MyDialogInterface() {
                @Override
                public void onButtonSure() {
                    flag = true;
                }

                @Override
                public void onButtonCancel() {
                }
            });
        }
    }


    /**
     * 跳转 下一个页面
     */
    private void gotoNextActivity() {
        boolean isFirst = AppConfig.getInstance().getIsFirstIn();
        if (!isFirst) {
            // 是首次进入，跳转 新手导航页面
            Utils.startIntent(this, GuideActivity.class);
            // finish removes the splash from the back stack so Back does not return to it.
            finish();
        } else {
            // 不是首次进入，直接进入主页
            Utils.startIntent(this, SyveniaActivity.class);
            // Starts after the main screen, so the event web page opens on top of it when the
            // launch intent carries both extras.
            startEventActivity(getIntent());
            finish();
        }
    }

    /**
     * 启动相应运营活动页面
     */
    private void startEventActivity(Intent intent) {

        if (intent != null) {
            String activityUrl = intent.getStringExtra("activity_url");
            String activityTitle = intent.getStringExtra("activity_title");
            // Both the URL and the title must be non-empty; if either is missing, only the main
            // screen opens.
            if (!TextUtils.isEmpty(activityUrl) && !TextUtils.isEmpty(activityTitle)) {
                Intent intentWebView = new Intent(this, WebViewActivity.class);
                intentWebView.putExtra("activity_url", activityUrl);
                intentWebView.putExtra("activity_title", activityTitle);
                startActivity(intentWebView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        GAHandler.getInstance().sendLoadScreenEvent("欢迎界面");
        // 采集数据
        if (Utils.hasDataGather) {
            String session = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "开始页");
            String data = ToJsonGather.getInstance().getBrowseDataJson("browse", "开始页", "开始页");
            // Sends a page-view record through the same request path; onSuccess/onFail ignore it
            // because its URL matches no case.
            super.getDataFromServer(super.getRequestParams().getGather(session, data), this, this);
        }

    }

    @Override
    protected void onClickEvent(View _v) {
        switch (_v.getId()) {
            case R.id.tv_skip:
                gotoNextActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler cannot call gotoNextActivity after the activity is
        // gone, for example after a skip tap.
        mHandler.removeMessages(5);
    }

    /**
     * 6.0 动态权限验证回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_READ_PHONE_STATE:
                // An empty result array, which comes from a cancelled request, is treated as a
                // denial, and initXa is not run.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 初始化 xa 数据采集 SDK
                    this.initXa();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Holds the activity through WeakHandler, so a late tick after the activity is collected finds
     * no owner and does nothing.
     */
    static class XHandler extends WeakHandler<WelcomeActivity> {

        public XHandler(WelcomeActivity t) {
            super(t);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            WelcomeActivity act = getOwner();
            if (act != null) {
                if (act.countdown < 0) {
                    act.gotoNextActivity();
                } else {
                    act.mTvSkip.setText("跳过 " + act.countdown + "S");
                    // Re-posts before decrementing, so each tick schedules the next one until the
                    // count goes negative.
                    act.mHandler.sendEmptyMessageDelayed(5, 1000);
                    act.countdown--;
                }
            }
        }
    }

    @Override
    public void onSuccess(RequestVo _requestVo, ResponseEntity _responseEntity) {

        switch (_requestVo.requestUrl) {
            case "v5_mobile/mobile/user/login.html":
                // Assumes the login response data is a UserDetailBean; it is kept both in the
                // in-memory CacheObject and in stored preferences.
                UserDetailBean bean = (UserDetailBean) _responseEntity.getData();
                CacheObject.bean = bean;
                AppConfig.getInstance().saveUserInfoSP(bean);

                Utils.getUserInfo();
                break;
        }
    }

    @Override
    public void onFail(RequestVo _requestVo, String _tip, int _code) {

        switch (_requestVo.requestUrl) {
            case "v5_mobile/mobile/user/login.html":

                // 清空本地数据
                AppConfig.getInstance().cleanUserInfoSP();
                break;
        }

    }
}
