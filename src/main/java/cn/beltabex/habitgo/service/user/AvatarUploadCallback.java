/*
 * Adapts the avatar upload's raw string callback to a TypedCallBack. Failures are forwarded
 * unchanged, and a success body is parsed as JSON into the type the callback reports before it is
 * passed on. With a null callback both events do nothing.
 */
package cn.beltabex.habitgo.service.user;

import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.common.TypedCallBack;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AvatarUploadCallback extends RequestCallBack<String>{

	private final TypedCallBack callback;
	final UserProfileService service;

	AvatarUploadCallback(UserProfileService userProfileService,TypedCallBack callback) {
		service = userProfileService;
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (callback != null) {
			callback.onFailure(error, msg);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (callback != null) {
			Object response = JsonUtils.fromJson2(responseInfo.result,
					callback.getResponseType());
			callback.onSuccess(response);
		}
	}


}
