/*
 * Clock page of the habit setup flow: a slide switch turns the alarm on or off, and an embedded
 * time picker, started at the current hour and minute, chooses its time. The switch callbacks only
 * change local state and the status text. The on/off flag and the picked time reach the host
 * activity only when a view wired to onClick is tapped, and the back view also adds the current
 * habit and returns the host to fragment 0.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.fragment.base.BaseHabitChoiceFragment;
import cn.beltabex.habitgo.utils.DateUtils;
import cn.beltabex.habitgo.view.SlideSwitch;
import cn.beltabex.habitgo.view.datetimepicker.time.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 闹钟设置页
 * 
 */
public class ClockSetFragment extends BaseHabitChoiceFragment implements
		View.OnClickListener, SlideSwitch.SlideListener {

	/** 开关闹钟图标 */
	private SlideSwitch switchClock;

	/** 时间控件 */
	private TimePickerView timePicker;

	/** 选择的日期 */
	private String selectedDate;

	/** 是否开启闹钟 */
	private boolean isOpenClock = false;

	/** 闹钟开关状态文字 */
	private TextView tvClockState;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.vp_set_clock_habigo_fragment, null);

		switchClock = (SlideSwitch) rootView
				.findViewById(R.id.switch_set_cloclk_set);

		// Starts switched off, matching the false default of isOpenClock, so the flag and the
		// switch agree until the user slides it.
		switchClock.setState(false);

		tvClockState = (TextView) rootView
				.findViewById(R.id.tv_open_clock_hibigo_set);
		initTimePicker();

	}

	@Override
	protected void setListeners() {
		switchClock.setSlideListener(this);
		rootView.findViewById(R.id.tv_back_habigo_set).setOnClickListener(this);
	}

	private void initTimePicker() {

		Calendar calendar = Calendar.getInstance();

		// selectedDate starts as the current time and is replaced with the picker's time on every
		// click.
		selectedDate = DateUtils.formatDateTime(new Date());
		timePicker = new TimePickerView(habitActivity,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), false, true);
		View timePickerView = timePicker.getView();

		((RelativeLayout) rootView.findViewById(R.id.rl_clock_contain))
				.addView(timePickerView);
	}

	@Override
	public void onClick(View v) {
		// Every click, not only the back view, pushes the flag and the picker's current time to
		// the activity, so the activity holds the latest choice before any page change.
		habitActivity.setIsAlarmClock(isOpenClock);
		// 设置闹钟时间
		Calendar calendar = timePicker.getCalendar();
		selectedDate = DateUtils.formatDateTime(new Date(calendar
				.getTimeInMillis()));
		habitActivity.setAlarmClockTime(selectedDate.toString());
		switch (v.getId()) {
		case R.id.tv_back_habigo_set:
			// Only the back view also adds the current habit and returns to the choice page.
			habitActivity.addCurrentHabit();
			habitActivity.switchFragment(0);
			break;
		}

	}

	@Override
	public void onSwitchOn() {
		isOpenClock = true;
		selectedDate = DateUtils.formatDateTime(new Date(timePicker
				.getCalendar().getTimeInMillis()));
		tvClockState.setText(getString(R.string.open_alarm_clock));
	}

	@Override
	public void onSwitchOff() {
		isOpenClock = false;
		tvClockState.setText(getString(R.string.close_alarm_clock));
	}
}
