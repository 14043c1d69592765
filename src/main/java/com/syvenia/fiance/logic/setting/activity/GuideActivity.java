/*
 * Runs the first-launch guide: four pages in a ViewPager. The last page leads on either to
 * registration, through its register button, or to the main screen, through any touch reaching the
 * page itself. Both exits finish this activity and save the first-in flag as true. initView must
 * run before initListener, which attaches the listeners and adapter to the pages initView built.
 * When the network is down, a dialog is shown unless the static WelcomeActivity.flag is already
 * set.
 */
package com.syvenia.fiance.logic.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.syvenia.base.xxdBaseActivity;
import com.syvenia.broadcast.NetworkBroadcastReceiver;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WelcomeActivity;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.adapter.ViewPagerAdapter;
import com.syvenia.fiance.logic.user.activity.RegInfoActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.GAHandler;
import com.syvenia.utils.Utils;
import com.syvenia.view.MyDialogInterface;
import com.zenbetro.sdk.XxdclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends xxdBaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private final String mPageName = "GuideActivity";

    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private List<View> views;
    //记录当前选中位置
    private int currentIndex;

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_register:
                XxdclickAgent.onTrackEvent("app_reg", "reg_begin_app", "注册");// 注册
                Intent intent = new Intent(GuideActivity.this,
                        RegInfoActivity.class);
                intent.putExtra("isGuideType", true);
                startActivity(intent);// 启动注册界面
                GuideActivity.this.finish();
                // finish() only schedules closing, so this save still runs after it.
                AppConfig.getInstance().saveIsFirstIn(true);
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.guide);
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new ArrayList<View>();
        views.add(inflater.inflate(R.layout.what_new_one, null));
        views.add(inflater.inflate(R.layout.what_new_two, null));
        views.add(inflater.inflate(R.layout.what_new_three, null));
        views.add(inflater.inflate(R.layout.what_new_four, null));
    }

    @Override
    protected void initListener() {
        // Index 3 is the fourth and last page, and only it gets listeners.
        views.get(3).findViewById(R.id.iv_register).setOnClickListener(this);
        views.get(3).setOnTouchListener(this);

        vpAdapter = new ViewPagerAdapter(views, this);

        vp = (ViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);

        // Pressing sure sets the shared static flag, so later checks skip the dialog. Cancel
        // leaves the flag unset, so the dialog can appear again.
        if (!NetworkBroadcastReceiver.getInstance().getNetworkState()) {
            if (!WelcomeActivity.flag) {
                Utils.showDialog(
                        getResources().getString(
                                R.string.network_no_power_again), this,
                        new MyDialogInterface() {
                            @Override
                            public void onButtonSure() {
                                WelcomeActivity.flag = true;
                            }

                            @Override
                            public void onButtonCancel() {
                            }

                        });
            }
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onResume() {
        super.onResume();
        GAHandler.getInstance().sendLoadScreenEvent("引导界面");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the default back handling never runs, so the
        // activity stays open on every guide page.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // back key is swallowed on the guide pages
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置当前的引导页
     */
    private void setCurrentDot(int position) {

        // Ignores positions outside the pages and repeats of the current one; with four pages, -1
        // and 4 are dropped.
        if (position < 0 || position > views.size() - 1 || currentIndex == position) {
            return;
        }

        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        setCurrentDot(arg0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Acts on the touch-down itself, without waiting for a release.
            case MotionEvent.ACTION_DOWN://触摸
                Utils.startIntent(this, SyveniaActivity.class);
                finish();
                AppConfig.getInstance().saveIsFirstIn(true);
                break;
        }
        // Returning false lets the view's own touch handling run after this listener.
        return false;
    }

}
