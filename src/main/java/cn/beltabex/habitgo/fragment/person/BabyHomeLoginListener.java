/*
 * Retries choosePet on BabyChoiceFragment once LoginRequest reports a successful re-login. On
 * failure it shows a toast, opens LoginActivity and finishes the fragment's activity, so the user
 * does not return to that screen.
 */
package cn.beltabex.habitgo.fragment.person;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class BabyHomeLoginListener implements LoginRequest.LoginCallback {

	final BabyChoiceFragment fragment;

	BabyHomeLoginListener(BabyChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginResult(boolean succeed) {
		if (succeed) {
			fragment.choosePet();
		} else {
			ToastUtils.showToast(fragment.activity, "\u5bf9\u4e0d\u8d77\u8d26\u6237\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u9646");
			fragment.startActivity(new Intent(fragment.activity, LoginActivity.class));
			fragment.activity.finish();
		}
	}

}
