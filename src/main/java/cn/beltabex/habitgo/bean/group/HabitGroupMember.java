package cn.beltabex.habitgo.bean.group;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 习惯小组成员
 */
public class HabitGroupMember extends BaseObject {

	private static final long serialVersionUID = 1L;

	private int userId;// 组员id
	private String userName;// 组员昵称
	private String userAvatar;// 组员头像
	private int goldBeanValue;// 金豆数
	private String honour;// 荣誉
	private int isFriend;// 1 是好友

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public int getGoldBeanValue() {
		return goldBeanValue;
	}

	public String getHonour() {
		return honour;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
}
