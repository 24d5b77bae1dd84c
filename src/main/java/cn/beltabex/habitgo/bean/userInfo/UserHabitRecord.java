/*
 * Data holder for one recorded entry of a user habit: picture, notes, the owning userHabitId and
 * praise details. UserHabitInfo holds these as todayRecord and in its record list.
 */
package cn.beltabex.habitgo.bean.userInfo;

import cn.beltabex.habitgo.bean.BaseObject;

public class UserHabitRecord extends BaseObject{

	private static final long serialVersionUID = -6753109577227644392L;
	private String pictureUrl;
	private String notes;
	private Integer userHabitId;//外键
	/**
	 * Boxed, so it is null until set, unlike UserHabitInfo's primitive counter.
	 */
	private Integer praiseTimes;//点赞次数
	/**
	 * Starts as "0" instead of null; no other value is checked here.
	 */
	private String isPraise = "0";// 判断点赞或未点赞
	private boolean isSeleted = false;
	

	public boolean isSeleted() {
		return isSeleted;
	}

	public void setSeleted(boolean isSeleted) {
		this.isSeleted = isSeleted;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Integer getUserHabitId() {
		return userHabitId;
	}

	public void setUserHabitId(Integer userHabitId) {
		this.userHabitId = userHabitId;
	}

	public Integer getPraiseTimes() {
		return praiseTimes;
	}

	public void setPraiseTimes(Integer praiseTimes) {
		this.praiseTimes = praiseTimes;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

}
