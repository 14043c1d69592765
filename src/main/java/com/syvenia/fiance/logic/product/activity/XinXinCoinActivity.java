/*
 * Lets the user exchange coins for money. The screen shows the balance passed in through the
 * Intent and turns the typed coin count into an amount as it changes. It submits that amount, the
 * MD5 of the pay password and an image captcha through UserService.requestXXB. Captcha images are
 * downloaded on a background thread and, like exchange results, delivered as Messages to mHandler,
 * which updates the views. Every click refreshes the input strings through getData before isEmpty
 * validates them. A successful exchange subtracts from the shown balance and sets flag, so the
 * back button reports RESULT_OK.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.activity.XXBRecordActivity;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.httprequest.HttpCookieHandler;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialog;
import com.syvenia.view.MyDialogInterface;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import xxd.base.constants.BaseConfig;
import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 兑换新新币
 */
public class XinXinCoinActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>, TextWatcher {
    private TextView tvDescription;
    private String imageCode;
    private EditText et_image_code;
    private ImageView xxb_back, xxb_record, iv_exchange;
    private ImageView iv_code;
    private EditText et_pay_pwd;
    private TextView tv_forget_pwd;
    private EditText et_exchange_xxb;
    private TextView tv_confirm;
    private TextView tv_total;
    private String payPwd;
    private String exchangeXXB;
    /**
     * Message what-code for a downloaded captcha Bitmap; it only has to differ from
     * EXCHANGE_SUCCESS (1) and EXCHANGE_FAILURE (2) in mHandler's switch.
     */
    private static final int CAPCHA_CODE = 1234;
    private TextView tv_coins_money;
    private String coinsTotal;
    private String coinsMoney;
    private String exchangeMoney;
    private TextView tv_amount;
    private LinearLayout ll_error_hint;
    private TextView tv_hint;
    private BigDecimal value;
    /**
     * Fallback ratio used by onTextChanged when coinsRatio from the Intent is empty.
     */
    private int COINSRATIO = 50;
    private String coinsRatio;
    /**
     * Built lazily on the first https captcha download and then reused; it is read and written
     * from the worker threads started by getNetBitMap.
     */
    private SSLSocketFactory sslSocketFactory;
    /**
     * Error text taken from a failure response by parserJson and then sent to mHandler as the
     * Message payload.
     */
    private String info;
    public static final int EXCHANGE_SUCCESS = 1;
    public static final int EXCHANGE_FAILURE = 2;
    /**
     * Becomes true after a successful exchange and false after a failed one; the back button sets
     * RESULT_OK only while it is true.
     */
    private boolean flag;
    private String xxdXinXinCoin = "新新币";

    /**
     * 设置清空数据
     */
    private void clearData() {
        // Called after a successful exchange so the next one starts from empty inputs; emptying
        // this field also fires onTextChanged, which shows 0 as the amount.
        et_exchange_xxb.setText("");
        tv_amount.setText("0");
        et_pay_pwd.setText("");
        et_image_code.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("新新币兑换界面");
        if (Utils.hasDataGather) {
            // Only when Utils.hasDataGather is set, a browse event for this screen is sent through
            // getDataFromServer; the onSuccess and onFail callbacks do nothing with the result.
            getDataFromServer(getRequestParams().getGather(ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdXinXinCoin), ToJsonGather.getInstance().getBrowseDataJson("browse", xxdXinXinCoin, xxdXinXinCoin)), this, this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh captcha is fetched each time the screen becomes visible, including on return
        // from the record or forgot-password screens.
        getNetBitMap("http://www.lender.example/v5_mobile/mobile/randCode/getVerifyCode.html");
        Log.d("TAG", "onStart: ");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_xin_xin_coin);
        xxb_back = (ImageView) findViewById(R.id.iv_xxb_back);
        xxb_record = (ImageView) findViewById(R.id.iv_xxb_record);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_coins_money = (TextView) findViewById(R.id.tv_coins_money);
        et_exchange_xxb = (EditText) findViewById(R.id.et_exchange_xxb);
        et_pay_pwd = (EditText) findViewById(R.id.et_pay_pwd);
        et_image_code = (EditText) findViewById(R.id.et_image_code);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        iv_exchange = (ImageView) findViewById(R.id.iv_exchange);
        ll_error_hint = (LinearLayout) findViewById(R.id.ll_error_hint);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tvDescription = (TextView) findViewById(R.id.tv_description);
    }

