/*
 * Switches among three list fragments inside a host fragment's child FragmentManager, driven by
 * three radio buttons found in a given view. The constructor finds the buttons, registers itself
 * as their checked listener and shows tab 0. After that, either a checked button or a
 * setSelectItem call goes through showFragment, which creates each tab's fragment on its first
 * show and hides the others in one transaction. The fragments array and mSelectItem are the shared
 * state. The last constructed adapter is published through a static field so
 * MainFragmentTabAdapter can pick an inner tab.
 */
package com.syvenia.fiance.logic.main.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.base.FinanceBaseFragment;
import com.syvenia.fiance.logic.main.base.MainBaseFragment;
import com.syvenia.fiance.logic.main.fragment.BidFragment;
import com.syvenia.fiance.logic.main.fragment.DelegatioNominisFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceFragment;
import com.syvenia.utils.Utils;

import xxd.base.utils.LogUtil;

/**
 * 我要投资标签适配器
 */

public class FinanceTabAdapter implements CompoundButton.OnCheckedChangeListener {

    /**
     * One slot per tab, filled on first show with the instance from that fragment class's
     * getInstance; its length of 3 sets the valid position range and is what getCount returns.
     */
    private FinanceBaseFragment[] fragments = new FinanceBaseFragment[]{null, null, null};
    private RadioGroup mRadioGroup;
    private RadioButton mRBtn0;
    private RadioButton mRBtn1;
    private RadioButton mRBtn2;
    private int mSelectItem = 0;
    private int tabSize = 0;
    /**
     * Set in the constructor before any initialisation, so getInstance returns the newest adapter,
     * or null before the first one is built.
     */
    private static FinanceTabAdapter financeTabAdapter;
    private FragmentManager mFragmentManager;
    private Fragment mFragment;
    private OnTabChangeListener onTabChangeListener;//事件回调
    private View mView;

    /**
     * 容器Fragment,用以盛放Fragment
     */
    public FinanceTabAdapter(View v, Fragment f) {
        financeTabAdapter = this;
        this.mView = v;
        this.mFragment = f;
        // Order matters: initListener needs the buttons found by initView, and initData obtains
        // the FragmentManager that showFragment uses, so it must run before any tab is shown.
        initView();
        initListener();
        initData();
    }

    public static FinanceTabAdapter getInstance() {
        return financeTabAdapter;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mRadioGroup = mView.findViewById(R.id.radio_group);
        mRBtn0 = mView.findViewById(R.id.radio_btn_0);
        mRBtn1 = mView.findViewById(R.id.radio_btn_1);
        mRBtn2 = mView.findViewById(R.id.radio_btn_2);
    }

    /**
     * 初始化控件相关监听事件
     */
    private void initListener() {
        mRBtn0.setOnCheckedChangeListener(this);
        mRBtn1.setOnCheckedChangeListener(this);
        mRBtn2.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The host's child FragmentManager, so R.id.container is resolved inside the host
        // fragment's own view.
        mFragmentManager = mFragment.getChildFragmentManager();
        setSelectItem(0);
    }

    /**
     * 根据位置设置选中的Tab
     *
     * @param position
     */
    public void setSelectItem(int position) {
        // Out-of-range positions are logged and ignored, leaving the current tab as it was. This
        // path does not touch the radio buttons' checked state; only the shown fragment and
        // mSelectItem change.
        if (position < 0 || position >= fragments.length) {
            LogUtil.e(getClass().getSimpleName(), "IndexOutOfBoundsException");
            return;
        }
        showFragment(position);
        mSelectItem = position;
    }

    private void showFragment(int pos) {
        // Builds one transaction covering all tabs. Slots still null are skipped rather than
        // hidden, so a tab's fragment is never created until that tab is first shown. Example:
        // from tab 0, showFragment(2) hides slot 0, skips slot 1, then creates and shows slot 2.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == pos) {
                // getFragmentItem may commit a separate add transaction first; commits are queued
                // in order, so that add runs before this show.
                ft.show(getFragmentItem(i));
            } else {
                if (fragments[i] != null)
                    ft.hide(getFragmentItem(i));
            }
        }
        // Commits even after the host's state has been saved, at the cost of this change possibly
        // being lost on restore.
        ft.commitAllowingStateLoss();
        // Set here as well because checked-button switches call showFragment directly and bypass
        // setSelectItem, yet getSelectItem must still see the new position.
        mSelectItem = pos;
    }

    /**
     * Maps a position to its fragment class, filling the slot on first use; any position other
     * than 1 or 2 is treated as 0.
     */
    private Fragment getFragmentItem(int position) {
        switch (position) {
            case 1:
                initFragment(position, BidFragment.getInstance());
                break;
            case 2:
                initFragment(position, DelegatioNominisFragment.getInstance());
                break;
            default:
                position = 0;
                initFragment(position, FinanceFragment.getInstance());
                break;
        }
        return fragments[position];
    }

    private void initFragment(int position, FinanceBaseFragment f) {
        // Only the first instance offered is stored and added; later calls reuse the slot, so each
        // fragment is added to the container once.
        if (fragments[position] == null) {
            fragments[position] = f;
            addFragment(fragments[position]);
        }
    }

    /**
     * 添加Fragment
     *
     * @param f
     */
    private void addFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.container, f);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 会返回Fragment
     *
     * @return 获取当前的Fragment对象
     */
    public FinanceBaseFragment getSelectItem() {
        // Reads the slot of the last shown tab; showFragment fills that slot before mSelectItem
        // takes its value.
        return fragments[mSelectItem];
    }

    /**
     * 获得当前项Tab的ID
     *
     * @return
     */
    public int getSelectPosition() {
        return mSelectItem;
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tracker is told of every change, checked or unchecked, before any filtering.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Checking one button unchecks the previous one, and that uncheck also reaches this
        // listener, so only the newly checked call acts. Each branch logs its own analytics event
        // with Utils.getTime() as the value and shows the matching tab.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_btn_0:
                    MobclickAgent.onEvent(mFragment.getActivity(), "xxdapp_event_xplan_list", Utils.getTime());
                    showFragment(0);
                    break;
                case R.id.radio_btn_1:
                    showFragment(1);
                    MobclickAgent.onEvent(mFragment.getActivity(), "xxdapp_event_bid_list", Utils.getTime());
                    break;
                case R.id.radio_btn_2:
                    showFragment(2);
                    MobclickAgent.onEvent(mFragment.getActivity(), "xxdapp_event_tradelist", Utils.getTime());
                    break;
            }
        }
    }

    /**
     * tab更改监听事件
     */
    public interface OnTabChangeListener {
        void onTabChange(int position, MainBaseFragment selectItem);

    }

    /**
     * @return 获取Fragment的数量
     */
    public int getCount() {
        // Fixed at 3 by the array size, whether or not the fragments exist yet;
        // MainFragmentTabAdapter bounds its inner index with it.
        return fragments.length;
    }

}
