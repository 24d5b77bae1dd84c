/*
 * Forwards every click on the attached view to startAnimation(true) on the FriendHabigoShowView
 * given at construction.
 */
package cn.beltabex.habitgo.view;

import android.view.View;

/**
 * 点击好友习惯卡片时翻转卡片。
 */
class FriendShowClickListener implements View.OnClickListener {

	final FriendHabigoShowView showView;

	FriendShowClickListener(FriendHabigoShowView showView) {
		this.showView = showView;
	}

	@Override
	public void onClick(View v) {
		showView.startAnimation(true);
	}
}
