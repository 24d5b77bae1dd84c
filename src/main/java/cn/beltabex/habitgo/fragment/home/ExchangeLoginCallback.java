/*
 * Handles the login retry that ExchangeHomeFragment starts on a not-logged-in reply: success
 * reloads the goods; failure shows a message, opens LoginActivity and finishes the host.
 */
package cn.beltabex.habitgo.fragment.home;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

/**
 * 兑换登陆后回调
 */
class ExchangeLoginCallback implements LoginRequest.LoginCallback {

	final ExchangeHomeFragment fragment;

	ExchangeLoginCallback(ExchangeHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			fragment.loadGoods();
		} else {
			ToastUtils.showToast(fragment.host, "对不起账户信息获取失败，请重新登陆");
			fragment.startActivity(new Intent(fragment.host, LoginActivity.class));
			// Finishing the host removes it from the back stack, so leaving the login screen does
			// not return here.
			fragment.host.finish();
		}
	}
}
