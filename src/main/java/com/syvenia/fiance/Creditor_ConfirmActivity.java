/*
 * Confirms the transfer of a held tender, using the account details and tender id passed in the
 * intent. It shows the repayment amount, capital and rate, and computes the fee from the capital.
 * The user picks a transfer way with a wheel picker, enters a price and an SMS code, and can
 * request that code through send. send also starts a once-per-second countdown Timer that shares
 * the countdown, smsSending and timer fields with resetSendButton. submit runs confirmTransfer,
 * which checks the inputs for the chosen way, stops any countdown, and opens a PasswordDialog. The
 * dialog's callback leads to submitTradeRequest, which posts the trade request.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvenia.dialog.PasswordDialog;
import com.syvenia.net.HttpMethod;
import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.ResponseParser;
import com.syvenia.net.ResponseType;
import com.syvenia.util.CommonUtils;
import com.syvenia.util.CryptoUtils;
import com.syvenia.entity.MyAccountVoDetails;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.HeightChangedLayout;
import com.syvenia.view.KeyboardListener;
import com.syvenia.view.wheel.util.WheelPicker;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

public class Creditor_ConfirmActivity extends BaseActivity implements KeyboardListener {

    /**
     * 还款本金
     */
    private TextView repaymentAmountText;

    /**
     * 价格
     */
    ClearEditText priceEdit;

    /**
     * 短信验证码
     */
    ClearEditText identifyingCodeEdit;

    /**
     * 转让方式
     */
    TextView transferPriceText;

    /**
     * 手续费
     */
    TextView poundageText;

    TextView actuallyPayText;

    /**
     * Seconds left on the SMS countdown; resetSendButton puts it back to 60.
     */
    int countdown = 60;

    /**
     * True while an SMS countdown runs, so send ignores further taps until resetSendButton clears
     * it.
     */
    private boolean smsSending;

    Button sendButton;

    /**
     * Non-null after the first send; confirmTransfer checks it so it only resets a countdown that
     * was started.
     */
    private Timer timer;

    PasswordDialog passwordDialog;

    private Intent intent;

    /**
     * 折让金额
     */
    LinearLayout extraPriceLayout;

    private HeightChangedLayout heightChangedLayout;

    private String[] transferWays;

    WheelPicker wheelPicker;

    MyAccountVoDetails accountDetails;

    /**
     * Sent as tenderId with every trade request.
     */
    String tenderId;

    Handler handler = new ConfirmHandler(this);

    private TextView aprText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creditor_confirm);

        loadingView = CommonUtils.createLoadingView(this);
        MobclickAgent.onEvent(this, "xxdapp_event_buy_trade", CommonUtils.getDeviceInfo());
        repaymentAmountText = (TextView) findViewById(R.id.tv_repayCapital);
        priceEdit = (ClearEditText) findViewById(R.id.ed_price);
        identifyingCodeEdit = (ClearEditText) findViewById(R.id.ed_identifying_code);
        transferPriceText = (TextView) findViewById(R.id.tv_transfer_price);
        poundageText = (TextView) findViewById(R.id.tv_poundage);
        sendButton = (Button) findViewById(R.id.bt_send);
        heightChangedLayout = (HeightChangedLayout) findViewById(R.id.changed_linear_layout);
        extraPriceLayout = (LinearLayout) findViewById(R.id.ll_fz_price);
        actuallyPayText = (TextView) findViewById(R.id.tv_actually_pay);
        aprText = (TextView) findViewById(R.id.tv_apr);
        intent = getIntent();
        accountDetails = (MyAccountVoDetails) intent.getSerializableExtra("voDetails");
        tenderId = intent.getStringExtra("tenderId");
        repaymentAmountText.setText(accountDetails.getRepaymentAmount());
        actuallyPayText.setText(accountDetails.getRepayCapital());
        aprText.setText("(年化利率" + accountDetails.getApr() + "%)");
        heightChangedLayout.setKeyboardListener(this);
        transferWays = getResources().getStringArray(R.array.trans_way_array);
        // actuallyPayText was just filled from getRepayCapital, so the fee is based on the
        // capital; an empty capital shows "0.0元".
        String capital = actuallyPayText.getText().toString().trim();
        if (!"".equals(capital)) {
            showPoundage(capital);
        } else {
            poundageText.setText("0.0元");
        }

        // The text watchers are attached only after the initial setText calls, so those starting
        // values do not trigger them.
        priceEdit.setOnClickListener(new PriceClickListener(this));
        identifyingCodeEdit.setOnClickListener(new CodeClickListener(this));
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        actuallyPayText.addTextChangedListener(new CapitalTextWatcher(this));
        transferPriceText.addTextChangedListener(new TransferPriceTextWatcher(this));

    }

    /**
     * Read by confirmTransfer only for the "让利转让" way; it must be non-null by then, or the
     * comparison throws.
     */
    BigDecimal transferTotal;

    /**
     * The fee is capital × 0.002 when getVip() is "1", otherwise capital × 0.005, cut to two
     * decimals, with a minimum of 2. For example, VIP 5000 gives 10.00, shown as "10.0元"; non-VIP
     * 300 gives 1.50, shown as "2元". Text that is not a decimal number makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    final void showPoundage(String capitalTex) {
        BigDecimal capital;
        BigDecimal fee;
        if("1".equals(accountDetails.getVip())){
            capital = new BigDecimal(capitalTex);
            BigDecimal rate = new BigDecimal(0.002);
            fee = capital.multiply(rate).setScale(2, BigDecimal.ROUND_DOWN);
        }else{
            capital = new BigDecimal(capitalTex);
            BigDecimal rate = new BigDecimal(0.005);
            fee = capital.multiply(rate).setScale(2, BigDecimal.ROUND_DOWN);
        }
        if (fee.doubleValue() < 2) {
            poundageText.setText("2元");
        } else {
            poundageText.setText(fee.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元");
        }
    }

    final void confirmTransfer() {
        // Despite its name, selectedWay holds the price text; the way itself comes from
        // transferPriceText.
        String selectedWay = priceEdit.getText().toString().trim();
        String transPriceStr = "0";
        // The 元 suffix is stripped so the repayment amount is sent as a bare number.
        String repaymentAmount = repaymentAmountText.getText().toString().trim().replaceAll("元", "");
        String transferPriceWay = transferPriceText.getText().toString().trim();
        // For "让利转让" the price is sent as entered. For "加价转让" it is sent with a leading "-", so 50
        // becomes "-50". Any other way sends "0".
        if ("让利转让".equals(transferPriceWay)) {
            if (CommonUtils.isEmpty(selectedWay)) {
                CommonUtils.showToast("请输入价格", this, false);
                return;
            } else if (transferTotal.doubleValue() <= 0) {
                CommonUtils.showToast("转让总价应大于0，请修改让利金额", this, false);
                return;
            } else {
                transPriceStr = priceEdit.getText().toString().trim();
            }
        } else if ("加价转让".equals(transferPriceWay)) {
            if (CommonUtils.isEmpty(selectedWay)) {
                CommonUtils.showToast("请输入价格", this, false);
                return;
            } else {
                transPriceStr = "-" + priceEdit.getText().toString().trim();
            }
        }

        if (CommonUtils.isEmpty(identifyingCodeEdit.getText().toString())) {
            CommonUtils.showToast("请输入验证码", this, false);
        } else {
            // Stops a running countdown before the password step, so the send button can be used
            // again.
            if (timer != null) {
                resetSendButton();
            }
            final String transPriceStrc = transPriceStr;
            final String repaymentAmountc = repaymentAmount;
            // The price and amount are fixed here and handed to the callback, which calls
            // submitTradeRequest once the password is entered.
            passwordDialog = new PasswordDialog(this, "输入支付密码",
                                                new PayPasswordCallback(this, transPriceStrc, repaymentAmountc),
                                                new PayPasswordCancelListener(this));
            passwordDialog.show();
        }
    }

    /**
     * Sends the transfer request once the pay password has been entered.
     */
    static void submitTradeRequest(Creditor_ConfirmActivity activity, String fundsMoney, String amount, String payPassword) {
        activity.loadingView.setVisibility(View.VISIBLE);
        // fundsMoney is the signed price from confirmTransfer and amount is the stripped repayment
        // amount. The pay password is passed through CryptoUtils.encrypt first, and code is read
        // from the SMS field at the moment of sending.
        Map<String, String> params = new HashMap<String, String>();
        params.put("fundsMoney", fundsMoney);
        params.put("tenderId", activity.tenderId);
        params.put("amount", amount);
        params.put("payPassword", CryptoUtils.encrypt(payPassword));
        params.put("code", activity.identifyingCodeEdit.getText().toString());
        List<BasicNameValuePair> paramsList = CommonUtils.buildParams(params);
        HttpRequest request = new HttpRequest("https://www.lender.example/", HttpMethod.POST, "v5_mobile/mobile/traderequest/saveTradeRequest.html", paramsList,
                new ResponseParser(), ResponseType.JSON, new TradeRequestCallback(activity));
        RequestManager.cancelAll();
        RequestManager.addRequest(request);
    }

    final void resetSendButton() {
        // smsSending is cleared before cancelling, so sending is allowed again even if cancel
        // throws. With a null timer the NullPointerException is caught, and countdown and the
        // button text stay as they were.
        smsSending = false;
        try {
            timer.cancel();
            countdown = 60;
            sendButton.setText("发送手机验证码");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void Tragreement(View view) {
        Intent intent = new Intent(this, RegActivity.class);
        intent.putExtra("url", "file:///android_asset/agreement_credittrainsfer.html");
        intent.putExtra("title", "债权转让协议");
        startActivity(intent);
    }

    @Override
    public final void onKeyboardChanged(int w, int h) {
        // Sends message 33 to the handler whenever the first value reported by HeightChangedLayout
        // exceeds the second by at most 400.
        if ((w - h) <= 400) {
            Log.i("i", "键盘弹起");
            handler.sendEmptyMessage(33);
        }
    }

    public void send(View view) {
        Map<String, String> params = new HashMap<String, String>();
        // Only type "3" is sent with the SMS request.
        params.put("type", "3");
        // The guard prevents a second Timer and SMS request while a countdown runs. CountdownTask
        // first fires after 200 ms and then every 1000 ms.
        if (!smsSending) {
            smsSending = true;
            timer = new Timer();
            timer.schedule(new CountdownTask(this), 200, 1000);
            List<BasicNameValuePair> paramsList = CommonUtils.buildParams(params);
            HttpRequest request = new HttpRequest("https://www.lender.example/", HttpMethod.POST, "v5_mobile/mobile/user/sendSMS.html", paramsList, new ResponseParser(),
                    ResponseType.JSON, new SmsCallback(this));
            RequestManager.cancelAll();
            RequestManager.addRequest(request);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void submit(View view) {
        confirmTransfer();
    }

    public void textBack(View view) {
        finish();
    }

    public void transferWay(View view) {
        final String[] paths = transferWays;
        final TextView textView = transferPriceText;
        // The picker is created once and reused. It lists the trans_way_array strings and targets
        // transferPriceText, whose text confirmTransfer compares with the two way labels.
        if (wheelPicker == null) {
            wheelPicker = new WheelPicker(this);
        }
        wheelPicker.setItems(paths);
        wheelPicker.setTargetView(textView);
        wheelPicker.show(textView);
        // The keyboard is hidden for both input fields so it does not cover the picker.
        CommonUtils.hideKeyboard(getApplicationContext(), identifyingCodeEdit, priceEdit);

    }

}
