/*
 * Routes the login request's HTTP outcome. A reply body goes to LoginActivity.onLoginResponse,
 * while a network failure only shows a toast and leaves the user on the login screen.
 */
package cn.beltabex.habitgo.act.login;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginRequestCallback extends RequestCallBack<String> {

	final LoginActivity activity;

	LoginRequestCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity.getApplicationContext(), "网络请求异常 ",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.onLoginResponse(responseInfo.result);
	}
}
