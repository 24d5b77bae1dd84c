package cn.beltabex.habitgo.bean.group;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 小组照片墙上组员的最新记录
 */
public class GroupMemberNews extends BaseObject {

	private static final long serialVersionUID = 1L;

	private int userId;// 组员id
	private int userHabitId;// 组员的习惯id
	private String userAvatar;// 组员头像
	private String pictureUrl;// 记录图片
	private String notes;// 记录文字
	private int praiseCount;// 点赞数

	public int getUserId() {
		return userId;
	}

	public int getUserHabitId() {
		return userHabitId;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getNotes() {
		return notes;
	}

	public int getPraiseCount() {
		return praiseCount;
	}
}
