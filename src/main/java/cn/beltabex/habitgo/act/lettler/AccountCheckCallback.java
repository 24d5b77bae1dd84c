/*
 * Handles the result of a login started from the message list. On success it retries the page
 * load. On failure it shows a toast, opens the login screen and closes the list.
 */
package cn.beltabex.habitgo.act.lettler;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class AccountCheckCallback implements LoginRequest.LoginCallback {

	final LettlerListActivity activity;

	AccountCheckCallback(LettlerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			activity.loadNextPage();
		} else {
			ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
			activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
			activity.finish();
		}
	}
	
}
