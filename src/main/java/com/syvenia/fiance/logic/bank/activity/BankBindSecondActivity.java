/*
 * Runs the second step of adding a bank card. The screen collects the bank name, the province and
 * city, and the branch address, then asks for the payment password and submits the card. initData
 * reads the card prefill and the source flags from the launching intent, and processLogic requests
 * the bank list. Each onResume reloads the province and city that the city picker sends back as
 * extras. Every BankService callback only posts a numbered message to handler, which hides the
 * loading view and updates the screen. addbank validates the input, showPayPassDialog collects the
 * password, and bindBank sends it hashed along with the card details.
 */
package com.syvenia.fiance.logic.bank.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.dialog.PayPassDialog;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.eneity.BankBin;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.httprequest.BankService;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;
import com.syvenia.view.HeightChangedLayout;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.wheel.util.ChoiceOtherPop;

import java.util.HashMap;
import java.util.Map;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

public class BankBindSecondActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>, HeightChangedLayout.LayoutSizeChangedListener {
    /**
     * 判定键盘弹出常量
     */
    private static final int SOFT_KEY_BOARD_MIN_HEIGHT = 400;
    /**
     * Posted to handler by onLayoutSizeChanged; handler has no case for this value, so the message
     * only hides the loading view and falls through to default.
     */
    private static final int MSG_EXPANSIOIN = 33;

    private ClearEditText etBankAddress;//银行卡支行信息
    private TextView tvBankProvinceCity;//银行卡所在省市
    private ChoiceOtherPop mChoiceOtherPop;//银行卡名称弹窗
    private String bankName;//银行卡名称
    private String city;//银行卡所在市
    /**
     * Read from the launching intent's bankCode extra and sent unchanged as bankCode in bindBank.
     */
    private String bankCode;
    /**
     * Card details passed in from the previous step. When present, its name prefills tvBankName,
     * and its getBankCode value is what bindBank sends under the bankName key.
     */
    private BankBin bankBin;
    private String bankAddress;
    /**
     * Set only from intent extras in setCityAndProvince; addbank refuses to submit unless both
     * provinceCode and cityCode are non-empty.
     */
    private String province;
    private String provinceCode;
    private String cityCode;
    /**
     * Bank names for the picker; stays null until the bank list request reaches handler case 2.
     */
    private String[] banks;
    /**
     * Launching intent stored by initData; handler case 7 adds the bankinfo extra to it and
     * returns it through setResult.
     */
    private Intent intent;
    private boolean isFromReg;
    /**
     * The most recent payment password dialog; showPayPassDialog replaces it on every call, and
     * handler cases 3 and 4 dismiss it.
     */
    private PayPassDialog dialog;
    private final String mPageName = "BankBindingActivity";
    private String xxdBankBind = "添加银行卡第二步";
    private TextView tvBankName;//银行卡名称
    private ToggleButton mTogBtn;//默认绑定银行卡
    private LinearLayout llTogBtn;//选择框
    private ImageView mTvArrow;//银行卡名称选择箭头

