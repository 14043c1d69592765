/*
 * Recharge screen for paying from a bank card. It shows one card's name, number, limits and logo,
 * and takes an amount to pay. initView binds the views, including an add-card button that lives in
 * the host activity. initData reads the "type" and "defaultBank" arguments and fills in the card,
 * and onActivityResult swaps in a card picked from the card list. The next button checks the
 * amount, then either opens the payment web page or first sends a card-check request whose success
 * in onSuccess opens it. When Utils.hasDataGather is set, clicks also send analytics requests.
 */
package com.syvenia.fiance.logic.pay.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.base.xxdBaseFragment;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.activity.BankActivity;
import com.syvenia.fiance.logic.bank.activity.RechareBankDialogActivity;
import com.syvenia.fiance.logic.bank.eneity.BankInfo;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;
import com.syvenia.fiance.logic.pay.eneity.PayOrder;
import com.syvenia.fiance.logic.product.activity.QuotaDescriptionActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.Fileutils;
import com.syvenia.view.ImageDownTask;
import com.syvenia.view.MyProgressDailog;
import com.zenbetro.sdk.XxdclickAgent;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 充值页银行卡充值页面
 */

public class InBankCardFragment extends xxdBaseFragment implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {


    private TextView mTvname;                // 银行卡名称
    private TextView mTvnumber;                // 银行卡号
    private ImageView mIvlogo;                // 银行卡LOGO
    private TextView mTvSingleLimit;            // 限额
    private EditText mEtMoney;                // 金额
    private TextView mTvLimitDescription;        // 限额说明 按钮
    private Button mBtNext;                // 下一步
    private LinearLayout mLlChangeIntoCard;            // 切换银行卡
    private TextView mTvAdd;

    /**
     * Page name sent with every analytics request and with the GA recharge event.
     */
    private String title = "充值页面";

    /**
     * Read from the "type" argument and passed on unchanged to the add-card screen and the payment
     * web page.
     */
    private boolean isType;
    /**
     * Card currently shown and charged; replaced by the card list's result.
     */
    private BankInfo bank;
    /**
     * Created on the first showPD call and reused after that.
     */
    private MyProgressDailog pd;
    /**
     * Host activity, cast in initView; supplies the add-card button and userInfo.
     */
    private RechargeActivity rechargeAc;
    private int payType = 0;
    private String TAG = "InBankCardFragment";
    PayOrder order = null;


    /**
     * Handles clicks, by view id, for the views given this fragment as listener in initListener.
     */
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                addBank();
                break;

            case R.id.tv_limit_description:

