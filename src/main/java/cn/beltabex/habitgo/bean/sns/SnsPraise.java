/*
 * Records one praise: who gave it, who received it, the user habit it targets, two status strings,
 * a message and an avatar. The ids are boxed Integers, so each stays null until set. PraiseInfo
 * extends this class to add the praising user's name.
 */
package cn.beltabex.habitgo.bean.sns;

import cn.beltabex.habitgo.bean.BaseObject;

public class SnsPraise extends BaseObject {
	
	private static final long serialVersionUID = 1L;
	private Integer praiseUserId; //主动赞者
	private Integer byPraiseUserId; //被赞者
	private Integer userHabitId; //习惯id
	private String browseStatus; //赞的状态
	private String praiseStatus; //哪种检查
	private String praiseMsg; //赞信息
	
	
	/**
	 * Carried with the praise data but left out of toString.
	 */
	private String userAvatar;
	
	
	public String getUserAvatar() {
		return userAvatar;
	}
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
	public void setPraiseUserId(Integer praiseUserId) {
		this.praiseUserId = praiseUserId;
	}
	public Integer getPraiseUserId() {
		return praiseUserId;
	}
	public void setByPraiseUserId(Integer byPraiseUserId) {
		this.byPraiseUserId = byPraiseUserId;
	}
	public Integer getByPraiseUserId() {
		return byPraiseUserId;
	}
	public void setUserHabitId(Integer userHabitId) {
		this.userHabitId = userHabitId;
	}
	public Integer getUserHabitId() {
		return userHabitId;
	}
	public void setBrowseStatus(String browseStatus) {
		this.browseStatus = browseStatus;
	}
	public String getBrowseStatus() {
		return browseStatus;
	}
	public void setPraiseStatus(String praiseStatus) {
		this.praiseStatus = praiseStatus;
	}
	public String getPraiseStatus() {
		return praiseStatus;
	}
	public void setPraiseMsg(String praiseMsg) {
		this.praiseMsg = praiseMsg;
	}
	public String getPraiseMsg() {
		return praiseMsg;
	}
	/**
	 * Lists the six praise fields only. It does not call super.toString, so nothing from
	 * BaseObject is printed, and PraiseInfo reuses this output unchanged.
	 */
	@Override
	public String toString() {
		return "SnsPraise [praiseUserId=" + praiseUserId + ", byPraiseUserId="
				+ byPraiseUserId + ", userHabitId=" + userHabitId
				+ ", browseStatus=" + browseStatus + ", praiseStatus="
				+ praiseStatus + ", praiseMsg=" + praiseMsg + "]";
	}
	
	
}
