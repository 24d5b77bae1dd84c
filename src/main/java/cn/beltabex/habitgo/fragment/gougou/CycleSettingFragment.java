/*
 * Lets the user pick the check-in cycle length in steps of 7 days between 7 and 28, writing each
 * change back to GouSettingActivity as a string. The stored value is parsed and checked first,
 * then initViews clamps it to the range and sets which buttons show. onClick moves it by 7 and
 * hides the button at whichever limit it reaches, which keeps the value inside the range.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GouSettingActivity;

public class CycleSettingFragment extends Fragment implements View.OnClickListener {

	private GouSettingActivity activity;
	private TextView dayText;
	/**
	 * Default cycle, also kept when the stored days string is not a number.
	 */
	private int cycleDays = 28; // 28 天
	private View minusButton;
	private View plusButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (GouSettingActivity) getActivity();

		rootView = inflater.inflate(R.layout.vp_setting_data_gou_fragment, container,
				false);
		
		/**加载打卡周期天数 **/
		loadCycleDays();
		
		/**初始化按钮或文本框 **/
		initViews();
		
		/**设置监听器 **/
		setClickListeners();

		return rootView;
	}

	/**加载打卡周期天数**/
	private void loadCycleDays() {
		try {
			cycleDays = Integer.valueOf(activity.getDays());
			// Only multiples of 7 pass; "20" becomes 28, while "0" or "35" pass here and are
			// clamped by initViews.
			if (cycleDays % 7 != 0) {
				cycleDays = 28;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**初始化按钮或文本框**/
	private void initViews() {
		
		minusButton = rootView.findViewById(R.id.iv_minus_set_gou);
		plusButton = rootView.findViewById(R.id.iv_plus_set_gou);
		dayText = (TextView) rootView.findViewById(R.id.tv_date_set_gou);
		dayText.setText(cycleDays + "天");
		// Clamps to the 7..28 range and writes the clamped value back to the activity; for example
		// 35 becomes 28 with only the minus button shown.
		if (cycleDays <= 7) {
			cycleDays = 7;
			activity.setDays("7");
			plusButton.setVisibility(View.VISIBLE);
			minusButton.setVisibility(View.INVISIBLE);
		} else if (cycleDays >= 28) {
			cycleDays = 28;
			activity.setDays("28");
			plusButton.setVisibility(View.INVISIBLE);
			minusButton.setVisibility(View.VISIBLE);
		} else {
			plusButton.setVisibility(View.VISIBLE);
			minusButton.setVisibility(View.VISIBLE);
		}
	}

	/**设置监听器**/
	private void setClickListeners() {
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_plus_set_gou:
			cycleDays += 7;
			
			/**设置打卡周期显眼的文本内容**/
			dayText.setText(cycleDays + "天");
			
			/**设置打卡周期的天数**/
			activity.setDays(cycleDays + "");
			
			/**设置加法按钮出现后消失**/
			if (cycleDays == 28) {
				plusButton.setVisibility(View.INVISIBLE);
			}
			
			/**设置减法按钮出现后消失**/
			if (!minusButton.isShown()) {
				minusButton.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.iv_minus_set_gou:
			cycleDays -= 7;
			
			/**设置打卡周期显眼的文本内容**/
			dayText.setText(cycleDays + "天");
			
			/**设置打卡周期的天数**/
			activity.setDays(cycleDays + "");
			
			/**设置减法按钮出现后消失**/
			if (cycleDays == 7) {
				minusButton.setVisibility(View.INVISIBLE);
			}
			
			/**设置加法按钮出现后消失**/
			if (!plusButton.isShown()) {
				plusButton.setVisibility(View.VISIBLE);
			}
			break;

		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser && activity != null) {
			activity.setDeleteVisible(false);
			activity.setCommitText(getResources().getString(R.string.que_ding));
		}
		super.setUserVisibleHint(isVisibleToUser);

	}

	/** 内容视图 **/
	private View rootView;

}
