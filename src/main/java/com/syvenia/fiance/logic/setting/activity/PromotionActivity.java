/*
 * Shows a promotion web page in a WebView and turns links clicked in that page into app screens.
 * initData reads the launch extras and picks one of two WebViewClients by the integer "type"
 * extra. The general client sends every clicked URL through showActivity, which matches host and
 * path to a screen, and then handles the "xxd" scheme itself. On each resume, for a page ending in
 * "xxduid.html" with a signed-in user, requestData fetches a value and the handler loads a signed
 * copy of the URL; that URL is kept in str so back navigation stops there. Share values are copied
 * into static ShareActivity fields before ShareActivity is started.
 */
package com.syvenia.fiance.logic.setting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.adapter.MainFragmentTabAdapter;
import com.syvenia.fiance.logic.msg.activity.MyMsgListActivity;
import com.syvenia.fiance.logic.product.activity.MoneyManagerActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.fiance.logic.user.activity.RegInfoActivity;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.JumpActivityUtil;
import com.syvenia.utils.Utils;
import com.syvenia.xxd_share.ShareActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import xxd.base.constants.BaseConfig;
import xxd.base.utils.VerifyUtil;

public class PromotionActivity extends xxdBaseActivity {

    private WebView mWebView;
    /**
     * Installed at first in initData, then replaced by one of the anonymous clients set just after
     * it.
     */
    private MyWebViewClient myWebViewClient = new MyWebViewClient();
    /**
     * Holds the latest page title, set by the chrome client's onReceivedTitle.
     */
    private String curWebTitle = "";
    private String activity_type = "";
    private String shareTopic = "";
    private String imagepath = "";
    /**
     * mShareUrl and shareTitle, with shareTopic and imagepath, come either from the launch extras
     * on a share click or from the query of a home/web link, and setShareInfo pushes them out.
     */
    private String mShareUrl;
    private String shareTitle;
    private LinearLayout llShare;

    TextView tv_tile;
    /**
     * Read by isShare: null, empty or "0" hides the share button, any other value shows it.
     */
    private String mSwitchLink;
    String userId;
    /**
     * Signed URL built by the handler; it stays null until the request succeeds, and the back
     * handlers compare the current URL against it.
     */
    private String str;
    /**
     * The "data" string from the request response; it is joined to the user id before hashing.
     */
    private String dataStr;
    private String urlStr;
    /**
     * Path of the last routed URI with every slash removed, e.g. "/pdd" becomes "pdd"; it is a
     * field, so when getPath() is null the previous value is still used.
     */
    private String path;

