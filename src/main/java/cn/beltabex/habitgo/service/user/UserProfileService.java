/*
 * Supplies the Transfer operations for the user profile: the file path comes from DeviceUtils, the
 * stored values come from PreferenceStore through the application context, and it also uploads an
 * avatar. uploadFile sends the file as one multipart field to the user update endpoint, and
 * AvatarUploadCallback parses the reply for the caller's TypedCallBack.
 */
package cn.beltabex.habitgo.service.user;

import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.service.Transfer;
import cn.beltabex.habitgo.utils.DeviceUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.TypedCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserProfileService implements Transfer{

	
	@Override
	public String getFilePath() {
		
		return DeviceUtils.getFilePath();
	}
	
	/**
	 * Reads the value that PreferenceStore keeps behind its voice accessors; setRetryCount writes
	 * that same value.
	 */
	@Override
	public int getRetryCount() {
		
		int voice = PreferenceStore.getVoice(GloabApplication.getApplication());
		return voice;
	}
	
	@Override
	public void setRetryCount(int retryCount) {
		
		PreferenceStore.setVoice(retryCount, GloabApplication.getApplication());
	}
	
	/**
	 * Returns the avatar URL that MainInfoService saved with setHeadUrl.
	 */
	@Override
	public String getServerUrl() {
		
		String headUrl = PreferenceStore.getHeadUrl(GloabApplication.getApplication());
		return headUrl;
	}
	
	/**
	 * A saved user must exist, because a null result from loadUserInfo throws here.
	 */
	@Override
	public String getUserName() {
		
		UserInfo user = PreferenceStore.loadUserInfo(GloabApplication.getApplication() );
		return user.getMyName();
	}

	@Override
	public <T> void uploadFile(File file, TypedCallBack<T> callBack) {
		// A null file sends nothing, and the callback is never called.
		if (file != null) {
			Map<String, Object> params = buildAvatarParams(file );
			HttpRequestHelper.postWithFiles("/habitgo/interfaces/user/update.json", params ,
					new AvatarUploadCallback(this, callBack ), GloabApplication.getApplication());
		}
	}
	
	/**
	 * The file is sent under the single field name userAvatarFile.
	 */
	private Map<String, Object> buildAvatarParams(File file) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userAvatarFile", file);
		return params;
	}

}
