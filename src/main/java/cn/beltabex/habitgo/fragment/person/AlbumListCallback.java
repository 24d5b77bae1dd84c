/*
 * Routes the result of one habit page request back to GrowRecordListFragment. A success goes to
 * handleListResponse, which clears the loading flag itself; a failure clears it here so that
 * loadNextPage can send the same page again, then shows a toast.
 */
package cn.beltabex.habitgo.fragment.person;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AlbumListCallback extends RequestCallBack<String> {

	final GrowRecordListFragment fragment;

	AlbumListCallback(GrowRecordListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fragment.loading = false;
		Toast.makeText(fragment.activity, "\u8054\u7f51\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		fragment.handleListResponse(response.result);
	}

}
