/*
 * Reacts to the login started by FriendInfoFragment.ensureLoggedIn: success retries the join, and
 * failure shows a toast and sends the user to LoginActivity.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class LoginCheckCallback implements LoginRequest.LoginCallback {
	final FriendInfoFragment fragment;

	LoginCheckCallback(FriendInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginResult(boolean isSucc) {
		if (isSucc) {
			fragment.joinGroup();
		} else {
			ToastUtils.showToast(fragment.activity, "对不起账户信息获取失败，请重新登陆");
			fragment.startActivity(new Intent(fragment.activity,
					LoginActivity.class));
			// Closes the friend detail activity once LoginActivity has been started.
			fragment.activity.finish();
		}
	}
}
