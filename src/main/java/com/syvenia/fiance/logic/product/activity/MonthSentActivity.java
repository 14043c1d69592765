/*
 * Investment screen for one plan, passed in through the launching Intent as a parcelable
 * "monthSent". On creation it requests the user's coupon list and usable balance. The user sets an
 * amount by typing or with the step buttons, and may pick a coupon from a dropdown popup that
 * lowers the amount shown as actual payment. Submitting validates the typed amount, then sends the
 * actual-payment text to the server. Results come back through onSuccess/onFail, which open a
 * success or result screen. Coupon results reach the UI through mHandler, and the fields
 * couponList, moneyInfo and flag are shared between callbacks.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.pay.activity.ConfirmationSuccessActivity;
import com.syvenia.fiance.logic.pay.activity.ConfirmationletterResultActivity;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;
import com.syvenia.fiance.logic.product.eneity.MonthSent;
import com.syvenia.fiance.logic.user.eneity.InvestSuccessBean;
import com.syvenia.fiance.logic.user.eneity.MoneyInfo;
import com.syvenia.fiance.logic.user.eneity.SelectCoupon;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.ClearEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * Acts as its own click, request-result and text-change listener, so every callback below runs
 * against the same fields.
 */
public class MonthSentActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo>, TextWatcher {
    private TextView tvTitleName;//银子名称
    private TextView tvAccountMoney;//账户余额
    private TextView tvSurplus;//剩余可投
    private LinearLayout llRecharge;//充值
    private TextView tvSubtract;
    private TextView tvAdd;
    private ClearEditText etMoney;
    private LinearLayout llRiskReminder;
    private TextView tvActuallyPay;//实际支付
    private Button btSubmit;
    /**
     * Read from the Intent in initView and dereferenced without null checks in initData, the
     * agreement link and submit, so the screen expects it to be present.
     */
    private MonthSent monthSent;
    private InvestSuccessBean investSuccessBean;
    /**
     * Stays null until the balance request succeeds; textOnFous skips the balance check while it
     * is null.
     */
    private MoneyInfo moneyInfo;
    private TextView tvRedPacket;
    /**
     * Filled by parser from the coupon response; null until then, which MyAdapter.getCount treats
     * as zero rows.
     */
    private List<SelectCoupon> couponList;
    private ImageView ivArrow;
    private JsonParser parser;
    private TextView tvLowestTender;
    /**
     * Double.MAX_VALUE means no upper limit; initData replaces it only when the plan supplies a
     * most-tender value.
     */
    private double mostTender = Double.MAX_VALUE;
    private RelativeLayout rl;
    private TextView tvNoUse;
    private LinearLayout llRed;
    private View view;
    private LinearLayout llBack;
    /**
     * Message codes for mHandler, sent from the coupon request callbacks.
     */
    private final int SUCCESS = 1;
    private final int FAILURE = 0;

