/*
 * Receives the result of a login check made for FingerSetFragment. When the user is logged in it
 * goes on to save the habit; otherwise it tells the user, opens the login screen and closes the
 * habit activity.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class ClockLoginCheckListener implements LoginRequest.LoginCallback {
	final FingerSetFragment fragment;

	ClockLoginCheckListener(FingerSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginResult(boolean isLogged) {

		if (isLogged)
			fragment.saveHabit();
		else {
			ToastUtils.showToast(fragment.habitActivity, "对不起账户信息获取失败，请重新登陆");

			fragment.startActivity(new Intent(fragment.habitActivity,
					LoginActivity.class));
			fragment.habitActivity.finish();
		}
	}

}
