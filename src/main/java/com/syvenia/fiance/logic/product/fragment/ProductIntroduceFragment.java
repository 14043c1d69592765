/*
 * Fragment that shows a web page. initView inflates the layout and finds the WebView, initListener
 * turns on JavaScript and sets a WebViewClient, and processLogic loads the address that
 * BaseConfig.host builds from the url argument. mWebView is assigned only in initView, so the
 * other hooks depend on it having run first.
 */
package com.syvenia.fiance.logic.product.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvenia.base.xxdBaseFragment;
import com.syvenia.fiance.R;

import xxd.base.constants.BaseConfig;

/**
 * 产品介绍：在页面内打开参数 url 给出的介绍页
 */
public class ProductIntroduceFragment extends xxdBaseFragment {

    private WebView mWebView;

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.product_introduce_fragment, container, false);
        mWebView = (WebView) view.findViewById(R.id.wv_introduce);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initListener() {
        // JavaScript is enabled for every page this view loads, including pages reached through
        // links.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 介绍页里的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void processLogic() {
        // Requires a Bundle with a url string. getArguments() is null when the fragment was
        // created without one, and this line then throws.
        mWebView.loadUrl(BaseConfig.host(getArguments().getString("url")));
    }
}
