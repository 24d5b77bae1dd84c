/*
 * Resumes a gift exchange after a login attempt. On success it repeats requestExchange with the
 * values setGiftData stored; on failure it shows a re-login toast, opens LoginActivity and closes
 * the current activity.
 */
package cn.beltabex.habitgo.fragment.award;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class GiftLoginCallback implements LoginRequest.LoginCallback {
	final GiftAnimationFragment fragment;
	GiftLoginCallback(GiftAnimationFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			fragment.requestExchange();
		} else {
			ToastUtils.showToast(fragment.activity, "对不起账户信息获取失败，请重新登陆");
			fragment.startActivity(new Intent(fragment.activity,LoginActivity.class));
			fragment.activity.finish();
		}		
	}

}
