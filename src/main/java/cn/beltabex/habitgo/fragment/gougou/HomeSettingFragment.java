/*
 * Summary page of the habit settings: shows the cycle days, a public/private switch and the alarm
 * time, all read from GouSettingActivity. Tapping the days row or the alarm icon or time switches
 * the activity to another page. Switch changes go through a HomeSwitchListener that reads this
 * fragment's package-visible fields. When the page becomes visible again it refreshes the alarm
 * display, since other pages may have changed it.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GouSettingActivity;
import cn.beltabex.habitgo.view.SlideSwitch;

import java.util.Calendar;

public class HomeSettingFragment extends Fragment implements View.OnClickListener {

	GouSettingActivity activity;
	private TextView dataText;
	private SlideSwitch openSwitch;
	private boolean isPublic;
	TextView openStatusText;
	private TextView alarmTimeText;
	private ImageView alarmIcon;
	/**
	 * This row's background is recolored by HomeSwitchListener when the public switch changes.
	 */
	View settingLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = (GouSettingActivity) getActivity();

		rootView = inflater.inflate(R.layout.vp_setting_home_gou_fragment,
				container, false);

		loadPublicFlag();
		initViews();
		setClickListeners();

		return rootView;
	}

	private void loadPublicFlag() {
		isPublic = activity.isPublic();
	}

	private void initViews() {
		dataText = (TextView) rootView.findViewById(R.id.tv_data_setting_gou);
		dataText.setText(activity.getDays());
		openSwitch = (SlideSwitch) rootView
				.findViewById(R.id.switch_open_setting_set);
		openSwitch.setState(isPublic);
		openStatusText = (TextView) rootView
				.findViewById(R.id.tv_open_setting_gou);
		if (isPublic)
			openStatusText.setText("公开");
		else
			openStatusText.setText("不公开");
		settingLayout = rootView.findViewById(R.id.ll_setting);
		alarmIcon = (ImageView) rootView
				.findViewById(R.id.iv_alarm_setting_gou);
		alarmTimeText = (TextView) rootView
				.findViewById(R.id.tv_alarm_setting_gou);

		updateAlarmText(activity.isAlarmClock(),
				activity.getAlarmClockMillis());
	}

	/** 更新闹铃数据 **/
	public void updateAlarmText(boolean isAlarm, long alarmMillis) {

		// With an alarm set, the time text replaces the icon; the minute is zero-padded but the
		// hour is not, so 7 h 5 min shows as "7:05" and 21 h 30 min as "21:30".
		if (isAlarm) {
			alarmTimeText.setVisibility(View.VISIBLE);
			alarmIcon.setVisibility(View.GONE);
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis((alarmMillis));
			int mMinute = c.get(Calendar.MINUTE);
			alarmTimeText
					.setText(c.get(Calendar.HOUR_OF_DAY)
							+ ":"
							+ (mMinute > 9 ? mMinute + "" : "0" + mMinute));
		} else {
			alarmTimeText.setVisibility(View.GONE);
			alarmIcon.setVisibility(View.VISIBLE);
		}
	}

	private void setClickListeners() {
		rootView.findViewById(R.id.iv_alarm_setting_gou).setOnClickListener(
				this);
		rootView.findViewById(R.id.ll_data_setting_gou).setOnClickListener(
				this);
		rootView.findViewById(R.id.tv_alarm_setting_gou).setOnClickListener(
				this);
		openSwitch.setSlideListener(new HomeSwitchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_data_setting_gou:
			// Page indexes belong to the activity's pager: the days row opens page 0 and both
			// alarm views open page 2.
			activity.setPage(0);

			break;
		case R.id.iv_alarm_setting_gou:

			activity.setPage(2);
			break;
		case R.id.tv_alarm_setting_gou:

			activity.setPage(2);
			break;

		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser && activity != null) {
			activity.setDeleteVisible(true);
			activity.setCommitText(getResources().getString(R.string.commit));
			// rootView is null until onCreateView, so the alarm views can be refreshed only after
			// that.
			if (rootView != null) {
				updateAlarmText(activity.isAlarmClock(),
						activity.getAlarmClockMillis());
			}
		}
		super.setUserVisibleHint(isVisibleToUser);

	}

	/** 设置新的天数 **/
	public void setDataText(int newDay) {
		// Shows the new day count as plain digits, without the "天" suffix used on the cycle page.
		dataText.setText("" + newDay);

	}

	/** 内容视图 **/
	private View rootView;

}
