/*
 * Receives the result of the icon list request for HabigocustomSetIcoActivity. A failure clears
 * the activity's loading flag and shows a toast, so a later scroll can try again. A success hands
 * the raw response text to onIcoResponse.
 */
package cn.beltabex.habitgo.act.habigo;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class IcoInfoCallback extends RequestCallBack<String> {
	final HabigocustomSetIcoActivity activity;

	IcoInfoCallback(final HabigocustomSetIcoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loading = false;
		Toast.makeText(activity, "联网请求失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		activity.onIcoResponse(info.result);
	}
}
