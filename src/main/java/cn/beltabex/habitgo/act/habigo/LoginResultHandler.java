/*
 * Handles the result of the login attempted after the icon request reported that no one was logged
 * in. On success the icon load runs again. On failure a toast asks the user to log in again and
 * LoginActivity is opened.
 */
package cn.beltabex.habitgo.act.habigo;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class LoginResultHandler implements LoginRequest.LoginCallback {
final HabigocustomSetIcoActivity activity;
LoginResultHandler(final HabigocustomSetIcoActivity activity) {
	this.activity = activity;
}

@Override
public void onLoginResult(boolean succeeded) {
	if(succeeded) {
		// The loading flag was already cleared in onIcoResponse, so this call does send a new
		// request.
		activity.loadIcons();
	} else {
		ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
		activity.startActivity(new Intent(activity.getApplicationContext(),LoginActivity.class));
	}
}
}
