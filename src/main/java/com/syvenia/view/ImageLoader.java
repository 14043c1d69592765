/*
 * Blocking HTTP download of one image. The URL is passed through BaseConfig.host, fetched with
 * 10-second connect and read timeouts, and decoded straight from the response stream.
 */
package com.syvenia.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import xxd.base.constants.BaseConfig;

/**
 * 从网络下载图片
 */
public class ImageLoader {

    /**
     * 同步下载并解码图片，须在后台线程调用；响应不是200或内容不是图片时返回null，网络出错时抛出IOException
     */
    public static Bitmap loadImage(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(BaseConfig.host(url)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // Any status other than 200 gives null rather than an exception.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            // The nested finally blocks close the stream and then disconnect, whether the call
            // succeeds, returns null or throws.
            conn.disconnect();
        }
    }
}
