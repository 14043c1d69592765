/*
 * Runs the phone verification-code screen shared by the password and phone-binding flows, choosing
 * titles, request type and next screen from the intent's mode extra. On start it fetches the
 * user's authentication info; when that returns, bindPhoneLogic decides whether the phone field is
 * locked to the bound number and which check URL goes in nextUrl. Sending an SMS or voice code
 * goes through sendAuthCodeByPhoneOrVoice, sendAuthCode and sendAuthCodeNetLogic, whose callbacks
 * post what codes to handler, so the views are changed on the main thread. A Timer thread drives
 * the 60-second resend countdown through the shared time and isTiming fields, and next() validates
 * input before checkAuthentication posts the result that routes to the following screen.
 */
package com.syvenia.fiance.logic.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 手机验证码页面
 */
public class AuthCodeActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

    private Button btnSendMsg;
    private ClearEditText etAuth;
    private ClearEditText etPhone;
    private Button btnSubmit;
    /**
     * Countdown seconds left before another code may be requested; starts at 60, is decremented on
     * the Timer thread and reset to 60 by timerCancel.
     */
    private int time = 60;
    /**
     * Set to 1 while a code check request is in flight and back to 0 in either callback; next()
     * refuses to start another check while it is 1.
     */
    private int authentication_type;
    /**
     * True while the resend countdown runs; sendMsm and hintListener send nothing while it is set.
     */
    private boolean isTiming;
    /**
     * Set once any SMS or voice send succeeds and never cleared, so next() only requires that a
     * code was sent at some point on this screen.
     */
    private boolean isSendMsm;
    /**
     * Set when the server accepts a code; next() then ignores further taps so the same code is not
     * checked again before the next screen opens.
     */
    private boolean isCheckAuthCodeOk;
    private TextView tvTitle;
    private View loding;
    private TextView tvRegHintClick;
    private LinearLayout llRegHint, llRegHintDark;
    private TextView tvRegHintYl;
    /**
     * Flow selector read from the intent extra "mode"; most methods call mode.equals directly, so
     * they expect it to be present.
     */
    private String mode;
    private ImageView ivPhone;
    private TextView tvPhone;
    /**
     * Starts as an empty object so the getMobileIspassed checks can run before verification info
     * arrives; replaced by the cached copy once getVerifyInfo succeeds. A flag of "1" means the
     * phone is already bound.
     */
    private UserAuthenticationInfo userinfo = new UserAuthenticationInfo();
    private TextView tvTopHint;// 顶部提示
    /**
     * Server path used to check the entered code; stays null until the verification info request
     * resolves, which next() treats as not ready.
     */
    private String nextUrl;
    /**
     * Current countdown timer; replaced for each new countdown and cancelled by timerCancel.
     */
    private Timer timer;
    /**
     * Page name passed with every click event that next() sends to the data-gather service.
     */
    private String xxdAuth = "找回密码";// 数据采集所用页面名

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view to the GA helper on every resume, not only on first creation.
        GAHandler.getInstance().sendLoadScreenEvent("找回密码界面");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity receives touches that no child view consumed, so tapping blank space hides
        // the keyboard for both input fields.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Utils.hidenkeyboard(this.getApplicationContext(), etPhone, etAuth);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onClickEvent(View view) {

    }

    /**
     * Only binds views; listeners and mode-specific text are set in initData.
     */
    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or they would all return
        // null.
        setContentView(R.layout.auth_code);
        btnSendMsg = (Button) findViewById(R.id.find_password_sendmsm_btn);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTopHint = (TextView) findViewById(R.id.tvTopHint);
        llRegHint = (LinearLayout) findViewById(R.id.llRegHint);
        llRegHintDark = (LinearLayout) findViewById(R.id.llRegHintDark);
        tvRegHintYl = (TextView) findViewById(R.id.tvRegHintYl);
        tvRegHintClick = (TextView) findViewById(R.id.tvRegHintClick);
        etPhone = (ClearEditText) findViewById(R.id.find_phone_et);
        etAuth = (ClearEditText) findViewById(R.id.find_authentication_et);
        ivPhone = (ImageView) findViewById(R.id.reg_phone_iv);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Creates the loading overlay; getVerifyInfo and the send and check methods all toggle it,
        // so initData must run before them.
        loding = Utils.initRotateAnimation(this);

        mode = getIntent().getStringExtra("mode");
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the voice-code link is drawn underlined;
        // setFlags replaces any other paint flags the view had.
        tvRegHintClick.getPaint().setFlags(8);
        // The link starts active; it is disabled during a countdown and restored by timerCancel.
        tvRegHintClick.setOnClickListener(hintListener);
        ivPhone.setBackgroundResource(R.drawable.xxd_app_5_08);

        // Each branch sets the title and, when the data-gather switch is on, reports a browse
        // event; BindPhone and the two change-phone modes report nothing here, and an unknown mode
        // keeps the layout's defaults.
        if (mode != null && !"".equals(mode)) {
            if (mode.equals("forgetLoginPassword")) {
                tvTitle.setText("忘记登录密码");
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "找回登录密码");
                    String json = ToJsonGather.getInstance().getBrowseDataJson("browse", "找回登录密码", "");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
            } else if (mode.equals("setPayPassword")) {
                tvTitle.setText("设置支付密码");
                etPhone.setHint("请输入手机号绑定并获取验证码");
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "设置支付密码");
                    String json = ToJsonGather.getInstance().getBrowseDataJson("browse", "设置支付密码", "");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
            } else if (mode.equals("changePayPassword")) {
                tvTitle.setText("修改支付密码");
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "修改支付密码");
                    String json = ToJsonGather.getInstance().getBrowseDataJson("browse", "修改支付密码", "");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
            } else if (mode.equals("forgetPayPassword")) {
                tvTitle.setText("忘记支付密码");
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "找回支付密码");
                    String json = ToJsonGather.getInstance().getBrowseDataJson("browse", "找回支付密码", "");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
            } else if (mode.equals("findBackLoginPassword")) {
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "找回登录密码");
                    String json = ToJsonGather.getInstance().getBrowseDataJson("browse", "登录密码", "");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
                tvTitle.setText("找回登录密码");
            } else if (mode.equals("BindPhone")) {
                tvTitle.setText("绑定手机");
                etPhone.setHint("请输入手机号绑定并获取验证码");
                btnSubmit.setText("确定");
            } else if (mode.equals("changeBindPhoneFirst")) {
                tvTitle.setText("修改绑定手机");
                tvPhone.setText("原手机");
                if (tvTopHint != null) {
                    tvTopHint.setVisibility(View.VISIBLE);
                }
            } else if (mode.equals("changeBindPhoneSecond")) {
                tvTitle.setText("修改绑定手机");
                btnSubmit.setText("确定");
                etPhone.setHint("请输入新手机号");
                tvPhone.setText("新手机");
            }
        }
    }

    @Override
    protected void processLogic() {
        // Fetching verification info first is what fills userinfo and nextUrl; until it returns,
        // next() cannot check a code.
        getVerifyInfo();
    }

    /**
     * Takes a View so it fits the android:onClick callback shape; taps during the countdown are
     * ignored.
     */
    public void sendMsm(View v) {
        if (!isTiming) {
            GAHandler.getInstance().sendButtonClickEvent(screenName, "btnSendMsg");
            sendAuthCodeByPhoneOrVoice("v5_mobile/mobile/user/sendSMS.html");
        }
    }

    /**
     * Runs on the main thread once verification info arrives. Example: a user whose mobile flag is
     * "1" in forgetPayPassword mode gets the bound number filled in and locked, and nextUrl
     * becomes checkSMS.html; the same user in changeBindPhoneSecond mode keeps an editable field
     * and mobileAppro.html, since the new number must be typed in.
     */
    private void bindPhoneLogic() {
        if (mode.equals("changeBindPhoneSecond")) {
            setEtPhoneListener();
            nextUrl = "v5_mobile/mobile/personal/mobileAppro.html";
        } else {
            // On this path setEtPhoneListener is not installed and focus is removed, so no format
            // toast can appear for the locked number.
            if (userinfo != null && "1".equals(userinfo.getMobileIspassed())) {
                etPhone.setText(userinfo.getMobileNum());
                etPhone.setEnabled(false);
                ivPhone.setVisibility(View.GONE);
                nextUrl = "v5_mobile/mobile/user/checkSMS.html";
                etPhone.setFocusable(false);
                etPhone.setFocusableInTouchMode(false);
            } else {
                setEtPhoneListener();
                nextUrl = "v5_mobile/mobile/personal/mobileAppro.html";
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendAuthCodeByPhoneOrVoice(String url) {
        // Reads the field even when it is locked; for type "2" sendAuthCode does not send it.
        String phone = etPhone.getText().toString().trim();

        // Type codes sent to the server: "0" for the new-number step and for setting or changing a
        // pay password or binding a phone with no bound number, "2" when a number is already
        // bound, and "1" for the remaining modes, such as forgetLoginPassword with no bound
        // number. The changeBindPhoneSecond test comes first so a user with a bound number still
        // sends the new one.
        if (mode.equals("changeBindPhoneSecond")) {
            sendAuthCode(phone, "0", url);
        } else if ("1".equals(userinfo.getMobileIspassed())) {// 已经绑定
            sendAuthCode(phone, "2", url);
        } else {
            if (mode.equals("setPayPassword") || mode.equals("changePayPassword") || mode.equals("BindPhone")) {
                sendAuthCode(phone, "0", url);
            } else {
                sendAuthCode(phone, "1", url);
            }
        }
    }

    /**
     * Receives every result of the send and check requests and every Timer tick, so views are only
     * touched on the main thread. what codes: 1 SMS sent, 2 voice code sent, 3 code accepted, 5
     * countdown tick, 6 send failed, 100 check failed.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("CommitPrefEdits")
        public void handleMessage(Message msg) {
            final String json;
            switch (msg.what) {
                case 1:
                    loding.setVisibility(View.GONE);
                    ivPhone.setBackgroundResource(R.drawable.xxd_app_5_06);
                    json = (String) msg.obj;
                    // Shows the server's message, extracted by Utils.getJSONInfo, in a confirm
                    // dialog.
                    Utils.showDialog(Utils.Button_type_sure, json, AuthCodeActivity.this, false);

                    // A success reply that arrives while a countdown runs only shows the dialog
                    // and does not start a second timer.
                    if (!isTiming) {
                        isTiming = true;
                        timer = new Timer();
                        // First tick after 200 ms, then one per second; each decrements time on
                        // the Timer thread and posts what 5. Example: the first tick makes time 59
                        // and the button reads "59秒后重新获取"; the 60th tick, about 59.2 s after the
                        // start, makes it 0 and timerCancel resets everything.
                        timer.schedule(new TimerTask() {
                            public void run() {
                                time--;
                                Message msg = handler.obtainMessage(5);
                                handler.sendMessage(msg);
                            }
                        }, 200, 1000);

                        // The voice link is dimmed and disabled only when its row is shown;
                        // timerCancel re-enables it when the countdown ends.
                        if (llRegHint.getVisibility() == View.VISIBLE) {
                            tvRegHintClick.setTextColor(0xffcccccc);
                            tvRegHintYl.setTextColor(0xffcccccc);
                            tvRegHintClick.setOnClickListener(null);
                        }
                    }

                    break;
                case 2:
                    // The voice branch starts a new timer without checking isTiming; any earlier
                    // timer is cancelled first, since a second reply can arrive before the flag is set.
                    isTiming = true;
                    // The voice reply shows a fixed hint from resources rather than the server
                    // message.
                    Utils.showDialog("确认", "", "提示", getResources().getString(R.string.send_voice_hint), AuthCodeActivity.this, 1, null);
                    tvRegHintClick.setTextColor(0xff959595);
                    tvRegHintClick.setOnClickListener(null);
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            time--;
                            Message msg = handler.obtainMessage(5);
                            handler.sendMessage(msg);
                        }
                    }, 200, 1000);
                    break;
                case 3:
                    // Routes by mode after a successful check; each branch that opens another
                    // screen falls through to finish(), so this screen leaves the back stack.
                    if (mode != null) {
                        if (mode.equals("changePayPassword")) {
                            Intent intent = new Intent(AuthCodeActivity.this, ChangePasswordActivity.class);
                            // The next screen receives mode as the int 2 here, unlike the string
                            // mode passed to SetPasswordActivity below.
                            intent.putExtra("mode", 2);
                            startActivity(intent);
                        } else if (mode.equals("BindPhone")) {
                            Utils.showDialog(Utils.Button_type_sure, "绑定手机成功", AuthCodeActivity.this, true);
                            return;
                        } else if (mode.equals("changeBindPhoneFirst")) {
                            // Starts a fresh instance of this screen for the new number; the
                            // current one finishes below, so the old-number step is not returned
                            // to.
                            Intent intent = new Intent(AuthCodeActivity.this, AuthCodeActivity.class);
                            intent.putExtra("mode", "changeBindPhoneSecond");
                            startActivity(intent);
                        } else if (mode.equals("changeBindPhoneSecond")) {
                            // Broadcast action "cleanShowBindPhoneActivity" lets any receiver
                            // registered for it react to the changed number before the success
                            // dialog shows.
                            Intent intent11 = new Intent("cleanShowBindPhoneActivity");
                            sendBroadcast(intent11);
                            Utils.showDialog(Utils.Button_type_sure, "修改绑定手机成功", AuthCodeActivity.this, true);
                            return;
                        } else {
                            // msg.obj here comes from Utils.getJSONData in checkAuthentication and
                            // is forwarded as the user name.
                            String userName = (String) msg.obj;
                            Intent intent = new Intent(AuthCodeActivity.this, SetPasswordActivity.class);

                            // Only the forgetLoginPassword flow forwards the typed phone number to
                            // the next screen.
                            if (mode.equals("forgetLoginPassword")) {
                                String phone = etPhone.getText().toString().trim();
                                intent.putExtra("phone", phone);
                            }

                            intent.putExtra("mode", mode);
                            intent.putExtra("userName", userName);
                            startActivity(intent);
                        }
                        finish();
                    }
                    break;
                case 5:
                    // A tick handled after timerCancel has reset time to 60 changes nothing; the
                    // label counts from 59 down, and reaching 0 restores the send button.
                    if (time < 60) {
                        btnSendMsg.setText(time + "秒后重新获取");
                        btnSendMsg.setTextColor(0xffcccccc);
                        if (time <= 0) {
                            timerCancel();
                        }
                    }

                    break;
                case 6:
                    loding.setVisibility(View.GONE);
                    json = (String) msg.obj;
                    Utils.showDialog(Utils.Button_type_sure, json, AuthCodeActivity.this, false);
                    // The voice-code row appears after a failed send unless the llRegHintDark row
                    // is visible, and its link is made clickable again.
                    if (llRegHintDark.getVisibility() != View.VISIBLE) {
                        llRegHint.setVisibility(View.VISIBLE);
                        tvRegHintClick.setTextColor(0xff2096e9);
                        tvRegHintClick.setOnClickListener(hintListener);
                    }
                    break;
                case 100:
                    // A failed check ends any running countdown so a new code can be requested at
                    // once.
                    loding.setVisibility(View.GONE);
                    timerCancel();
                    btnSendMsg.setTextColor(0xff333333);
                    json = (String) msg.obj;
                    Utils.showDialog(Utils.Button_type_sure, json, AuthCodeActivity.this, false);
                    break;
                default:
                    break;
            }
            // Runs for every what code, including each once-per-second tick, except where case 3
            // returns early.
            loding.setVisibility(View.GONE);
        }
    };

    /**
     * Voice-code link: requests the voice endpoint instead of sendSMS.html and is ignored while a
     * countdown runs.
     */
    private View.OnClickListener hintListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isTiming) {
                sendAuthCodeByPhoneOrVoice("v5_mobile/mobile/user/sendVoiceSMS.html");
            }
        }
    };

    /**
     * Resets countdown state and restores the send button and voice link. isTiming is cleared
     * before the try; if timer is still null because no countdown has run, the exception is caught
     * there and time simply stays at its untouched 60.
     */
    private void timerCancel() {
        isTiming = false;
        try {
            timer.cancel();
            time = 60;
            btnSendMsg.setText("发送手机验证码");
            btnSendMsg.setTextColor(0xff333333);
            tvRegHintYl.setTextColor(0xff333333);
            tvRegHintClick.setTextColor(0xff2096e9);
            tvRegHintClick.setOnClickListener(hintListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送验证码逻辑
     */
    private void sendAuthCode(String phone, String type, String url) {
        // Types "0" and "1" must carry a phone of 11 digits starting 13, 14, 15, 17 or 18:
        // "13812345678" is sent, "12812345678" gives the format toast and an empty field gives the
        // enter-phone toast, with no request in either case. Type "2" sends no phone and, for
        // sendSMS.html only, adds a scene: 3 for setting or changing the pay password, 4 for
        // BindPhone, 2 for findBackLoginPassword, none for other modes.
        Map<String, String> map = new HashMap<String, String>();
        if ("1".equals(type) || "0".equals(type)) {
            if (Utils.verifyPattern(phone, "^(13|15|17|18|14)[0-9]{9}$")) {
                map.put("phone", phone);
                map.put("type", type);
                sendAuthCodeNetLogic(map, url);
            } else {
                if (Utils.isStringNotNull(phone)) {
                    if (!Utils.verifyPattern(phone, "^(13|15|17|18|14)[0-9]{9}$")) {
                        Utils.setToast(this, "手机格式不正确");
                    }
                } else {
                    Utils.setToast(this, "请输入手机号");
                }
            }
        } else {
            map.put("type", type);
            if ("v5_mobile/mobile/user/sendSMS.html".equals(url)) {
                if ("2".equals(type)) {
                    if (mode.equals("setPayPassword") || mode.equals("changePayPassword")) {
                        map.put("scene", "3");
                    } else if ("BindPhone".equals(mode)) {
                        map.put("scene", "4");
                    } else if ("findBackLoginPassword".equals(mode)) {
                        map.put("scene", "2");
                    }
                }
            }
            sendAuthCodeNetLogic(map, url);
        }
    }

    private void sendAuthCodeNetLogic(Map<String, String> map, final String url) {
        // Shown until handler processes the reply, which hides it again.
        loding.setVisibility(View.VISIBLE);

        // The callbacks only build messages for handler, which applies them on the main thread.
        UserService.getInstance().requestAuthCodeNetLogic(url, map, new RequestResultCallBack() {

            @Override
            public void onSuccess(String result) {
                isSendMsm = true;
                Message msg;
                // The URL decides the what code: sendSMS.html gives 1 and the voice URL gives 2.
                if ("v5_mobile/mobile/user/sendSMS.html".equals(url)) {
                    msg = handler.obtainMessage(1);
                } else {
                    msg = handler.obtainMessage(2);
                }
                msg.obj = Utils.getJSONInfo(result);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String result) {
                // Both SMS and voice send failures post what 6, which also reveals the voice-code
                // row.
                Message msg = handler.obtainMessage(6);
                msg.obj = Utils.getJSONInfo(result);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Submit handler. Checks run in order and each failure shows a toast and stops: a check
     * already in flight, a code already accepted (silent), an empty phone, a malformed phone when
     * no number is bound, no code sent yet, an empty code, and nextUrl not yet known.
     */
    public void next(View v) {
        if (authentication_type == 1) {
            Utils.setToast(this, "正在验证验证码");
            return;
        }
        if (isCheckAuthCodeOk) {// 验证码第一次验证成功，在进入下一步之前不再验证
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String authentication = etAuth.getText().toString().trim();

        if (Utils.isStringNotNull(phone)) {
            // The format check runs only when the mobile flag is "0" or empty; a bound number
            // ("1") and a null flag both skip it.
            if ("0".equals(userinfo.getMobileIspassed()) || "".equals(userinfo.getMobileIspassed())) {
                if (!Utils.verifyPattern(phone, "^(13|15|17|18|14)[0-9]{9}$")) {
                    Utils.setToast(this, "手机格式不正确");
                    return;
                }
            }

        } else {
            Utils.setToast(this, "请输入手机号");
            return;
        }

        if (!isSendMsm) {// 没有发送验证码
            Utils.setToast(this, "未发送验证码，请发送验证码！");
            return;
        }

        if (!Utils.isStringNotNull(authentication)) {
            Utils.setToast(this, "请输入验证码");
            return;
        }

        // A null nextUrl means the verification info has not arrived or failed; it is requested
        // again and the user is asked to retry.
        if (nextUrl == null) {
            getVerifyInfo();
            Utils.setToast(this, "网络不给力，请重试");
            return;
        }

        // Each known mode reports a GA click and, when enabled, a data-gather click; these run
        // before the check and do not affect it.
        if (mode != null && !"".equals(mode)) {
            if (mode.equals("forgetLoginPassword")) {
                GAHandler.getInstance().sendButtonClickEvent(screenName, "btnForgetLoginPassword");
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdAuth);
                    String json = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "登录密码", "忘记登录密码");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
            } else if (mode.equals("setPayPassword")) {
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdAuth);
                    String json = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "支付密码", "设置支付密码");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
                GAHandler.getInstance().sendButtonClickEvent(screenName, "btnSetPayPassword");
            } else if (mode.equals("changePayPassword")) {
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdAuth);
                    String json = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "支付密码", "修改支付密码");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
                GAHandler.getInstance().sendButtonClickEvent(screenName, "btnChangePayPassword");
            } else if (mode.equals("forgetPayPassword")) {
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdAuth);
                    String json = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "支付密码", "忘记支付密码");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
                GAHandler.getInstance().sendButtonClickEvent(screenName, "btnForgetPayPassword");
            } else if (mode.equals("findBackLoginPassword")) {
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdAuth);
                    String json = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "找回登录密码", "");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
                GAHandler.getInstance().sendButtonClickEvent(screenName, "btnFindBackLoginPassword");
            } else if (mode.equals("BindPhone")) {
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdAuth);
                    String json = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "绑定手机", "绑定手机");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
                GAHandler.getInstance().sendButtonClickEvent(screenName, "btnBindPhone");
            } else if (mode.equals("changeBindPhoneFirst")) {
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdAuth);
                    String json = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "绑定手机", "修改绑定手机第一步");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
                GAHandler.getInstance().sendButtonClickEvent(screenName, "btnChangeBindPhoneFirst");
            } else if (mode.equals("changeBindPhoneSecond")) {
                if (Utils.hasDataGather) {
                    String actData = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), xxdAuth);
                    String json = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "绑定手机", "修改绑定手机第二步");
                    super.getDataFromServer(super.getRequestParams().getGather(actData, json), this, this);
                }
                GAHandler.getInstance().sendButtonClickEvent(screenName, "btnChangeBindPhoneSecond");
            }
        }
        // authentication was already checked non-empty above, so checkAuthentication always sends
        // the request from here.
        checkAuthentication(authentication, phone);
    }

    /**
     * 获取用户认证信息
     */
    private void getVerifyInfo() {
        // The response body is only printed; on success verifyHandler reads the info from
        // CacheObject instead.
        loding.setVisibility(View.VISIBLE);

        UserService.getInstance().requestVerifyInfo(new RequestResultCallBack() {

            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Message msg = verifyHandler.obtainMessage(1);
                verifyHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String result) {
                Message msg = verifyHandler.obtainMessage(100);
                msg.obj = Utils.getJSONInfo(result);
                verifyHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Applies the verification-info result on the main thread and always hides the overlay
     * afterwards.
     */
    private Handler verifyHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Replaces the placeholder userinfo with the cached copy, then bindPhoneLogic
                    // sets nextUrl and the phone field.
                    userinfo = CacheObject.getInstance().getAuthenticationInfo();
                    bindPhoneLogic();
                    break;
                case 100:
                    // In forgetLoginPassword mode the screen still works without the info: it
                    // falls back to checkSMS.html with an editable, validated phone field, and the
                    // empty userinfo makes sends use type "1". Other modes show the error and keep
                    // nextUrl null, so next() will request the info again.
                    if ("forgetLoginPassword".equals(mode)) {
                        nextUrl = "v5_mobile/mobile/user/checkSMS.html";
                        setEtPhoneListener();
                    } else {
                        final String json = (String) msg.obj;
                        Utils.showDialog(Utils.Button_type_sure, json, AuthCodeActivity.this, false);
                    }
                    break;
                default:
                    break;
            }
            loding.setVisibility(View.GONE);
        }
    };

    /**
     * 验证验证码
     */
    private void checkAuthentication(String authentication, String phone) {
        // Sets authentication_type to 1 so next() blocks repeat taps until one of the callbacks
        // resets it.
        if (Utils.isStringNotNull(authentication)) {
            loding.setVisibility(View.VISIBLE);
            authentication_type = 1;
            Map<String, String> map = new HashMap<String, String>();
            // The phone is sent only when no number is bound (flag "0", empty or null) or in the
            // new-number step; for a bound number only the code goes to nextUrl.
            if ("0".equals(userinfo.getMobileIspassed()) || "".equals(userinfo.getMobileIspassed()) || userinfo.getMobileIspassed() == null || "changeBindPhoneSecond".equals(mode)) {
                map.put("phone", phone);
            }
            map.put("code", authentication);

            UserService.getInstance().requestCheckAuthCode(nextUrl, map, new RequestResultCallBack() {

                @Override
                public void onSuccess(String result) {
                    // Marked before posting what 3, which opens the next screen or shows the
                    // success dialog.
                    isCheckAuthCodeOk = true;
                    Message msg = handler.obtainMessage(3);
                    msg.obj = Utils.getJSONData(result);
                    handler.sendMessage(msg);
                    authentication_type = 0;
                }

                @Override
                public void onFailure(String result) {
                    // Posts what 100, which stops the countdown, and clears both flags so the user
                    // can retry with a new code.
                    Message msg = handler.obtainMessage(100);
                    msg.obj = Utils.getJSONInfo(result);
                    handler.sendMessage(msg);
                    authentication_type = 0;
                    isCheckAuthCodeOk = false;
                }
            });
        }
    }

    /**
     * Fits the android:onClick shape: broadcasts action "callBack" with code 18 to any registered
     * receiver, then closes.
     */
    public void textBack(View tv) {
        Intent intent = new Intent("callBack");
        intent.putExtra("code", 18);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back sends the same "callBack" broadcast as textBack; returning super's result
        // keeps the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("callBack");
            intent.putExtra("code", 18);
            sendBroadcast(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Validates only when the field loses focus: empty shows the enter-phone toast and icon
     * xxd_app_5_08, a number failing the pattern shows the format toast with the same icon, and a
     * valid number switches the icon to xxd_app_5_06.
     */
    private void setEtPhoneListener() {
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!Utils.isStringNotNull(etPhone.getText().toString().trim())) {
                        Utils.setToast(getApplicationContext(), "请输入手机号");
                        ivPhone.setBackgroundResource(R.drawable.xxd_app_5_08);
                    } else if (!Utils.verifyPattern(etPhone.getText().toString().trim(), "^(13|15|17|18|14)[0-9]{9}$")) {
                        Utils.setToast(getApplicationContext(), "手机格式不正确");
                        ivPhone.setBackgroundResource(R.drawable.xxd_app_5_08);
                    } else {
                        ivPhone.setBackgroundResource(R.drawable.xxd_app_5_06);
                    }
                }
            }
        });
    }

    /**
     * Data-gather requests from initData and next pass this activity as both callbacks; this body
     * and onSuccess below are empty, so those reports never change the screen.
     */
    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {

    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {

    }


}
