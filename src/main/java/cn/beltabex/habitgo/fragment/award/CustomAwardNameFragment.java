/*
 * First step of the custom-award flow: it reads a name from the input, rejects an empty one with a
 * toast, and otherwise stores the name on the host CustomAwardActivity and switches the host to
 * the price step. Back finishes the host instead.
 */
package cn.beltabex.habitgo.fragment.award;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.CustomAwardActivity;
import cn.beltabex.habitgo.utils.DeviceUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

/**
 * 兔宝兑换自定义的 奖品名称
 */
public class CustomAwardNameFragment extends Fragment implements View.OnClickListener {

	/**
	 * 父Activity
	 */
	private CustomAwardActivity activity;

	private View rootView;

	private EditText nameInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (CustomAwardActivity) getActivity();
		// 初始化布局
		rootView = inflater.inflate(R.layout.fragment_set_name_custom_arward, container, false);
		initViews();
		bindListeners();
		return rootView;
	}

	private void initViews() {
		nameInput = (EditText) rootView.findViewById(R.id.ed_name_set_name);
	}

	private void bindListeners() {
		rootView.findViewById(R.id.tv_back_set_name).setOnClickListener(this);
		rootView.findViewById(R.id.tv_confirm_set_name).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_set_name:
			activity.finish();
			break;
		case R.id.tv_confirm_set_name:
			// 输入的奖品名称
			String name = DeviceUtils.getInputText(nameInput);
			// TextUtils.isEmpty treats both null and "" as empty, so either one keeps the user on
			// this step.
			if (TextUtils.isEmpty(name)) {
				ToastUtils.showToast(activity, "请先输入类容");
				return;
			}
			// The name is stored on the host before switching, so it is already set when the price
			// step opens.
			activity.setAwardName(name);
			// 进入价格设置
			activity.showPriceFragment();
			break;
		}
	}

}
