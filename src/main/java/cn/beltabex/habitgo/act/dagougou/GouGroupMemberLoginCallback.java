/*
 * Reacts to the result of a re-login on the group member screen. On success it repeats the member
 * request. Otherwise it shows a toast, opens the login screen and finishes the current activity.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class GouGroupMemberLoginCallback implements LoginRequest.LoginCallback {
	
	final GouGroupMemberActivity activity;
	
	GouGroupMemberLoginCallback(GouGroupMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoginResult(boolean loginSucc) {
		if (loginSucc) {
			activity.requestMembers();
		} else {
			ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
			activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
			activity.finish();
		}
	}
}
