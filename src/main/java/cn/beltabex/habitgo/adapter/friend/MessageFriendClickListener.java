/*
 * Click handler for a message-friend row that passes the bound SnsInfometion's id and info type to
 * the adapter's activity through receiveMessage, changing nothing locally.
 */
package cn.beltabex.habitgo.adapter.friend;

import android.view.View;

import cn.beltabex.habitgo.bean.sns.SnsInfometion;

class MessageFriendClickListener implements View.OnClickListener {
    final LvMessageFriendsAdapter adapter;
    private final SnsInfometion snsInfo;

    MessageFriendClickListener(LvMessageFriendsAdapter adapter, SnsInfometion snsInfo){
        this.adapter=adapter;
        this.snsInfo=snsInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.mActivity.receiveMessage(snsInfo.getId(), snsInfo.getInfoType());
    }
}
