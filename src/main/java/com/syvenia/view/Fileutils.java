/*
 * Static helpers that write a Bitmap as PNG, delete a file by path, and read back a cached image
 * whose file name is taken from its URL.
 */
package com.syvenia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syvenia.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的保存、读取和删除
 */
public class Fileutils {

    /**
     * 删除文件，文件不存在时什么也不做
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 把图片按PNG保存到path，缺少的目录一并创建
     */
    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // If the directories cannot be made, the FileOutputStream below throws
            // FileNotFoundException.
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 读取ImageDownTask为这个图片地址缓存的文件：Utils.SD_PATH/imgs/下以地址最后一段
     * （去掉"@"后缀）命名；没有缓存时返回null
     */
    public static Bitmap getBitmapFromLocal(Context context, String url) {
        if (url == null) {
            return null;
        }
        String[] split = url.split("/");
        // E.g. ".../photos/a.jpg@200w" gives "a.jpg"; a URL without '@' keeps its whole last
        // segment.
        String name = split[split.length - 1].split("@")[0];
        File file = new File(Utils.SD_PATH + Utils.FILE_IMG + "/" + name);
        if (!file.exists()) {
            return null;
        }
        // decodeFile gives null if the file exists but is not a decodable image.
        return BitmapFactory.decodeFile(file.getPath());
    }
}
