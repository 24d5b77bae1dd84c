/*
 * Asks for the next page of friends when scrolling settles near the bottom of a list that already
 * holds at least one full page.
 */
package cn.beltabex.habitgo.act.friend;

import android.widget.AbsListView;

class FriendListScrollListener implements AbsListView.OnScrollListener {

    final FriendListActivity activity;

    FriendListScrollListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // For example, with 20 rows, pageSize 20 and last visible row 17, the check is 20 - 3
            // = 17 <= 17, so it loads. With 15 rows and pageSize 20 no further page is requested.
            if (activity.adapter.getCount() - 3 <= view.getLastVisiblePosition()
                    && activity.adapter.getCount() >= activity.pageSize) {
                activity.loadFriends();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
