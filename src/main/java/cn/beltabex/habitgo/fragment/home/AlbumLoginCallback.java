/*
 * Receives the result of the login that AlbumHomeFragment starts after a not-logged-in reply.
 * Success re-runs the record query; failure shows a toast and opens the login screen.
 */
package cn.beltabex.habitgo.fragment.home;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class AlbumLoginCallback implements LoginRequest.LoginCallback {
	final AlbumHomeFragment fragment;

	AlbumLoginCallback(AlbumHomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			fragment.loadRecords();
		} else {
			ToastUtils.showToast(fragment.homeoverActivity,
					"对不起账户信息获取失败，请重新登陆");
			fragment.startActivity(new Intent(fragment.homeoverActivity,
					LoginActivity.class));
		}
	}
}
