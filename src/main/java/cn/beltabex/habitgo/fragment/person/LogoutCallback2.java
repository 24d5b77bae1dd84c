/*
 * Carries the logout reply back to PersonSetFragment: a network failure shows a toast, and the
 * body goes to onLogoutResponse.
 */
package cn.beltabex.habitgo.fragment.person;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

class LogoutCallback2 extends RequestCallBack<String> {
	private final PersonSetFragment owner;

	LogoutCallback2(PersonSetFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		ToastUtils.showToast(owner.personSetActivity, "网络请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// A JSONException from parsing is only printed, so the user stays on the settings screen
		// with no message.
		try {
			owner.onLogoutResponse(info.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
