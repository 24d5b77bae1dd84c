/*
 * List adapter for inviting friends into a group, showing each friend's name, avatar and an invite
 * button. getView inflates or reuses a row with InviteHolder. setUI then sets the name and avatar,
 * and setInivteUI styles the button by the friend's member status. Only friends who are neither
 * invited nor joined get an enabled button with a click listener.
 */
package cn.beltabex.habitgo.adapter.dagougou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GouInviteActivity;
import cn.beltabex.habitgo.bean.group.HabitGroupFriendInfo;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.view.RoundImageView;

import java.util.List;

/**
 * 大狗狗-邀请朋友-列表适配器
 */
public class LvGouInviteFriendsAdapter extends BaseAdapter {

	private List<HabitGroupFriendInfo> mFriendInfos;
	/**
	 * Assigned again on every bind from the row's context, and left null when the list is not
	 * hosted in a GouInviteActivity.
	 */
	GouInviteActivity activity;

	public LvGouInviteFriendsAdapter(List<HabitGroupFriendInfo> friend) {
		this.mFriendInfos = friend;
	}

	@Override
	public int getCount() {
		return mFriendInfos.size();
	}

	@Override
	public HabitGroupFriendInfo getItem(int position) {
		return mFriendInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.lv_friend_gou_invite, null);
			holder = new InviteHolder();
			holder.inviteButton = (TextView) convertView
					.findViewById(R.id.tv_invite__invite_item);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.iv_head_invite_item);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_name_invite_item);
			convertView.setTag(holder);
		} else {
			holder = (InviteHolder) convertView.getTag();
		}

		setUI(holder, getItem(position), parent.getContext());

		return convertView;
	}

	private void setUI(InviteHolder holder, HabitGroupFriendInfo inviteFriend,
			Context context) {
		holder.name.setText(inviteFriend.getFriendName());
		setInivteUI(holder, inviteFriend, context);
		// The default head is shown first, then HttpRequestHelper.loadImage2 is given this
		// friend's avatar path for the view.
		holder.avatar.setImageResource(R.drawable.default_head);
		HttpRequestHelper.loadImage2(inviteFriend.getFriendAvatar(),
				holder.avatar);
	}

	private void setInivteUI(InviteHolder holder,
			HabitGroupFriendInfo inviteFriend, Context context) {
		activity = null;
		if (context instanceof GouInviteActivity) {
			activity = (GouInviteActivity) context;
		}
		/**
		 * 1状态已邀请，2状态已加入，其他状态需邀请
		 */
		switch (inviteFriend.getGroupMemberStatus()) {
		// The status must not be null, because a switch on a null String throws
		// NullPointerException. "1" gives a gray disabled "已邀请" button and "2" a gray disabled
		// "已加入" one; any other value, such as "0", goes on to the invite style below.
		case "1":
			holder.inviteButton.setText("已邀请");
			holder.inviteButton
					.setBackgroundResource(R.drawable.shap_bg_tv_circle_gray);
			holder.inviteButton.setEnabled(false);
			// Returning skips the setup below, so the disabled button gets no new listener and
			// ignores clicks.
			return;
		case "2":
			holder.inviteButton.setText("已加入");
			holder.inviteButton
					.setBackgroundResource(R.drawable.shap_bg_tv_circle_gray);
			holder.inviteButton.setEnabled(false);
			return;
			
		}

		holder.inviteButton.setText("一起玩");
		holder.inviteButton
				.setBackgroundResource(R.drawable.shap_bg_tv_circle_blue_light);
		// 复用的条目可能已被禁用
		holder.inviteButton.setEnabled(true);
		// A new listener on each bind carries this row's friend, so a recycled row never invites
		// the friend it showed before.
		holder.inviteButton.setOnClickListener(new InviteFriendClickListener(
				this, inviteFriend));
	}

	private static class InviteHolder {
		public TextView name;
		public TextView inviteButton;
		public RoundImageView avatar;
	}
}
