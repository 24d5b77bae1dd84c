/*
 * Lets the user set the bean price of a custom award and passes it to the host CustomAwardActivity
 * through confirmPrice. onCreateView reads the starting price and account total, builds the views,
 * then binds the listeners, in that order. onClick keeps the count from being decremented below 1
 * or raised past the total; back returns to the name step instead of finishing.
 */
package cn.beltabex.habitgo.fragment.award;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.CustomAwardActivity;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ToastUtils;

/**
 * 兔宝兑换自定义奖品的价格
 */
public class CustomAwardCostBenFragment extends Fragment implements View.OnClickListener {

	private CustomAwardActivity activity;

	private View rootView;

	/**
	 * 当前设置的兔宝数
	 */
	private int beanCount;

	/**
	 * 账户里的兔宝总数
	 */
	private int totalBeans;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Whatever getActivity() returns must be a CustomAwardActivity, or this cast throws.
		activity = (CustomAwardActivity) getActivity();
		// 初始化布局
		rootView = inflater.inflate(R.layout.fragment_set_cost_ben_custom, container, false);
		initData();
		initViews();
		bindListeners();
		return rootView;
	}

	private void initData() {
		// The starting price comes from the host, and the stored account total is the ceiling for
		// the plus button.
		beanCount = activity.getPrice();
		totalBeans = PreferenceStore.getGoldBeanValue(activity);
	}

	private View minusButton;
	private View plusButton;
	private TextView countView;

	private void initViews() {
		((TextView) rootView.findViewById(R.id.tv_bean_ecose_ben)).setText(totalBeans + "");
		minusButton = rootView.findViewById(R.id.iv_minus_cost);
		plusButton = rootView.findViewById(R.id.iv_plus_cost);
		countView = (TextView) rootView.findViewById(R.id.tv_count_bean_cast);
		countView.setText(beanCount + "");
	}

	private void bindListeners() {
		rootView.findViewById(R.id.tv_back_cost).setOnClickListener(this);
		rootView.findViewById(R.id.tv_confirm_cost).setOnClickListener(this);
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_cost:
			// Returns to the name step without saving the current count to the host.
			activity.showNameFragment();
			break;
		case R.id.iv_minus_cost:
			// At 1 or less the count is unchanged and the minus button is hidden; e.g. from 2, one
			// tap gives 1 and a second tap only hides the button.
			if (beanCount <= 1) {
				minusButton.setVisibility(View.INVISIBLE);
				return;
			}

			beanCount--;
			countView.setText(beanCount + "");
			break;
		case R.id.iv_plus_cost:
			// Any plus tap shows the minus button again, even when the count is at the total and
			// stays put.
			if (!minusButton.isShown()) {
				minusButton.setVisibility(View.VISIBLE);
			}
			if (beanCount < totalBeans) {
				beanCount++;
				countView.setText(beanCount + "");
			}
			break;
		case R.id.tv_confirm_cost:
			// Decrementing never reaches 0, so zero here can only be a starting price from the
			// host that plus could not raise.
			if (beanCount == 0) {
				ToastUtils.showToast(activity, "豆子不能为0哦");
				return;
			}
			// 结算
			activity.confirmPrice(beanCount);
			break;
		}
	}
}
