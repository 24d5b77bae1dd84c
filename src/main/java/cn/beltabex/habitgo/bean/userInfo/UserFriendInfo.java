package cn.beltabex.habitgo.bean.userInfo;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 好友信息及好友的金豆数
 */
public class UserFriendInfo extends BaseObject {

	private static final long serialVersionUID = 1L;

	private UserInfo friendInfo;// 好友
	private int friendGoldBean;// 好友金豆数

	public UserInfo getFriendInfo() {
		return friendInfo;
	}

	public int getFriendGoldBean() {
		return friendGoldBean;
	}
}
