/*
 * Handles the outcome of a re-login started after a not-logged-in delete reply. Success resends
 * the delete for the still-selected records; failure shows a toast, opens LoginActivity and
 * finishes the album activity.
 */
package cn.beltabex.habitgo.fragment.albumrecord;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class UserInfoCheckCallback implements LoginRequest.LoginCallback {

	final AlbumRecordListFragment listFragment;

	UserInfoCheckCallback(AlbumRecordListFragment fragment) {
		listFragment = fragment;
	}

	@Override
	public void onLoginResult(boolean suc) {
		if (suc) {
			listFragment.deleteSelected();
		} else {
			ToastUtils.showToast(listFragment.activity, "对不起账户信息获取失败，请重新登陆");
			listFragment.startActivity(new Intent(listFragment.activity, LoginActivity.class));
			listFragment.activity.finish();
		}
	}
}
