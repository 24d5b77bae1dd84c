/*
 * Handles the reply to the group join request from FriendInfoFragment.joinGroup, turning the
 * response code into a toast or into a fresh login attempt.
 */
package cn.beltabex.habitgo.fragment.friend;

import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class JoinGroupCallback extends RequestCallBack<String> {
	final FriendInfoFragment fragment;

	JoinGroupCallback(FriendInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Any transport failure shows one fixed toast, and no retry follows.
		ToastUtils.showToast(fragment.activity, "请求异常");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		System.out.println(responseInfo.result);
		try {
			// The body must be a JSON object with a string "code"; a parse error or a missing key
			// is only printed, so no toast appears.
			JSONObject resJo = new JSONObject(responseInfo.result);
			String code = resJo.getString("code");
			if (ResponseCodeUtils.isSuccess(code)) {
				ToastUtils.showToast(fragment.activity, "添加成功，你可以和小伙伴一起快乐的玩耍了");
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
				// A successful re-login leads back to joinGroup through LoginCheckCallback.
				fragment.ensureLoggedIn();
			} else {
				ToastUtils.showToast(fragment.activity, ResponseCodeUtils.getMessageByCode(code));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
