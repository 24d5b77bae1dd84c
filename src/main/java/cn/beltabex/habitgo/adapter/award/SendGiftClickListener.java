package cn.beltabex.habitgo.adapter.award;

import android.view.View;

import cn.beltabex.habitgo.bean.userInfo.UserFriendInfo;

class SendGiftClickListener implements View.OnClickListener {
	final  LvFriendSendGiftAdapter adapter;
	private final UserFriendInfo info;

	SendGiftClickListener(LvFriendSendGiftAdapter adapter, UserFriendInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	/**
	 * The activity is moved to step 1 first, then given the friend's id through setQuantity, which
	 * goToStep hands on as the friend id.
	 */
	@Override
	public void onClick(View v) {
		adapter.mActivity.goToStep(1);
		adapter.mActivity.setQuantity(info.getFriendInfo().getId());
	}
}
