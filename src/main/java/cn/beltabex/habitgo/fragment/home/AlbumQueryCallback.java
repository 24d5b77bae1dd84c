/*
 * Passes the record query's HTTP result to AlbumHomeFragment. A successful body goes to
 * onRecordsLoaded, while a network failure only shows a short toast and leaves the current cards
 * unchanged.
 */
package cn.beltabex.habitgo.fragment.home;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AlbumQueryCallback extends RequestCallBack<String> {
	final AlbumHomeFragment fragment;

	AlbumQueryCallback(AlbumHomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.onRecordsLoaded(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(fragment.homeoverActivity, "联网请求失败",
				Toast.LENGTH_SHORT).show();
	}
}
