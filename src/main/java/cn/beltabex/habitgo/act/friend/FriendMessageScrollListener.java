package cn.beltabex.habitgo.act.friend;

import android.widget.AbsListView;

class FriendMessageScrollListener implements AbsListView.OnScrollListener {

    final FriendMessageActivity activity;

    FriendMessageScrollListener(FriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asks for more of the current status once scrolling stops with the last visible row
        // within three of the end, e.g. from row 17 of 20.
        if (scrollState == SCROLL_STATE_IDLE && !activity.loading
                && activity.messageAdapter.getCount() - 3 <= view.getLastVisiblePosition()) {
            activity.loadMessages(activity.currentStatus);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
