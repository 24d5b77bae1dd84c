/*
 * Continues an avatar upload after the server reported the user as not logged in. A successful
 * login uploads the same file again through the presenter; a failed one shows a toast through the
 * application context.
 */
package cn.beltabex.habitgo.fragment.person;

import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.io.File;

class LoginCheckListener implements LoginRequest.LoginCallback {
	private final PersonSetPresenter owner;
	private final File avatarFile;

	LoginCheckListener(PersonSetPresenter owner, File avatarFile) {
		this.owner = owner;
		this.avatarFile = avatarFile;
	}

	@Override
	public void onLoginResult(boolean isLogin) {
		if (isLogin) {
			// 登录成功，重新上传头像
			owner.uploadAvatar(avatarFile);
		} else {
			// 登录失败
			ToastUtils.showToast(GloabApplication.getApplication(),
					"对不起账户信息获取失败，请重新登陆");
		}
	}
}
