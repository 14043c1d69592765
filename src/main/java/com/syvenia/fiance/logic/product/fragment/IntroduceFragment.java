package com.syvenia.fiance.logic.product.fragment;

/**
 * 步步高升的产品介绍页：和 ProductIntroduceFragment 一样，打开参数 url 给出的介绍页
 */
public class IntroduceFragment extends ProductIntroduceFragment {
}
