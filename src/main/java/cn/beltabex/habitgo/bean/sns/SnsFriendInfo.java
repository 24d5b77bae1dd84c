package cn.beltabex.habitgo.bean.sns;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 搜索到的用户，id 为用户id
 */
public class SnsFriendInfo extends BaseObject {

	private static final long serialVersionUID = 1L;

	private String myName;// 昵称
	private String userAvatar;// 头像
	private String status;// "1"已发送好友请求，"0"未发送

	public String getMyName() {
		return myName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
