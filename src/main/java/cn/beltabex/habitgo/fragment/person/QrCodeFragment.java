package cn.beltabex.habitgo.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.fragment.base.BasePersonSetFragment;

/**
 * 二维码Fragment：显示应用的二维码页(与 QrCodeFragment2 同一布局)，返回回到设置主页
 */
public class QrCodeFragment extends BasePersonSetFragment {

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_erweima_system_set, container, false);
	}

	@Override
	protected void setListeners() {
		rootView.findViewById(R.id.tv_back_erweima).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_erweima:
			goBack();
			break;
		}
	}
}
