/*
 * Resumes paging after GrowRecordListFragment asked LoginRequest to log in again because the
 * server reported no login. On failure it shows a toast and opens LoginActivity but leaves the
 * list's activity open.
 */
package cn.beltabex.habitgo.fragment.person;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class AlbumLoginListener implements LoginRequest.LoginCallback {

	final GrowRecordListFragment fragment;

	AlbumLoginListener(GrowRecordListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginResult(boolean succeed) {

		if (succeed) {
			// handleListResponse cleared loading before starting the login, so this retry is not
			// blocked by the guard in loadNextPage.
			fragment.loadNextPage();
		} else {
			ToastUtils.showToast(fragment.activity, "\u5bf9\u4e0d\u8d77\u8d26\u6237\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u9646");
			fragment.startActivity(new Intent(fragment.activity, LoginActivity.class));
		}
	}

}
