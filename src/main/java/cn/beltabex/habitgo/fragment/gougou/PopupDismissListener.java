/*
 * Closes the record fragment's note popup when its text is tapped; notePopup is set by
 * showNotePopup before the popup is shown.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final GouRecordItemFragment host;

	PopupDismissListener(GouRecordItemFragment gouRecordItemFragment) {
		this.host = gouRecordItemFragment;
	}

	@Override
	public void onClick(View v) {
		this.host.notePopup.dismiss();
	}
}
