/*
 * Day-count page of the custom habit flow, hosted by HabigoSetCustomActivity: step views change a
 * count of days by 7 from a start of 28. refreshDays both shows the count with the suffix 天 and
 * stores it in the activity. The finish view asks the activity for its previous page; the back
 * view asks for its next page and then writes the count again.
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
import cn.beltabex.habitgo.utils.ScreenUtils;

/**
 * 自定义习惯的天数设置页
 * 
 */
@SuppressLint("InflateParams")
public class DateSetFragmentCustom extends Fragment implements View.OnClickListener {

	/** activity */
	private HabigoSetCustomActivity activity;

	/** rootView */
	private View rootView;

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Casting requires the host to be HabigoSetCustomActivity; any other activity makes this
		// throw ClassCastException.
		activity = (HabigoSetCustomActivity) getActivity();
		rootView = inflater.inflate(R.layout.vp_set_date_habigo_fragment, null);

		initViews();
		bindListeners();
		return rootView;
	}

	/**
	 * 初始化数据
	 */
	private void initViews() {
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
		params.height = ScreenUtils.getScreenHeight(activity) / 2;
		view.setLayoutParams(params);

	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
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
		// Storing here, rather than at the top of onClick, sends every step's new count right
		// away, e.g. one decrease from 28 stores 21.
		activity.setHowDays(days);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 下一页
		case R.id.tv_finish_habigo_cunstom:
			activity.showPreviousPage();
			break;
		// 返回
		case R.id.tv_back_habigo_set:
			activity.showNextPage();
			// Called after the page change so the count is written even if the user never touched
			// the step views; the label is redrawn with the same value.
			refreshDays();
			break;
		// 减
		case R.id.iv_plus_habigo_set:
			days -= 7;
			refreshDays();
			// At 7 the decreasing view hides, bounding the count at 7; the opposite bound at 28
			// hides the other view.
			if (days == 7)
				plusButton.setVisibility(View.INVISIBLE);
			if (!minusButton.isShown())
				minusButton.setVisibility(View.VISIBLE);
			break;

		// 加
		case R.id.iv_minus_habigo_set:
			days += 7;
			refreshDays();
			if (days == 28)
				minusButton.setVisibility(View.INVISIBLE);
			if (!plusButton.isShown())
				plusButton.setVisibility(View.VISIBLE);
			break;
		}
	}
}
