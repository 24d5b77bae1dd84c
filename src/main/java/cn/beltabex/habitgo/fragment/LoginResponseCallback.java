/*
 * Receives the result of the login POST. A network failure shows a short toast on the hosting
 * activity, and a successful reply passes the raw body string to the fragment for parsing.
 */
package cn.beltabex.habitgo.fragment;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginResponseCallback extends RequestCallBack<String> {

	final LoginFragment fragment;

	LoginResponseCallback(LoginFragment loginFragment) {
		super();
		fragment = loginFragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(fragment.activity, "网络请求异常 ", 0).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.handleLoginResponse(responseInfo.result);
	}

}
