package com.syvenia.interFace;

/**
 * 用于控制上拉刷新下拉加载更多的配置接口
 */
public interface OnRefreshListener {

    /**
     * 刷新时回调
     */
    public void onRefresh();
    
    /**
     * 加载更多时回调
     */
    public void onLoadMoring(boolean hasMore);
    /**
     * 判断是否滚动到底，加载数据
     */
    public void onLoadfresh(int TotalPage,int CurrentPage);
}
