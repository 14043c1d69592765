// Stand-in for the old Weibo share SDK: authorization, which fails as the Weibo client is not installed and weibo.com is out of reach.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博授权：无法授权，立即回调 onWeiboException。
 */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo client not installed"));
    }

    /** 没有发起过客户端授权，没有结果要处理 */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
