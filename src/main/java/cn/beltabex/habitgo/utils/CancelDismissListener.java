/*
 * Closes the clicked dialog, then calls startDownload on the owning DownloadDialog, so confirming
 * the prompt begins the download.
 */
package cn.beltabex.habitgo.utils;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
	final DownloadDialog dialog;

	CancelDismissListener(DownloadDialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		this.dialog.startDownload();
	}
};
