/*
 * Requests more chat-wall entries when the list comes to rest near its end, calling
 * queryVomitSlots(3).
 */
package cn.beltabex.habitgo.act.dagougou;

import android.widget.AbsListView;

class ChatWallScrollListener implements AbsListView.OnScrollListener {

    final GouChatWallActivity activity;

    ChatWallScrollListener(GouChatWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.vomitSlotChatAdapter.getCount() != 0) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // With 20 items, a query fires once the last visible position is 18 or more. It is
                // skipped while loading is true, and never fires for an empty adapter.
                if (!activity.loading && activity.chatLv.getLastVisiblePosition() >= activity.vomitSlotChatAdapter.getCount() - 2) {
                    //如果你的数据已经到底则进行加载你的数据
                    activity.queryVomitSlots(3);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