    @Override
    protected void onClickEvent(View v) {
        // Read once before the switch, so the step buttons work from the text as it was at the
        // click.
        String money = etMoney.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("type", true);
                startActivity(intent);
                break;
            case R.id.tv_subtract:
                // The lower bound is the step only when the plan has a most-tender value,
                // otherwise zero. With step 100, "300" becomes 200, while "100" stays unchanged
                // because it is not above the bound. An empty field is filled with one step.
                double dropMoney = 0;
                if (monthSent != null) {
                    if (!Utils.isStringNull(monthSent.getMostTender())) {
                        dropMoney = Double.parseDouble(monthSent.getStep());
                    }
                    if (!Utils.isStringNull(money)) {
                        if (!(Double.parseDouble(money) <= dropMoney)) {
                            etMoney.setText(new BigDecimal(money).subtract(new BigDecimal(monthSent.getStep())) + "");
                        }
                    } else {
                        etMoney.setText(monthSent.getStep());
                    }
                }
                break;
            case R.id.tv_add:
                // The add is blocked only once the amount has reached mostMoney, e.g. 900 with
                // limit 1000 and step 100 becomes 1000, then stops. BigDecimal keeps decimal input
                // exact, and an empty field gets one step.
                double mostMoney = 0;
                if (monthSent != null) {
                    if (!Utils.isStringNull(monthSent.getMostTender())) {
                        mostMoney = Double.parseDouble(monthSent.getMostTender());
                    }
                    if (!Utils.isStringNull(money)) {
                        if (!(Double.parseDouble(money) >= mostMoney)) {
                            etMoney.setText(new BigDecimal(money).add(new BigDecimal(monthSent.getStep())) + "");
                        }
                    } else {
                        etMoney.setText(monthSent.getStep());
                    }
                }
                break;
            case R.id.iv_arrow:
                ivArrow.setImageResource(R.drawable.down);
                showPopupWindow();
                break;
            case R.id.ll_risk_reminder:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("title", "月月派服务协议");
                // Opens the plan's agreement page in WebViewActivity, keyed by the plan's yypid.
                intent1.putExtra("url", "http://www.lender-site.example/v5_mobile/mobile/yypplan/agreement.html?yypId=" + monthSent.getYypid());
                startActivity(intent1);
                break;

            case R.id.bt_submit:
                // The amount sent is the actual-payment text, the typed amount less any applied
                // coupon, while textOnFous validates the typed amount itself.
                String actuallMoney = tvActuallyPay.getText().toString().trim();
                if (textOnFous()) {
                    loding.setVisibility(View.VISIBLE);
                    requestAddMonthSent(monthSent.getYypid(), actuallMoney);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("我要投资月月派界面");
    }

    /**
     * Checks the typed amount in a fixed order: decimal format, minimum, step multiple, balance,
     * then the most-tender limit. Only the first failing rule shows a dialog. An empty field or a
     * lone "." asks for an amount, and a null monthSent returns true with no checks.
     */
    private boolean textOnFous() {
        boolean flag = true;
        int stemMoney = 0;
        String money = etMoney.getText().toString().trim();
        Log.d("test", "textOnFous: " + money);
        if (monthSent != null) {
            if (monthSent.getStep() != null) {
                stemMoney = Integer.parseInt(monthSent.getStep());
            }
            if (!Utils.isStringNull(money) && !".".equals(money)) {
                if (!Utils.isYengbidmoney(money)) {
                    Utils.showDialog(Utils.Button_type_sure, "投资金额最多可输入2位小数，请修改", this, false);
                    flag = false;
                } else if (Double.parseDouble(money) < Double.parseDouble(monthSent.getLowestTender())) {
                    Utils.showDialog(Utils.Button_type_sure, monthSent.getLowestTender() + "元起投,请修改", this, false);
                    flag = false;
                } else if (Double.parseDouble(money) % stemMoney != 0) {
                    Utils.showDialog(Utils.Button_type_sure, "投资金额只能为" + monthSent.getStep() + "的倍数", this, false);
                    flag = false;
                } else if (moneyInfo != null && Double.parseDouble(money) > Double.parseDouble(moneyInfo.getUseMoney())) {
                    Utils.showDialog(Utils.Button_type_sure, "余额不足,请先充值", this, false);
                    flag = false;
                } else if (Double.parseDouble(money) > mostTender) {
                    Utils.showDialog(Utils.Button_type_sure, "最大可投" + monthSent.getMostTender(), this, false);
                    flag = false;
                }
            } else {
                Utils.showDialog(Utils.Button_type_sure, "请输入投资金额", this, false);
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Set by the coupon item click and read by the dismiss listener, telling it whether the chosen
     * coupon may be subtracted. As a field, it keeps its value from the previous popup.
     */
    private boolean flag;

    /**
     * Builds a new popup each time it opens, anchored below rl. It lists couponList through
     * MyAdapter plus a no-coupon option. Selecting either one dismisses the popup, and the dismiss
     * listener then recomputes the actual payment.
     */
    private void showPopupWindow() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View convertView = mLayoutInflater.inflate(R.layout.popup_window_item, null);
        final PopupWindow pw = new PopupWindow(convertView);
        pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //要为popupwindow设置一个背景才有效
        pw.setFocusable(true);
        //设置popupwindow显示在参照View下方
        pw.showAsDropDown(rl);
        //设置popupwindow弹出窗体动画效果
        pw.setAnimationStyle(R.style.anim_popup);
        //设置popupwindow里的按钮的事件
        ListView listView = (ListView) convertView.findViewById(R.id.list_view);
        tvNoUse = (TextView) convertView.findViewById(R.id.tv_no_use);
        tvNoUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRedPacket.setText(tvNoUse.getText().toString().trim());
                pw.dismiss();
            }
        });

        listView.setAdapter(new MyAdapter());
        // Captured when the popup opens, so both listeners use the amount typed before the popup
        // appeared.
        final String money = etMoney.getText().toString().trim();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvRedPacket.setText(couponList.get(position).getMoney() + "元");
                if (!TextUtils.isEmpty(money)) {
                    double parseDouble = Double.parseDouble(money);
                    SelectCoupon coupon = couponList.get(position);
                    // A coupon counts only when the amount reaches its quota. Below that, flag is
                    // false and dismissal leaves the full amount as the actual payment, although
                    // the coupon's value stays in tvRedPacket.
                    if (parseDouble < coupon.quota) {
                        Utils.showDialog(Utils.Button_type_sure, "投资金额不足" + SelectCoupon.quota + "元,不能使用红包哦", MonthSentActivity.this, false);
                        flag = false;
                    } else {
                        flag = true;
                    }
                } else {
                    // With no amount, the coupon label and actual payment are both reset to zero
                    // and the coupon is not applied.
                    Utils.showDialog(Utils.Button_type_sure, "投资金额为空,不能使用红包", MonthSentActivity.this, false);
                    tvRedPacket.setText("0元");
                    tvActuallyPay.setText("0");
                    flag = false;
                }
                pw.dismiss();
            }
        });
        //设置popupwindow关闭监听，当popupwindow关闭，恢复箭头图标并重算实际支付
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                ivArrow.setImageResource(R.drawable.up);
                // With money "1000" and label "50元", the unit suffix is stripped and 1000 - 50
                // gives 950. The no-coupon label, or a flag left false, leaves the full amount.
                String redMOneyStr = tvRedPacket.getText().toString().trim();
                if (!TextUtils.isEmpty(money) && flag) {
                    if (redMOneyStr.equals("不使用")) {
                        tvActuallyPay.setText(money);
                    } else {
                        String redMOney = redMOneyStr.replace("元", "");
                        tvActuallyPay.setText(new BigDecimal(money).subtract(new BigDecimal(redMOney)) + "");
                    }
                } else if (TextUtils.isEmpty(money)) {
                    tvActuallyPay.setText("0.0");
                } else {
                    tvActuallyPay.setText(money);
                }
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_month_sent);
        parser = new JsonParser();
        // Must be read here before initData, which uses it to fill the labels.
        monthSent = getIntent().getParcelableExtra("monthSent");
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        tvAccountMoney = (TextView) findViewById(R.id.tv_accountMoney);
        tvSurplus = (TextView) findViewById(R.id.tv_surplus);
        llRecharge = (LinearLayout) findViewById(R.id.ll_recharge);
        tvSubtract = (TextView) findViewById(R.id.tv_subtract);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        etMoney = (ClearEditText) findViewById(R.id.et_money);
        llRiskReminder = (LinearLayout) findViewById(R.id.ll_risk_reminder);
        tvActuallyPay = (TextView) findViewById(R.id.tv_actually_pay);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        tvRedPacket = (TextView) findViewById(R.id.tv_red_packet);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvLowestTender = (TextView) findViewById(R.id.tv_lowestTender);
        rl = (RelativeLayout) findViewById(R.id.rl);
        llRed = (LinearLayout) findViewById(R.id.ll_red);
        view = findViewById(R.id.view);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        // The coupon request starts during view setup; its result is shown later through mHandler.
        requestRedPacketInfo();
    }

    @Override
    protected void initListener() {
        llRecharge.setOnClickListener(this);
        llRiskReminder.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvSubtract.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        llBack.setOnClickListener(this);
        etMoney.addTextChangedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitleName.setText(monthSent.getName());
        // The account-money label is filled with the plan's most-tender value, not the user's
        // balance; the balance goes to tvSurplus in onSuccess.
        tvAccountMoney.setText(monthSent.getMostTender());
        tvLowestTender.setText("最低" + monthSent.getLowestTender() + "元起投，" + monthSent.getStep() + "倍数递增");
        etMoney.setHint(monthSent.getLowestTender() + "起投");
        // An empty limit leaves mostTender unbounded, so no upper limit is checked.
        if (!Utils.isStringNull(monthSent.getMostTender())) {
            mostTender = Double.parseDouble(monthSent.getMostTender());
        }
    }

    @Override
    protected void processLogic() {
        // Requests the usable balance, whose response sets moneyInfo and tvSurplus in onSuccess.
        requestMoneyInfo();
    }


    private void requestAddMonthSent(String id, String money) {
        // Results return to this activity's onSuccess/onFail, matched by the request's URL.
        super.getDataFromServer(super.getRequestParams().getAddMonthSent(id, money, null), this, this);
    }

    private void requestMoneyInfo() {
        super.getDataFromServer(super.getRequestParams().getMoneyInfo(), this, this);
    }

    /**
     * Asks for the first page of coupons with selectType "1". Success parses the JSON, then posts
     * SUCCESS so the views are changed only inside mHandler.
     */
    private void requestRedPacketInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("selectType", "1");
        param.put("page", "1");
        UserService.getInstance().requestSelectCoupon(param, new RequestResultCallBack() {
            @Override
            public void onFailure(String error) {
                mHandler.sendEmptyMessage(FAILURE);
            }

            @Override
            public void onSuccess(String result) {
                // Parsing comes before the message, so couponList is set when handleMessage reads
                // it.
                parser(result);
                mHandler.sendEmptyMessage(SUCCESS);

            }
        });

    }

    /**
     * Expects the list nested as data.data in the response object and maps it with Gson into
     * SelectCoupon items. If either "data" level is missing, getAsJsonObject throws.
     */
    private void parser(String json) {
        JsonElement jsonElement = parser.parse(json);
        JsonElement dataCountEement = jsonElement.getAsJsonObject().get("data");
        JsonElement data = dataCountEement.getAsJsonObject().get("data");
        couponList= new Gson().fromJson(data, new TypeToken<ArrayList<SelectCoupon>>() {
        }.getType());
    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {
        // Dispatches on the exact request path, so a path string that differs from the one the
        // request used matches no case.
        switch (reqVo.requestUrl) {
            case "v5_mobile/mobile/user/moneyInfo.html":
                moneyInfo = (MoneyInfo) response.getData();
                // Storing moneyInfo here also turns on the balance check in textOnFous.
                tvSurplus.setText(moneyInfo.getUseMoney());//剩余可投
                break;
            case "v5_mobile/mobile/yypplan/addYyp.html":
                // A successful purchase opens the success screen with the returned bean and status
                // true.
                investSuccessBean = (InvestSuccessBean) response.getData();
                Intent intent = new Intent(this, ConfirmationSuccessActivity.class);
                intent.putExtra("invest_success", investSuccessBean);
                intent.putExtra("status", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {
        // Only a failed purchase is handled, by opening the result screen with status false. A
        // failed balance request leaves moneyInfo null.
        switch (reqVo.requestUrl) {
            case "v5_mobile/mobile/yypplan/addYyp.html":
                Intent intent = new Intent(this, ConfirmationletterResultActivity.class);
                intent.putExtra("status", false);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit copies the typed text into the actual payment, so a coupon applied earlier is
        // no longer subtracted until it is picked again from the popup.
        if (!Utils.isStringNull(s.toString())) {
            tvActuallyPay.setText(s.toString());
        } else {
            tvActuallyPay.setText("0.0");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the coupon response has been parsed.
            return couponList == null ? 0 : couponList.size();
        }

        @Override
        public Object getItem(int position) {
            // The item click listener reads couponList by position directly, so these values are
            // not used for selection.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.red_packet_item, null);
                holder = new ViewHolder(convertView);
            }

            // The ViewHolder constructor tags the row view with itself, so this lookup finds a
            // holder for both new and recycled rows.
            holder = (ViewHolder) convertView.getTag();
            SelectCoupon coupon = couponList.get(position);
            holder.tvRedMoeny.setText(coupon.getMoney() + "元");
            return convertView;
        }

        class ViewHolder {
            private final TextView tvRedMoeny;

            public ViewHolder(View view) {
                tvRedMoeny = (TextView) view.findViewById(R.id.tv_red_money);
                // Stores the holder on the row view, which getView reads back through getTag.
                view.setTag(this);
            }
        }
    }

    /**
     * Created when the activity is constructed, so messages from the request callbacks are handled
     * on that thread and can touch views. SUCCESS shows the coupon row when the list is non-empty
     * and otherwise shows `view`.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    if (couponList != null && couponList.size() > 0) {
                        llRed.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        // Shows the first coupon's value as the default label only; the actual
                        // payment is not reduced until a choice is made in the popup.
                        tvRedPacket.setText(couponList.get(0).getMoney() + "元");
                    } else {
                        llRed.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    }
                    break;

                case FAILURE:
                    Log.d("test", "handleMessage: 进来了");
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending coupon messages so a late response does not update views after the screen
        // is destroyed.
        mHandler.removeMessages(SUCCESS);
        mHandler.removeMessages(FAILURE);
    }
}
