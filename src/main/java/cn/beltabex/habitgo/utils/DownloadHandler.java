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
		default:
			break;
		}
	}
};
