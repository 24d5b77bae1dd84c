/*
 * Receives a login check result for FingerSetFragment2. When the user is logged in it resubmits
 * the custom habit through submitCustom; otherwise it shows a message, opens the login screen and
 * finishes the host activity.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class FingerLoginCheckListener implements LoginRequest.LoginCallback {
	final FingerSetFragment2 fragment;

	FingerLoginCheckListener(FingerSetFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginResult(boolean isLogged) {

		if (isLogged)
			fragment.submitCustom();
		else {
			ToastUtils.showToast(fragment.activity, "对不起账户信息获取失败，请重新登陆");

			fragment.startActivity(new Intent(fragment.activity,
					LoginActivity.class));
			fragment.activity.finish();
		}
	}

}
