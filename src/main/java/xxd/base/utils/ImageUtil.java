/*
 * Loads remote images into ImageViews through Glide, passing the address through BaseConfig.host
 * first. When no context is passed, it uses the application context saved by init.
 */
package xxd.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import xxd.base.constants.BaseConfig;

/**
 * ImageUtil
 * 图片加载(Glide)
 */
public class ImageUtil {

    private static Context mContext;

    /**
     * 在 Application 中初始化
     */
    public static void init(Context context) {
        // Only the application context is kept, so the static field never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 加载网络图片
     *
     * @param context     页面，为空时用 Application
     * @param url         图片地址
     * @param placeholder 加载中的图片
     * @param error       加载失败的图片
     * @param imageView   显示的控件
     */
    public static void loadImage(Context context, String url, int placeholder, int error, ImageView imageView) {
        // A null context is allowed only after init has run; before that, mContext is still null.
        Glide.with(context == null ? mContext : context)
                .load(BaseConfig.host(url))
                .placeholder(placeholder)
                .error(error)
                .into(imageView);
    }
}
