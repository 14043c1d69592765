/*
 * Shows the user's account asset summary in a header view placed inside a pull-to-refresh list. It
 * loads user info and money info from the server and fills the fields when the money reply
 * arrives. A shared counter tracks outstanding requests, so the progress dialog closes only once
 * that counter falls back to zero. Tapping a row records a click event when data gathering is on,
 * then opens a detail screen. The coin screen is opened for a result, and an OK result reloads the
 * money info.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.product.adapter.MyBaseAdapter;
import com.syvenia.fiance.logic.records.activity.BusinessRecordActivity;
import com.syvenia.fiance.logic.records.activity.TotalAssetsActivity;
import com.syvenia.fiance.logic.user.eneity.MoneyInfo;
import com.syvenia.fiance.logic.user.eneity.UserAuthenticationInfo;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.syvenia.view.RefreshListView;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 账户资产管理界面
 */
public class MoneyManagerActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    //可用余额
    private TextView tvUseMoney;
    //冻结金额
    private TextView mTvnoUserMoney;
    /**
     * Total assets. Filled with the raw total-money string, with no "元" suffix added, unlike most
     * other amount fields.
     */
    private TextView tvTotalMoney;
    //累计充值
    private TextView tvTotalRecharge;
    //累计提现
    private TextView tvTotalWithdraw;
    //累计实际投资金额
    private TextView mTvTotalEffectiveMoney;
    /**
     * Experience money. Shown as returned by the server, without a unit suffix.
     */
    private TextView mTvExperienceMoney;
    //资金记录按钮
    private LinearLayout mLlBusinessRecord;
    //新新币按钮
    private LinearLayout ll_xxCoin;
    //累计充值
    private LinearLayout llTotalRecharge;
    //累计提现
    private LinearLayout llTotalWithdraw;
    //累计实际投资详情
    private LinearLayout mLLEffectiveMoney;
    //可用新新币
    private TextView mTvCoins;
    //待收金额
    private TextView mTvCollectionMoney;


    /**
     * Question icon that opens a dialog explaining how total assets are made up.
     */
    private ImageView ivQuestion;

    /**
     * Latest money info reply. It stays null until the first money-info request succeeds, so the
     * coin click checks it before use.
     */
    private MoneyInfo money;

    /**
     * Number of requests still awaiting a reply. getData starts a batch only when this is zero,
     * and closeDialog closes the progress dialog when it drops back to zero.
     */
    private int count;
    /**
     * Request code for the coin screen. onActivityResult reloads money info only for results
     * carrying this code.
     */
    private final int REQUEST_CODE = 100;
    private RefreshListView lv;
    /**
     * Page label passed to every data-gathering JSON this screen builds, both for browse events
     * and for click events.
     */
    private String xxdMoney = "账户资产";

    @Override
    protected void initView() {
        setContentView(R.layout.money_manager);
        // The header is inflated without a parent and handed to the adapter, so all the asset
        // fields scroll as content of the refresh list rather than sitting in the activity layout.
        View view = getLayoutInflater().inflate(R.layout.money_head, null);
        tvTotalMoney = (TextView) view.findViewById(R.id.tvTotalMoney);
        tvUseMoney = (TextView) view.findViewById(R.id.tvUseMoney);
        mTvnoUserMoney = (TextView) view.findViewById(R.id.tv_noUseMoney);
        tvTotalRecharge = (TextView) view.findViewById(R.id.tvTotalRecharge);
        tvTotalWithdraw = (TextView) view.findViewById(R.id.tvTotalWithdraw);
        mTvTotalEffectiveMoney = (TextView) view.findViewById(R.id.tvTotalEffectiveMoney);
        mTvCoins = (TextView) view.findViewById(R.id.tv_coins);
        mTvExperienceMoney = (TextView) view.findViewById(R.id.tv_experienceMoney);
        mTvCollectionMoney = (TextView) view.findViewById(R.id.tv_collectionMoney);
        llTotalRecharge = (LinearLayout) view.findViewById(R.id.llTotalRecharge);
        llTotalWithdraw = (LinearLayout) view.findViewById(R.id.llTotalWithdraw);
        mLLEffectiveMoney = (LinearLayout) view.findViewById(R.id.llEffectiveMoney);
        mLlBusinessRecord = (LinearLayout) view.findViewById(R.id.ll_business_record);
        ivQuestion = (ImageView) view.findViewById(R.id.ivQuestion);
        ll_xxCoin = (LinearLayout) view.findViewById(R.id.ll_xxCoin);
        lv = (RefreshListView) findViewById(R.id.home_lv);
        // The adapter only carries the header view given through setView. The list exists here to
        // provide pull-to-refresh around that header.
        MyBaseAdapter mAdapter = new MyBaseAdapter();
        mAdapter.setView(view);
        lv.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When data gathering is enabled, each resume sends a browse event for this page. The
        // reply also comes back through onSuccess or onFail.
        if (Utils.hasDataGather) {
            String defJson = ToJsonGather
                    .getInstance().getDefaultJson(AppConfig
                            .getInstance().getUserId
                                    (), xxdMoney);
            String browseJson = ToJsonGather.getInstance
                    ().getBrowseDataJson("browse", xxdMoney, xxdMoney);
            super.getDataFromServer(super.getRequestParams()
                    .getGather(defJson, browseJson), this, this);
        }
        // Analytics screen-view event, sent on every resume whether or not gathering is on.
        GAHandler.getInstance().sendLoadScreenEvent("账户资产管理界面");

    }

    @Override
    protected void initListener() {
        mLlBusinessRecord.setOnClickListener(this);
        llTotalRecharge.setOnClickListener(this);
        llTotalWithdraw.setOnClickListener(this);
        mLLEffectiveMoney.setOnClickListener(this);
        ll_xxCoin.setOnClickListener(this);
        ivQuestion.setOnClickListener(this);
        findViewById(R.id.ll_textBack).setOnClickListener(this);
        // A pull-down refresh calls getData. If a batch is still pending (count above zero),
        // nothing is sent and the refresh indicator waits for the pending replies.
        lv.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadfresh(int firstItem, int tatalCount) {
            }

            // Load-more has nothing to fetch on this screen, so the list's loading state is ended
            // at once.
            @Override
            public void onLoadMoring(boolean isLoad) {
                lv.onRefreshFinish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void processLogic() {
        // First load after setup. count is zero at this point, so both requests go out.
        getData();
    }

    /**
     * 获取网络数据
     */
    private void getData() {
        // This guard keeps overlapping refreshes from stacking duplicate requests. count is set to
        // 2 because two replies are expected. For example, the first reply lowers it to 1, and the
        // second lowers it to 0 and closes the dialog.
        if (count == 0) {
            super.showProgressDialog();
            super.getDataFromServer(super.getRequestParams().getUserInfo
                    (false), this, this);
            super.getDataFromServer(super.getRequestParams().getMoneyInfo
                    (false), this, this);
            count = 2;
        }
    }

    //重新获取资金信息
    public void getMoneyInfo() {
        // Sent without a progress dialog; its reply lowers count, so count is raised here.
        count++;
        super.getDataFromServer(super.getRequestParams().getMoneyInfo
                (), this, this);
    }

    /**
     * Called once per reply. The dialog closes only on the transition to zero, so a reply arriving
     * while other requests are pending leaves it open.
     */
    public void closeDialog() {
        count--;
        if (count == 0) {
            super.closeProgressDialog();
        }
    }

    /**
     * Finishes the activity, the same as the back row in onClickEvent.
     */
    public void textBack(View tv) {
        finish();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_textBack:
                finish();
                break;
            case R.id.ivQuestion:
                // Shows an information dialog with the total-assets formula. Both button callbacks
                // are empty, so closing it has no further effect.
                Utils.showDialog("确认", "", "总资产说明", "总资产=可用余额+冻结金额+待收收益+在投资金", this, 1, new MyDialogInterface() {
                    @Override
                    public void onButtonSure() {
                    }

                    @Override
                    public void onButtonCancel() {
                    }
                });
                break;
            case R.id.llEffectiveMoney://累计实际投资
                // Each detail row follows the same pattern. When gathering is on, it sends a click
                // event naming the row, then navigates without waiting for that reply.
                if (Utils.hasDataGather) {
                    String defJson = ToJsonGather
                            .getInstance().getDefaultJson(AppConfig
                                    .getInstance().getUserId
                                            (), xxdMoney);
                    String browseJson = ToJsonGather
                            .getInstance().getOnClickDataJson
                                    ("click", "details", xxdMoney,
                                            "在投资金");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(defJson, browseJson), this, this);
                }
                // Opens the effective-investment detail screen with no extras.
                Intent intentEf = new Intent(this, EffectiveMoneyActivity.class);
                startActivity(intentEf);
                break;
            case R.id.ll_business_record://资金记录
                if (Utils.hasDataGather) {
                    String defJson = ToJsonGather
                            .getInstance().getDefaultJson(AppConfig
                                    .getInstance().getUserId
                                            (), xxdMoney);
                    String browseJson = ToJsonGather
                            .getInstance().getOnClickDataJson
                                    ("click", "details", xxdMoney,
                                            "交易记录");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(defJson, browseJson), this, this);
                }
                Intent business = new Intent(this, BusinessRecordActivity.class);
                startActivity(business);
                break;
            case R.id.llTotalRecharge://累计充值
                if (Utils.hasDataGather) {
                    String defJson = ToJsonGather
                            .getInstance().getDefaultJson(AppConfig
                                    .getInstance().getUserId
                                            (), xxdMoney);
                    String browseJson = ToJsonGather
                            .getInstance().getOnClickDataJson
                                    ("click", "details", xxdMoney,
                                            "累计充值");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(defJson, browseJson), this, this);
                }
                Intent intentRe = new Intent(this, TotalAssetsActivity.class);
                // The recharge row and the withdraw row share TotalAssetsActivity and differ only
                // in this mode extra: 3 here, 4 for withdraw.
                intentRe.putExtra("mode", 3);
                startActivity(intentRe);
                break;
            case R.id.llTotalWithdraw://累计提现
                if (Utils.hasDataGather) {
                    String defJson = ToJsonGather
                            .getInstance().getDefaultJson(AppConfig
                                    .getInstance().getUserId
                                            (), xxdMoney);
                    String browseJson = ToJsonGather
                            .getInstance().getOnClickDataJson
                                    ("click", "details", xxdMoney,
                                            "累计提现");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(defJson, browseJson), this, this);
                }
                Intent intentCash = new Intent(this, TotalAssetsActivity.class);
                // Mode 4 selects the withdraw variant of the shared screen.
                intentCash.putExtra("mode", 4);
                startActivity(intentCash);
                break;
            case R.id.ll_xxCoin://新新币
                if (Utils.hasDataGather) {
                    String defJson = ToJsonGather
                            .getInstance().getDefaultJson(AppConfig
                                    .getInstance().getUserId
                                            (), xxdMoney);
                    String browseJson = ToJsonGather
                            .getInstance().getOnClickDataJson
                                    ("click", "details", xxdMoney,
                                            "新新币");
                    super.getDataFromServer(super.getRequestParams()
                            .getGather(defJson, browseJson), this, this);
                }
                //资金信息尚未加载完成
                if (money == null) {
                    break;
                }
                Intent intent1 = new Intent(this, XinXinCoinActivity.class);
                //用于判断去掉个
                boolean contains1 = money.getCoins().contains("个");
                if (contains1) {
                    // Drops the last character of the coin string. For example, "12个" is passed as
                    // "12". The coin string itself, not a count, is what the next screen receives.
                    intent1.putExtra("coins", money.getCoins().substring(0, money.getCoins().length() - 1));
                } else {
                    intent1.putExtra("coins", money.getCoins());
                }
                intent1.putExtra("coinsMoney", money.getCoinsMoney());
                intent1.putExtra("coinsRatio", money.getCoinsRatio());
                intent1.putExtra("uid", AppConfig.getInstance().getUserId());
                // The coin screen opens only when a coin money value is present. Otherwise the tap
                // sends the gathering event and does nothing else.
                if (!TextUtils.isEmpty(money.getCoinsMoney())) {
                    startActivityForResult(intent1, REQUEST_CODE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the coin screen reloads only the money info.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            getMoneyInfo();
        }
    }

    @Override
    public void onFail(RequestVo arg0, String arg1, int arg2) {
        // Failures from the data-collection host are ignored. Only other failures lower count and
        // stop the refresh indicator, so gathering failures never close the progress dialog early.
        if (!arg0.host.equals("http://dmp.finance-app.example/collect")) {
            closeDialog();
            lv.onRefreshFinish();
        }
    }

    @Override
    public void onSuccess(RequestVo arg0, ResponseEntity arg1) {
        // Every successful reply lowers count and ends the refresh, whatever request it answers.
        // The request URL then decides which data to apply.
        closeDialog();
        lv.onRefreshFinish();
        // The reply data is cast to MoneyInfo and kept in money for the coin click. Most amounts
        // get a "元" suffix appended before display.
        if ("v5_mobile/mobile/user/moneyInfo.html".equals(arg0.requestUrl)) {
            money = (MoneyInfo) arg1.getData();
            tvTotalMoney.setText(money.getTotalMoney());
            tvUseMoney.setText(money.getUseMoney() + "元");
            mTvnoUserMoney.setText(money.getNoUseMoney() + "元");
            mTvCollectionMoney.setText(money.getCollectionMoney() + "元");
            tvTotalRecharge.setText(money.getCountRecharge() + "元");
            tvTotalWithdraw.setText(money.getCountCash() + "元");
            mTvTotalEffectiveMoney.setText(money.getTotalEffectiveMoney() + "元");
            mTvExperienceMoney.setText(money.getExperienceMoney());
            // A coin value of "暂无" is shown as "0个". Any other value is shown unchanged, including
            // any "个" suffix it already carries.
            if ("暂无".equals(money.getCoins())) {
                mTvCoins.setText("0个");
            } else {
                mTvCoins.setText(money.getCoins());
            }
        } else if ("v5_mobile/mobile/user/info.html".equals(arg0.requestUrl)) {
            // User info is not displayed here. It is stored in the shared cache object for use
            // elsewhere.
            UserAuthenticationInfo info = (UserAuthenticationInfo) arg1.getData();
            CacheObject.getInstance().setAuthenticationInfo(info);
        }
    }
}