    @Override
    protected void initListener() {
        xxb_back.setOnClickListener(this);
        xxb_record.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        iv_exchange.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        et_exchange_xxb.addTextChangedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The three extras are read as strings; coinsMoney is used below without a null check, and
        // coinsTotal must parse as an int for the checks in isEmpty.
        coinsTotal = intent.getStringExtra("coins");
        coinsMoney = intent.getStringExtra("coinsMoney");
        coinsRatio = intent.getStringExtra("coinsRatio");
        // The placeholder text 暂无 for no balance is treated as a count of zero.
        if ("暂无".equals(coinsTotal)) {
            coinsTotal = "0";
        }
        if (!"0".equals(coinsMoney)) {
            // Any money string other than exactly "0" loses its last character before parsing, so
            // "12.50X" becomes "12.50".
            coinsMoney = coinsMoney.substring(0, coinsMoney.length() - 1);
        }
        tv_total.setText(coinsTotal);
        // setScale(2) without a rounding mode throws ArithmeticException if the trimmed value has
        // more than two decimals; "12.5" becomes 12.50.
        value = new BigDecimal(coinsMoney).setScale(2);
        tv_coins_money.setText(value + "");
        tvDescription.setText(String.format(Locale.getDefault(), getString(R.string.description), coinsRatio));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onClickEvent(View paramView) {
        // Every click first copies the current field contents into the strings read by isEmpty and
        // requestData, so validation always sees what is on screen.
        getData();
        switch (paramView.getId()) {
            case R.id.iv_xxb_back:
                // Tells the caller the balance changed when at least one exchange succeeded during
                // this visit.
                if (flag) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.iv_xxb_record://新新币兑换记录

                if (Utils.hasDataGather) {
                    getDataFromServer(getRequestParams().getGather(ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdXinXinCoin), ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdXinXinCoin, "新新币兑换记录")), this, this);
                }
                startActivity();
                break;
            case R.id.tv_forget_pwd://忘记支付密码
                Intent intent = new Intent(this, AuthCodeActivity.class);
                intent.putExtra("mode", "forgetPayPassword");
                startActivity(intent);
                break;
            case R.id.iv_code:
                // Tapping the image reloads the captcha.
                getNetBitMap("http://www.lender.example/v5_mobile/mobile/randCode/getVerifyCode.html");
                break;
            case R.id.tv_confirm:
                if (Utils.hasDataGather) {
                    getDataFromServer(getRequestParams().getGather(ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdXinXinCoin), ToJsonGather.getInstance().getOnClickDataJson("click", "details", xxdXinXinCoin, "确认兑换新新币")), this, this);
                }
                // requestData runs only when isEmpty returns true, meaning every check passed.
                if (isEmpty()) {
                    requestData();
                }
                break;
        }
    }

    private void startActivity() {
        Intent intent = new Intent(this, XXBRecordActivity.class);
        startActivity(intent);
    }

    private void requestData() {
        Map<String, String> xxbMap = new HashMap<>();
        // money is the computed amount from tv_amount, not the coin count; the pay password is
        // sent only as its MD5 digest.
        xxbMap.put("money", exchangeMoney);
        xxbMap.put("payPW", Encode.MD5(payPwd));
        xxbMap.put("verifyCode", imageCode);
        System.out.print(imageCode);
        // Both outcomes are forwarded to mHandler as Messages, and the view updates happen in
        // handleMessage.
        UserService.getInstance().requestXXB(xxbMap, new RequestResultCallBack() {
            @Override
            public void onSuccess(String response) {
                Message.obtain(mHandler, EXCHANGE_SUCCESS, response).sendToTarget();
            }

            @Override
            public void onFailure(String msg) {
                // parserJson must run before the Message is built because the Message payload is
                // the info field it fills; msg must be a JSON object with a string info member.
                parserJson(msg);
                Message.obtain(mHandler, EXCHANGE_FAILURE, info).sendToTarget();
            }
        });
    }

    private void parserJson(String json) {
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(json);
        info = jsonElement.getAsJsonObject().get("info").getAsString();
    }

    public void getData() {
        // 此处得到页面的数据，以字符串的形式
        imageCode = et_image_code.getText().toString().trim();
        payPwd = et_pay_pwd.getText().toString().trim();
        exchangeXXB = et_exchange_xxb.getText().toString().trim();
        // The amount is read back from the computed display, so it is exactly what onTextChanged
        // last showed.
        exchangeMoney = tv_amount.getText().toString().trim();
    }

    /**
     * 判断数据是否完整
     */
    public boolean isEmpty() {
        // Returns true only when every check passes; each failed check shows its own message and
        // leaves the result false.
        boolean b = false;
        if (TextUtils.isEmpty(exchangeXXB)) {// 兑换的新新币数量为空
            MyDialog.showDialog(getResources().getString(R.string.xinxincoin_no_empty), this);
        } else if (TextUtils.isEmpty(payPwd)) {// 支付密码为空
            MyDialog.showDialog(getResources().getString(R.string.paypwd_no_empty), this);
        } else if (TextUtils.isEmpty(imageCode)) {// 图片验证码为空
            MyDialog.showDialog(getResources().getString(R.string.imagecode_no_empty), this);
        } else if (Integer.parseInt(exchangeXXB) > Integer.parseInt(coinsTotal)) {
            ll_error_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("新新币不足,您最多可兑换" + coinsTotal + "个新新币");
            // The captcha is reloaded on each locally rejected attempt, as it is on a server
            // failure.
            getNetBitMap("http://www.lender.example/v5_mobile/mobile/randCode/getVerifyCode.html");
        } else if ("0".equals(exchangeXXB)) {
            ll_error_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("对不起，兑换的新新币数量不能为0，请重新输入");
            getNetBitMap("http://www.lender.example/v5_mobile/mobile/randCode/getVerifyCode.html");
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Starts a new thread on each call; a 200 response is decoded into a Bitmap and posted to
     * mHandler with CAPCHA_CODE, while other status codes and caught exceptions leave the current
     * image unchanged.
     */
    private void getNetBitMap(String mapurl) {
        new Thread(new Runnable() {
            private HttpURLConnection conn;

            @Override
            public void run() {
                try {
                    // BaseConfig.host receives the full URL, and its return value is what gets
                    // opened.
                    URL url = new URL(BaseConfig.host(mapurl));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(10000);
                    //判断是否是https请求
                    if (mapurl.startsWith("https://")) {
                        if (sslSocketFactory == null) {
                            SSLContext sslContext = SSLContext.getInstance("TLS");
                            // 使用系统默认的证书校验
                            sslContext.init(null, null, null);
                            sslSocketFactory = sslContext.getSocketFactory();
                        }
                        ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                    }
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // Cookies from the image response are saved in HttpCookieHandler before
                        // the body is read.
                        HttpCookieHandler.getInstance().saveCookie(conn.getHeaderFields());
                        // decodeStream returns null for data it cannot decode, and
                        // setImageBitmap(null) then clears the image view.
                        Bitmap bm = BitmapFactory.decodeStream(conn.getInputStream());
                        Message.obtain(mHandler, CAPCHA_CODE, bm).sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can update
     * views for the captcha thread and the exchange callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EXCHANGE_SUCCESS:
                    flag = true;
                    Utils.showDialog(Utils.Button_type_sure, "恭喜您，兑换成功", XinXinCoinActivity.this, false, new MyDialogInterface() {
                        @Override
                        public void onButtonSure() {
                            startActivity();
                        }

                        @Override
                        public void onButtonCancel() {

                        }
                    });
                    // The balance is updated locally rather than reloaded: 10.00 money and 300
                    // coins minus an exchange of 100 coins worth 2.00 leave 8.00 and 200.
                    BigDecimal totalMoney = new BigDecimal(coinsMoney).subtract(new BigDecimal(exchangeMoney));
                    int totalXXB = Integer.parseInt(coinsTotal) - Integer.parseInt(exchangeXXB);
                    coinsTotal = totalXXB + "";
                    coinsMoney = totalMoney + "";
                    tv_coins_money.setText(totalMoney + "");
                    tv_total.setText(totalXXB + "");
                    // Only the views are reset; the stored input strings keep their values until
                    // the next getData.
                    clearData();
                    break;
                case CAPCHA_CODE:
                    iv_code.setImageBitmap((Bitmap) msg.obj);
                    break;
                case EXCHANGE_FAILURE:
                    flag = false;
                    // A new captcha is requested before the server's info text is shown in a
                    // dialog.
                    getNetBitMap("http://www.lender.example/v5_mobile/mobile/randCode/getVerifyCode.html");
                    String obj = (String) msg.obj;
                    MyDialog.showDialog(obj, XinXinCoinActivity.this);
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text or a lone dot shows 0 instead of being parsed, since parseDouble throws on
        // both.
        if (TextUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
            tv_amount.setText("0");
        } else {//输入的新新币数量小于最多能兑换的，则隐藏输入错误提示
            // The error hint is hidden only when the count is strictly below the balance; an equal
            // or higher count leaves it as it was.
            if (Double.parseDouble(s.toString()) < Double.parseDouble(coinsTotal)) {
                ll_error_hint.setVisibility(View.GONE);
            }
            double xinxinCoins = Double.parseDouble(s.toString());
            // Amount is coins divided by the ratio, rounded half-up to two decimals: 125 coins at
            // ratio 50 give 2.50, and 1 coin gives 0.02.
            BigDecimal ratio = TextUtils.isEmpty(coinsRatio) ? new BigDecimal(COINSRATIO) : new BigDecimal(coinsRatio.trim());
            BigDecimal bigDecimal = new BigDecimal(xinxinCoins).divide(ratio, 2, RoundingMode.HALF_UP);
            tv_amount.setText(bigDecimal + "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Callbacks for the data-gathering requests sent through getDataFromServer; both leave the
     * result unused.
     */
    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {

    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {

    }
}
