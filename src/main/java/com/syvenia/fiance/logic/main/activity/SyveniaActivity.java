/*
 * Hosts the app's main tabbed screen and wires the startup work around it: saved-credential
 * re-login, user statistics, deep-link routing, a delayed gesture-lock screen and an update check.
 * Network callbacks arrive off the main thread, so they post numbered messages to one Handler,
 * which does the user-caching, dialog and analytics work on the main thread. Deep links are read
 * from getIntent() on a later main-loop turn, so onNewIntent must replace the stored intent first
 * and onResume may route again. The update check answers through onSuccess, which can show a
 * dialog that ends in exitApp. Tab switches go through the MainFragmentTabAdapter, using index 0,
 * 1 and 2.
 */
package com.syvenia.fiance.logic.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.syvenia.data.constant.RequestCode;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.broadcast.NetworkBroadcastReceiver;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.adapter.MainFragmentTabAdapter;
import com.syvenia.fiance.logic.main.base.MainBaseFragment;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.main.entity.CheckUpdateEntity;
import com.syvenia.fiance.logic.msg.activity.MyMsgListActivity;
import com.syvenia.fiance.logic.product.activity.ConfirmationletterActivity;
import com.syvenia.fiance.logic.product.activity.DailyearningsNewActivity;
import com.syvenia.fiance.logic.product.activity.NoviceDetailsActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.product.activity.SvenDayVictoryDetailsActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.fiance.logic.user.activity.RegInfoActivity;
import com.syvenia.fiance.logic.user.eneity.UserStatistics;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GrowingIoHandler;
import com.syvenia.utils.JumpActivityUtil;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.zenbetro.sdk.XxdclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.DeviceUtil;
import xxd.base.utils.VerifyUtil;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * Acts as the update-check request callback and as the tab adapter's listener; both are registered
 * with this activity as the target.
 */