                // The analytics request runs alongside the screen change. onSuccess ignores its
                // response, and onFail stays silent when the analytics host fails.
                if (Utils.hasDataGather) {
                    String gather = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title);
                    String onClickDataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "4", "充值限额说明");
                    RequestVo gatherJson = super.getRequestParams().getGather(gather, onClickDataJson);
                    super.getDataFromServer(gatherJson, this, this);
                }
                Intent intentBank = new Intent(getActivity(), QuotaDescriptionActivity.class);
                startActivity(intentBank);

                break;

            case R.id.bt_next:
                unionPay();
                break;

            case R.id.ll_changInto_card:

                if (Utils.hasDataGather) {
                    String gather = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title);
                    String onClickDataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "4", "充值选取银行卡");
                    RequestVo gatherJson = super.getRequestParams().getGather(gather, onClickDataJson);
                    super.getDataFromServer(gatherJson, this, this);
                }
                Intent intent = new Intent(getActivity(), BankActivity.class);
                intent.putExtra("type", 1);
                // Request code 100 is the only one onActivityResult acts on.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.in_bank_card_fragment, null);
        // The cast means this fragment must be hosted by RechargeActivity, or a ClassCastException
        // is thrown.
        rechargeAc = (RechargeActivity) getActivity();
        mTvname = (TextView) view.findViewById(R.id.name);
        mTvnumber = (TextView) view.findViewById(R.id.number);
        mIvlogo = (ImageView) view.findViewById(R.id.iv_logo);
        mTvSingleLimit = (TextView) view.findViewById(R.id.tv_sinle_limit);
        mEtMoney = (EditText) view.findViewById(R.id.et_money);
        mTvLimitDescription = (TextView) view.findViewById(R.id.tv_limit_description);
        mBtNext = (Button) view.findViewById(R.id.bt_next);
        mLlChangeIntoCard = (LinearLayout) view.findViewById(R.id.ll_changInto_card);
        // Looked up in the activity's views, not this layout, so the activity's layout must
        // contain tv_add or initListener fails on null.
        mTvAdd = (TextView) rechargeAc.findViewById(R.id.tv_add);
        return view;
    }

    @Override
    protected void initListener() {
        mTvLimitDescription.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mLlChangeIntoCard.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        // Unboxing cast: the arguments must hold a Boolean under "type", or this throws.
        isType = (Boolean) getArguments().get("type");
        bank = (BankInfo) getArguments().get("defaultBank");

        // setBankText dereferences the card, so "defaultBank" must not be null.
        setBankText(bank);
    }

    @Override
    protected void processLogic() {

    }


    private void setBankText(BankInfo bank) {

        mTvname.setText(bank.getBankName());
        mTvnumber.setText(bank.getBankCode());
        // Builds one line from three labels and three values, for example single label + limit,
        // day label + day limit, month label + month limit, joined by full-width commas.
        mTvSingleLimit.setText(getActivity().getResources().getString(R.string.single_limit) + bank.getLimit()
                + "，" + getActivity().getResources().getString(R.string.single_day_limit)
                + bank.getDayLimit() + "，" + getActivity().getResources().getString(R.string.single_month_limit) + bank.getMonthLimit());

        ImageDownTask imageDownTask = new ImageDownTask(getActivity());
        // A locally cached logo is used straight away; otherwise the download task fills the image
        // view asynchronously.
        Bitmap bitmap = Fileutils.getBitmapFromLocal(getActivity(), bank.getBankLogo());
        if (null != bitmap) {
            mIvlogo.setImageBitmap(bitmap);
        } else {
            imageDownTask.execute(mIvlogo, bank.getBankLogo());
        }


    }


    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    protected void cancelPD() {
        if (pd != null && pd.isShowing()) {
            pd.cancel();
        }
    }

    protected void showPD(String message) {
        if (pd == null) {
            pd = new MyProgressDailog(getActivity(), com.syvenia.fiance.R.style.WindowBackGround);
        }
        // With a null message the dialog keeps whatever message and cancelable setting it had
        // before.
        if (message != null) {
            pd.setMessage(message);
            pd.setCancelable(false);
        }
        // Prevents showing an already visible dialog a second time.
        if (!pd.isShowing())
            pd.show();
    }

    protected void showPD() {
        showPD(null);
    }


    /**
     * 校验金额后发起银行卡充值
     */
    public void unionPay() {
        // No limit given means none to keep to.
        double limitWithoutUnit = Double.MAX_VALUE;
        if (!TextUtils.isEmpty(bank.getLimitWithoutUnit())) {
            // The stored limit must be numeric text, or parseDouble throws.
            limitWithoutUnit = Double.parseDouble(bank.getLimitWithoutUnit());
        }
        String money = mEtMoney.getText().toString().trim();
        // The empty check runs before parsing, so empty text never reaches parseDouble. A lone "."
        // and amounts below 2 are rejected: "1.5" fails, "2" passes.
        if (!Utils.isStringNotNull(money) || ".".equals(money) || Double.parseDouble(money) < 2) {
            Utils.showDialog(Utils.Button_type_sure, "请输入正确的充值金额（充值金额必须不小于2元）", getActivity(), false);
            return;
        }

        // "-1" would parse to a limit of -1 and reject every amount, so it is exempted. With a
        // limit of "5000", an amount of "6000" is rejected.
        if (!"-1".equals(bank.getLimitWithoutUnit()) && Double.parseDouble(money) > limitWithoutUnit) {
            Utils.showDialog(Utils.Button_type_sure, "充值金额不能大于银行卡单笔限额" + bank.getLimitWithoutUnit(), getActivity(), false);
            return;
        }


        if (bank == null) {
            return;
        } else {
            // A card not marked "1" is checked first; paySubmit then runs from onSuccess once the
            // check request succeeds.
            if (!("1".equals(bank.getIsVerified()))) {
                CheckBank(bank.getBankId());
                return;

            }
            paySubmit();
        }

    }

    /**
     * 富有支付需要检测银行卡是与绑卡卡一致
     *
     * @param bankId
     */
    public void CheckBank(String bankId) {
        // The progress dialog is closed in onSuccess or onFail.
        showPD();
        RequestVo param = super.getRequestParams().getCheckCard(bankId, "");
        super.getDataFromServer(param, this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without a choice. Results for code 200, from the
        // add-card and payment screens, are not handled here.
        if (requestCode == 100 && data != null) {
            // The chosen card replaces the current one, so the next unionPay charges it.
            bank = (BankInfo) data.getExtras().getSerializable("bank");
            setBankText(bank);
        }
    }


    /**
     * 添加银行卡
     */
    public void addBank() {
        String moneyOrder = mEtMoney.getText().toString().trim();
        // Same amount rule as unionPay, but no single-limit check is made before adding a card.
        if (!Utils.isStringNotNull(moneyOrder) || ".".equals(moneyOrder) || Double.parseDouble(moneyOrder) < 2) {
            Utils.showDialog(Utils.Button_type_sure, "请输入正确的充值金额（充值金额必须不小于2元）", getActivity(), false);
            return;
        }

        if (Utils.hasDataGather) {
            String gather = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title);
            String onClickDataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "4", "充值添加银行卡");
            RequestVo gatherJson = super.getRequestParams().getGather(gather, onClickDataJson);
            super.getDataFromServer(gatherJson, this, this);
        }

        Intent intent = new Intent(getActivity(), RechareBankDialogActivity.class);
        intent.putExtra("type", isType);
        // rechargeAc.userInfo must already be set by the host activity.
        intent.putExtra("realname", rechargeAc.userInfo.getRealName());
        // The amount is normalised through double, so "10" is sent as "10.0".
        intent.putExtra("moneyOrder", "" + Double.parseDouble(moneyOrder) + "");
        startActivityForResult(intent, 200);

    }

    /**
     * 银行卡充值确认
     */
    private void paySubmit() {
        // Inner spaces are also removed, so "1 00" becomes "100" before it goes into the URL and
        // the events.
        String moneyOrder = mEtMoney.getText().toString().trim().replaceAll(" ", "");
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("ppt", true);
        intent.putExtra("type", isType);
        intent.putExtra("title", "第三方支付");
        // The amount and card id are appended to the query string as they are, without encoding.
        intent.putExtra("url", "http://www.lendapp.example/v5_mobile/pages/pay/pay_submit.jsp?userId=" + AppConfig.getInstance().getUserId() + "&moneyOrder=" + moneyOrder + "&bankId=" + bank.getBankId());
        XxdclickAgent.onTrackEvent("app_recharge", "recharge", "充值金额", moneyOrder);
        // The amount was already checked as numeric in unionPay before this runs.
        GAHandler.getInstance().sendBindBankCardSuccessEvent(title, Double.parseDouble(moneyOrder), "确认充值");

        if (Utils.hasDataGather) {
            String gather = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), title);
            String onClickDataJson = ToJsonGather.getInstance().getOnClickDataJson("click", "details", "4", "确认充值", moneyOrder);
            RequestVo gatherJson = super.getRequestParams().getGather(gather, onClickDataJson);
            super.getDataFromServer(gatherJson, this, this);
        }

        // Uses request code 200, which onActivityResult does not act on.
        startActivityForResult(intent, 200);
    }


    @Override
    public void onFail(RequestVo reqVo, String result, int statusCode) {
        // Failures from the analytics host are ignored, so they neither close a pending progress
        // dialog nor show an error. Any other failure closes the dialog and shows the server
        // message.
        if (!reqVo.host.equals("http://dmp.finance-app.example/collect")) {
            cancelPD();
            Utils.showDialog(Utils.Button_type_sure, result, getActivity(), false);
        }

    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity responseEntity) {
        // Runs for every successful request, analytics ones included.
        cancelPD();
        // Only the card-check response goes on to open the payment page.
        if (reqVo.requestUrl.equals("v5_mobile/mobile/fuiou/bankCardCheck.html")) {
            paySubmit();
        }
    }

}
