/*
 * A mutable set of date and time fields with getters and setters and no validation; any field a
 * constructor leaves out stays 0.
 */
package cn.beltabex.habitgo.bean;

public class TimeBen {
	private int mYear;
	private int mMouth;
	private int mDay;
	private int mHours;
	private int mMinute;
	private int mSecond;
	
	public TimeBen(int year,int mouth,int day ,int hours, int minute, int second){
		mHours = hours;
		mMinute = minute;
		mSecond = second;
		mYear = year;
		mMouth = mouth;
		mDay = day;
	}
	
	/**
	 * Only the time of day is set here, so toString on TimeBen(8, 30) gives 0-0-0 8:30:0.
	 */
	public TimeBen(int hours, int minute) {
		mHours = hours;
		mMinute = minute;
	}

	public TimeBen() {
	}
	
	@Override
	public String toString() {
		// Fields are joined without zero padding, so minute 5 prints as 5 rather than 05.
		return mYear+"-"+mMouth+"-"+mDay+" "+mHours+":"+mMinute+":"+mSecond;
	}

	public int getmHours() {
		return mHours;
	}

	public void setmHours(int mHours) {
		this.mHours = mHours;
	}

	public int getmMinute() {
		return mMinute;
	}

	public void setmMinute(int mMinute) {
		this.mMinute = mMinute;
	}


	public int getmSecond() {
		return mSecond;
	}


	public void setmSecond(int mSecond) {
		this.mSecond = mSecond;
	}


	public int getmYear() {
		return mYear;
	}


	public void setmYear(int mYear) {
		this.mYear = mYear;
	}


	public int getmMouth() {
		return mMouth;
	}


	public void setmMouth(int mMouth) {
		this.mMouth = mMouth;
	}


	public int getmDay() {
		return mDay;
	}


	public void setmDay(int mDay) {
		this.mDay = mDay;
	}

	
	
	

}
