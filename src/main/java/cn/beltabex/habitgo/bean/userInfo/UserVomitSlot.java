package cn.beltabex.habitgo.bean.userInfo;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 吐槽墙的一条消息
 */
public class UserVomitSlot extends BaseObject {

	private static final long serialVersionUID = 1L;

	private String content;// 吐槽内容
	private String userName;// 发送人昵称
	private String userAvatar;// 发送人头像

	public String getContent() {
		return content;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}
}
