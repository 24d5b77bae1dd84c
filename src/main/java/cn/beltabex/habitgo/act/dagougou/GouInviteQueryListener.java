/*
 * Connects the search box to the invite screen. A submitted query filters the friends, and
 * clearing the text restores the full list. Returning false leaves SearchView's default handling
 * in place.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.text.TextUtils;
import android.widget.SearchView;

class GouInviteQueryListener implements SearchView.OnQueryTextListener {
	
	final GouInviteActivity activity;
	
	GouInviteQueryListener(GouInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		activity.filterFriends(query);
		return false;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		if (TextUtils.isEmpty(newText)) {
			activity.restoreAllFriends();
		}
		return false;
	}
}
