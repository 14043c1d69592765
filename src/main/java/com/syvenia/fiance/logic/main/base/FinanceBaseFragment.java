package com.syvenia.fiance.logic.main.base;

import com.syvenia.base.xxdBaseFragment;

/**
 * 理财fragment
 */

public abstract class FinanceBaseFragment extends xxdBaseFragment {

    /**
     * 人气排序等刷新更新
     */
     public abstract void groupShowRefresh();



}
