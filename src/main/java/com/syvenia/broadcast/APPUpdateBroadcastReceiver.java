/*
 * Reacts to a download-finished broadcast. When the broadcast's download ID equals the one stored
 * in AppConfig, it checks the APK at a fixed path under Utils.SD_PATH. The APK must declare this
 * app's package name and carry signatures equal to the installed app's. Only then does it open the
 * system installer on that file; any mismatch or lookup failure ends quietly with no install.
 */
package com.syvenia.broadcast;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;

import java.io.File;
import java.util.Arrays;

public class APPUpdateBroadcastReceiver extends BroadcastReceiver {

    @Override
    @SuppressLint("NewApi")
    public void onReceive(Context context, Intent intent) {
        // -1 is the fallback when the broadcast carries no download ID; the install path runs only
        // when this value equals AppConfig's stored ID.
        long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (AppConfig.getInstance().getDownLoadId() == myDwonloadID) {
            //下载完成，开始安装
            File apkFile = new File(Utils.SD_PATH + "/xinxinfinance_new_version.apk");
            if (!isSignedLikeInstalledApp(context, apkFile)) {
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri downloadFileUri = Uri.fromFile(apkFile);
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // A receiver's Context is not an Activity, so starting an activity from it needs a new
            // task.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }
    }

    /**
     * True only when the archive parses, has signatures, names the running app's package, and its
     * signature array equals the installed one element by element in the same order. An installed
     * package that cannot be found also gives false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
