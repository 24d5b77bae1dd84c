package cn.beltabex.habitgo.bean.group;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 可以邀请进习惯小组的好友
 */
public class HabitGroupFriendInfo extends BaseObject {

	private static final long serialVersionUID = 1L;

	private Integer friendId;// 好友id
	private String friendName;// 好友昵称
	private String friendAvatar;// 好友头像
	private String groupMemberStatus;// "1"已邀请，"2"已加入

	public Integer getFriendId() {
		return friendId;
	}

	public String getFriendName() {
		return friendName;
	}

	public String getFriendAvatar() {
		return friendAvatar;
	}

	public String getGroupMemberStatus() {
		return groupMemberStatus;
	}
}
