package com.syvenia.view;

/**
 * 是否可以上拉或下拉下拉刷新和上拉加载更多
 */
public interface Pullable {
    /**
     * 判断是否可以下拉刷新
     */
    boolean canPullDown();
    
    /**
     * 判断是否可以上拉加载更多
     */
    boolean canPullUp();    
}
