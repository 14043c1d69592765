/*
 * Downloads advertisement images on background threads and keeps the decoded bitmaps in a
 * two-level memory cache keyed by URL. Bitmaps live first in a size-bounded LruCache. When a
 * bitmap leaves that cache, a soft reference to it goes into mBitmapStore, where
 * loadBitmapFromCache can still find it until the garbage collector clears it. loadImage only
 * fills the cache and reports success or failure, so callers read the bitmap afterwards with
 * loadBitmapFromCache.
 */
package com.syvenia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Handle advertisement image load
 */
public class AdvertisementImageLoader {

    private LruCache<String, Bitmap> bitmapCache;

    private HashMap<String, SoftReference<Bitmap>> mBitmapStore;

    private static AdvertisementImageLoader instance = null;

    private AdvertisementImageLoader() {
        long memory = Runtime.getRuntime().maxMemory();
        // The budget is one eighth of the maximum heap in bytes; a 64 MB heap, for example, gives
        // 8,388,608 bytes.
        int cacheSize = (int) (memory / 8);
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Each entry is charged its pixel memory, so a 1080x600 ARGB_8888 bitmap costs
                // 4320 x 600 = 2,592,000 bytes, and about three fit in the 8 MB example budget.
                return value.getRowBytes() * value.getHeight();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Called on eviction, on removal and when put replaces an existing key, so the
                // outgoing bitmap is kept through a soft reference instead of being dropped at
                // once.
                mBitmapStore.put(key, new SoftReference<Bitmap>(oldValue));
            }
        };
        // Assigned after the LruCache is built; no entry can be removed before the constructor
        // returns, so entryRemoved never sees this map as null.
        mBitmapStore = new HashMap<String, SoftReference<Bitmap>>();
    }

    public static synchronized AdvertisementImageLoader getInstance() {
        if (instance == null) {
            instance = new AdvertisementImageLoader();
        }
        return instance;
    }

    /**
     * Clear Bitmap Cache data
     */
    public void clearCache() {
        if (bitmapCache.size() > 0) {
            // evictAll fires entryRemoved for every entry, which refills mBitmapStore, so the soft
            // map has to be cleared after this call.
            bitmapCache.evictAll();
        }
        mBitmapStore.clear();
    }

    /**
     * Store bitmap data in LruCache
     * 
     * @param url
     * @param bitmap
     */
    public void putBitmapToCache(String url, Bitmap bitmap) {
        bitmapCache.put(url, bitmap);
    }

    /**
     * load bitmap from lrucache
     * 
     * @param url
     * @return
     */
    public Bitmap loadBitmapFromCache(String url) {
        Bitmap bitmap = bitmapCache.get(url);
        // When the soft reference still holds a bitmap, that bitmap is put back into the LruCache
        // so it counts as recently used again; a cleared reference gives null.
        if (bitmap == null && mBitmapStore.get(url) != null) {
            bitmap = mBitmapStore.get(url).get();
            if (bitmap != null) {
                bitmapCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Load image by web url
     * 
     * @param url
     * @param listener
     */
    public void loadImage(final String url, final AdvertiseImageLoadListener listener) {
        Runnable listenerRunnable = new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    URL imgURL = new URL(url);
                    conn = (HttpURLConnection) imgURL.openConnection();
                    conn.setConnectTimeout(15 * 1000);
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();
                        Bitmap map = BitmapFactory.decodeStream(is);
                        // decodeStream returns null for data it cannot decode; that case is
                        // reported as false and nothing is cached.
                        if (map != null) {
                            putBitmapToCache(url, map);
                        }
                        // The listener runs on this download thread, not on the UI thread, so any
                        // view updates must be posted back to the main thread.
                        if (listener != null) {
                            listener.onImageLoadComplete(map != null);
                        }
                    } else if (listener != null) {
                        listener.onImageLoadComplete(false);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onImageLoadComplete(false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onImageLoadComplete(false);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onImageLoadComplete(false);
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };
        new Thread(listenerRunnable).start();
    }

    /**
     * AdvertisementImageLoader interface to handle when load image completed
     */
    public interface AdvertiseImageLoadListener {

        /**
         * Notify after load image completed
         * 
         * @param isSuccess
         */
        public void onImageLoadComplete(boolean isSuccess);
    }
}
