/*
 * Network callback for saving a habit from FingerSetFragment. On success it hands the whole
 * ResponseInfo to handleSaveResponse, leaving the parsing to the fragment, and on failure it shows
 * a network-failure toast on the habit activity.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SetDateSubmitCallback extends RequestCallBack<String> {
	final FingerSetFragment fragment;

	SetDateSubmitCallback(FingerSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		fragment.handleSaveResponse(responseInfo);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(fragment.habitActivity, "访问网络失败");
	}
}
