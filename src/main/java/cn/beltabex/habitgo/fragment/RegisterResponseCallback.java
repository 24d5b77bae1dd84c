/*
 * Receives the registration POST result. On success the raw body string goes to the fragment's
 * handleRegisterResponse for parsing, and on a network failure a short failure toast appears on
 * the hosting activity.
 */
package cn.beltabex.habitgo.fragment;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RegisterResponseCallback extends RequestCallBack<String> {
	final RegisterFragment fragment;

	RegisterResponseCallback(RegisterFragment registerFragment) {
		super();
		fragment = registerFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.handleRegisterResponse(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(fragment.activity, "注册失败……", 0).show();
	}
}
