/*
 * Drives the activity's three bottom tabs, keeping each tab view's selected state in step with the
 * fragment shown in the activity's container. A click maps a tab view to a position and goes
 * through setSelectItem, which highlights the tab, shows the lazily created fragment for that slot
 * and records the position; the listener is told afterwards. Position 2 requires a non-empty user
 * id from AppConfig: without one, a click starts login instead and a direct call is ignored.
 * setSelectFinanceTabItem reaches FinanceTabAdapter through its static instance to open a given
 * inner tab.
 */
package com.syvenia.fiance.logic.main.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvenia.data.constant.RequestCode;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.base.MainBaseFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceTabFragment;
import com.syvenia.fiance.logic.main.fragment.FragmentThree;
import com.syvenia.fiance.logic.main.fragment.HandpickFinanceFragment;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;

import java.util.ArrayList;

import xxd.base.utils.VerifyUtil;

public class MainFragmentTabAdapter implements View.OnClickListener {

    /**
     * One slot per tab, in the same order as tabs, filled lazily from each fragment class's
     * getInstance.
     */
    private MainBaseFragment[] fragments = new MainBaseFragment[]{null, null, null};
    /**
     * A view's index in this list is the tab position used everywhere else, so the add order in
     * initView fixes the mapping.
     */
    private ArrayList<View> tabs = new ArrayList<>();
    private int mSelectItem = 0;
    private int tabSize = 0;
    private OnTabChangeListener onTabChangeListener;
    /**
     * Last constructed adapter, set before initialisation so getInstance already works while the
     * constructor runs.
     */
    private static MainFragmentTabAdapter mainFragmentTabAdapter;
    private FragmentManager mFragmentManager;
    private SyveniaActivity mActivity;

    /**
     * 容器Fragment,用以盛放Fragment
     */
    public MainFragmentTabAdapter(SyveniaActivity c) {
        mainFragmentTabAdapter = this;
        this.mActivity = c;
        initView();
        initListener();
        initData();
    }

    public static MainFragmentTabAdapter getInstance() {
        return mainFragmentTabAdapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // An unknown id leaves mSelectItem unchanged, so the current tab is shown again and the
        // listener still fires.
        switch (v.getId()) {
            case R.id.tv_handpicked:
                mSelectItem = 0;
                break;
            case R.id.tv_finance_list:
                mSelectItem = 1;
                break;
            case R.id.tv_my_account:
                // Without a user id the account tab is not shown. Instead, login is started for a
                // result with RequestCode.LOGIN_TO_ACCOUNT, and the method returns before any tab
                // change or listener call.
                if (VerifyUtil.isEmpty(AppConfig.getInstance().getUserId())) {
                    mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), RequestCode.LOGIN_TO_ACCOUNT);
                    return;
                }
                mSelectItem = 2;
                break;
        }
        // The listener receives the recorded position and its fragment only after setSelectItem
        // has queued the switch.
        setSelectItem(mSelectItem);
        if (onTabChangeListener != null)
            onTabChangeListener.onTabChange(this.getSelectPosition(), this.getSelectItem());
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tabs.add(mActivity.findViewById(R.id.tv_handpicked));  //精选
        tabs.add(mActivity.findViewById(R.id.tv_finance_list)); //我要投资
        tabs.add(mActivity.findViewById(R.id.tv_my_account)); //我的账户
        tabSize = tabs.size();
    }

    /**
     * 初始化控件相关监听事件
     */
    private void initListener() {
        for (int i = 0; i < tabSize; i++) {
            tabs.get(i).setOnClickListener(this);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Uses the activity's own FragmentManager, so R.id.container is looked up in the activity
        // layout.
        mFragmentManager = mActivity.getSupportFragmentManager();
        setSelectItem(0);
    }

    /**
     * 根据位置设置选中的Tab
     *
     * @param position
     */
    public void setSelectItem(int position) {
        if (position < 0 || position >= fragments.length) {
            Log.e(getClass().getSimpleName(), "IndexOutOfBoundsException");
            return;
        }
        // Positions 0 and 1 always pass. Position 2 passes only with a non-empty user id;
        // otherwise nothing changes, mSelectItem included.
        if (!VerifyUtil.isEmpty( AppConfig.getInstance().getUserId())
                ||position!=2){
            setSelectedStatus(position);
            showFragment(position);
            mSelectItem = position;
        }

    }

    private void setSelectedStatus(int position) {
        // Marks only the target tab view as selected. If the target is already selected, the loop
        // stops there and tabs after it keep their state; for example, reselecting tab 0 changes
        // nothing.
        for (int i = 0; i < tabSize; i++) {
            View child = tabs.get(i);
            if (i == position && child.isSelected()) {
                break;
            }
            child.setSelected(i == position);
        }
    }


    private void showFragment(int pos) {
        // Same pattern as FinanceTabAdapter: one show/hide transaction, with untouched slots
        // skipped so their fragments are not created. Here, though, mSelectItem is set by
        // setSelectItem rather than in this method.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == pos) {
                ft.show(getFragmentItem(i));
            } else {
                if (fragments[i] != null)
                    ft.hide(getFragmentItem(i));
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Any position other than 1 or 2 maps to slot 0.
     */
    private Fragment getFragmentItem(int position) {
        switch (position) {
            case 1:
                initFragment(position, FinanceTabFragment.getInstance());
                break;
            case 2:
                initFragment(position, FragmentThree.getInstance());
                break;
            default:
                position = 0;
                initFragment(position, HandpickFinanceFragment.getInstance());
                break;
        }
        return fragments[position];
    }

    private void initFragment(int position, MainBaseFragment f) {
        // The first instance offered wins and the slot is then reused, so each fragment is added
        // to R.id.container once.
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
        // Queued even after state is saved; it still runs before the show transaction that is
        // committed after it.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Switches the main tab to 1 and runs that switch at once, so the finance tab's adapter exists
     * even on its first show, then selects the inner finance tab if the index is below its count;
     * negative indexes are rejected there by setSelectItem.
     */
    public void setSelectFinanceTabItem(int financePosition) {
        setSelectItem(1);
        mFragmentManager.executePendingTransactions();
        FinanceTabAdapter financeTabAdapter = FinanceTabAdapter.getInstance();
        if (financeTabAdapter != null && financePosition < financeTabAdapter.getCount())
            financeTabAdapter.setSelectItem(financePosition);
    }

    /**
     * 会返回Fragment
     *
     * @return 获取当前的Fragment对象
     */
    public MainBaseFragment getSelectItem() {
        // Reads the slot of mSelectItem; whenever setSelectItem has accepted a position,
        // showFragment has already filled that slot.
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

    public interface OnTabChangeListener {
        void onTabChange(int position, MainBaseFragment selectItem);

    }

    /**
     * @return 获取Fragment的数量
     */
    public int getCount() {
        // Always 3, the array length, regardless of which fragments exist yet.
        return fragments.length;
    }

}
