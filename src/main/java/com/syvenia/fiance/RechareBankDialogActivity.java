/*
 * Dialog-style screen where the user enters a bank card number for a recharge. It reads the order
 * ("moneyOrder"), a boolean "type" flag and the real name from the launching intent, and puts the
 * name into the input hint. Typing goes to CardTextWatcher, and the confirm and cancel texts go to
 * their own listeners. checkBankCard shows one reused LoadingDialog and posts the card number,
 * with BankCheckCallback taking the reply; dismissLoading closes that dialog. openPaySubmit opens
 * RegActivity on the third-party payment page with the order, the flag and the card number.
 */
package com.syvenia.fiance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syvenia.net.HttpRequest;
import com.syvenia.net.RequestManager;
import com.syvenia.net.RequestMethod;
import com.syvenia.net.RequestMethod2;
import com.syvenia.net.ResponseParser;
import com.syvenia.util.CommonUtils;
import com.syvenia.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: RechareBankDialogActivity
 * @Description: 账户充值
 */
public class RechareBankDialogActivity extends BaseActivity {
    private TextView cancelText, confirmText;
    EditText bankCodeEdit;
    InputMethodManager inputMethodManager;
    String moneyOrder;
    private final int nameMaxLength = 25;
    private final int cardMaxLength = 26;
    boolean typeFlag;
    private MyApplication app;  
    Handler handler = new BankHandler(this);
    private LoadingDialog loadingDialog;
    TextWatcher cardTextWatcher = new CardTextWatcher(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharg_dailog);

        Intent intent = getIntent();
        app = (MyApplication) getApplication();
        moneyOrder = intent.getStringExtra("moneyOrder");
        typeFlag = intent.getBooleanExtra("type", false);
       
        //获取真实姓名
        String realname = intent.getStringExtra("realname");
        
        bankCodeEdit = (EditText) findViewById(R.id.et_bank_code);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

        // The hint asks for a card held in the real name passed by the caller.
        bankCodeEdit.setHint("填写" + realname + "本人的银行卡");

        MyApplication.addActivity(RechareBankDialogActivity.this, "RechareBankDialogActivity");

        bankCodeEdit.addTextChangedListener(cardTextWatcher);

        confirmText.setOnClickListener(new ConfirmClickListener(this));
        cancelText.setOnClickListener(new CancelClickListener(this));
    }
    
    /**
     * Any touch that no view consumes hides the soft keyboard on ACTION_DOWN, then falls through
     * to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            inputMethodManager.hideSoftInputFromWindow(bankCodeEdit.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    // Opens the third-party payment page for the entered card
    static void openPaySubmit(RechareBankDialogActivity activity) {
        // trim drops outer whitespace and replaceAll removes inner spaces; for example, " 1234
        // 5678 9012 " becomes "123456789012".
        String cardNo = activity.bankCodeEdit.getText().toString().trim().replaceAll(" ", "");
        Intent intent = new Intent(activity, RegActivity.class);
        intent.putExtra("ppt", true);
        // The boolean read from the "type" extra is passed on under the same key.
        intent.putExtra("type", activity.typeFlag);
        intent.putExtra("title", "第三方支付");
        intent.putExtra("moneyOrder", activity.moneyOrder);
        intent.putExtra("url",
                "http://www.lendingapp.example/v5_mobile/pages/pay/pay_submit.jsp?userId=" + CommonUtils.getUserId()
                + "&moneyOrder=" + activity.moneyOrder + "&cardNo=" + cardNo);
        activity.startActivity(intent);
    }
    
    /**
     * Repeat calls reuse one dialog and show it only when it is hidden. Each call still sends its
     * own check request.
     */
    public final void checkBankCard(String cardNo) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("cardNo", cardNo);

        final List<BasicNameValuePair> list = CommonUtils.buildParams(params);

        final HttpRequest request = new HttpRequest("http://www.lendingapp.example/", RequestMethod2.POST,
                "v5_mobile/mobile/fuiou/bankCardCheck.html", list, new ResponseParser(),
                RequestMethod.JSON, new BankCheckCallback(this));

        RequestManager.init();
        RequestManager.execute(request);
    }
    
    /**
     * Does nothing if checkBankCard has not yet created the dialog or the dialog is already
     * hidden.
     */
    protected final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }
    
}
