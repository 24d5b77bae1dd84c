/*
 * Handles the result of a re-login started while sending a gift. On success the give request is
 * sent again with the fields already stored; on failure a toast asks for a new login,
 * LoginActivity is opened and the activity is finished.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class SendGiftLoginCallback implements LoginRequest.LoginCallback {
	
	final SendGiftAnimFragment fragment;

	SendGiftLoginCallback(SendGiftAnimFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			fragment.sendGiftRequest();
		} else {
			ToastUtils.showToast(fragment.activity, "对不起账户信息获取失败，请重新登陆");
			fragment.startActivity(new Intent(fragment.activity, LoginActivity.class));
			fragment.activity.finish();
		}
	}

}
