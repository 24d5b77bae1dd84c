/*
 * Asks FriendAddFriendActivity for the next page of search results when its list comes to rest
 * near the bottom, reading the activity's loading flag, adapter and pageSize directly.
 */
package cn.beltabex.habitgo.act.friend;

import android.widget.AbsListView;

class FriendAddFriendScrollListener implements AbsListView.OnScrollListener {
    final FriendAddFriendActivity activity;

    FriendAddFriendScrollListener(FriendAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All four conditions must hold: the list is idle, no request is pending, at least one
        // full page is loaded (a shorter list means the server had no more), and the last visible
        // row is within three of the end; e.g. with 15 items, row 12 or later must be visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !activity.loading
                && activity.adapter.getCount() >= activity.pageSize
                && (activity.adapter.getCount() - 3 <= view
                        .getLastVisiblePosition())) {
            activity.requestSearch();
        }

    }
}
