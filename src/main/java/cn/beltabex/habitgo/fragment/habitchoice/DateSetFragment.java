/*
 * Day-count page of the habit setup flow: two step views change a count of days by 7, starting
 * from 28, and a label shows the number followed by 天. Each click first stores the current count
 * in the host activity. Then the finish view finishes the habit and returns to fragment 0, while
 * the back view moves to fragment 2.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.fragment.base.BaseHabitChoiceFragment;
import cn.beltabex.habitgo.utils.ScreenUtils;

/**
 * 天数设置页
 * 
 */
public class DateSetFragment extends BaseHabitChoiceFragment implements
		View.OnClickListener {

	/** 结束 */
	private TextView finishButton;

	/** 加 */
	private View plusButton;

	/** 减 */
	private View minusButton;

	/** 天数 */
	private int days = 28;

	/** tv_date_habigo_set */
	private TextView tvDate;

	/** back */
	private TextView backButton;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@SuppressLint("InflateParams")
	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.vp_set_date_habigo_fragment,
				container, false);
		backButton = (TextView) rootView.findViewById(R.id.tv_back_habigo_set);
		finishButton = (TextView) rootView
				.findViewById(R.id.tv_finish_habigo_cunstom);
		plusButton = rootView.findViewById(R.id.iv_plus_habigo_set);
		minusButton = rootView.findViewById(R.id.iv_minus_habigo_set);
		tvDate = (TextView) rootView.findViewById(R.id.tv_date_habigo_set);

		// 设置高度为屏幕一半
		View view = rootView.findViewById(R.id.rl_habigo_set);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		// Half the screen height, e.g. a 1920-pixel screen gives a 960-pixel panel; integer
		// division drops the odd pixel of an odd height.
		params.height = ScreenUtils.getScreenHeight(habitActivity) / 2;
		view.setLayoutParams(params);
	}

	@Override
	protected void setListeners() {
		finishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
	}

	/**
	 * 刷新天
	 */
	private void refreshDays() {
		tvDate.setText(new StringBuilder().append(days).append("天").toString());
	}

	@Override
	public void onClick(View v) {
		// This is stored before the switch, so for the step views the activity receives the count
		// from before the change; the new count reaches it on the next click.
		habitActivity.setHowDays(days);
		switch (v.getId()) {

		// 返回
		case R.id.tv_finish_habigo_cunstom:
			habitActivity.finishHabit();
			habitActivity.switchFragment(0);
			break;
		// 下一页
		case R.id.tv_back_habigo_set:
			habitActivity.switchFragment(2);
			break;
		// 减
		case R.id.iv_plus_habigo_set:
			days -= 7;
			refreshDays();
			// Stepping down from 28 gives 21, 14, then 7, where this view hides so the count
			// cannot go lower through it; the opposite view is shown again.
			if (days == 7)
				plusButton.setVisibility(View.INVISIBLE);
			if (!minusButton.isShown())
				minusButton.setVisibility(View.VISIBLE);
			break;

		// 加
		case R.id.iv_minus_habigo_set:
			days += 7;
			refreshDays();
			// Stepping up stops at 28 the same way, by hiding the view that increases.
			if (days == 28)
				minusButton.setVisibility(View.INVISIBLE);
			if (!plusButton.isShown())
				plusButton.setVisibility(View.VISIBLE);
			break;
		}
	}
}
