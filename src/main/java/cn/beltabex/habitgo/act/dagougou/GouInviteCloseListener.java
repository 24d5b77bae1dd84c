/*
 * When the search view closes, the full friend list is restored. Returning false keeps
 * SearchView's default close behavior of clearing and collapsing.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.widget.SearchView;

class GouInviteCloseListener implements SearchView.OnCloseListener {
	final GouInviteActivity activity;
	GouInviteCloseListener(GouInviteActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onClose() {
		activity.restoreAllFriends();
		return false;
	}
}
