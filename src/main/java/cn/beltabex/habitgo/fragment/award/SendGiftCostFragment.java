/*
 * Lets the user choose how many beans to give and stores that count on the host
 * SendGiftToFriendActivity as its bean limit. onCreateView reads the starting count and account
 * total, builds the views, then binds the listeners. Both back and confirm save the count before
 * moving to step 0 or step 2, so the host keeps the latest value either way. onClick keeps the
 * count from being decremented below 1 or raised past the total.
 */
package cn.beltabex.habitgo.fragment.award;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.SendGiftToFriendActivity;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ToastUtils;

/**
 * 兔宝兑换赠送的您
 */
public class SendGiftCostFragment extends Fragment implements View.OnClickListener {

	private SendGiftToFriendActivity activity;

	private View rootView;

	/**
	 * 当前赠送的兔宝数
	 */
	private int beanCount;

	/**
	 * 账户里的兔宝总数
	 */
	private int totalBeans;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Whatever getActivity() returns must be a SendGiftToFriendActivity, or this cast throws
		// ClassCastException when the view is created.
		activity = (SendGiftToFriendActivity) getActivity();
		// 初始化布局
		rootView = inflater.inflate(R.layout.fragment_set_cost_ben, container, false);
		initData();
		initViews();
		bindListeners();
		return rootView;
	}

	private void initData() {
		// The starting count is the host's saved bean limit, so returning to this step shows the
		// value saved when the user last left it.
		beanCount = activity.getBeanLimit();
		// The stored account total is the ceiling for the plus button.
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
			// 保存豆子数后返回第一步
			activity.setBeanLimit(beanCount);
			activity.goToStep(0);
			break;
		case R.id.iv_minus_cost:
			// At 1 or less the count is unchanged and the minus button is hidden instead; e.g.
			// from 2, one tap gives 1 and a second tap only hides the button.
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
			// Decrementing never reaches 0, so zero here can only be a starting limit from the
			// host that plus could not raise; back still saves such a zero.
			if (beanCount == 0) {
				ToastUtils.showToast(activity, "豆子不能为0哦");
				return;
			}
			// 结算
			activity.setBeanLimit(beanCount);
			// The count is saved before moving to step 2, so that step reads the chosen amount
			// from the host.
			activity.goToStep(2);
			break;
		}
	}
}
