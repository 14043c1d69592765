package com.syvenia.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;
import com.syvenia.base.MyApplication;
import com.syvenia.fiance.R;

import java.util.HashMap;

import xxd.base.utils.DeviceUtil;

/**
 * Singleton. initialize must run before getInstance, or getInstance returns null.
 */
public final class GAHandler {
    // The following line should be changed to include the correct property id.
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    private static GAHandler instance;

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     *
     * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
     * storing them all in Application object helps ensure that they are created only once per
     * application instance.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        E_COMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    private Context context;
    private Tracker appTracker;
    private String deviceId;

    public static GAHandler getInstance() {
        return instance;
    }

    private GAHandler(Context context) {
        this.context = context;
        appTracker = getAppTracker();
        // From M on, READ_PHONE_STATE is a runtime permission. Without it, a generated per-install
        // UUID is used in place of the IMEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                deviceId = Installation.id(context);
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
    }

    public static void initialize(Context context) {

        if (instance == null) {
            // Keeps the application context so that the singleton does not hold an Activity.
            instance = new GAHandler(context.getApplicationContext());
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Creates each tracker at most once and caches it. APP_TRACKER uses the same global_tracker
     * config here as in getAppTracker, so both return the same cached instance.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker tracker;
            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(PROPERTY_ID);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, tracker);

        }
        return mTrackers.get(trackerId);
    }

    public synchronized Tracker getAppTracker() {
        if (!mTrackers.containsKey(TrackerName.APP_TRACKER)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker tracker = analytics.newTracker(R.xml.global_tracker);
            mTrackers.put(TrackerName.APP_TRACKER, tracker);

        }
        return mTrackers.get(TrackerName.APP_TRACKER);
    }

    /**
     * 统计用户点击量、日活跃数、月活跃数
     *
     * @param screenName 页面名称
     */
    public void sendLoadScreenEvent(String screenName) {
        String userId = AppConfig.getInstance().getUserId();
        // The host is read from a fixed URL, so dimension 9 always holds the same domain.
        String url = "http://www.lender.example/";
        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // Set screen name.
        // Where path is a String representing the screen name.
        // 客户ID
        if (!TextUtils.isEmpty(userId)) {
            // The user id is set on the tracker and stays there for later hits. It is not cleared
            // when userId becomes empty.
            appTracker.set("&uid", userId);
        }
        appTracker.setScreenName(screenName);
        appTracker.setAppInstallerId(DeviceUtil.getChannel(MyApplication.getInstance()));

        // Send a screen view.
        HitBuilders.ScreenViewBuilder builder;
        // Custom dimension indexes must match the dimensions set up in the analytics property.
        // Empty strings stand in for absent ids.
        builder = new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, TextUtils.isEmpty(userId) ? "" : userId)// 客户ID
                .setCustomDimension(2, appTracker.get("&cid"))// Googla ID
                .setCustomDimension(3, TextUtils.isEmpty(deviceId) ? "" : deviceId)// 设备UUID
                .setCustomDimension(9, host); // 域名

        appTracker.send(builder.build());
    }

    /**
     * 广告浏览量
     *
     * @param screenName 页面名称
     * @param promoID    活动ID
     * @param promoName  活动Name
     * @param position   活动位置
     */
    public void sendADEvent(String screenName, String promoID, String promoName, String position) {
        Promotion promotion = new Promotion()
                .setId(promoID)
                .setName(promoName)
                .setCreative("creative")
                .setPosition(position);

        // The category and the action come from screenName. The label carries the promotion name.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addPromotion(promotion)
                .setPromotionAction("view")
                .setCategory(screenName)
                .setAction(screenName + "浏览")
                .setLabel(promoName);
        appTracker.send(builder.build());
    }

    /**
     * 广告点击量
     *
     * @param screenName 页面名称
     * @param promoID    活动ID
     * @param promoName  活动Name
     * @param position   活动位置
     */
    public void sendADClickEvent(String screenName, String promoID, String promoName, String position) {
        Promotion promotion = new Promotion()
                .setId(promoID)
                .setName(promoName)
                .setCreative("creative")
                .setPosition(position);

        // The action text is fixed, so clicks from any screen are reported as home banner clicks.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addPromotion(promotion)
                .setPromotionAction("click")
                .setCategory(screenName)
                .setAction("首页banner点击")
                .setLabel(promoName);
        appTracker.send(builder.build());
    }

    public void sendButtonClickEvent(String screenName, String promoName) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(screenName)
                .setAction("buttonClick")
                .setLabel(promoName);
        appTracker.send(builder.build());
    }

    /**
     * 产品加载量
     *
     * @param productSKU          商品ID
     * @param productName         商品名称
     * @param productInterestRate 商品利率
     * @param productTerm         商品期限
     * @param position            商品列表位置
     * @param category            产品类别
     * @param productlist         产品列表
     */
    public void sendProductLoadEvent(String productSKU, String productName, String productInterestRate,
                                     String productTerm, int position, String category, String productlist) {
        // The category packs name, rate and term, e.g. "X-8%/12", so products can be split by
        // those fields in reports.
        Product product = new Product()
                .setId(productSKU)
                .setName(productName)
                .setCategory(productName + "-" + productInterestRate + "/" + productTerm)
                .setPosition(position);
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addImpression(product, productlist)
                .setCategory(category)
                .setAction(category + "产品加载")
                .setLabel(productlist);
        appTracker.send(builder.build());
    }

    /**
     * 产品点击量
     *
     * @param productSKU          商品ID
     * @param productName         商品名称
     * @param productInterestRate 商品利率
     * @param productTerm         商品期限
     * @param position            商品列表位置
     * @param category            产品类别
     * @param productlist         产品列表
     */
    public void sendEnterProductDetailEvent(String productSKU, String productName, String productInterestRate,
                                            String productTerm, int position, String category, String productlist) {
        Product product = new Product()
                .setId(productSKU)
                .setName(productName)
                .setCategory(productName + "-" + productInterestRate + "/" + productTerm)
                .setPosition(position);
        // "click" pairs with the impression list sent by sendProductLoadEvent. Both use the same
        // productlist name so that click-through can be measured.
        ProductAction productAction = new ProductAction("click")
                .setProductActionList(productlist);
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addProduct(product)
                .setProductAction(productAction)
                .setCategory(category)
                .setAction(category + "点击产品")
                .setLabel(productName);
        appTracker.send(builder.build());
    }

    /**
     * 产品详情浏览
     *
     * @param productSKU          商品ID
     * @param productName         商品名称
     * @param productInterestRate 商品利率
     * @param productTerm         商品期限
     * @param position            商品列表位置
     * @param category            产品类别
     */
    public void sendProductPageLoadEvent(String productSKU, String productName, String productInterestRate,
                                         String productTerm, int position, String category) {
        // position is accepted but not set on the product.
        Product product = new Product()
                .setId(productSKU)
                .setName(productName)
                .setCategory(productName + "-" + productInterestRate + "/" + productTerm);

        ProductAction productAction = new ProductAction("detail");
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addProduct(product)
                .setProductAction(productAction)
                .setCategory(category)
                .setAction("产品详情浏览")
                .setLabel(productName);
        appTracker.send(builder.build());
    }

    /**
     * 我要投资按钮点击量
     *
     * @param productSKU          商品ID
     * @param productName         商品名称
     * @param productInterestRate 商品利率
     * @param productTerm         商品期限
     * @param position            商品列表位置
     * @param category            产品类别
     */
    public void sendEnterProductPurchasePageEvent(String productSKU, String productName, String productInterestRate,
                                                  String productTerm, int position, String category) {
        Product product = new Product()
                .setId(productSKU)
                .setName(productName)
                .setCategory(productName + "-" + productInterestRate + "/" + productTerm)
                .setQuantity(1);

        ProductAction productAction = new ProductAction("add");
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addProduct(product)
                .setProductAction(productAction)
                .setCategory(category)
                .setAction("立即抢购")
                .setLabel(productName);
        appTracker.send(builder.build());
    }

    /**
     * 确认投资按钮点击量
     *
     * @param productSKU          商品ID
     * @param productName         商品名称
     * @param productInterestRate 商品利率
     * @param productTerm         商品期限
     * @param position            商品列表位置
     * @param category            产品类别
     */
    public void sendClickInvestInProductPurchasePageEvent(String productSKU, String productName, String productInterestRate,
                                                          String productTerm, int position, String category) {
        Product product = new Product()
                .setId(productSKU)
                .setName(productName)
                .setCategory(productName + "-" + productInterestRate + "/" + productTerm)
                .setQuantity(1);

        // Checkout step 1 follows the "add" action sent by sendEnterProductPurchasePageEvent.
        ProductAction productAction = new ProductAction("checkout")
                .setCheckoutStep(1);
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addProduct(product)
                .setProductAction(productAction)
                .setCategory(category)
                .setAction("我要投资")
                .setLabel(productName);
        appTracker.send(builder.build());
    }

    /**
     * 购买成功
     *
     * @param productSKU          商品ID
     * @param productName         商品名称
     * @param productInterestRate 商品利率
     * @param productTerm         商品期限
     * @param productPrice        商品售价
     * @param orderID             订单ID
     * @param revenue             订单金额
     * @param couponCode          优惠券码
     * @param category            产品类别
     */
    public void sendProductPurchasePageLoadEvent(String productSKU, String productName, String productInterestRate, String productTerm, double productPrice, String orderID,
                                                 double revenue, String couponCode, String category) {
        Product product = new Product()
                .setId(productSKU)
                .setName(productName)
                .setCategory(productName + "-" + productInterestRate + "/" + productTerm)
                .setPrice(productPrice)
                .setQuantity(1);

        // A "purchase" needs a transaction id. Revenue is also added to the label, e.g.
        // "name_1000.0".
        ProductAction productAction = new ProductAction("purchase")
                .setTransactionId(orderID)
                .setTransactionRevenue(revenue)
                .setTransactionCouponCode(couponCode);

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .addProduct(product)
                .setProductAction(productAction)
                .setCustomDimension(4, "投资用户")
                .setCategory(category)
                .setAction("产品成功购买")
                .setLabel(productName + "_" + revenue);

        appTracker.send(builder.build());
    }

    /**
     * 提现成功
     *
     * @param category 页面名称
     * @param money    提现金额
     */
    public void sendWithDrawSuccessEvent(String category, double money) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction("提现")
                .setLabel("提现_" + money);
        appTracker.send(builder.build());
    }

    /**
     * 充值成功
     *
     * @param category 页面名称
     * @param money    充值金额
     */
    public void sendBindBankCardSuccessEvent(String category, double money, String paySuccess) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCustomDimension(5, "充值用户")
                .setCategory(category)
                .setAction(paySuccess)
                .setLabel("充值_" + money);
        appTracker.send(builder.build());
    }

    /**
     * 注册成功
     *
     * @param category 页面名称
     */
    public void sendRegisterSuccessEvent(String category) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCustomDimension(6, "注册用户")
                .setCategory(category)
                .setAction("注册成功")
                .setLabel("注册成功");
        appTracker.send(builder.build());
    }

    /**
     * 注册成功
     *
     * @param category 页面名称
     * @param action    操作
     **/
    public void sendRegisterSuccessEvent(String category, String action) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(action);

        appTracker.send(builder.build());
    }

    /**
     * 登录成功
     *
     * @param category 页面名称
     */
    public void sendLoginSuccess(String category) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction("登录成功")
                .setLabel("登录成功");
        appTracker.send(builder.build());
    }

    /**
     * 捕捉异常
     *
     * @param exceptionDescription 额外的异常信息
     * @param isFatal              应用程序是否无法从异常中完全恢复。如果异常导致应用程序终止，则为true
     */
    public void sendErrorMessageEvent(String exceptionDescription, boolean isFatal) {
        appTracker.send(new HitBuilders.ExceptionBuilder()
                .setDescription(exceptionDescription)
                .setFatal(isFatal)
                .build());
    }
}
