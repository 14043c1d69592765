/*
 * Collects an amount to withdraw and a payment password, checks them against the record's
 * remaining balance and an optional step multiple, then hands them to the positive listener. Each
 * edit of the amount field updates the principal label at once. It also starts a background thread
 * that waits one second and posts MSG_COLLAPSE to the handler. The handler then asks the server
 * for the interest on the field's current text; a successful reply is parsed into quit and shown
 * in the income label. Views are bound in onCreate, so the click listeners and the handler depend
 * on it having run first.
 */
package com.syvenia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.pay.eneity.QuitInterestBean;
import com.syvenia.fiance.logic.pay.eneity.QuitSteps;
import com.syvenia.fiance.logic.product.eneity.StepRecord;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 退出注资的计算利息的dailog
 *
 */



public class PromotionExitDailog extends Dialog {
    private Context context;
    /**
     * The handler treats this value as a request to fetch interest; the literals 100 and 200 mark
     * the server's failure and success replies.
     */
    private static final int MSG_COLLAPSE = 0;
    private ClearEditText mEtRefundMoney;
    private ClearEditText mEtPayPass;
    /**
     * Supplies the remaining balance, the day count used for the title and the join id sent with
     * each interest request.
     */
    private StepRecord stepRecord;
    /**
     * Null until the first successful interest reply; parserJson writes it before message 200 is
     * sent, and the handler reads it for 200.
     */
    private QuitInterestBean quit;
    /**
     * May be null; when it is null or its quit steps text is empty, no multiple rule is applied
     * and no hint suffix is shown.
     */
    private QuitSteps quitStep;
    private TextView mTvIncome;
    /**
     * Both listeners are invoked without a null check, so callers pass non-null ones.
     */
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;


    /**
     * Receives the trimmed amount text (named account), the trimmed password and the same
     * StepRecord the dialog was built with.
     */
    public interface OnPositiveListener {
        void posi(String account, String pwd, StepRecord promotion);
    }

    /**
     * Called when the cancel view is tapped.
     */
    public interface OnNegativeListener {
        void nega();
    }




