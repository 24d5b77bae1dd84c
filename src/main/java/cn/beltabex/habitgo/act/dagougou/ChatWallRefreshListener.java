/*
 * Connects the CircleRefreshLayout refresh gesture to the chat wall by calling queryVomitSlots(1).
 * The layout's load-more callback is left empty.
 */
package cn.beltabex.habitgo.act.dagougou;

import cn.beltabex.habitgo.view.circle.CircleRefreshLayout;

class ChatWallRefreshListener implements CircleRefreshLayout.CircleRefreshListener {

    final GouChatWallActivity activity;

    ChatWallRefreshListener(GouChatWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.queryVomitSlots(1);
    }

    @Override
    public void onLoadMore() {

    }
}
