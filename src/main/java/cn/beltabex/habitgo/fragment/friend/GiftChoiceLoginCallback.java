/*
 * Handles the result of a re-login started from the gift choice step. On success the gift box
 * query is sent again; on failure a toast asks the user to log in again, LoginActivity is started
 * and the current activity is finished.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class GiftChoiceLoginCallback implements LoginRequest.LoginCallback {
	
	final GiftChoiceFragment fragment;

	GiftChoiceLoginCallback(GiftChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			fragment.requestGiftBoxes();
		} else {
			ToastUtils.showToast(fragment.activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
			fragment.startActivity(new Intent(fragment.activity, LoginActivity.class));
			fragment.activity.finish();
		}
	}

}
