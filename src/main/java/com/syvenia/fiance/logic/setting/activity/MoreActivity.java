/*
 * Shows a list of three entries (platform introduction, rating, about us) and opens a matching
 * screen when one is tapped. The icon and label arrays go to MoreAdapter, and the tapped position
 * picks the action in onItemClick. When Utils.hasDataGather is on, each tap first sends a click
 * record to a collection endpoint through MyHttpUtils. That record pairs a default JSON built from
 * the user id and the page name with a click JSON. onResume sends a browse record through the base
 * activity's request method, with this activity as both callbacks, and starts analytics page
 * timing that onPause ends.
 */
package com.syvenia.fiance.logic.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.syvenia.base.MyApplication;
import com.syvenia.base.xxdBaseActivity;
import com.syvenia.data.gather.entity.ToJsonGather;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.setting.adapter.MoreAdapter;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.MyHttpUtils;
import com.syvenia.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import xxd.base.entity.RequestVo;
import xxd.base.entity.ResponseEntity;
import xxd.base.utils.net.RequestCallbackOnFail;
import xxd.base.utils.net.RequestCallbackOnSuccess;

/**
 * 
 * 更多页面
 */
public class MoreActivity extends xxdBaseActivity implements
        RequestCallbackOnSuccess<RequestVo>, RequestCallbackOnFail<RequestVo> {

    // 初始化组件
    private ListView mLv;// 容器

    /**
     * Both arrays are read by index, so their order must match the case numbers in onItemClick: 0
     * platform introduction, 1 rating, 2 about us.
     */
    private int[] icon = { R.drawable.platform, R.drawable.grade, R.drawable.aboutme,
            R.drawable.ic_launcher };// 图片数组
    private String[] name = { "平台介绍", "给我们评分", "关于我们"};// 数据数组
    /**
     * Used as the page field in every gathered JSON record and as both page arguments of the
     * browse record.
     */
    private String xxdMore = "更多";// 统计用页面名

    @Override
    protected void initView() {
        setContentView(R.layout.more);
        setTitleContent(getString(R.string.more));// 设置头标题
        mLv = (ListView) findViewById(R.id.lv);
        // The adapter gets the two arrays and this activity as its context.
        MoreAdapter mAdapter = new MoreAdapter(icon, name, this);
        mLv.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Hands the tap to the instrumentation agent before the switch runs, so it is
                // recorded whichever entry was hit.
                VdsAgent.onItemClick(this, parent, view, position, id);
                // position is the row index, so it follows the order of the name array; any other
                // position does nothing.
                switch (position) {
                case 0://平台介绍
                    // Only the click record depends on the gather flag; the page below opens
                    // either way.
                    if (Utils.hasDataGather) {
                        String mDefaultDataJson = ToJsonGather.getInstance()
                                .getDefaultJson(
                                        AppConfig.getInstance().getUserId(),
                                        "" + xxdMore);
                        String mOnDataJson = ToJsonGather.getInstance()
                                .getOnClickDataJson("click", "details", ""+ xxdMore,"平台介绍");
                        // The endpoint receives exactly two parameters: "default" for the user and
                        // page JSON, "data" for the click JSON.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("default", mDefaultDataJson);
                        params.put("data", mOnDataJson);
                        MyHttpUtils httpUtils = new MyHttpUtils(
                                "http://dmp.lender.example/collect", params);
                        httpUtils.doRequestByHttpUrlConnection();
                    }
					Intent intent = new Intent(MoreActivity.this, WebViewActivity.class);
					// The page address and its title travel to WebViewActivity as extras under
					// "url" and "title".
					intent.putExtra("url", "http://www.lender.example/v5_mobile/mobile/edition/pingtai.html");
					intent.putExtra("title", "平台介绍");
					startActivity(intent);
                    break;
                case 1:// 评分
                    if (Utils.hasDataGather) {
                        if (Utils.hasDataGather) {
                            String mDefaultDataJson = ToJsonGather
                                    .getInstance().getDefaultJson(
                                            AppConfig.getInstance().getUserId(),
                                            "" + xxdMore);
                            String mOnDataJson = ToJsonGather.getInstance()
                                    .getOnClickDataJson("click",  "details", ""+ xxdMore,"评分");
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("default", mDefaultDataJson);
                            params.put("data", mOnDataJson);
                            MyHttpUtils httpUtils = new MyHttpUtils(
                                    "http://dmp.lender.example/collect", params);
                            httpUtils.doRequestByHttpUrlConnection();
                        }
                    }

                    try {
                        Uri uri = Uri.parse("market://details?id="
                                + getPackageName());
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK lets the market app open in its own task rather than stacking
                        // on this one.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    } catch (Exception e) {
                        Utils.setToast(getApplicationContext(),
                                "您的手机没有任何应用市场，不能进行评分");
                    }

                    break;
                case 2:// 关于我们
                    if (Utils.hasDataGather) {
                        String mDefaultDataJson = ToJsonGather.getInstance()
                                .getDefaultJson(
                                        AppConfig.getInstance().getUserId(),
                                        "" + xxdMore);
                        String mOnDataJson = ToJsonGather.getInstance()
                                .getOnClickDataJson("click",  "details", ""+ xxdMore,"关于我们");
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("default", mDefaultDataJson);
                        params.put("data", mOnDataJson);
                        MyHttpUtils httpUtils = new MyHttpUtils(
                                "http://dmp.lender.example/collect", params);
                        httpUtils.doRequestByHttpUrlConnection();
                    }

                    // The about screen is started without extras.
                    Intent intent2 = new Intent(MoreActivity.this, AboutMeActivity.class);
                    startActivity(intent2);
                    break;

                default:
                    break;
                }
            }
        });

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
        // Only the back button is handled; any other clicked view is ignored.
        case R.id.btn_break:// 返回按钮
            finish();
            break;

        default:
            break;
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MyApplication application = (MyApplication) getApplication();

    }

    @Override
    protected void processLogic() {

    }

    /**
     * The reply to the browse record sent in onResume is not used, so this callback is empty.
     */
    @Override
    public void onSuccess(RequestVo url, ResponseEntity response) {
    }

    @Override
    public void onFail(RequestVo url, String msg, int errorCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The browse record goes through the base class request method rather than MyHttpUtils,
        // and is sent again each time the screen resumes.
        if (Utils.hasDataGather) {
            String mDefaultDataJson = ToJsonGather.getInstance()
                    .getDefaultJson(AppConfig.getInstance().getUserId(), ""+ xxdMore);
            String mOnDataJson = ToJsonGather.getInstance()
                    .getBrowseDataJson("browse", xxdMore, xxdMore);
            super.getDataFromServer(super.getRequestParams().getGather(
                    mDefaultDataJson, mOnDataJson), this, this);
        }
        GAHandler.getInstance().sendLoadScreenEvent("更多界面");
        // TAG comes from the base activity; this page start is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing begun in onResume, keeping start and end paired for each visible
        // period.
        MobclickAgent.onPageEnd(TAG);
    }

}
