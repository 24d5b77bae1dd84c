/*
 * Button handler that only closes the clicked dialog, leaving any download state on DownloadDialog
 * unchanged.
 */
package cn.beltabex.habitgo.utils;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final DownloadDialog dialog;
	DismissListener(DownloadDialog d) {
		this.dialog = d;
	}
	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
};
