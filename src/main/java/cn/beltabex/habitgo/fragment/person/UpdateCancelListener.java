/*
 * Negative button handler for the update dialog; a click takes no action, so only the dialog's own
 * dismissal happens.
 */
package cn.beltabex.habitgo.fragment.person;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	private final PersonSetFragment owner;

	UpdateCancelListener(PersonSetFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
