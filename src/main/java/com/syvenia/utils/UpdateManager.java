/*
 * Shows an update prompt with a single action. When the user confirms, it queues the new APK
 * download with the system DownloadManager to a fixed path. It also saves the download id through
 * AppConfig, so the completion handler can match the finished download to this request.
 */
package com.syvenia.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.syvenia.view.MyDialogInterface;

import java.io.File;

import xxd.base.constants.BaseConfig;

/**
 * 强制更新：提示用户后用 DownloadManager 下载新版本，
 * 下载完成后由 APPUpdateBroadcastReceiver 按保存的下载 id 安装
 */
public class UpdateManager {

	/** 新版本保存路径，与 APPUpdateBroadcastReceiver 读取的文件一致 */
	private static final String APK_PATH = Utils.SD_PATH + "/xinxinfinance_new_version.apk";

	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	/**
	 * 强制更新提示，只有"立即下载"一个按钮
	 */
	public void forceUpdate() {
		// onButtonCancel is left empty, so downloading is the prompt's only effect.
		Utils.showDialog("立即下载", "", "提示", "当前版本过低，请下载安装新版本", mContext, Utils.Button_type_sure,
				new MyDialogInterface() {
					@Override
					public void onButtonSure() {
						downloadApk();
					}

					@Override
					public void onButtonCancel() {
					}
				});
	}

	/**
	 * 下载新版本，并保存下载 id
	 */
	private void downloadApk() {
		File apkFile = new File(APK_PATH);
		// Removes any earlier file so the fixed path holds only the new download.
		if (apkFile.exists()) {
			apkFile.delete();
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(BaseConfig.host(URL.SYVENIA_APP_DOWNLOAD_URL)));
		request.setDestinationUri(Uri.fromFile(apkFile));
		request.setTitle("新版本下载");
		// The notification shows while downloading and stays after completion.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		// enqueue returns at once with the id while the system service downloads, so the file does
		// not exist yet when this method returns.
		long downloadId = downloadManager.enqueue(request);
		// Overwrites any id saved earlier, so only the latest download is tracked.
		AppConfig.getInstance().saveDownloadId(downloadId);
		Utils.setToast(mContext, "新版本正在下载，下载完成后将提示安装");
	}
}
