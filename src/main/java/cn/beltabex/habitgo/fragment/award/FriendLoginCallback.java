/*
 * Resumes friend-list paging after a login attempt. On success it requests the next page again; on
 * failure it shows a re-login toast, opens LoginActivity and closes the current activity.
 */
package cn.beltabex.habitgo.fragment.award;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class FriendLoginCallback implements LoginRequest.LoginCallback{
	final FriendListFragment fragment;
	FriendLoginCallback(FriendListFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			fragment.loadNextPage();
		} else {
			ToastUtils.showToast(fragment.activity, "对不起账户信息获取失败，请重新登陆");
			fragment.startActivity(new Intent(fragment.activity,LoginActivity.class));
			fragment.activity.finish();
		}
		
	}

}
