/*
 * Lets the user turn a daily reminder for the habit on or off and pick its time of day, with the
 * settings held by the hosting GouSettingActivity. onCreateView loads the stored time, sets the
 * switch state and embeds a TimePickerView, then registers this fragment as the switch listener.
 * Switch changes only record the on/off flag and the picked time in the activity. scheduleAlarm
 * must run after onCreateView: it registers or cancels the AlarmManager broadcast and updates the
 * "alarm" preferences.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GouSettingActivity;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.broadcast.AlarmReceiver;
import cn.beltabex.habitgo.utils.DateUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.view.SlideSwitch;
import cn.beltabex.habitgo.view.datetimepicker.time.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AlarmSettingFragment extends Fragment implements SlideSwitch.SlideListener {

	private GouSettingActivity activity;
	private TextView statusText;
	private SlideSwitch alarmSwitch;
	/**
	 * Formatted alarm time, refreshed from the picker whenever the alarm is switched on or
	 * scheduled.
	 */
	private String alarmTime;
	private Date alarmDate;
	private TimePickerView timePicker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The cast assumes the host is a GouSettingActivity; every other method reads and writes
		// settings through this reference.
		activity = (GouSettingActivity) getActivity();
		
		rootView = inflater.inflate(R.layout.vp_setting_alarm_gou_fragment,container, false);

		/** 加载存储的闹钟时间**/
		loadAlarmTime();
		/** 设置时间选择器以及设置警报是否可用**/
		setupSwitch();
		/** 警报监听器**/
		bindListener();
		
		return rootView;
	}

	/**加载存储的闹钟时间**/
	private void loadAlarmTime() {
		alarmTime = activity.getAlarmClockTime2();
		alarmDate = DateUtils.parseDateTime(alarmTime);
		// An empty or unparsable stored time yields null, so the picker then starts at the current
		// time.
		if (null == alarmDate) {
			alarmDate = new Date();
		}
	}

	/** 设置时间选择器以及设置警报是否可用**/
	private void setupSwitch() {
		
		alarmSwitch = (SlideSwitch) rootView.findViewById(R.id.switch_set_cloclk_set);
		statusText = (TextView) rootView.findViewById(R.id.tv_open_clock_hibigo_set);

		if (activity.isAlarmClock()) {
			alarmSwitch.setState(true);
			statusText.setText(getString(R.string.open_alarm_clock));
		} else {
			alarmSwitch.setState(false);
			statusText.setText(getString(R.string.close_alarm_clock));
		}
		
		/**加载闹铃时间选择器**/
		initTimePicker();
	}

	/**警报监听器**/
	private void bindListener() {
		alarmSwitch.setSlideListener(this);
	}

	/**加载闹铃时间选择器**/
	private void initTimePicker() {
		// The picker starts at the hour and minute of alarmDate; its view is built here and
		// attached to rl_clock_contain below.
		timePicker = new TimePickerView(activity, DateUtils.getHour(alarmDate),
				DateUtils.getMinute(alarmDate), false, true);
		View view = timePicker.getView();
		
		/**获取闹铃时间选择的父布局**/
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.rl_clock_contain);
		
		/**加载时间选择器**/
		layout.addView(view);
	}

	@Override
	public void onSwitchOn() {
		
		/**记录闹铃打开**/
		activity.setAlarmClock(true);
		statusText.setText(getString(R.string.open_alarm_clock));
		// Captures the time showing in the picker when the switch is turned on; scheduleAlarm
		// reads the picker again, so later picker changes are not lost.
		alarmTime = DateUtils.formatDateTime(new Date(timePicker.getCalendar()
				.getTimeInMillis()));
		
		/**记录选择的闹铃时间**/
		activity.setAlarmClockTime(alarmTime);
	}

	@Override
	public void onSwitchOff() {
		
		/**记录闹铃关闭**/
		activity.setAlarmClock(false);
		statusText.setText(getString(R.string.close_alarm_clock));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		
		// activity is assigned only in onCreateView, so a visibility hint delivered before that
		// skips the toolbar changes.
		if (isVisibleToUser && activity != null) {
			activity.setDeleteVisible(false);
			activity.setCommitText(getResources().getString(R.string.que_ding));
		}
		super.setUserVisibleHint(isVisibleToUser);
		
	}
	
	/** 定制定时 **/
	public void scheduleAlarm() {

		UserHabitInfo userHabitInfo = activity.getHabitInfo();
		AlarmManager alarmManager = (AlarmManager) activity
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(activity, AlarmReceiver.class);
		intent.putExtra("habitname", userHabitInfo.getHabitName());
		intent.putExtra("habitId", userHabitInfo.getId());
		// The habit id is the request code, so each habit gets its own PendingIntent, and
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing one; cancel below matches this
		// same intent.
		PendingIntent sender = PendingIntent.getBroadcast(activity,
				userHabitInfo.getId(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The "alarm" prefs are kept as HabitGouHomeFragment.scheduleAlarms keeps them, since
		// AlarmReceiver cancels the alarm of a habit missing from the habitId list.
		String id = "" + userHabitInfo.getId();
		List<String> ids = new ArrayList<String>(Arrays.asList(TextUtils.split(
				PreferenceStore.loadString(activity, "alarm", "habitId", ""), ",")));
		// Removing first keeps the id in the list at most once; it is added back only while the
		// switch is on.
		ids.remove(id);

		if (alarmSwitch.getState()) {
			ids.add(id);
			long firstTime = timePicker.getCalendar().getTimeInMillis();
			alarmTime = DateUtils.formatDateTime(new Date(firstTime));
			activity.setAlarmClockTime(alarmTime);
			// Repeats every 24*60*60*1000 = 86,400,000 ms, one day, starting at the picked time.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 24 * 60 * 60* 1000, sender);

		} else {
			alarmManager.cancel(sender);
		}
		PreferenceStore.saveString(activity, "alarm", "habitId", TextUtils.join(",", ids));
		// The habit name is stored under the habit id key while the alarm is on, and null when it
		// is off.
		PreferenceStore.saveString(activity, "alarm", id,
				alarmSwitch.getState() ? userHabitInfo.getHabitName() : null);
	}

	/** 内容视图 **/
	private View rootView;

}
