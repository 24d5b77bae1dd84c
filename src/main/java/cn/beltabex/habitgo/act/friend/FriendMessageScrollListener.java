package cn.beltabex.habitgo.act.friend;

import android.widget.AbsListView;

class FriendMessageScrollListener implements AbsListView.OnScrollListener {

    final FriendMessageActivity activity;

    FriendMessageScrollListener(FriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asks for more of the current status once the last visible row is within three of the
        // end, e.g. from row 17 of 20.
        if (activity.messageAdapter.getCount() - 3 <= view.getLastVisiblePosition()) {
            activity.loadMessages(activity.currentStatus);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
