/*
 * Hosts the web page named by the "url" extra in a WebView and lets the user share a campaign page
 * to WeChat. The title comes from the extras. The integer "type" extra chooses one of two
 * WebViewClient types, and JavaScript and zoom are enabled. A receiver for the "webCallBack"
 * broadcast is registered in onCreate and unregistered in onDestroy. fenxiang asks the server for
 * the campaign of typeId for the current user, with ShareCallback taking the reply. shareWebPage
 * turns a JSON object with "url" and "data" into a webpage message with an optional asset
 * thumbnail. Back navigation walks the WebView history before closing the screen.
 */
package com.syvenia.fiance;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.BitmapUtils;
import com.syvenia.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @ClassName: PromotionActivity
 * @Description: 推广赚收益
 */
public class PromotionActivity extends BaseActivity {

    WebView webView;

    /**
     * Set only on ppt pages whose title equals the activity-detail title.
     */
    private boolean isActivityDetail;

    private boolean isPpt;

    /**
     * String "type" extra. It picks the share icon and is sent as typeId. onCreate also reads the
     * same key with getIntExtra, which yields the default 0 when the key holds a String.
     */
    String typeId;

    private final String pageName = "PromotionActivity";

    IWXAPI wxApi;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    protected BroadcastReceiver callBackReceiver = new CallBackReceiver(this);

    private PromotionWebClient webClient = new PromotionWebClient(this);

    private Handler mainHandler = new Handler();

    Handler uiHandler = new ShareHandler(this);

    private String appId = "YOUR_WECHAT_APP_ID";

    String pendingData = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg);

        loadingView = CommonUtils.createLoadingView(this);

        TextView reg_title = (TextView) findViewById(R.id.tv_title);
        IntentFilter callBackFilter = new IntentFilter();
        callBackFilter.addAction("webCallBack");
        this.registerReceiver(callBackReceiver, callBackFilter);

        // registerApp runs once here, before any sendReq from shareWebPage uses wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);

        Intent intent = getIntent();
        typeId = intent.getStringExtra("type");
        String url = intent.getStringExtra("url");
        isPpt = intent.getBooleanExtra("ppt", false);

        // Only ppt pages take their title from the extras.
        if (isPpt) {
            String title = intent.getStringExtra("title");
            if (title.equals("活动详情")) {
                isActivityDetail = true;
            }
            reg_title.setText(title.equals("") ? "" : title);
        }

        if (!"".equals(typeId)) {
            String currentType = typeId;
        }

        // Type 3 sets the payment provider's name as the title and later selects
        // ThirdPartyWebViewClient; any other value uses PromotionWebViewClient.
        int type = intent.getIntExtra("type", 0);
        if (type == 3) {
            reg_title.setText("易宝支付");
        }

        // 上面部分为共用的
        loadingView.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webView1);

        WebSettings webSettings = webView.getSettings();

        // A wide viewport together with overview mode fits the page's width to the screen when it
        // loads.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); // 页面放大缩小

        // A WebView keeps only the last client set, so the type-based choice below is the one in
        // effect.
        webView.setWebViewClient(webClient);

        if (webView != null) {
            if (type == 3) {
                webView.setWebViewClient(new ThirdPartyWebViewClient(this));
            } else {
                webView.setWebViewClient(new PromotionWebViewClient(this));
            }
        }
        webView.setWebChromeClient(new PromotionChromeClient(this));

        webView.loadUrl(url);
    }

    // Shares the page described by the JSON response to WeChat moments
    static void shareWebPage(PromotionActivity activity, String json) {
        try {
            // A missing "url" or "data" key throws JSONException, which the catch below only
            // prints, so nothing is sent.
            JSONObject object = new JSONObject(json);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = object.getString("url");
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = object.getString("data");
            message.description = "";
            String iconName = "";
            // Only typeIds 101, 102 and 103 have a bundled icon; for any other id the message goes
            // out without thumbData.
            if ("101".equals(activity.typeId)) {
                iconName = "xxd_share_icon_101@2x.bmp";
            } else if ("102".equals(activity.typeId)) {
                iconName = "xxd_share_icon_102@2x.bmp";
            } else if ("103".equals(activity.typeId)) {
                iconName = "xxd_share_icon_103@2x.bmp";
            }
            if (!"".equals(iconName)) {
                InputStream stream = activity.getAssets().open(iconName);
                BitmapUtils.getInstance();
                // The asset is decoded, shrunk by createThumbnail and encoded to PNG bytes by
                // bitmapToBytes.
                message.thumbData = bitmapToBytes(CommonUtils.createThumbnail(BitmapUtils.decodeStream(stream)));
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Appending the millisecond clock makes each transaction string differ from the last
            // one.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = 1;
            activity.wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void openMoneyManager(PromotionActivity activity) {
        activity.startActivity(new Intent(activity, MoneyManagerActivity.class));
    }

    /**
     * Uses reflection to replace WebView's private mZoomButtonsController with a controller whose
     * zoom controls are hidden. If the running platform has no such field, the
     * NoSuchFieldException is printed and nothing changes.
     */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");

            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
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

    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy runs.
        unregisterReceiver(callBackReceiver);
        super.onDestroy();
    }

    /**
     * Always returns true, so every key is consumed, not only Back. Back steps through the WebView
     * history and finishes the activity only when no history is left.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回上一页面
            } else {
                this.finish();
            }
        }
        return true;
    }

    public void textBack(View v) {
        if (webView.canGoBack()) {
            webView.goBack();// 返回上一页面
        } else {
            this.finish();
        }
    }

    /**
     * Encodes as PNG, where the quality value of 100 has no effect, then recycles the bitmap, so
     * callers must not use it afterwards.
     */
    static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        bitmap.recycle();
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    public void onPause() {
        super.pausePage("PromotionActivity", this);
    }

    @Override
    public void onResume() {
        super.resumePage("PromotionActivity", this);
    }

    /**
     * Called with the tapped View. It sends typeId and the current user id as GET parameters, then
     * shows the loading view.
     */
    public void fenxiang(View v) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("typeId", typeId);
        params.put("userId", CommonUtils.getUserId());

        final List<BasicNameValuePair> list = CommonUtils.buildParams(params);

        final HttpRequest request = new HttpRequest("http://www.lendingapp.example/",
                RequestMethod2.GET, "v5_mobile/mobile/coupon/couponCampaign.html",
                list, new ResponseParser(), RequestMethod.JSON, new ShareCallback(this));

        RequestManager.init();
        RequestManager.execute(request);
        loadingView.setVisibility(View.VISIBLE);
    }

}
