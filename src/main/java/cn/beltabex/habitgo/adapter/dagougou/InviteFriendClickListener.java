/*
 * Reacts to a tap on a friend row in the invite list by asking the adapter's activity to show its
 * invite panel, then to send an invite for that friend's id.
 */
package cn.beltabex.habitgo.adapter.dagougou;

import android.view.View;
import android.view.View.OnClickListener;

import cn.beltabex.habitgo.bean.group.HabitGroupFriendInfo;

class InviteFriendClickListener implements OnClickListener {
    private final HabitGroupFriendInfo friendInfo;
    final LvGouInviteFriendsAdapter adapter;

    InviteFriendClickListener(LvGouInviteFriendsAdapter adapterGouInviteFriendsAdapter, HabitGroupFriendInfo friendInfo) {
        this.adapter = adapterGouInviteFriendsAdapter;
        this.friendInfo = friendInfo;
    }

    @Override
    public void onClick(View v) {
       // With no activity attached the tap does nothing.
       if(this.adapter.activity != null){
            this.adapter.activity.showInvitePanel(friendInfo.getFriendId()); 
            this.adapter.activity.sendInvite(this.friendInfo.getFriendId().intValue());
       }
    }
}
