package cn.beltabex.habitgo.fragment.friend;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

/**
 * Attached to the re-login FriendInfoFragment makes on every create. A success needs nothing more;
 * a failure does what the other screens do.
 */
class FriendInfoLoginCallback implements LoginRequest.LoginCallback {
	final FriendInfoFragment fragment;

	FriendInfoLoginCallback(FriendInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginResult(boolean isSucc) {
		if (!isSucc) {
			ToastUtils.showToast(fragment.activity, "对不起账户信息获取失败，请重新登陆");
			fragment.startActivity(new Intent(fragment.activity,
					LoginActivity.class));
			fragment.activity.finish();
		}
	}
}