    /**
     * Only stores its arguments; no view exists until onCreate runs.
     */
    public PromotionExitDailog(Context context,
                               StepRecord promotion,
                               QuitSteps quitStep,
                               OnPositiveListener positiveListener,
                               OnNegativeListener negativeListener) {
        // 默认的style主题
        super(context);
        this.context = context;
        this.stepRecord = promotion;
        this.quitStep = quitStep;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    /**
     * Same as the other constructor, but applies the given theme resource.
     */
    public PromotionExitDailog(Context context,
                               StepRecord stepRecord,
                               QuitSteps quitStep,
                               OnPositiveListener positiveListener,
                               OnNegativeListener negativeListener,
                               int themeResId) {
        // 配合style主题使用
        super(context, themeResId);
        this.context = context;
        this.stepRecord = stepRecord;
        this.quitStep = quitStep;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    /**
     * Runs its checks in order and stops at the first failure with a toast. With quit steps "100",
     * an amount of "250" gives 250 % 100 = 50, which is rejected; "300" gives 0 and passes. With a
     * remaining balance of "500", an amount of "600" is rejected at the last check.
     */
    private View.OnClickListener posiClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            String account = mEtRefundMoney.getText().toString().trim();
            String pwd = mEtPayPass.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                Utils.setToast(context, "请输入你要退出的金额");
                return;
            }else if(!isNumber(account)){
                Utils.setToast(context, "请输入你要退出的金额");
                return;
            }else if(quitStep!=null && !TextUtils.isEmpty(quitStep.getQuitSteps())
                    && (Double.valueOf(account)%Double.valueOf(quitStep.getQuitSteps()))!=0){
                Utils.setToast(context, "退出金额必须为" + quitStep.getQuitSteps() + "的整数倍，请重新填写");
                return;
            }
            else if(TextUtils.isEmpty(pwd)){
                Utils.setToast(context, "请输入支付密码");
                return;
            }
            // An empty remaining balance leaves this at 0.0, so any positive amount is then
            // rejected.
            double remAccount = 0.0;
            if(!TextUtils.isEmpty(stepRecord.getRemAccount())){
                remAccount = Double.parseDouble(stepRecord.getRemAccount());
            }
            if(Double.parseDouble(account)>remAccount){
                Utils.setToast(context, "退出金额不能超过" + stepRecord.getRemAccount() + "元");
                return;
            }

            // Reached only after every check has passed.
            positiveListener.posi(account,pwd,stepRecord);
        }
    };

    private View.OnClickListener negaClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            negativeListener.nega();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or the casts and setText calls fail.
        this.setContentView(R.layout.promotion_exit_dialog);
        mEtRefundMoney = (ClearEditText) findViewById(R.id.et_refund_money);
        mEtPayPass = (ClearEditText) findViewById(R.id.etPayPass);
        final TextView mTvCapital = (TextView) findViewById(R.id.tv_capital);
        mTvIncome = (TextView) findViewById(R.id.tv_income);
        final TextView mTvAmountCurrentlyAvailable = (TextView) findViewById(R.id.tv_amount_currently_available);
        final TextView mTvFullRefund = (TextView) findViewById(R.id.tv_full_refund);
        final TextView mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        final TextView mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        final TextView mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        final TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvAmountCurrentlyAvailable.setText(String.format("  " + stepRecord.getRemAccount() + "元"));
        mTvFullRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Fills the amount field with the whole remaining balance, which fires the text
                // watcher and so an interest lookup.
                mEtRefundMoney.setText(stepRecord.getRemAccount());
            }
        });
        // A day value under 30 picks the head_exit title: "12" gives head_exit, while "30" or an
        // empty value gives exit.
        if(!TextUtils.isEmpty(stepRecord.getDay()) && Double.parseDouble(stepRecord.getDay())<30){  //30日内显示的文字不一样，需要判断
            mTvTitle.setText(context.getResources().getString(R.string.head_exit));
        }else{
            mTvTitle.setText(context.getResources().getString(R.string.exit));
        }

        // Both labels show zero until the user types an amount.
        mTvCapital.setText(context.getResources().getString(R.string.exit_capital)+"0元");
        mTvIncome.setText(context.getResources().getString(R.string.income)+"0元");

        if(quitStep!=null && !TextUtils.isEmpty(quitStep.getQuitSteps())){
            mEtRefundMoney.setHint(context.getResources().getString(R.string.input_exit_money)+"(" + quitStep.getQuitSteps() + "整数倍)");
        }

        mEtRefundMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Echoes the raw text, even when it isn't a valid number.
                mTvCapital.setText(context.getResources().getString(R.string.exit_capital)+s.toString()+"元");
                BigDecimal income = new BigDecimal(0);
                if(!TextUtils.isEmpty(s.toString())){
                    // Each non-empty change starts its own thread. Because the handler reads the
                    // field when the message arrives rather than s, typing "1" then "12" within a
                    // second sends two requests, both for "12".
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(MSG_COLLAPSE);
                        }
                    }).start();
                }else{
                    // Clearing the field resets both labels to zero.
                    mTvIncome.setText(context.getResources().getString(R.string.income)+"0元");
                    mTvCapital.setText(context.getResources().getString(R.string.exit_capital)+"0元");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mTvCancel.setOnClickListener(negaClickListener);
        mTvConfirm.setOnClickListener(posiClickListener);
        // Does nothing when no auth info is cached. A mobile-passed value of "1" opens
        // AuthCodeActivity in forgetPayPassword mode; otherwise the context is cast to Activity to
        // show a notice, so that branch needs an Activity context.
        mTvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserAuthenticationInfo authInfo = CacheObject.getInstance().getAuthenticationInfo();
                if(authInfo!=null) {
                    if ("1".equals(authInfo.getMobileIspassed())) {
                        Intent intent = new Intent(context, AuthCodeActivity.class);
                        intent.putExtra("mode", "forgetPayPassword");
                        context.startActivity(intent);
                    } else {
                        Utils.showDialog(Utils.Button_type_sure, context.getString(R.string.no_cell_phone_number),
                                (Activity) context,false);
                    }
                }

            }
        });
    }

    //点击空跟隐藏输入法
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches no child view consumed reach here; on ACTION_DOWN the keyboard is hidden
        // for both fields.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            Utils.hidenkeyboard(getContext(), mEtRefundMoney,mEtPayPass);
        }
        return super.onTouchEvent(event);
    }


    /**
     * Created with no looper argument, so it is bound to the thread that constructs the dialog;
     * that is where handleMessage runs and touches the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COLLAPSE:
                    // Sends the field's text as it is now, not the text that started the delay.
                    getQuitInterest(mEtRefundMoney.getText().toString(),stepRecord.getStepJoinId());
                    break;
                // A failed request leaves the income label at its last value.
                case 100:
                    break;
                case 200:
                    mTvIncome.setText(String.format(context.getResources().getString(R.string.income)+ " " + quit.getInterest() + "元"));
                    break;
                default:
                    break;
            }
        }
    };
    /**获取金额所占的利息*/
    public void getQuitInterest(String quitAccount, String stepJoinId) {
        // The server receives the amount under quitAccount and the record's join id under
        // stepJoinId.
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("quitAccount", quitAccount);
        parms.put("stepJoinId",stepJoinId);
        UserService.getInstance().quitInterest(parms, new RequestResultCallBack() {

            @Override
            public void onFailure(String str) {
                // The failure reply is routed through the handler so any handling runs on the
                // handler's thread.
                Message msg = handler.obtainMessage(100);
                msg.obj = Utils.getJSONInfo(str);
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String str) {
                // Parsing happens before message 200 is sent, so quit is already set when the
                // handler reads it.
                parserJson(str);
                Message message = handler.obtainMessage(200);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Returns false only on NumberFormatException; a null argument makes parseDouble throw a
     * different exception.
     */
    private boolean isNumber(String s){
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Expects a JSON object with a "data" member. A non-object root makes getAsJsonObject throw,
     * and a missing "data" leaves el null, so toString throws.
     */
    private void parserJson(String json){
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        JsonElement root = jsonParser.parse(json);
        JsonElement el = root.getAsJsonObject().get("data");
        quit  = gson.fromJson(el.toString(), QuitInterestBean.class);
    }
}
