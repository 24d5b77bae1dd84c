/*
 * Closes the clicked dialog and sets the owning DownloadDialog's cancelled flag, which stops the
 * download loop.
 */
package cn.beltabex.habitgo.utils;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final DownloadDialog dialog;
	CancelClickListener(DownloadDialog d) {
		this.dialog = d;
	}
	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		this.dialog.cancelled = true;
	}
};
