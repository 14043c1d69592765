/*
 * Lets the user pick one red-packet coupon for an investment amount and hands the choice back to
 * the caller. initData reads the amount and the current selection from the launching intent, and
 * processLogic requests the coupons usable for that amount. onSuccess appends a final zero-money
 * entry that stands for no coupon. Taps update the pending choice and a position-keyed selection
 * map shared with the adapter, and submit returns the choice with result code 300.
 */
package com.syvenia.fiance.logic.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.user.adapter.GifeChoiceAdapter;
import com.syvenia.fiance.logic.user.eneity.ConponData;
import com.syvenia.fiance.logic.user.eneity.SelectCoupon;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * Function:选择红包页面
 */
public class GifeChoiceActivity extends xxdBaseActivity implements RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {
    private ListView mLv;
    private List<SelectCoupon> list;
    private Button mSubmit;
    private GifeChoiceAdapter mAdapter;
    private Intent intent;
    private final String mPageName = "GifeChoiceActivity";
    /**
     * Selection flags keyed by list position, handed to the adapter through its static
     * setIsSelected after each change.
     */
    private HashMap<Integer, Boolean> isuse=new HashMap<Integer, Boolean>();
    private String mRedMoney;
    /**
     * Pending coupon amount returned on submit. initData replaces it with the incoming redMoney
     * extra, so a screen left untouched returns the original choice.
     */
    private String redMoney="0";
    private String money;
    /**
     * Pending coupon code, paired with redMoney; it is empty when the no-coupon entry is chosen.
     */
    private String redPackaget;
    //返回
    public void textBack(View v){
        finish();
    }
    //我的红包
    public void MyRed(View v){
    }


    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("选择红包界面");
        if (Utils.hasDataGather) {
            String custom = ToJsonGather.getInstance().getDefaultJson(AppConfig.getInstance().getUserId(), "选择红包");
            String data = ToJsonGather.getInstance()
                    .getBrowseDataJson("browse", "1", "选择红包");
            super.getDataFromServer(super.getRequestParams()
                    .getGather(custom, data), this, this);
        }
    }
    @Override
    protected void initView() {
        setContentView(R.layout.gifechoice);
        mSubmit = (Button) findViewById(R.id.submit);
        mLv = (ListView) findViewById(R.id.lv);
    }

    @Override
    protected void initListener() {
        // Writes the choice into the launching intent itself and returns it with result code 300
        // under the keys money and packages.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                intent.putExtra("money",redMoney);
                intent.putExtra("packages",redPackaget);
                setResult(300,intent);
                finish();
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // 最后一项为“不使用红包”
                if (position == list.size() - 1) {
                    redMoney = "0";
                    redPackaget="";
                } else {
                    SelectCoupon coupon = list.get(position);
                    redMoney = coupon.getMoney();
                    redPackaget=coupon.getCouponCode();
                }

                // Sets only the tapped position to true and rewrites every other entry to false,
                // so any previous choice is cleared.
                for(int i=0;i<list.size()+1;i++){
                   if(i==position){
                       isuse.put(i,true);
                   }else{
                       isuse.put(i,false);
                   }
                }
                GifeChoiceAdapter.setIsSelected(isuse);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loding= Utils.initRotateAnimation(this);
        // Kept so that submit can return this same intent with the result extras.
        intent=getIntent();
        money=intent.getStringExtra("money");
        mRedMoney=intent.getStringExtra("redMoney");
        String redcode = intent.getStringExtra("coupon");
        // Starts the pending choice from the caller's current coupon, so submitting without a tap
        // echoes it back.
        redMoney=mRedMoney;
        redPackaget=redcode;
        list = new ArrayList<SelectCoupon>();

        // The adapter starts on an empty list and is given the caller's coupon amount; onSuccess
        // swaps in the server list.
        mAdapter = new GifeChoiceAdapter(list,getApplicationContext(),mRedMoney);
        mLv.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic() {
        getServiceCoupon();
    }
    /**
     * Requests the coupons usable for the amount read in initData; onSuccess matches the reply by
     * its request URL.
     */
    private void getServiceCoupon() {
        super.getDataFromServer(super.getRequestParams()
                .getSelectCoupon("1", money, true), this,
                this);
    }
    @Override
    public void onFail(RequestVo reqVo, String tip, int errorCode) {

    }

    @Override
    public void onSuccess(RequestVo reqVo, ResponseEntity response) {

        // Only the coupon request is handled here; analytics replies arriving through the same
        // callback fall through.
        if (reqVo.requestUrl.equals("v5_mobile/mobile/coupon/selectCoupon.html")) {
            ConponData conponData= (ConponData) response.getData();
            if (conponData != null) {
                list = conponData.getData();
                if (list != null && list.size() != 0) {
                    // Clears every flag before the no-coupon entry is appended; the bound
                    // list.size()+1 already counts that extra entry.
                    for(int i=0;i<list.size()+1;i++){
                        isuse.put(i,false);
                    }
                    // The no-coupon entry has money "0" and no code, and onItemClick recognises it
                    // only by its last position.
                    SelectCoupon mSelectCoupon = new SelectCoupon();
                    mSelectCoupon.setMoney("0");
                    list.add(mSelectCoupon);
                    GifeChoiceAdapter.setIsSelected(isuse);
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty or null coupon list still yields one selectable entry, the
                    // no-coupon choice at position 0.
                    list=new ArrayList<SelectCoupon>();
                    SelectCoupon mSelectCoupon = new SelectCoupon();
                    mSelectCoupon.setMoney("0");
                    list.add(mSelectCoupon);
                    isuse.put(0,false);
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
