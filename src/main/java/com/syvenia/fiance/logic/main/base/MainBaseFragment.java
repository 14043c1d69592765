package com.syvenia.fiance.logic.main.base;

import com.syvenia.base.xxdBaseFragment;

/**
 * 一级主页面fragment
 */

public abstract class MainBaseFragment extends xxdBaseFragment {
}
