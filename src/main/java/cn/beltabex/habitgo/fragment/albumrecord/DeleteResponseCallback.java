/*
 * Receives the xUtils string response of the delete request: a network failure only shows a
 * failure toast, while any response body, success code or not, is handed to the fragment's
 * handleDeleteResult for parsing.
 */
package cn.beltabex.habitgo.fragment.albumrecord;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeleteResponseCallback extends RequestCallBack<String> {

	final AlbumRecordListFragment listFragment;

	DeleteResponseCallback(AlbumRecordListFragment fragment) {
		listFragment = fragment;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(listFragment.activity, "删除失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
		listFragment.handleDeleteResult(res.result);
	}
}
