/*
 * Loads a bitmap for an ImageView off the UI thread and then shows it. doInBackground takes the
 * ImageView and the URL as params and fetches the image through ImageLoader. When the URL has a
 * slash and a matching file exists on the SD card, it replaces that result with the decoded file.
 * Any exception is swallowed. onPostExecute shows a default drawable when the result is null;
 * otherwise it shows the bitmap and writes it to the SD image folder.
 */
package com.syvenia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.syvenia.fiance.R;
import com.syvenia.utils.Utils;

import java.io.File;
import java.io.IOException;

public class ImageDownTask extends AsyncTask<Object, Void, Bitmap> {

    /**
     * image下载路径
     */
    public String url;

    ImageView mHolder;

    private Context mContext;

    private Bitmap drawable;

    String sdcradImgUrl ;

    public ImageDownTask(Context context) {
        this.mContext = context.getApplicationContext();
        sdcradImgUrl=Utils.SD_PATH+"/imgs/";
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result == null) {
            mHolder.setImageBitmap(BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.xxd_image_default));
        } else  {
            mHolder.setImageBitmap(result);
            String[] split = url.split("/");
            // Keeps the last path segment up to any '@', so .../img/a.png@100w becomes a.png.
            String name = split[split.length - 1].split("@")[0];
            try {
                Fileutils.saveBitmap(sdcradImgUrl +name,result);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        try {


            // execute must be given the ImageView first and the URL String second; both are kept
            // in fields for onPostExecute.
            mHolder = (ImageView) params[0];
            url = (String) params[1];
            // 1.Load Imag First
            drawable = ImageLoader.loadImage(url);
            int pos = url.lastIndexOf("/");
            if (pos < 0) {
                drawable = ImageLoader.loadImage(url);
            } else {
                // 2.SD卡上已有该图片时从本地读取，否则从网络加载
                String fileName = url.substring(pos + 1);
                String path = Utils.getSDPath();
                File file = new File(path+"/syvenia//imgs/"+fileName);
                // An empty SD path, or no cached file, falls back to loading from the network.
                if (path.equals("") || !file.exists()) {
                    drawable = ImageLoader.loadImage(url);
                }else{
                    drawable = BitmapFactory.decodeFile(path+"/syvenia//imgs/"+fileName);
                }
            }

        } catch (Exception e) {
        }
        return drawable;
    }
}
