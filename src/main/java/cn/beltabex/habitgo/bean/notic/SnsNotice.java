package cn.beltabex.habitgo.bean.notic;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 好友动态通知
 */
public class SnsNotice extends BaseObject {

	private static final long serialVersionUID = 1L;

	private String userAvatar;// 头像
	private String noticeContent;// 通知内容

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getNoticeContent() {
		return noticeContent;
	}
}
