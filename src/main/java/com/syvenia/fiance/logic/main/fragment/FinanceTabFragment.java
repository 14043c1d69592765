/*
 * Hosts the finance tab's title bar and a FinanceTabAdapter built from the inflated view.
 * setArguments chooses which page starts selected from a 1-based "table" argument. onHiddenChanged
 * asks the selected page to refresh through groupShowRefresh whenever the tab becomes visible
 * again.
 */
package com.syvenia.fiance.logic.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.adapter.FinanceTabAdapter;
import com.syvenia.fiance.logic.main.base.MainBaseFragment;

public class FinanceTabFragment extends MainBaseFragment {
    /**
     * Shared instance created on the first getInstance call and then reused.
     */
    private static MainBaseFragment fragment;
    private FinanceTabAdapter adapter;

    public static MainBaseFragment getInstance() {
        if (fragment == null) {
            synchronized (FinanceTabFragment.class) {
                if (fragment == null) {
                    fragment = new FinanceTabFragment();
                }
            }
        }
        return fragment;
    }

    @Override
    protected void onClickEvent(View paramView) {

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_finance_tab, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.main_tab_finance_list);
        // The adapter is assigned only here, so setArguments and onHiddenChanged depend on
        // initView having run.
        adapter = new FinanceTabAdapter(v, this);
        return v;
    }

    @Override
    protected void initListener() {
        // Hides the back button provided by the base layout.
        setBackBtnGone();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {


    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void setArguments(Bundle args) {//带有参数传递
        super.setArguments(args);
        // "table" defaults to "1" and is converted to a 0-based index: "3" selects 2, while "0" or
        // "4" fall outside 0 to 2 and change nothing. Non-numeric text throws
        // NumberFormatException.
        String table = args.getString("table", "1");//默认
        int tbIndex = Integer.valueOf(table);
        int selectItem = tbIndex - 1;
        if (selectItem < 0 || selectItem > 2) {
            return;
        }
        //设置默认的参数选中页面
        adapter.setSelectItem(selectItem);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Refreshes the currently selected page; FinanceFragment reloads only when it is
            // neither hidden nor on its first show.
            adapter.getSelectItem().groupShowRefresh();
        }
    }
}
