/*
 * Handles the result of the re-login started when a custom-award exchange reply says the user is
 * not logged in. On success it repeats the exchange through the host fragment; on failure it shows
 * a toast, opens LoginActivity and finishes the host activity.
 */
package cn.beltabex.habitgo.fragment.award;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

/**
 * 登陆处理回调
 */
class CustomAccountCheckListener implements LoginRequest.LoginCallback {

	final CustomAwardAnimFragment host;

	CustomAccountCheckListener(CustomAwardAnimFragment customAwardAnimFragment) {
		host = customAwardAnimFragment;
	}

	@Override
	public void onLoginResult(boolean loginSuccess) {
		if (loginSuccess) {
			// 重新登陆，再次兑换
			host.exchangeGoods();
		} else {
			ToastUtils.showToast(host.activity, "对不起账户信息获取失败，请重新登陆");
			host.startActivity(new Intent(host.activity, LoginActivity.class));
			host.activity.finish();
		}
	}

}
