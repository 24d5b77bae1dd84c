/*
 * Handles a tap on a group member's add-friend button by posting a friend request built from the
 * list adapter's parameters. The reply comes back through an AddFriendCallBack that carries this
 * listener and the same member.
 */
package cn.beltabex.habitgo.adapter.dagougou;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import cn.beltabex.habitgo.bean.group.HabitGroupMember;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

//	加好友部分
    class AddFriendClickListener implements OnClickListener{

		/**
		 * Package-visible so the callback can reach the adapter when the reply arrives.
		 */
		final LvGroupMemberAdapter adapter;
		private final HabitGroupMember member;
		private final Context context;

		AddFriendClickListener(LvGroupMemberAdapter adapter, HabitGroupMember member, Context context) {
			this.adapter = adapter;
			this.member = member;
			this.context = context;
		}
		
		@Override
		public void onClick(View v) {
    	    HttpRequestHelper.post(
					"/habitgo/interfaces/social/add/friend/apply.json",
					adapter.getParams4Addfriend(member),
					new AddFriendCallBack(this,member), 
					this.context);
		}
    }