    @Override
    public void onResume(){

        super.onResume();
        // Runs on every resume, so a province and city chosen in the picker screens and delivered
        // through onNewIntent appear when this screen comes back to the front.
        setCityAndProvince();

        GAHandler.getInstance().sendLoadScreenEvent("添加银行卡界面");

        // The analytics gather request is sent only when Utils.hasDataGather is set; its replies
        // go to this class's onSuccess and onFail, which do nothing.
        if(Utils.hasDataGather){
            String basicsheese = (ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdBankBind));
            String browse = (ToJsonGather.getInstance().getBrowseDataJson("browse", "10", xxdBankBind));
            super.getDataFromServer(getRequestParams().getGather(basicsheese, browse), BankBindSecondActivity.this, BankBindSecondActivity.this);
        }
    }

    /**
     * 从意图中读取选择的省市并显示
     */
    private void setCityAndProvince() {
        // Each extra overwrites its field only when it is non-empty, so a later intent that lacks
        // one keeps the earlier value.
        if (getIntent().getStringExtra("province") != null && !"".equals(getIntent().getStringExtra("province"))) {
            province = getIntent().getStringExtra("province");
        }
        if (getIntent().getStringExtra("code") != null && !"".equals(getIntent().getStringExtra("code"))) {
            cityCode = getIntent().getStringExtra("code");
        }
        if (getIntent().getStringExtra("city") != null && !"".equals(getIntent().getStringExtra("city"))) {
            city = getIntent().getStringExtra("city");
        }
        if (getIntent().getStringExtra("provinceCode") != null && !"".equals(getIntent().getStringExtra("provinceCode"))) {
            provinceCode = getIntent().getStringExtra("provinceCode");
        }
        // The label changes only when all four values are known, for example the province and city
        // names together with both codes sent back by BankCityActivity.
        if (province != null && city != null && cityCode != null && provinceCode != null) {
            tvBankProvinceCity.setText(province + " " + city);
            tvBankProvinceCity.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.bank_bind_second);
        etBankAddress = (ClearEditText) findViewById(R.id.bank_binding_bankAddress);//支行
        tvBankName = (TextView) findViewById(R.id.sp_binding_bankName);//银行卡名称
        tvBankProvinceCity = (TextView) findViewById(R.id.bank_province_city);//省市
        mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);//默认绑定银行卡
        llTogBtn = (LinearLayout) findViewById(R.id.llTogBtn);
        mTvArrow = (ImageView) findViewById(R.id.tv_arrow);
    }

    @Override
    protected void initListener() {
        tvBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the wheel only when Utils.isStringNull holds for the shown name; banks is
                // still null if the list request has not succeeded.
                if (Utils.isStringNull(tvBankName.getText().toString())) {
                    showPop(banks, null, tvBankName);
                }
            }
        });


        etBankAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the branch field closes the bank picker, but only if one has been
                // created.
                if (mChoiceOtherPop != null) {
                    mChoiceOtherPop.mydismiss();
                }
            }
        });

        tvBankProvinceCity.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Starts the province picker with mode set to this class's name, which
                // BankCityActivity uses to send the chosen city back here.
                Intent intent = new Intent(BankBindSecondActivity.this, BankProvinceActivity.class);
                intent.putExtra("mode", "BankBindSecondActivity");
                startActivity(intent);
            }
        });

        // The row toggles the default-card switch only when getBankBinding is true; otherwise no
        // row listener is attached and initData turns the switch on.
        if(AppConfig.getInstance().getBankBinding()){
            llTogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    boolean isChecked = mTogBtn.isChecked();
                    if(isChecked == true) {
                        mTogBtn.setChecked(false);
                    }else{
                        mTogBtn.setChecked(true);
                    }


                }
            });
        }
    }

    /**
     * @Title: showPop
     * @Description: TODO(显示PopupWindow)
     */
    private void showPop(String[] contents, String key, TextView tv) {
        // A single picker is created lazily and then reused; its wheel contents and target
        // TextView are reset on every call.
        if (mChoiceOtherPop == null) {
            mChoiceOtherPop = new ChoiceOtherPop(BankBindSecondActivity.this);
        }
        mChoiceOtherPop.setWheel(contents, key);
        mChoiceOtherPop.setTv(tv);
        mChoiceOtherPop.show(tv);
        tv.setTextColor(Color.parseColor("#333333"));//设置底部控件颜色
        // Hides the branch field's keyboard while the wheel is shown.
        Utils.hidenkeyboard(getApplicationContext(), etBankAddress);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loding = Utils.initRotateAnimation(BankBindSecondActivity.this);
        intent = getIntent();
        isFromReg = intent.getBooleanExtra("isFromReg", false);//注册成功之后界面
        bankBin = (BankBin) intent.getSerializableExtra("bankBin");
        // When the previous step supplied a BankBin, the bank name is shown in dark text and the
        // selection arrow is hidden.
        if (bankBin != null) {
            tvBankName.setTextColor(Color.parseColor("#333333"));//设置底部控件颜色
            tvBankName.setText(bankBin.getBankName());
            mTvArrow.setVisibility(View.INVISIBLE);
        }
        bankCode = intent.getStringExtra("bankCode");
        if(!AppConfig.getInstance().getBankBinding()){
            mTogBtn.setChecked(true);//默认绑定银行卡
        }
    }


    @Override
    protected void processLogic() {
        getData();
    }

    public void textBack(View v){
        finish();
    }

    /**
     * @Title: addbank
     * @Description: TODO(开始添加银行卡)
     */
    public void addbank(View v) {
        // Both values are trimmed, so input made only of spaces counts as empty in the checks
        // below.
        bankName = tvBankName.getText().toString().trim();
        bankAddress = etBankAddress.getText().toString().trim();

        // Checks run in order: bank, then province and city codes, then branch. Only the first
        // failure is reported, and nothing is sent.
        if (bankName == null || "".equals(bankName)) {
            Utils.showDialog("", "", "提示", "请选择银行", BankBindSecondActivity.this, 1, null);
        } else {
            if (cityCode == null || "".equals(cityCode) || provinceCode == null || "".equals(provinceCode)) {
                Utils.showDialog("", "", "提示", "请选择省市", BankBindSecondActivity.this, 1, null);
            } else {
                if (bankAddress == null || "".equals(bankAddress)) {
                    Utils.showDialog("", "", "提示", "请填写支行信息", BankBindSecondActivity.this, 1, null);
                } else {

                    //把数据写入后台
                    if(Utils.hasDataGather){
                        String basicsheese = (ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdBankBind));
                        String onClick = (ToJsonGather.getInstance().getOnClickDataJson("click", "details", "10", xxdBankBind));
                        super.getDataFromServer(getRequestParams().getGather(basicsheese, onClick), BankBindSecondActivity.this, BankBindSecondActivity.this);
                    }

                    //填写数据无问题，弹出支付密码框

                    showPayPassDialog();
                }
            }
        }
    }

    /**
     * Sends the add-card request using the fields gathered by addbank and setCityAndProvince.
     * isBind is "1" or "0" from the switch, and pwd arrives already MD5-hashed. Results go to
     * handler rather than touching views here: message 1 carries the info text on success, message
     * 4 is used when the error code is "-1", and message 3 otherwise.
     */
    private void bindBank(String isBind, String pwd) {
        // Shown here and hidden again by handler whatever reply arrives.
        loding.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("bankCode", bankCode);
        map.put("bankName", bankBin.getBankCode());
        map.put("bankAddress", bankAddress);
        map.put("password", pwd);
        map.put("city", cityCode);
        map.put("province", provinceCode);
        /*是否默认绑定支付卡*/
        map.put("isBind", isBind);

        BankService.getInstance().requestAddBank(map, new RequestResultCallBack() {

            @Override
            public void onSuccess(String str) {
                System.out.println(str);
                Message msg = handler.obtainMessage(1);
                msg.obj = Utils.getJSONInfo(str);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String str) {
                // Element 1 of Utils.getJSONCode picks the case; for example "-1" leads to case 4,
                // which offers password recovery or a retry.
                String code = Utils.getJSONCode(str)[1];
                Message msg = null;
                if ("-1".equals(code)) {
                    msg = handler.obtainMessage(4);
                } else {
                    msg = handler.obtainMessage(3);
                }
                msg.obj = Utils.getJSONInfo(str);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * @Title: getData
     * @Description: TODO(获取银行列表)
     */
    public void getData() {
        loding.setVisibility(View.VISIBLE);
        BankService.getInstance().requestBankList(1, new RequestResultCallBack() {

            @Override
            public void onSuccess(String str) {
                System.out.println(str);
                // The reply string is not parsed here; handler case 2 reads the list from
                // CacheObject instead.
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String str) {
                System.out.println("失败");
                Message msg = handler.obtainMessage(3);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 判断软键盘弹出监听事件
     */
    @Override
    public void onLayoutSizeChanged(int w, int h, int oldw, int oldh) {
        // Fires whenever the height shrinks, or grows by at most 400. For example, an old height
        // of 1800 and a new one of 1000 give -800, which passes.
        if (h - oldh <= SOFT_KEY_BOARD_MIN_HEIGHT) {
            Log.i("i", "键盘弹起");
            handler.sendEmptyMessage(MSG_EXPANSIOIN);
        }
    }

    /**
     * @Title: showPayPassDialog
     * @Description: TODO(输入支付密码弹窗)
     */
    private void showPayPassDialog(){
        // Builds a new dialog on every call. posi answers an empty password with a prompt;
        // otherwise it hashes the password with Encode.MD5 and calls bindBank with "1" when the
        // switch is checked and "0" when it is not.
        dialog = new PayPassDialog(BankBindSecondActivity.this, "输入支付密码", new PayPassDialog.OnPositiveListener() {

            @Override
            public void posi(String payPass) {
                if (payPass == null || "".equals(payPass)) {
                    Utils.showDialog("", "", "提示","请输入支付密码", BankBindSecondActivity.this, 1, null);
                } else {
                    if(mTogBtn.isChecked() == true){
                        bindBank("1", Encode.MD5(payPass));
                    } else{
                        bindBank("0", Encode.MD5(payPass));
                    }
                }
            }
        }, new PayPassDialog.OnNegativeListener() {
            @Override
            public void nega() {
                dialog.dismiss();
            }
        }, R.style.pay_pass_dialog);
        dialog.show();
    }

    /**
     * Receives every request result, and the first thing each message does is hide the loading
     * view.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            loding.setVisibility(View.GONE);
            switch (msg.what) {
                case 1:
                    // Records the binding through Utils.bankBinding, then shows the server text;
                    // when the user came from registration, the sure button opens
                    // RegGuideSuccessActivity.
                    Utils.bankBinding(BankBindSecondActivity.this);
                    if (!isFromReg) {
                        Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, BankBindSecondActivity.this, true);
                    } else {
                        Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, BankBindSecondActivity.this, true, new MyDialogInterface() {

                            @Override
                            public void onButtonSure() {
                                Intent intent = new Intent(BankBindSecondActivity.this, RegGuideSuccessActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onButtonCancel() {
                            }
                        });
                    }
                    break;

                case 2:
                    banks = CacheObject.getInstance().getBanks();
                    break;

                case 3:
                    // Shows the server error text, or null after a bank-list failure because
                    // getData sets no obj, and closes any open password dialog.
                    Utils.showDialog(Utils.Button_type_sure, (String) msg.obj, BankBindSecondActivity.this, false);
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                    break;

                case 4:
                    // Closes the rejected dialog. Cancel opens a fresh one through
                    // showPayPassDialog, and sure opens AuthCodeActivity in forgetPayPassword
                    // mode.
                    dialog.dismiss();
                    Utils.showDialog("找回密码", "重新输入", "提示", "支付密码不正确", BankBindSecondActivity.this, 3, new MyDialogInterface() {
                        @Override
                        public void onButtonCancel() {
                            showPayPassDialog();
                        }

                        @Override
                        public void onButtonSure() {
                            Intent intent = new Intent(BankBindSecondActivity.this, AuthCodeActivity.class);
                            intent.putExtra("mode", "forgetPayPassword");
                            startActivity(intent);
                        }
                    });
                    break;
                case 7:
                    //绑卡完成之后关闭绑卡页面
                    BankInfo bankinfo = CacheObject.getInstance().getBankinfos();
                    Utils.bankBinding(getApplicationContext()); // 绑卡成功
                    intent.putExtra("bankinfo", bankinfo);
                    if(isFromReg) {//如果是从注册流程过来的
                        Intent intent2 = new Intent(BankBindSecondActivity.this,RegGuideSuccessActivity.class);
                        startActivity(intent2);

                    }
                    setResult(100, intent); // 传绑卡信息回上一页面
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that no view consumes reaches this method and hides the branch field's
        // keyboard.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            Utils.hidenkeyboard(getApplicationContext(), etBankAddress);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {

    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {

    }

    @Override
    protected void onClickEvent(View arg0) {
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replaces the stored intent so that the next onResume reads the new province and city
        // extras in setCityAndProvince.
        setIntent(intent);
    }
}
