/*
 * Clock page of the custom habit flow, hosted by HabigoSetCustomActivity: it shows a finish view,
 * a slide switch for the alarm and a time picker that starts at the current hour and minute.
 * Unlike the plain clock page, the switch callbacks push the on/off flag to the activity at once,
 * while the picked time is pushed on each click. The finish view asks the activity for its
 * previous page and the back view asks for its next page.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.habigo.HabigoSetCustomActivity;
import cn.beltabex.habitgo.utils.DateUtils;
import cn.beltabex.habitgo.view.SlideSwitch;
import cn.beltabex.habitgo.view.datetimepicker.time.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 自定义习惯的闹钟设置页
 * 
 */
@SuppressLint("InflateParams")
public class ClockSetFragmentCustom extends Fragment implements View.OnClickListener,
		SlideSwitch.SlideListener {

	/** Activity */
	private HabigoSetCustomActivity activity;

	/** rootView */
	private View rootView;

	/** 开关闹钟图标 */
	private SlideSwitch switchClock;

	/** 时间控件 */
	private TimePickerView timePicker;

	/** 选择的日期 */
	private String selectedDate;

	/** 是否开启闹钟 */
	private boolean isOpenClock = true;

	/** 闹钟开关状态文字 */
	private TextView tvClockState;

	/** 创建view */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a HabigoSetCustomActivity; any other activity makes this cast throw
		// ClassCastException.
		activity = (HabigoSetCustomActivity) getActivity();
		rootView = inflater.inflate(R.layout.vp_set_clock_habigo_fragment, null);

		initViews();
		bindListeners();

		return rootView;
	}

	/**
	 * 初始化数据
	 */
	private void initViews() {
		// 显示完成按钮
		rootView.findViewById(R.id.tv_finish_habigo_cunstom).setVisibility(
				View.VISIBLE);
		switchClock = (SlideSwitch) rootView
				.findViewById(R.id.switch_set_cloclk_set);

		// The switch starts off, and the activity's alarm flag is only written when the user
		// slides it, so until then the activity keeps whatever value it already had.
		switchClock.setState(false);

		tvClockState = (TextView) rootView
				.findViewById(R.id.tv_open_clock_hibigo_set);
		initTimePicker();

	}

	/**
	 * 初始化时间控件
	 */
	private void initTimePicker() {

		Calendar calendar = Calendar.getInstance();

		selectedDate = DateUtils.formatDateTime(new Date());
		timePicker = new TimePickerView(activity,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), false, true);
		View timePickerView = timePicker.getView();

		((RelativeLayout) rootView.findViewById(R.id.rl_clock_contain))
				.addView(timePickerView);
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		switchClock.setSlideListener(this);
		rootView.findViewById(R.id.tv_finish_habigo_cunstom).setOnClickListener(
				this);
		rootView.findViewById(R.id.tv_back_habigo_set).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 设置闹钟时间
		Calendar calendar = timePicker.getCalendar();
		// The time is read from the picker before the switch on the view id, so both the finish
		// and back views save the currently shown time before the page changes.
		selectedDate = DateUtils.formatDateTime(new Date(calendar
				.getTimeInMillis()));
		activity.setAlarmClockTime(selectedDate.toString());
		switch (v.getId()) {
		case R.id.tv_finish_habigo_cunstom:
			activity.showPreviousPage();
			break;
		case R.id.tv_back_habigo_set:
			activity.showNextPage();
			break;
		}

	}

	@Override
	public void onSwitchOn() {
		isOpenClock = true;
		tvClockState.setText(getString(R.string.open_alarm_clock));
		activity.setIsAlarmClock(true);
	}

	@Override
	public void onSwitchOff() {
		isOpenClock = false;
		tvClockState.setText(getString(R.string.close_alarm_clock));
		activity.setIsAlarmClock(false);
	}
}
