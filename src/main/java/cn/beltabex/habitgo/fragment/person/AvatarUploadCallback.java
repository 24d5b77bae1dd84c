/*
 * Handles the server reply to an avatar upload made by PersonSetPresenter.uploadAvatar. A success
 * code stores the returned avatar URL in preferences and deletes the local file. A not-logged-in
 * code hands the same file to checkLoginThenUpload, which logs in and uploads again. Other codes
 * and a null response leave the file in place.
 */
package cn.beltabex.habitgo.fragment.person;

import cn.beltabex.habitgo.bean.parse.LoginResponse4parse;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.TypedCallBack;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;

class AvatarUploadCallback extends TypedCallBack<LoginResponse4parse> {
	private final PersonSetPresenter owner;
	private final File avatarFile;

	AvatarUploadCallback(PersonSetPresenter owner, File avatarFile) {
		this.owner = owner;
		this.avatarFile = avatarFile;
	}

	@Override
	public void onSuccess(LoginResponse4parse response) {
		if (response != null) {
			String code = response.code;
			if (ResponseCodeUtils.isSuccess(code)) {
				// 上传头像成功
				PreferenceStore.setHeadUrl(response.userInfo.getUserAvatar(),
						GloabApplication.getApplication());
				avatarFile.delete();
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
				// 未登录，先登录再重新上传
				owner.checkLoginThenUpload(avatarFile);
			}
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
	}
}