    /**
     * Reacts to "webCallBack" broadcasts; only backCode 120 steps the WebView back, a missing
     * extra gives -1 and is ignored, and nothing happens when there is no history.
     */
    protected BroadcastReceiver callBackBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("backCode", -1) == 120) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        }
    };
    private String title;
    private boolean isShare;
    private boolean ppt;

    /**
     * Loads every requested URL in the same WebView and returns true, so the system never opens a
     * URL outside the app.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in initView; the receiver must be unregistered before
        // the activity goes away.
        unregisterReceiver(callBackBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_share:
                // Share values are read again from the launch extras on every click. setShareInfo
                // must run before ShareActivity starts because ShareActivity reads the static
                // fields.
                shareTopic = getIntent().getStringExtra("shareTopic");
                imagepath = getIntent().getStringExtra("imagepath");
                mShareUrl = getIntent().getStringExtra("shareUrl");
                shareTitle = getIntent().getStringExtra("shareTitle");
                setShareInfo();
                startActivity(new Intent(this, ShareActivity.class));
                break;


        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.reg);
        loding = Utils.initRotateAnimation(this);
        tv_tile = (TextView) findViewById(R.id.tv_title);
        //注册webView回掉广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("webCallBack");
        // Registered here and removed in onDestroy, so a broadcast can step the WebView back only
        // while this screen exists.
        registerReceiver(callBackBroadcastReceiver, intentFilter);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        mWebView = (WebView) findViewById(R.id.webView1);
    }

    @Override
    protected void initListener() {
        llShare.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        activity_type = intent.getStringExtra("type");
        mSwitchLink = intent.getStringExtra("switchLink");
        title = intent.getStringExtra("title");
        urlStr = intent.getStringExtra("url");
        // An empty or missing "url" extra falls back to the default address before it goes through
        // BaseConfig.host.
        urlStr = BaseConfig.host(VerifyUtil.isEmpty(urlStr) ?"http://www.lender.example":urlStr);
        // Depends on mSwitchLink being read above, so these two lines must stay in this order.
        isShare = isShare();
        if (isShare) {
            llShare.setVisibility(View.VISIBLE);
        } else {
            llShare.setVisibility(View.GONE);
        }
        ppt = intent.getBooleanExtra("ppt", false);
        // Reported as a string to the analytics call below, e.g. 0 is sent as "0".
        int position = intent.getIntExtra("position", 0);
        if (ppt) {
            tv_tile.setText(TextUtils.isEmpty(title) ? "" : title);
        } else {
            title = intent.getStringExtra("title");
            tv_tile.setText(TextUtils.isEmpty(title) ? "" : title);

        }

        if (!"".equals(activity_type) && activity_type == null) {
        }

        // The same "type" key is read here as an int; the value 3 picks the payment client and a
        // fixed title, and any other value uses the general link-routing client.
        int type = intent.getIntExtra("type", 0);

        if (type == 3) {
            tv_tile.setText("易宝支付");
        }
        GAHandler.getInstance().sendADEvent(screenName, "", "", position + "");
        // The loading view is hidden again in onPageFinished of either client, or in the handler
        // after the signed URL is loaded.
        loding.setVisibility(View.VISIBLE);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(myWebViewClient);
        if (mWebView != null) {
            if (type == 3) {
                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        loding.setVisibility(View.GONE);
                    }

                    // 支付完成 返回商户,同时传递支付信息,由商户决定下一步 打开什么界面
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Takes everything after the first '=': "...?r=1" gives "1", which opens
                        // SyveniaActivity and closes this screen, and "2" only closes it. With no
                        // '=', indexOf gives -1, the start becomes 0, and the whole URL is
                        // compared.
                        String one = url.substring(url.indexOf("=") + 1, url.length());
                        if ("1".equals(one)) {
                            Intent intent = new Intent(getApplicationContext(), SyveniaActivity.class);
                            startActivity(intent);
                            finish();
                        } else if ("2".equals(one)) {
                            finish();
                        }
                        // Returns the base result, so the WebView still loads the URL itself.
                        return super.shouldOverrideUrlLoading(view, url);
                    }


                    @Override
                    public void onReceivedSslError(WebView view,
                                                   SslErrorHandler handler, android.net.http.SslError error) {
                        // Any SSL error cancels the load, so such a page is not shown.
                        handler.cancel();
                    }

                });
            } else {
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        loding.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean isUrl = true;
                        // Every URL is first routed to a possible app screen, before the "xxd"
                        // scheme check, so a screen may open while the page also loads.
                        showActivity(url);
                        String[] str = url.split(":");
                        if (str[0].equals("xxd")) {
                            String[] uuu = str[1].split("=");
                            if ("//account".equals(uuu[0].toLowerCase())) {
                                jumpToAssetsManager();
                            } else if ("//action".equals(uuu[0].toLowerCase())) {
                                String action_type = uuu[1];
                                if ("1".equals(action_type)) {
                                    Utils.cleanActivity(PromotionActivity.this);
                                } else if ("2".equals(action_type)) {
                                    finish();
                                } else if ("login".equals(action_type)) {
                                    Intent intent = new Intent(PromotionActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else if ("register".equals(action_type)) {
                                    Intent intent = new Intent(PromotionActivity.this, RegInfoActivity.class);
                                    startActivity(intent);
                                } else if ("back".equals(action_type)) {
                                    finish();
                                }
                            }
                        } else {
                            // Non-"xxd" URLs use the base decision, so the WebView loads them;
                            // "xxd" URLs return true and are never loaded as pages.
                            isUrl = super.shouldOverrideUrlLoading(view, url);
                        }
                        return isUrl;
                    }

                    @Override
                    public void onReceivedSslError(WebView view,
                                                   SslErrorHandler handler, android.net.http.SslError error) {
                        handler.cancel();
                    }

                });
            }
        }
        // Keeps curWebTitle in step with the page; it is installed through VdsAgent, not directly
        // on the WebView.
        WebChromeClient wvccClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                curWebTitle = title;
                super.onReceivedTitle(view, title);
            }
        };
        VdsAgent.setWebChromeClient(mWebView, wvccClient);
        // Loads only after both clients are set, so the first navigation already goes through
        // them.
        mWebView.loadUrl(urlStr);
    }

    private boolean isShare() {
        // Example: "1" shows the share button; "0", "" or null hide it.
        if (VerifyUtil.isEmpty(mSwitchLink) || "0".equals(mSwitchLink)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before a signed URL exists, back walks the WebView history and closes the screen
            // when the history is empty.
            if (VerifyUtil.isEmpty(str) || VerifyUtil.isEmpty(mWebView.getUrl())) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            } else {
                // Once the signed page is showing, back closes the screen instead of returning to
                // the unsigned page loaded before it.
                if (mWebView.canGoBack() && !str.equals(mWebView.getUrl())) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
            // The back key is always consumed here, so the base handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the signed page is requested and loaded again each time the
        // screen returns while a user is signed in.
        if (!VerifyUtil.isEmpty(urlStr)) {
            judgeUrl();
        }
    }

    private void judgeUrl() {
        // Only URLs ending in "xxduid.html" get a signed copy; with no user id the page stays as
        // first loaded.
        if (urlStr.endsWith("xxduid.html")) {
            String userId = AppConfig.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                requestData();
            }
        }
    }

    private void requestData() {
        // A failure is ignored. On success the value is parsed, then message 1 moves the load onto
        // the handler's looper, the thread that built the activity, since WebView calls must run
        // there.
        UserService.getInstance().requestMemberDay(new RequestResultCallBack() {
            @Override
            public void onFailure(String result) {
            }

            @Override
            public void onSuccess(String result) {
                parser(result);
                handler.sendEmptyMessage(1);
            }
        });

    }

    private void parser(String result) {
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(result);
        JsonObject obj = element.getAsJsonObject();
        // Expects a top-level JSON object whose "data" member reads as a string.
        dataStr = obj.get("data").getAsString();
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            loding.setVisibility(View.GONE);
            switch (msg.what) {
                case 1:
                    userId = AppConfig.getInstance().getUserId();
                    // With urlStr ".../xxduid.html", user id "42" and dataStr "abc", the result is
                    // ".../xxduid.html?uid=42&sign=" followed by Encode.MD5 of "42abc".
                    str = urlStr + "?uid=" + userId + "&sign=" + Encode.MD5(userId + dataStr);
                    mWebView.loadUrl(str);
                    break;
            }

        }
    };

    private void showActivity(String url) {
        // Hands the parsed URI to the router; the null check keeps startIntentFromApp from running
        // on a failed parse.
        Uri uri = Uri.parse(url);
        if (null != uri) {
            startIntentFromApp(uri);
        }
    }

    private void startIntentFromApp(Uri uri) {
        if (uri == null) {
            return;
        }
        // The host chooses the group (home, list, mine, login, regist) and the slash-free path
        // chooses the screen within it; the first matching branch wins.
        String action = uri.getHost();
        if (uri.getPath() != null) {
            path = uri.getPath().replace("/", "");
        }
        // "home" with no path just closes this screen.
        if ("home".equals(action) && VerifyUtil.isEmpty(path)) {
            uri.getQueryParameter("bnID");
            uri.getQueryParameter("cgID");
            finish();
        } else if ("home".equals(action) && "mess".equals(path)) {
            startActivity(new Intent(this, MyMsgListActivity.class));
        } else if ("list".equals(action) && VerifyUtil.isEmpty(path)) {//理财页的tab面切换
            String selID = uri.getQueryParameter("selID");
            int position = 0;
            if (!VerifyUtil.isEmpty(selID)) {
                position = Integer.valueOf(selID) - 1;
            }
            finish();
            showFragment(position);
        } else if ("list".equals(action) && "pdd".equals(path)) {
            String selID = uri.getQueryParameter("selID");
            String pdName = uri.getQueryParameter("pdName");
            String skuID;
            // "yueyuepai" products take their id from yypId, all others from xybID.
            if ("yueyuepai".equals(pdName)) {
                skuID = uri.getQueryParameter("yypId");
            } else {
                skuID = uri.getQueryParameter("xybID");
            }
            JumpActivityUtil.showDetailsActivity(selID, pdName, skuID, this);
        } else if ("list".equals(action) && "pdi".equals(path)) {
            String selID = uri.getQueryParameter("selID");
            String pdName = uri.getQueryParameter("pdName");
            JumpActivityUtil.showIntroduceActivity(selID, pdName, this);
        } else if ("list".equals(action) && "pdh".equals(path)) {
            String selID = uri.getQueryParameter("selID");
            String pdName = uri.getQueryParameter("pdName");
            String xybID = uri.getQueryParameter("xybID");
            JumpActivityUtil.showInvestActivity(selID, pdName, xybID, this);
        } else if ("list".equals(action) && "pdb".equals(path)) {
            String selID = uri.getQueryParameter("selID");
            String pdName = uri.getQueryParameter("pdName");
            JumpActivityUtil.showPurchaseActivity(selID, pdName, this);
        } else if ("list".equals(action) && "pdd".equals(path)) {
            String selID = uri.getQueryParameter("selID");
            String pdID = uri.getQueryParameter("pdID");
            String xybID = uri.getQueryParameter("xybID");
            JumpActivityUtil.showDetailsActivity(selID, pdID, xybID, this);
        } else if ("list".equals(action) && "pdi".equals(path)) {
            String selID = uri.getQueryParameter("selID");
            String pdID = uri.getQueryParameter("pdID");
            JumpActivityUtil.showIntroduceActivity(selID, pdID, this);
        } else if ("list".equals(action) && "pdh".equals(path)) {
            String selID = uri.getQueryParameter("selID");
            String pdID = uri.getQueryParameter("pdID");
            String xybID = uri.getQueryParameter("xybID");
            JumpActivityUtil.showInvestActivity(selID, pdID, xybID, this);
        } else if ("list".equals(action) && "pdb".equals(path)) {
            String selID = uri.getQueryParameter("selID");
            String pdID = uri.getQueryParameter("pdID");
            JumpActivityUtil.showPurchaseActivity(selID, pdID, this);
        } else if ("mine".equals(action) && VerifyUtil.isEmpty(path)) {
            JumpActivityUtil.startActivity(LoginActivity.class, this);
        } else if ("mine".equals(action) && "totalMoney".equals(path)) {//总资产
            String mnID = uri.getQueryParameter("mnID");
            JumpActivityUtil.showActivity(1, mnID, this);
        } else if ("mine".equals(action) && "investHis".equals(path)) {//投资记录
            String mnID = uri.getQueryParameter("mnID");
            JumpActivityUtil.showActivity(2, mnID, this);
        } else if ("mine".equals(action) && "tradeHis".equals(path)) {//交易记录
            String mnID = uri.getQueryParameter("mnID");
            JumpActivityUtil.showActivity(3, mnID, this);
        } else if ("mine".equals(action) && "moneyPlan".equals(path)) {//回款计划
            String mnID = uri.getQueryParameter("mnID");
            JumpActivityUtil.showActivity(4, mnID, this);
        } else if ("mine".equals(action) && "kickback".equals(path)) {
            String mnID = uri.getQueryParameter("mnID");
            JumpActivityUtil.showActivity(5, mnID, this);
        } else if ("mine".equals(action) && "detail".equals(path)) {//资金明细
            String mnID = uri.getQueryParameter("mnID");
            JumpActivityUtil.showActivity(6, mnID, this);
        } else if ("mine".equals(action) && "setting".equals(path)) {//设置
            String mnID = uri.getQueryParameter("mnID");
            JumpActivityUtil.showActivity(7, mnID, this);
        } else if ("mine".equals(action) && "charge".equals(path)) {//充值
            String mnID = uri.getQueryParameter("mnID");
            JumpActivityUtil.showActivity(8, mnID, this);
        } else if ("mine".equals(action) && "postal".equals(path)) {//提现
            String mnID = uri.getQueryParameter("mnID");
            JumpActivityUtil.showActivity(9, mnID, this);
        } else if ("mine".equals(action) && "income".equals(path)) {//收益
            String mnID = uri.getQueryParameter("mnID");
            JumpActivityUtil.showActivity(10, mnID, this);
        } else if ("login".equals(action)) {
            String username = uri.getQueryParameter("username");
            String password = uri.getQueryParameter("password");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("password", password);
            startActivity(intent);
        } else if ("regist".equals(action)) {
            String username = uri.getQueryParameter("username");
            String password = uri.getQueryParameter("password");
            String smscode = uri.getQueryParameter("smscode");
            Intent intent = new Intent(this, RegInfoActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("password", password);
            intent.putExtra("smscode", smscode);
            startActivity(intent);
        } else if ("home".equals(action) && "web".equals(path)) {
            // With no isshare, the given url opens in WebViewActivity with a fixed title. With
            // isshare "1", the share values come from img, shareurl, title and des and the share
            // screen opens. Any other value does nothing.
            String isshare = uri.getQueryParameter("isshare");
            if (VerifyUtil.isEmpty(isshare)) {
                String url = uri.getQueryParameter("url");
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "活动详情");
                startActivity(intent);
            } else {
                if ("1".equals(isshare)) {
                    imagepath = uri.getQueryParameter("img");
                    mShareUrl = uri.getQueryParameter("shareurl");
                    shareTitle = uri.getQueryParameter("title");
                    shareTopic = uri.getQueryParameter("des");
                    setShareInfo();
                    goShare();
                }
            }

        }
    }

    private void goShare() {
        // Relies on setShareInfo having filled the static share fields first.
        Intent intent = new Intent(this, ShareActivity.class);
        startActivity(intent);
    }


    public void showFragment(int FinancePosition) {
        // getInstance may return null when the main tabs don't exist, and then no tab is selected.
        MainFragmentTabAdapter instance = MainFragmentTabAdapter.getInstance();
        if (instance != null) {
            instance.setSelectFinanceTabItem(FinancePosition);
        }
    }

    public void setZoomControlGone(View mWebView) {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(mWebView);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(mWebView, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    private void jumpToAssetsManager() {
        Intent intent = new Intent(this, MoneyManagerActivity.class);
        startActivity(intent);
    }

    public void textBack(View v) {
        // Unlike the back key, this closes the screen at once when no signed URL exists, without
        // walking the history.
        if (VerifyUtil.isEmpty(mWebView.getUrl()) || VerifyUtil.isEmpty(str)) {
            finish();
        } else {
            if (mWebView.canGoBack() && !str.equals(mWebView.getUrl())) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //分享
    public void setShareInfo() {
        // Only non-empty values are copied, so an empty field leaves whatever value an earlier
        // share put in ShareActivity.
        if (!VerifyUtil.isEmpty(imagepath)) {
            ShareActivity.imagepath = imagepath;
        }
        if (!VerifyUtil.isEmpty(mShareUrl)) {
            ShareActivity.url = mShareUrl;
        }
        if (!VerifyUtil.isEmpty(shareTitle)) {
            ShareActivity.title = shareTitle;
        }
        if (!VerifyUtil.isEmpty(shareTopic)) {
            ShareActivity.description = shareTopic;

        }
    }

}
