/*
 * Network callback for the custom habit submission. A successful request passes the response body
 * string to the fragment's handleResponse, and a failed one only shows a network-failure toast on
 * the fragment's activity.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FingerSubmitCallback extends RequestCallBack<String> {
	final FingerSetFragment2 fragment;

	FingerSubmitCallback(FingerSetFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		fragment.handleResponse(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(fragment.activity, "访问网络失败");
	}
}
