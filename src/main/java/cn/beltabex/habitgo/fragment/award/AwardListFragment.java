/*
 * Shows one award from the fragment arguments as a clickable card whose background depends on the
 * goods type. Tapping the card opens AwardCostBenActivity for type 0 and Award4ParentActivity for
 * any other type, passing the award's id and name as extras. onCreateView loads the award before
 * building the views because initViews reads it, and binds the listener last, once bgLayout is
 * set.
 */
package cn.beltabex.habitgo.fragment.award;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.Award4ParentActivity;
import cn.beltabex.habitgo.act.award.AwardCostBenActivity;
import cn.beltabex.habitgo.bean.award.BizGoods;

public class AwardListFragment extends Fragment implements View.OnClickListener {

	/**
	 * 当前奖品
	 */
	private BizGoods award;

	private RelativeLayout bgLayout;

	private View rootView;

	private Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is AwardHomeActivity or HomeModuleActivity; only Activity methods are used.
		this.activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 初试化布局
		rootView = inflater.inflate(R.layout.vp_award_list_fragment, container, false);
		loadAward();
		initViews();
		bindListeners();
		return rootView;
	}

	/**
	 * 加载数据
	 */
	private void loadAward() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Callers must supply a BizGoods under the key "data"; initViews and onClick read
			// award without a null check.
			award = (BizGoods) bundle.get("data");
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		bgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bg_award);
		// Type 0 gets the child background and every other value gets the parent one, the same
		// split that onClick uses to pick the target screen.
		bgLayout.setBackgroundResource(award.getGoodsType() == 0 ? R.drawable.award_child : R.drawable.award_parent);
		((TextView) rootView.findViewById(R.id.tv_award_name_award_list)).setText(award.getGoodsName());
	}

	private void bindListeners() {
		bgLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_bg_award:
			// 打开兔宝兑换界面
			if (award.getGoodsType() == 0) {
				// 兔宝商品
				Intent intent = new Intent(activity, AwardCostBenActivity.class);
				// Both targets get the same two extras, "awardId" and "awardName"; only the target
				// activity differs.
				intent.putExtra("awardId", award.getId());
				intent.putExtra("awardName", award.getGoodsName());
				activity.startActivity(intent);
			} else {
				// 家长商品
				Intent intent = new Intent(activity, Award4ParentActivity.class);
				intent.putExtra("awardId", award.getId());
				intent.putExtra("awardName", award.getGoodsName());
				activity.startActivity(intent);
			}
			break;
		}
	}
}
