package cn.beltabex.habitgo.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.fragment.base.BasePersonSetFragment;
import cn.beltabex.habitgo.utils.share.AppShare;

/**
 * 分享好友Fragment：点分享打开分享面板，把应用推荐给好友
 */
public class ShareFragment extends BasePersonSetFragment {

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_share, container, false);
	}

	@Override
	protected void setListeners() {
		rootView.findViewById(R.id.tv_back_share).setOnClickListener(this);
		rootView.findViewById(R.id.tv_share_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_share:
			goBack();
			break;
		case R.id.tv_share_share:
			AppShare.shareToAll(personSetActivity, getString(R.string.view_share_app_text), R.drawable.ic_launcher);
			break;
		}
	}
}
