package cn.beltabex.habitgo.fragment.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.person.SystemSetActivity;
import cn.beltabex.habitgo.utils.share.AppShare;

/**
 * 设置列表：二维码、分享好友，返回回到 HomeModuleActivity
 */
public class SystemSetFragment extends Fragment implements View.OnClickListener {

	private View rootView;

	private SystemSetActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (SystemSetActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_system_set, container, false);
		rootView.findViewById(R.id.tv_back_system_set).setOnClickListener(this);
		rootView.findViewById(R.id.ll_qrcode_system_set).setOnClickListener(this);
		rootView.findViewById(R.id.ll_share_system_set).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_system_set:
			activity.onBackPressed();
			break;
		case R.id.ll_qrcode_system_set:
			activity.showQrCode(activity.TAB_SYSTEM);
			break;
		case R.id.ll_share_system_set:
			AppShare.shareToAll(activity, getString(R.string.view_share_app_text), R.drawable.ic_launcher);
			break;
		}
	}
}
