/*
 * Builds, without being a View itself, a horizontal row of an hour picker (0-23), a colon and a
 * minute picker (0-59). Values stay on the 24-hour scale; in 12-hour mode only the hour's display
 * changes. getCalendar copies the two values onto the current date.
 */
package cn.beltabex.habitgo.view.datetimepicker.time;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 时、分滚轮选择器。它本身不是控件：getView() 返回要加入布局的视图，
 * getCalendar() 返回今天的所选时刻(秒和毫秒为0)。
 */
public class TimePickerView {

	private final LinearLayout contentView;
	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;

	/**
	 * @param is12Hour 为 true 时小时显示为 上午/下午 1-12，否则 0-23
	 * @param cyclic 滚轮是否首尾循环
	 */
	public TimePickerView(Context context, int hour, int minute, boolean is12Hour, boolean cyclic) {
		hourPicker = createPicker(context, 23, hour, cyclic);
		minutePicker = createPicker(context, 59, minute, cyclic);
		if (is12Hour) {
			// Replaces the two-digit formatter set in createPicker; e.g. 0 shows 上午 12, 12 shows
			// 下午 12 and 13 shows 下午 1.
			hourPicker.setFormatter(new NumberPicker.Formatter() {
				@Override
				public String format(int value) {
					return (value < 12 ? "上午 " : "下午 ") + (value % 12 == 0 ? 12 : value % 12);
				}
			});
		}
		TextView colon = new TextView(context);
		colon.setText(":");
		colon.setTextSize(24);
		colon.setGravity(Gravity.CENTER);

		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.HORIZONTAL);
		contentView.setGravity(Gravity.CENTER);
		contentView.addView(hourPicker);
		contentView.addView(colon);
		contentView.addView(minutePicker);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// These are RelativeLayout params, so the row centers itself when the caller adds it to a
		// RelativeLayout.
		contentView.setLayoutParams(params);
	}

	private static NumberPicker createPicker(Context context, int max, int value, boolean cyclic) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		picker.setValue(value);
		// Set after the range, because changing the minimum or maximum recomputes wrapping.
		picker.setWrapSelectorWheel(cyclic);
		// Keeps the picker's text field from taking focus and opening the keyboard.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		picker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return String.format("%02d", value);
			}
		});
		return picker;
	}

	/**
	 * 选择器的视图，由调用者加入布局
	 */
	public View getView() {
		return contentView;
	}

	/**
	 * 今天的所选时刻
	 */
	public Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		// E.g. values 7 and 5 give today at 07:05:00.000, even if that time has already passed.
		calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
		calendar.set(Calendar.MINUTE, minutePicker.getValue());
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
}
