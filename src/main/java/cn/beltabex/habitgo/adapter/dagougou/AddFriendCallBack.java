/*
 * Carries the member an add-friend request was sent for, so that when the xUtils request succeeds
 * the reply reaches the owning list adapter together with the right member.
 */
package cn.beltabex.habitgo.adapter.dagougou;

import cn.beltabex.habitgo.bean.group.HabitGroupMember;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AddFriendCallBack extends RequestCallBack<String> {

		private final HabitGroupMember member;
		final AddFriendClickListener clickListener;

		AddFriendCallBack(AddFriendClickListener clickListener,HabitGroupMember member) {
			this.clickListener = clickListener;
			this.member = member;
		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> resultJson) {
			// The adapter is reached through the click listener that created this callback, and
			// the member passed along is the one fixed at construction.
			clickListener.adapter.upUiWithNetResult(this.member, resultJson);
		}
    }
