/*
 * A recharge screen fragment where the user types a debit card number and an amount. On every
 * resume it shows a progress dialog and refetches the user info, and the success callback stores
 * that info and rewrites the card field's hint. The next button checks the card length and the
 * amount and may send a click-tracking gather request. It then requests a card check, and only
 * when that check succeeds does paySubmit open a web view carrying the amount and the card number.
 * A TextWatcher regroups the typed digits into blocks of four while keeping the cursor in place.
 */
package com.syvenia.fiance.logic.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseFragment;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.activity.RechareBankDialogActivity;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;
import com.syvenia.fiance.logic.product.activity.QuotaDescriptionActivity;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyProgressDailog;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * The fragment is its own success and failure callback for every request it sends, so both
 * handlers must branch on the request URL.
 */
public class AddBankCardFragment extends xxdBaseFragment implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    private Button mBtNext;
    private EditText mEtBankCard;
    private EditText mEtMoney;
    private TextView mTvAdd;
    private TextView mTvLimitDescription;
    /**
     * Starts from the "userInfo" argument and is replaced by each user-info response; while it is
     * null, the hint stays in its not-verified state.
     */
    private UserAuthenticationInfo userInfo;

    /**
     * Read from the "type" argument and passed through unchanged to both the payment web view and
     * the bank dialog.
     */
    private boolean isType;

    /**
     * Only a non-empty real name with the pass flag "1" gets the personalised hint. A null info
     * object, an empty name or any other flag all fall back to the not-verified hint.
     */
    public void setRealName(){
        if(userInfo != null){
            if(Utils.isStringNotNull(userInfo.getRealName())){
                if("1".equals(userInfo.getRealNameIspassed())){
                    mEtBankCard.setHint("请输入"+ userInfo.getRealName() +"本人借记卡卡号");
                }else{
                    mEtBankCard.setHint("您未申请实名认证");
                }

            }else{
                mEtBankCard.setHint("您未申请实名认证");
            }
        }else{
            mEtBankCard.setHint("您未申请实名认证");
        }
    }

    /**
     * Called from onResume, so the user info, and with it the hint, is refreshed each time the
     * fragment returns to the foreground.
     */
    private  void getVerify(){
        showPD();
        super.getDataFromServer(super.getRequestParams().getUserInfo(),this,this);
    }

    protected void cancelPD() {
        if(pd!=null && pd.isShowing()){
            pd.cancel();
        }
    }

    private MyProgressDailog pd;

    /**
     * The dialog is created once and then reused. Only a non-null message also makes it
     * non-cancelable, so the no-argument variant leaves cancelability as a previous call set it.
     */
    protected void showPD(String content) {
        if(pd == null){
            pd = new MyProgressDailog(getActivity(), R.style.WindowBackGround);
        }
        if(content != null){
            pd.setMessage(content);
            pd.setCancelable(false);
        }
        // This guard avoids showing the same dialog twice when requests overlap.
        if(!pd.isShowing()){
            pd.show();
        }
    }


    protected void showPD() {
        showPD(null);
    }


    /**
     * The card check's success, handled in onSuccess, is what leads on to paySubmit.
     */
    public void CheckBank(String cardNo){
        showPD();
        super.getDataFromServer(super.getRequestParams().getCheckCard("",cardNo),this,this);
    }

    private RechargeActivity rechargeAc;

    /**
     * Spaces inserted by the card-number watcher are stripped before the number goes into the
     * query string, so "1234 5678 9012 3456" becomes "1234567890123456".
     */
    private void paySubmit() {
        String number = mEtBankCard.getText().toString().trim();
        String moneyOrder = mEtMoney.getText().toString().trim();
        number = number.replaceAll(" ", "");
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("ppt", true);
        intent.putExtra("type", isType);
        intent.putExtra("title", "第三方支付");
        intent.putExtra("moneyOrder", moneyOrder);
        intent.putExtra("url", "https://www.lender.example/v5_mobile/pages/pay/pay_submit.jsp?userId="
                 + AppConfig.getInstance().getUserId()+"&moneyOrder="+moneyOrder+"&cardNo="+number);
        // Request code 200 is shared with addBankCard.
        startActivityForResult(intent, 200);

    }

    /**
     * Reached from the activity's add button. It checks only the amount, not the card number. The
     * amount passes through parseDouble, so input "5" is forwarded as "5.0".
     */
    public void addBankCard() {
        String money = mEtMoney.getText().toString().trim();
        // The checks short-circuit in order: an empty value or a lone "." is rejected before
        // parseDouble runs, and "1.5" fails the minimum of 2.
        if (!Utils.isStringNotNull(money) || ".".equals(money) || Double.parseDouble(money) < 2) {
            Utils.showDialog(Utils.Button_type_sure, "请输入正确的充值金额（充值金额必须不小于2元）", getActivity(), false);
            return;
        }

        Intent intent = new Intent(getActivity(), RechareBankDialogActivity.class);
        intent.putExtra("type",isType);
        intent.putExtra("realname", userInfo.getRealName());
        intent.putExtra("moneyOrder", ""+Double.parseDouble(money));
        startActivityForResult(intent, 200);
    }

    /**
     * Handles clicks from the fragment's own views and from the activity's add button, all
     * registered in initListener.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_add:
                addBankCard();
                break;
            case R.id.tv_limit_description:
                // The gather request is sent only when data gathering is on; the limit description
                // screen opens either way.
                if(Utils.hasDataGather){
                    String defaultJson1 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdRechare);
                    String dataJson1 = ToJsonGather.getInstance().getOnClickDataJson("click","details","4","充值限额说明");
                    super.getDataFromServer(super.getRequestParams().getGather(defaultJson1,dataJson1),this,this);
                }
                Intent intent = new Intent(getActivity(), QuotaDescriptionActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_next:
                addBank();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: empty card number, fewer than 16 characters, more than 19, then
     * the amount. The first failure shows a dialog and stops. Lengths count digits after spaces
     * are removed, so a 19-digit card shown with grouping spaces still passes.
     */
    public void addBank(){

        String money = mEtMoney.getText().toString().trim();

        String number = mEtBankCard.getText().toString().trim();
        number = number.replaceAll(" ", "");

        if(!Utils.isStringNotNull(number) ){
            Utils.showDialog(Utils.Button_type_sure, "请输入银行卡号", getActivity(), false);
            return;
        }else if(number.length() < 16){
            Utils.showDialog(Utils.Button_type_sure,"银行卡号不能小于16位数",getActivity(),false);
            return;
        }else if(number.length()>19){
            Utils.showDialog(Utils.Button_type_sure,"银行卡号不能超过19位数",getActivity(),false);
            return;
        }
        if (!Utils.isStringNotNull(money) || ".".equals(money) || Double.parseDouble(money) < 2) {
            Utils.showDialog(Utils.Button_type_sure, "请输入正确的充值金额（充值金额必须不小于2元）", getActivity(), false);
            return;
        }

        if(Utils.hasDataGather){
            String defaultJson1 = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(),xxdRechare);
            String dataJson1 = ToJsonGather.getInstance().getOnClickDataJson("click","details","4","确认充值",money);
            super.getDataFromServer(super.getRequestParams().getGather(defaultJson1,dataJson1),this,this);
        }

        // The payment page opens only after this check reports success; a failure only shows the
        // returned tip.
        CheckBank(number);

    }

    @Override
    public void onResume() {
        super.onResume();
        getVerify();
    }

    /**
     * Casts the host to RechargeActivity, so this fragment can only be attached to that activity.
     * The add button belongs to the activity's layout and is hidden here.
     */
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.add_bank_card_fragment, null);


        rechargeAc = (RechargeActivity) getActivity();

        mEtBankCard = (EditText) v.findViewById(R.id.et_bank_card);
        mEtMoney = (EditText) v.findViewById(R.id.et_money);

        mTvLimitDescription = (TextView) v.findViewById(R.id.tv_limit_description);
        mBtNext = (Button) v.findViewById(R.id.bt_next);

        mTvAdd = (TextView) rechargeAc.findViewById(R.id.tv_add);
        mTvAdd.setVisibility(View.GONE);
        return v;
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void initListener() {
        mTvLimitDescription.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mEtBankCard.addTextChangedListener(textwatcher);
    }

    /**
     * The "type" argument must be present, because unboxing a null Boolean into the boolean field
     * throws.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        isType = (Boolean) getArguments().get("type");
        userInfo = (UserAuthenticationInfo) getArguments().getSerializable("userInfo");

        setRealName();
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Page label passed into both gather requests sent from this screen.
     */
    String xxdRechare = "充值页面";

    /**
     * Only failures of the user-info and card-check requests show the returned tip; any other
     * request, such as a gather, just closes the dialog.
     */
    @Override
    public void onFail(RequestVo reqVo, String tip, int tag) {
        cancelPD();
        if(reqVo.requestUrl.equals("v5_mobile/mobile/user/info.html")){
            Utils.showDialog(Utils.Button_type_sure, tip, getActivity(), false);
        }else if(reqVo.requestUrl.equals("v5_mobile/mobile/fuiou/bankCardCheck.html")){
            Utils.showDialog(Utils.Button_type_sure, tip, getActivity(), false);
        }
    }

    /**
     * A user-info success refreshes the hint and a card-check success continues to payment; any
     * other response only closes the dialog.
     */
    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        cancelPD();
        if(reqVo.requestUrl.equals("v5_mobile/mobile/user/info.html")){
            userInfo = (UserAuthenticationInfo)response.getData();
            setRealName();
        }else if(reqVo.requestUrl.equals("v5_mobile/mobile/fuiou/bankCardCheck.html")){
            paySubmit();
        }
    }

    /**
     * 监听银行卡号输入框,为了按规定格式输入
     */
    TextWatcher textwatcher = new TextWatcher() {
        // beforeTextChanged records the old length and its space count, and onTextChanged copies
        // the new text into buffer and decides whether to reformat.
        int beforeTextLength = 0;
        int onTextLength = 0;
        // Still true while setText inside afterTextChanged re-enters the watcher, so the nested
        // onTextChanged resets it and the nested afterTextChanged skips reformatting.
        boolean isChanged = false;
        int location = 0;// 记录光标的位置
        private char[] tempChar;
        private StringBuffer buffer = new StringBuffer();
        int konggeNumberB = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            onTextLength = s.length();
            buffer.append(s.toString());
            // Reformatting happens only when the length changed and exceeds 3, so a same-length
            // replacement is left alone. For example, typing the fifth digit of "12345" produces
            // "1234 5".
            if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                isChanged = true;
            } else {
                isChanged = false;
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ')
                    konggeNumberB++;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (isChanged) {
                location = mEtBankCard.getSelectionEnd();
                int index = 0;
                // Every space is stripped first so the grouping is rebuilt from bare digits;
                // deleting a grouping space therefore just makes it reappear.
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ')
                        buffer.deleteCharAt(index);
                    else
                        index++;
                }

                index = 0;
                int konggeNumberC = 0;
                // Spaces go at indices 4, 9, 14, 19 and 24 of the growing buffer, which is after
                // every four digits, because each insertion shifts the later digits one place
                // right.
                while (index < buffer.length()) {
                    if (index == 4 || index == 9 || index == 14 || index == 19 || index == 24) // 判断空格
                    {
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }

                // The cursor moves forward by the number of extra spaces. For example, "1234" has
                // no spaces and "1234 5" has one, so a cursor at 5 moves to 6. When spaces were
                // lost it stays put and is clamped below.
                if (konggeNumberC > konggeNumberB) {  // 如果有增加，则光标位置顺延
                    location += (konggeNumberC - konggeNumberB);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();


                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }

                // This setText re-enters the watcher; isChanged being true at that moment is what
                // stops the nested pass from reformatting again.
                mEtBankCard.setText(str);
                Editable etable = mEtBankCard.getText();
                Selection.setSelection(etable, location);
                isChanged = false;
            }
        }
    };
}
