/*
 * Plain serializable data holder for one user's habit agreement, read and written through getters
 * and setters with no checks. A UserAgreementInfo subclass carries it, and UserHabitInfo holds one
 * in its userAgreementInfo field.
 */
package cn.beltabex.habitgo.bean.userInfo;

import cn.beltabex.habitgo.bean.BaseObject;

public class UserAgreement extends BaseObject{

	private static final long serialVersionUID = 1L;
	private Integer userId;//主键,外键
	private Integer howDays;//多少天之前包括当天
	private String parentAgreement;//父习惯
	private String parent;//孙子习惯
	/**
	 * Primitive long, so it reads 0 until set, while the boxed userId and howDays stay null.
	 */
	private long endTime;//结束时间
	/**
	 * Flag kept as a String rather than a boolean; no parsing or allowed values are enforced here.
	 */
	private String isStamp;//是否合订单
	private String isAlarmClock;//是否定闹钟
	private long alarmClockTime;//闹钟时间
	
	
	
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getHowDays() {
		return howDays;
	}
	public void setHowDays(Integer howDays) {
		this.howDays = howDays;
	}
	public String getParentAgreement() {
		return parentAgreement;
	}
	public void setParentAgreement(String parentAgreement) {
		this.parentAgreement = parentAgreement;
	}
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public String getIsStamp() {
		return isStamp;
	}
	public void setIsStamp(String isStamp) {
		this.isStamp = isStamp;
	}
	public String getIsAlarmClock() {
		return isAlarmClock;
	}
	public void setIsAlarmClock(String isAlarmClock) {
		this.isAlarmClock = isAlarmClock;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public long getAlarmClockTime() {
		return alarmClockTime;
	}
	public void setAlarmClockTime(long alarmClockTime) {
		this.alarmClockTime = alarmClockTime;
	}
	/**
	 * Static accessor to the serialization version constant; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Prints the eight fields of this class only; inherited BaseObject state is not included.
		return "UserAgreement [userId=" + userId + ", howDays=" + howDays
				+ ", parentAgreement=" + parentAgreement + ", parent=" + parent
				+ ", endTime=" + endTime + ", isStamp=" + isStamp
				+ ", isAlarmClock=" + isAlarmClock + ", alarmClockTime="
				+ alarmClockTime + "]";
	}
	
}
