/*
 * Turns the download worker's message codes into UI work: 1 redraws the progress bar from
 * dialog.progress, 2 finishes the download, and 3 closes the progress dialog and reports failure.
 */
package cn.beltabex.habitgo.utils;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final DownloadDialog dialog;
	DownloadHandler(DownloadDialog d) {
		this.dialog = d;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dialog.progressBar.setProgress(dialog.progress);
			break;
		case 2:
			dialog.onDownloadFinished();
			break;
		case 3:
			// 下载失败
			dialog.progressDialog.dismiss();
			ToastUtils.showToast(dialog.context, "下载失败");
			break;
		default:
			break;
		}
	}
};
