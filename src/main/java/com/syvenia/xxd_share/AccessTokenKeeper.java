/*
 * Saves a Weibo SDK OAuth token string and its expiry time in a private SharedPreferences file,
 * and rebuilds a token from the same keys, using the getter defaults when nothing was saved.
 */
package com.syvenia.xxd_share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博授权令牌的保存与读取
 */
public class AccessTokenKeeper {

    /**
     * writeAccessToken and readAccessToken share this file and these keys, so a read returns the
     * last token written.
     */
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";

    /**
     * 保存令牌
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after it already sees the new token.
        pref.edit().putString(KEY_ACCESS_TOKEN, token.getToken()).putLong(KEY_EXPIRES_IN, token.getExpiresTime()).apply();
    }

    /**
     * 读取令牌，没有时返回一个无效的空令牌
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }
}
