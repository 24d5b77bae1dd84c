/*
 * Gathers a user's notification counts, such as habits not yet checked in, gift boxes not yet
 * downloaded, group member changes, system pushes and achievement notices, plus a switch for
 * whether to notify at all. The counts are primitive ints that start at 0, while isNotice is a
 * Boolean that starts as null. Setters accept any value, negatives included.
 */
package cn.beltabex.habitgo.bean.notic;

import cn.beltabex.habitgo.bean.BaseObject;

/**
 * 系统通知设置
 */
public class Notice extends BaseObject{
	private static final long serialVersionUID = -5709060309956600176L;
	/**
	 * 未打卡数
	 */
	private int notTickCount;
	public int getNotTickCount() {
		return notTickCount;
	}

	public void setNotTickCount(int notTickCount) {
		this.notTickCount = notTickCount;
	}

	private int userGiftBoxCount;//未下载的礼物盒

	public int getUserGiftBoxCount() {
		return userGiftBoxCount;
	}

	public void setUserGiftBoxCount(int userGiftBoxCount) {
		this.userGiftBoxCount = userGiftBoxCount;
	}

	/**
	 * Returns the Boolean as stored, so a value never set comes back null, and using it directly
	 * in an if test throws NullPointerException.
	 */
	public Boolean getIsNotice() {
		return isNotice;
	}

	public void setIsNotice(Boolean isNotice) {
		this.isNotice = isNotice;
	}

	private Boolean isNotice;//是否通知

	public int getGroupMemberCount() {
		return groupMemberCount;
	}

	public void setGroupMemberCount(int groupMemberCount) {
		this.groupMemberCount = groupMemberCount;
	}

	private int groupMemberCount; //习惯组成员变动数

	public int getSysPushCount() {
		return sysPushCount;
	}

	public void setSysPushCount(int sysPushCount) {
		this.sysPushCount = sysPushCount;
	}

	private int sysPushCount;//系统推送数

	public int getInformationCount() {
		return informationCount;
	}

	public void setInformationCount(int informationCount) {
		this.informationCount = informationCount;
	}

	private int informationCount;//情报局通知数


	public int getUserAchievementCount() {
		return userAchievementCount;
	}

	public void setUserAchievementCount(int userAchievementCount) {
		this.userAchievementCount = userAchievementCount;
	}

	private int userAchievementCount;//成就通知数

	public int getVomitSlotCount() {
		return vomitSlotCount;
	}

	public void setVomitSlotCount(int vomitSlotCount) {
		this.vomitSlotCount = vomitSlotCount;
	}

	private int vomitSlotCount;//吐槽机通知数
	
}
