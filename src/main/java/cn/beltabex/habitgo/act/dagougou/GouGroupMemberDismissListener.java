/*
 * Click handler that only dismisses the activity's dialog field, so that dialog must already be
 * assigned when the click arrives.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.view.View;

class GouGroupMemberDismissListener implements View.OnClickListener {
	final GouGroupMemberActivity activity;
	GouGroupMemberDismissListener(GouGroupMemberActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
