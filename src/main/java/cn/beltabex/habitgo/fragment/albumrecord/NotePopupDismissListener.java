/*
 * Click listener set on the full-screen note text that closes the owning fragment's note popup
 * when tapped.
 */
package cn.beltabex.habitgo.fragment.albumrecord;

import android.view.View;
import android.view.View.OnClickListener;

class NotePopupDismissListener implements OnClickListener {

	final RecordItemFragment owner;

	NotePopupDismissListener(RecordItemFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.notePopup.dismiss();
	}
}
