/*
 * Handles a login retry for FriendHomeFragment: on success it calls the fragment's loadNotices
 * again; on failure it shows a message, opens LoginActivity and finishes homeoverActivity.
 */
package cn.beltabex.habitgo.fragment.home;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

/**
 * 登陆回调
 */
class FriendLoginCallback implements LoginRequest.LoginCallback {

	final FriendHomeFragment fragment;

	FriendLoginCallback(FriendHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			fragment.loadNotices();
		} else {
			ToastUtils.showToast(fragment.homeoverActivity, "对不起账户信息获取失败，请重新登陆");
			fragment.startActivity(new Intent(fragment.homeoverActivity, LoginActivity.class));
			// Finishing the host means Back from the login screen does not come back here.
			fragment.homeoverActivity.finish();
		}
	}
}
