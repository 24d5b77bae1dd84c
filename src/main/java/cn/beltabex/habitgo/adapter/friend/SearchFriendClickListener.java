/*
 * Click handler for a friend search result: it asks the adapter's activity to show the search
 * fragment and then hands it the bound SnsFriendInfo through onFriendSelected, in that order.
 */
package cn.beltabex.habitgo.adapter.friend;

import android.view.View;

import cn.beltabex.habitgo.bean.sns.SnsFriendInfo;

 class SearchFriendClickListener implements View.OnClickListener {
    final LvFriendSearchFriendsAdapter adapter;
    private final SnsFriendInfo friendInfo;

    SearchFriendClickListener(LvFriendSearchFriendsAdapter adapter, SnsFriendInfo friendInfo){
        this.adapter=adapter;
        this.friendInfo=friendInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.mActivity.showSearchFragment();
        adapter.mActivity.onFriendSelected(friendInfo);
    }
}
