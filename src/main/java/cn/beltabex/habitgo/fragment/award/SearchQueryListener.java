/*
 * Filters the friends when a query is submitted, and restores the full list once the text becomes
 * empty. Other edits change nothing until the next submit.
 */
package cn.beltabex.habitgo.fragment.award;

import android.text.TextUtils;
import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
	final FriendListFragment fragment;
	SearchQueryListener(FriendListFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public boolean onQueryTextSubmit(String arg0) {
		fragment.filterFriends(arg0);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String arg0) {
		if (TextUtils.isEmpty(arg0)) {
			fragment.resetFriends();
		}
		return false;
	}

}
