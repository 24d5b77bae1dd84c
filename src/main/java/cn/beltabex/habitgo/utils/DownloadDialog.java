/*
 * Shows a horizontal progress bar (max 100) in an alert dialog whose 取消 button is handled by
 * CancelClickListener, and starts a background thread running DownloadTask. onDownloadFinished
 * then asks the system to open the file at savePath as an APK package. DownloadTask,
 * DownloadHandler and CancelClickListener each receive this instance, which gives them access to
 * its package-private fields.
 */
package cn.beltabex.habitgo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import java.io.File;

/**
 * 新版本apk下载对话框
 */
class DownloadDialog {
	// 下载目录和apk路径
	static String saveDir = StorageUtils.getFileInAppDir(false, "update").getAbsolutePath();
	/**
	 * The file name is fixed, so every download targets the same path.
	 */
	static String savePath = saveDir + File.separator + "habitgo.apk";

	final Context context;
	String downloadUrl;
	// 下载进度 0-100
	int progress;
	Handler handler = new DownloadHandler(this);
	// 取消下载
	boolean cancelled;
	ProgressBar progressBar;
	AlertDialog progressDialog;

	DownloadDialog(Context context, String downloadUrl) {
		this.context = context;
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 显示进度框并开始下载
	 */
	void startDownload() {
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressDialog = new AlertDialog.Builder(context).setTitle("正在下载").setView(progressBar)
				.setNegativeButton("取消", new CancelClickListener(this)).show();
		new Thread(new DownloadTask(this)).start();
	}

	/**
	 * 下载完成，安装apk
	 */
	void onDownloadFinished() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(savePath)),
				"application/vnd.android.package-archive");
		// Needed because context may not be an Activity, and starting an activity from a
		// non-Activity context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
