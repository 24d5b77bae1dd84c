/*
 * Passes the page request's HTTP outcome back to LettlerListActivity. On success the body goes to
 * onQueryResponse before the dialog closes. On failure it clears the loading flag, shows a network
 * toast and closes the dialog.
 */
package cn.beltabex.habitgo.act.lettler;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ListRequestCallback extends RequestCallBack<String> {

	final LettlerListActivity activity;

	ListRequestCallback(LettlerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loading = false;
		ToastUtils.showToast(activity.getApplicationContext(), "访问网络失败，请检查网络环境");
		activity.hideLoading();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.onQueryResponse(responseInfo.result);
		activity.hideLoading();
	}
}
