/*
 * Builds, but does not show, a titled list dialog whose item clicks go to the listener; callers
 * call show() on the returned builder.
 */
package cn.beltabex.habitgo.utils.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 系统对话框
 */
public class SystemServices {

	/**
	 * 带标题的列表对话框
	 */
	public static AlertDialog.Builder createListDialog(Context context, String[] items,
			String title, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener);
	}
}
