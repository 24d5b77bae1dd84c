/*
 * Sits between an ImageTipView and a Transfer model created as UserProfileService. The show
 * methods read values from the model and push them into the view, and setVolume writes back.
 * uploadAvatar sends a file with AvatarUploadCallback. On a not-logged-in reply that callback
 * calls checkLoginThenUpload, whose LoginCheckListener calls uploadAvatar again with the same file
 * after a successful login.
 */
package cn.beltabex.habitgo.fragment.person;

import cn.beltabex.habitgo.act.base2.ImageTipView;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.service.Transfer;
import cn.beltabex.habitgo.service.user.UserProfileService;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.io.File;

public class PersonSetPresenter {
	private ImageTipView activity;
	private Transfer model;

	public PersonSetPresenter(ImageTipView activity) {
		this.activity = activity;
		this.model = new UserProfileService();
	}

	public void showVersionName() {
		// The view shows the value of getFilePath as its version tip text.
		String version = model.getFilePath();
		activity.setTipText(version);
	}

	public void showVolume() {
		int volme = model.getRetryCount();
		activity.setTipResource(volme);
	}

	public void setVolume(int progress) {
		model.setRetryCount(progress);
	}

	public void showName() {
		activity.showTip(model.getUserName());
		System.out.println(model.getUserName());
	}

	public void loadHeadImage() {
		HttpRequestHelper.loadImage2(model.getServerUrl(), activity.getImageView());
	}

	public void uploadAvatar(File avatarFile) {
		model.uploadFile(avatarFile, new AvatarUploadCallback(this, avatarFile));
	}

	final void checkLoginThenUpload(File avatarFile) {
		LoginRequest.login(GloabApplication.getApplication(), new LoginCheckListener(this, avatarFile));
	}
}
