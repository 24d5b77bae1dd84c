/*
 * Click handler that dismisses the activity's dialog and then calls exitGroup, so the dialog is
 * closed before leaving the group starts.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.view.View;

class GouGroupMemberDismissRefreshListener implements View.OnClickListener {
	 final GouGroupMemberActivity activity;
	 GouGroupMemberDismissRefreshListener(GouGroupMemberActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.exitGroup();
	}
}
