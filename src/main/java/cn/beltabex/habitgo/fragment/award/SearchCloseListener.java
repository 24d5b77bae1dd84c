/*
 * Restores the full friend list when the search view closes. Returning false leaves the search
 * view's default close behaviour in place.
 */
package cn.beltabex.habitgo.fragment.award;

import android.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
	final FriendListFragment fragment;
	SearchCloseListener(FriendListFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public boolean onClose() {
		fragment.resetFriends();
		return false;
	}

}
