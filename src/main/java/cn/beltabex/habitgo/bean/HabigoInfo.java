/*
 * Holds one habit's settings: its item id, the number of training days, whether an alarm is on,
 * and the alarm time. It is serializable with a fixed serialVersionUID.
 */
package cn.beltabex.habitgo.bean;

import android.util.Log;

import cn.beltabex.habitgo.utils.DateUtils;

import java.io.Serializable;

/**
 * 一个habit的状态信息
 *
 */
public class HabigoInfo implements Serializable{
	private static final long serialVersionUID = -6202193791530662431L;
	private String alarmClockTime;
	private String habitItemId;//这个habigo的一个id
	/**
	 * Starts at 7, and setHowDays does not range-check the value it is given.
	 */
	private int howDays = 7;//训练的总天数
	/**
	 * Kept as the string flag "1" or "0" rather than a boolean; after construction,
	 * setIsAlarmClock is the only method that writes it.
	 */
	private String isAlarmClock = "0";//是否设置闹钟
	
	
	public HabigoInfo() {
	}

	public HabigoInfo(String id) {
		habitItemId = id;
	}

	public String getHabitItemId() {
		return habitItemId;
	}

	public void setHabitItemId(String habitItemId) {
		this.habitItemId = habitItemId;
	}

	public int getHowDays() {
		return howDays;
	}

	public void setHowDays(int howDays) {
		this.howDays = howDays;
	}

	public String getIsAlarmClock() {
		return isAlarmClock;
	}

	public void setIsAlarmClock(boolean isAlarmClock) {
		if(isAlarmClock){
			this.isAlarmClock = "1";
		}else{
			this.isAlarmClock = "0";
		}
	}

	public String getAlarmClockTime() {
		return alarmClockTime;
	}

	public void setAlarmClockTime(String alarmClockTime) {
		
		// A time that DateUtils.isValidDateTime rejects is only logged and the previous value is
		// kept, so the caller gets no error back.
		if(!DateUtils.isValidDateTime(alarmClockTime)){
			Log.d("setAlarmClockTime", "the params is not a type of time");
		}else{
			this.alarmClockTime = alarmClockTime;
		}
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "HabigoInfo [habitItemId=" + habitItemId + ", howDays="
				+ howDays + ", isAlarmClock=" + isAlarmClock
				+ ", alarmClockTime=" + alarmClockTime + "]";
	}
	
	
}