public class SyveniaActivity extends xxdBaseActivity implements
        RequestCallbackOnSuccess<RequestVo>,
        MainFragmentTabAdapter.OnTabChangeListener {
    /**
     * Created in initListener; every tab switch in this class, from deep links, results or clean
     * callbacks, goes through it.
     */
    private MainFragmentTabAdapter mFragmentTabAdapter;

    private int value_min;
    private int value_max;

    /**
     * 是否登录
     */
    private boolean isLoging;
    /**
     * Saved credentials read once in initData, reused when a login result asks for a fresh
     * sign-in.
     */
    private String userName;
    private String userPass;

    // 两秒内再次按返回键退出
    boolean isSencondBackDown;

    /**
     * Ensures startGestureLock starts its delay thread at most once per activity instance, even if
     * processLogic runs again.
     */
    private boolean startFlag = false;
    /**
     * Sent as the "code" extra when a "detail" link opens the detail screen, so that screen can
     * tell it was opened from a link.
     */
    private static final int scheme_code_detail = 90;
    /**
     * Kept as a field, so when a link's URI has no path it still holds the value left by an
     * earlier link.
     */
    private String path;
    /**
     * Message code for "user statistics parsed", also the one code whose pending messages
     * onDestroy removes.
     */
    private final int REQUEST_SUCCESS = 300;
    public static final int back_no_result = 18;
    private UserStatistics userStatistics;

    /**
     * Created during construction on the main thread, so every message below runs on the main
     * thread even when sent from network callbacks or the delay thread. Codes: 300 statistics
     * done, 200 login ok, 110 login failed, 9901 show gesture lock, 404 rebroadcast.
     */
    private Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // 设置GrowingIO登录用户
                    if (!VerifyUtil.isEmpty(CacheObject.bean.getAddTime())) {
                        GrowingIoHandler.getInstance().setLoginCs(
                                AppConfig.getInstance().getUserId());
                    }
                    break;
                case 200:
                    // 登录成功
                    Utils.userId = CacheObject.bean.getUserId();
                    AppConfig.getInstance().saveUserInfoSP(CacheObject.bean);
                    Utils.getUserInfo();
                    break;
                case 110:
                    // 登录失败
                    AppConfig.getInstance().saveUserId("");
                    if (NetworkBroadcastReceiver.getInstance().getNetworkState()) {
                        Utils._showDialog((String) msg.obj,
                                SyveniaActivity.this);
                    }
                    break;
                // 手势锁
                case 9901:
                    Utils.startGestureLockActivity(SyveniaActivity.this, 0);
                    break;
                case 404:
                    // Relays message 404 as an app-wide broadcast with this action.
                    Intent intent3 = new Intent("com.syvenia.prizesfail");
                    sendBroadcast(intent3);
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // The screen size is copied into static Utils fields so other classes can read it without
        // a Display.
        setContentView(R.layout.activity_syvenia_main);
        int screen_w, screen_h;
        screen_w = getWindowManager().getDefaultDisplay().getWidth();
        screen_h = getWindowManager().getDefaultDisplay().getHeight();
        Utils.screen_w = screen_w;
        Utils.screen_h = screen_h;
    }

    @Override
    protected void onClickEvent(View paramView) {
    }

    @Override
    protected void initListener() {
        // The adapter is built here with this activity, and this activity is registered for tab
        // changes, so onTabChange fires on each switch.
        mFragmentTabAdapter = new MainFragmentTabAdapter(this);
        mFragmentTabAdapter.setOnTabChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Re-login runs only when both saved name and password are non-empty; loginUser also skips
        // when a user id is already stored.
        userName = AppConfig.getInstance().getUserName();
        userPass = AppConfig.getInstance().getUserPass();
        isLoging = AppConfig.getInstance().getUserLogin();
        if (Utils.isStringNotNull(userName) && Utils.isStringNotNull(userPass)) {
            // 重新登录
            loginUser(userName, userPass);
        }
        initReceiver();
    }

    /**
     * Registered for the "callBack" action in initReceiver and unregistered in onDestroy, so it
     * lives exactly as long as the activity.
     */
    protected BroadcastReceiver callBackBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getIntExtra("code", -1);
        }
    };

    // 开启手势锁主线程
    private void startGestureLock() {
        // The background thread waits 400 ms and then only sends message 9901, so the gesture-lock
        // activity is started from the main-thread handler. An interrupted sleep still sends the
        // message.
        if (!startFlag) {
            startFlag = true;
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    msg.what = 9901;
                    handler.sendMessage(msg);
                }
            };
            thread.start();
        }
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("callBack");
        this.registerReceiver(callBackBroadcastReceiver, intentFilter);
    }

    @Override
    protected void processLogic() {
        // 获取用户的统计数据
        if (!VerifyUtil.isEmpty(AppConfig.getInstance().getUserId()))
            requestUserStatistics();
        // 推送进入
        logBySheme();
        // 开启手势锁
        startGestureLock();
        super.getDataFromServer(getRequestParams().getCheckUpdate(
                DeviceUtil.getChannel(this),
                DeviceUtil.getAPPVersionName(this)), this, null);
    }

    /**
     * 获取用户统计信息
     */
    private void requestUserStatistics() {
        // The result is parsed on the callback thread; only the follow-up analytics step is handed
        // to the handler through message 300. Failures are ignored.
        UserService.getInstance().getUserStatisticsInfo(
                new RequestResultCallBack() {

                    @Override
                    public void onSuccess(String str) {
                        parser(str);
                        handler.sendEmptyMessage(REQUEST_SUCCESS);
                    }

                    @Override
                    public void onFailure(String str) {

                    }
                });
    }

    /**
     * 解析数据
     *
     * @param json json字符串
     */
    private void parser(String json) {
        JsonParser jsonParser = new JsonParser();
        // Expects a top-level JSON object; its "data" member is mapped to UserStatistics. If
        // "data" is absent the member is null and Gson returns null, and a non-object root makes
        // getAsJsonObject throw.
        JsonElement jsonElement = jsonParser.parse(json);
        JsonElement dataJson = jsonElement.getAsJsonObject().get("data");
        userStatistics = new Gson().fromJson(dataJson, UserStatistics.class);
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replacing the stored intent lets the next startIntentFromApp, via onResume, read the new
        // link instead of the one that first launched this activity.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 引导页登录切换
                if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId())
                        && resultCode != 0x5555) {
                }
                // 如果是新手引导过来,销毁掉新手引导标记
                if (MyApplication.getInstance().isToGuide()) {
                    MyApplication.getInstance().setToGuide(false);

                }
                break;
            case 2:
                try {
                    // A login result asks for re-login only when the saved name, password and
                    // stored login flag all hold. Any exception here, such as a null result
                    // Intent, closes this activity.
                    if (data.getBooleanExtra("isLogin", false)) {
                        if (Utils.isStringNotNull(userName) && Utils.isStringNotNull(userPass) && isLoging) {
                            // 重新登录
                            loginUser(userName, userPass);
                        }
                    }
                } catch (Exception e) {
                    finish();
                    e.printStackTrace();
                }
                break;
            case RequestCode.LOGIN_TO_ACCOUNT:
                // If the finance flag was set, it is cleared and the current tab stays; otherwise
                // the screen switches to tab 2.
                if (MyApplication.getInstance().isToFinance()) {
                    MyApplication.getInstance().setToFinance(false);
                } else {
                    mFragmentTabAdapter.setSelectItem(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        boolean flag = false;
        // Two back presses within 2000 ms exit. The first sets the flag and starts a Timer that
        // clears it; the second calls exitApp and returns true. Example: presses at 0 ms and 1500
        // ms exit, presses at 0 ms and 2500 ms only show the toast twice. Any other key clears the
        // flag.
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            if (isSencondBackDown == false) {
                isSencondBackDown = true;
                Utils.setToast(getApplicationContext(), "再按一次退出程序");

                Timer tExit = new Timer();
                tExit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isSencondBackDown = false;
                    }
                }, 2000);
            } else {
                exitApp();
                flag = true;
            }
        } else {
            isSencondBackDown = false;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver. The push click handler is reset to a plain
        // default one, and pending statistics messages are dropped so they cannot run after
        // destroy.
        this.unregisterReceiver(callBackBroadcastReceiver);
        PushAgent.getInstance(this)
                .setNotificationClickHandler(
                        new UmengNotificationClickHandler());
        handler.removeMessages(REQUEST_SUCCESS);
    }

    /**
     * 推送通知逻辑处理
     */
    private void logBySheme() {
        // Posting defers routing to a later main-loop turn instead of running it inside
        // processLogic or onResume.
        handler.post(new Runnable() {
            @Override
            public void run() {
                startIntentFromApp();
            }
        });
    }

    //推送进入对应的页面
    private void startIntentFromApp() {
        Intent intent = getIntent();
        // Routing uses the URI host plus the path with every "/" removed. Example: host "home"
        // with path "/web" gives path "web" and opens the web view with the "url" query value. The
        // second chain below runs for every link as well, so a "home" link also calls
        // Utils.cleanActivity.
        if (intent != null) {
            intent.getScheme();
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                if (uri.getPath() != null) {
                    path = uri.getPath().replace("/", "");
                }
                Log.d("test", "startIntentFromApp: " + host + "   " + path);
                // Home link with no path: select tab 0, then pass bnID and cgID to the newly
                // selected fragment as "position1" and "position2".
                if ("home".equals(host) && VerifyUtil.isEmpty(path)) {
                    String cgID = uri.getQueryParameter("cgID");
                    String bnID = uri.getQueryParameter("bnID");
                    mFragmentTabAdapter.setSelectItem(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("position1", bnID);
                    bundle.putString("position2", cgID);
                    mFragmentTabAdapter.getSelectItem().setArguments(bundle);
                } else if ("home".equals(host) && "web".equals(path)) {
                    String url = uri.getQueryParameter("url");
                    Intent intent1 = new Intent(this, WebViewActivity.class);
                    intent1.putExtra("url", url);
                    intent1.putExtra("title", "活动详情");
                    startActivity(intent1);
                } else if ("home".equals(host) && "mess".equals(path)) {
                    Intent intent1 = new Intent(this, MyMsgListActivity.class);
                    startActivity(intent1);
                } else if ("list".equals(host) && VerifyUtil.isEmpty(path)) {
                    // selID is 1-based and must be numeric, since Integer.valueOf throws
                    // otherwise. Example: selID=3 selects finance item 2; a missing selID selects
                    // item 0.
                    String pdID = uri.getQueryParameter("selID");
                    int position = 0;
                    if (!VerifyUtil.isEmpty(pdID)) {
                        position = Integer.valueOf(pdID) - 1;
                    }
                    showFragment(position);
                } else if ("list".equals(host) && "pdd".equals(path)) {
                    String selID = uri.getQueryParameter("selID");
                    String pdName = uri.getQueryParameter("pdName");
                    String pdID;
                    // For the "yueyuepai" product name the product id comes from "yypId"; every
                    // other name reads "xybID".
                    if ("yueyuepai".equals(pdName)) {
                        pdID = uri.getQueryParameter("yypId");
                    } else {
                        pdID = uri.getQueryParameter("xybID");
                    }
                    JumpActivityUtil.showDetailsActivity(selID, pdName, pdID, this);
                } else if ("list".equals(host) && "pdi".equals(path)) {
                    String selID = uri.getQueryParameter("selID");
                    String pdName = uri.getQueryParameter("pdName");
                    JumpActivityUtil.showIntroduceActivity(selID, pdName, this);
                } else if ("list".equals(host) && "pdh".equals(path)) {
                    String selID = uri.getQueryParameter("selID");
                    String pdName = uri.getQueryParameter("pdName");
                    String xybID = uri.getQueryParameter("xybID");
                    JumpActivityUtil.showInvestActivity(selID, pdName, xybID, this);
                } else if ("list".equals(host) && "pdb".equals(path)) {
                    String selID = uri.getQueryParameter("selID");
                    String pdName = uri.getQueryParameter("pdName");
                    JumpActivityUtil.showPurchaseActivity(selID, pdName, this);
                } else if ("list".equals(host) && "pdd".equals(path)) {
                    String selID = uri.getQueryParameter("selID");
                    String pdID = uri.getQueryParameter("pdID");
                    String xybID = uri.getQueryParameter("xybID");
                    JumpActivityUtil.showDetailsActivity(selID, pdID, xybID, this);
                } else if ("list".equals(host) && "pdi".equals(path)) {
                    String selID = uri.getQueryParameter("selID");
                    String pdID = uri.getQueryParameter("pdID");
                    JumpActivityUtil.showIntroduceActivity(selID, pdID, this);
                } else if ("list".equals(host) && "pdh".equals(path)) {
                    String selID = uri.getQueryParameter("selID");
                    String pdID = uri.getQueryParameter("pdID");
                    String xybID = uri.getQueryParameter("xybID");
                    JumpActivityUtil.showInvestActivity(selID, pdID, xybID, this);
                } else if ("list".equals(host) && "pdb".equals(path)) {
                    String selID = uri.getQueryParameter("selID");
                    String pdID = uri.getQueryParameter("pdID");
                    JumpActivityUtil.showPurchaseActivity(selID, pdID, this);
                } else if ("mine".equals(host) && VerifyUtil.isEmpty(path)) {
                    JumpActivityUtil.startActivity(LoginActivity.class, this);
                } else if ("mine".equals(host) && "totalMoney".equals(path)) {
                    // Each "mine" path maps to a fixed number from 1 to 10 for
                    // JumpActivityUtil.showActivity, always passing the link's mnID through
                    // unchanged.
                    String mnID = uri.getQueryParameter("mnID");
                    JumpActivityUtil.showActivity(1, mnID, this);
                } else if ("mine".equals(host) && "investHis".equals(path)) {
                    String mnID = uri.getQueryParameter("mnID");
                    JumpActivityUtil.showActivity(2, mnID, this);
                } else if ("mine".equals(host) && "tradeHis".equals(path)) {
                    String mnID = uri.getQueryParameter("mnID");
                    JumpActivityUtil.showActivity(3, mnID, this);
                } else if ("mine".equals(host) && "moneyPlan".equals(path)) {
                    String mnID = uri.getQueryParameter("mnID");
                    JumpActivityUtil.showActivity(4, mnID, this);
                } else if ("mine".equals(host) && "kickback".equals(path)) {
                    String mnID = uri.getQueryParameter("mnID");
                    JumpActivityUtil.showActivity(5, mnID, this);
                } else if ("mine".equals(host) && "detail".equals(path)) {
                    String mnID = uri.getQueryParameter("mnID");
                    JumpActivityUtil.showActivity(6, mnID, this);
                } else if ("mine".equals(host) && "setting".equals(path)) {
                    String mnID = uri.getQueryParameter("mnID");
                    JumpActivityUtil.showActivity(7, mnID, this);
                } else if ("mine".equals(host) && "charge".equals(path)) {
                    String mnID = uri.getQueryParameter("mnID");
                    JumpActivityUtil.showActivity(8, mnID, this);
                } else if ("mine".equals(host) && "postal".equals(path)) {
                    String mnID = uri.getQueryParameter("mnID");
                    JumpActivityUtil.showActivity(9, mnID, this);
                } else if ("mine".equals(host) && "income".equals(path)) {
                    String mnID = uri.getQueryParameter("mnID");
                    JumpActivityUtil.showActivity(10, mnID, this);
                } else if ("login".equals(host)) {
                    // Login and registration links pass their query values straight through as
                    // extras, so fields the link omits arrive as null.
                    String username = uri.getQueryParameter("username");
                    String password = uri.getQueryParameter("password");
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    intent1.putExtra("username", username);
                    intent1.putExtra("password", password);
                    startActivity(intent1);
                } else if ("regist".equals(host)) {
                    String username = uri.getQueryParameter("username");
                    String password = uri.getQueryParameter("password");
                    String smscode = uri.getQueryParameter("smscode");
                    Intent intent1 = new Intent(this, RegInfoActivity.class);
                    intent1.putExtra("username", username);
                    intent1.putExtra("password", password);
                    intent1.putExtra("smscode", smscode);
                    startActivity(intent1);
                }
                uri.getQueryParameter("s");
                if ("home".equals(host)) {
                    // 返回到首页
                    Utils.cleanActivity(this);
                } else if ("detail".equals(host)) {
                    // "detail", "yuanbao" and "trade" links open the same detail screen under
                    // different extra keys ("borrowId", "xplanId", "tradeId"), and only when the
                    // "id" query value is non-empty.
                    String bId = uri.getQueryParameter("id");
                    if (bId != null && !"".equals(bId)) {
                        Intent mIntent = new Intent(this,
                                StarderDetailActivity.class);
                        mIntent.putExtra("borrowId", bId);
                        mIntent.putExtra("code", scheme_code_detail);
                        startActivity(mIntent);
                    }
                } else if ("yuanbao".equals(host)) {
                    String bId = uri.getQueryParameter("id");
                    if (bId != null && !"".equals(bId)) {
                        Intent mIntent = new Intent(this,
                                StarderDetailActivity.class);
                        mIntent.putExtra("xplanId", bId);
                        startActivity(mIntent);
                    }
                } else if ("daydaygain".equals(host)) {
                    Intent mIntent = new Intent(this, DailyearningsNewActivity.class);
                    startActivity(mIntent);
                } else if ("trade".equals(host)) {
                    Intent mIntent = new Intent(this, StarderDetailActivity.class);
                    String bId = uri.getQueryParameter("id");
                    if (bId != null && !"".equals(bId)) {
                        mIntent.putExtra("tradeId", bId);
                        startActivity(mIntent);
                    }
                } else if ("sevenmajor".equals(host)) {
                    Intent mIntent = new Intent(this, SvenDayVictoryDetailsActivity.class);
                    // The "type" extra is an int here but a String for "monthmajor", so each
                    // target screen must read it with the matching getter.
                    mIntent.putExtra("type", 1);
                    startActivity(mIntent);
                } else if ("monthmajor".equals(host)) {
                    Intent mIntent = new Intent(this, NoviceDetailsActivity.class);
                    mIntent.putExtra("type", "2");
                    startActivity(mIntent);
                }
            }
        }
    }

    //跳转到主界面指定碎片
    private void showFragment(int position) {
        // Uses the adapter's static instance rather than the field; if there is none, the request
        // is dropped silently.
        MainFragmentTabAdapter mainFragmentTabAdapter = MainFragmentTabAdapter.getInstance();
        if (mainFragmentTabAdapter != null) {
            mainFragmentTabAdapter.setSelectFinanceTabItem(position);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Links are re-routed on resume only while the static Utils.isToLancuher flag is set.
        if (Utils.isToLancuher) {
            logBySheme();
        }
    }

    @Override
    protected void onRestart() {
        if (value_min < 0) {
            logOutDialog("对不起，因为您的版本过低请更新app", true);
        }
        super.onRestart();
    }

    @Override
    public void OnCleanActivity() {
        // Clean callbacks map to tabs: OnCleanActivity selects 0, OnCleanInvest selects 1, and the
        // account callback selects 2 only when a user id is stored.
        mFragmentTabAdapter.setSelectItem(0);
    }

    @Override
    public void OnCleanAccout() {
        //用户中心
        if (VerifyUtil.isEmpty(AppConfig.getInstance().getUserId())) {
        } else {
            mFragmentTabAdapter.setSelectItem(2);
        }
    }

    @Override
    public void OnCleanInvest() {
        mFragmentTabAdapter.setSelectItem(1);
    }

    private void loginUser(final String username, final String pass) {
        // 仅在未登录时请求登录
        if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            UserService.getInstance().login(username, pass,
                    new RequestResultCallBack() {
                        @Override
                        public void onSuccess(String str) {
                            handler.sendEmptyMessage(200);
                        }

                        @Override
                        public void onFailure(String str) {
                            Message msg = handler.obtainMessage(110);
                            msg.obj = Utils.getJSONInfo(str);
                            handler.sendMessage(msg);
                        }
                    });
        }
    }

    public void fastletter(View view) {
        Intent intent = new Intent(this, ConfirmationletterActivity.class);
        startActivity(intent);
    }

    /* 设置对话框 */
    private void logOutDialog(String mess, final boolean isExit) {
        // Confirming exits the app only when isExit is true; cancelling just closes the dialog.
        Utils.showDialog("", "", "提醒", mess, this, 1, new MyDialogInterface() {
            @Override
            public void onButtonSure() {
                if (isExit) {
                    exitApp();
                }
            }

            @Override
            public void onButtonCancel() {
            }
        });
    }

    private void exitApp() {
        // 关闭提示信息
        Utils.closeToast();
        // Teardown order: close the toast, close the app through Utils, stop the timer thread
        // flag, notify the click agent, then finish and let the application exit. The agent call
        // is wrapped so an exception there cannot skip finish.
        Utils.closeApp(this);
        // 停止线程
        Utils.timerThreadFlag = false;
        try {
            XxdclickAgent.onAppExit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        MyApplication.getInstance().exitApp();
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Responses are told apart by request URL; only the version check is handled, and its data
        // is cast to CheckUpdateEntity.
        switch (reqVo.requestUrl) {
            case "v5_mobile/mobile/comm/updateVersion.html":
                CheckUpdateEntity version = (CheckUpdateEntity) response.getData();
                // A dialog appears only when the response carries a non-empty download URL.
                if (!VerifyUtil.isEmpty(version.getNewurl())) {
                    updateTip(version);
                }
                break;
        }
    }

    /**
     * 更新提示文案
     */
    private void updateTip(final CheckUpdateEntity checkUpdate) {
        // A forced update labels cancel as exit and uses the forced message; otherwise cancel
        // means "later". Confirm always opens the download URL and then exits, while cancel exits
        // only for a forced update.
        Utils.showDialog(getString(R.string.download_now), checkUpdate.isConstraint() ? getString(R.string.exit) : getString(R.string.later_on)
                , getString(R.string.notify), checkUpdate.isConstraint() ? getString(R.string.version_update_constraint)
                        : getString(R.string.version_update), this, 3,
                new MyDialogInterface() {

                    @Override
                    public void onButtonSure() {
                        apkDownload(checkUpdate.getNewurl());
                        exitApp();
                    }

                    @Override
                    public void onButtonCancel() {
                        if (checkUpdate.isConstraint()) {
                            exitApp();
                        }
                    }
                });
    }

    /**
     * 浏览器下载apk
     */
    private void apkDownload(String url) {
        // ACTION_VIEW on the download URL hands it to whichever installed app handles that URI,
        // usually the browser.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onTabChange(int position, MainBaseFragment fragment) {
        // 设置GrowingIO登录用户
        GrowingIoHandler.getInstance().setLoginCs(
                AppConfig.getInstance().getUserId());
    }
}
