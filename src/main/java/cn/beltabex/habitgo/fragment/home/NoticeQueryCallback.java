/*
 * Receives the notice query for FriendHomeFragment: a network failure shows a toast on
 * homeoverActivity, and a received body goes unchanged to the fragment's handleNoticeResponse.
 */
package cn.beltabex.habitgo.fragment.home;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.beltabex.habitgo.utils.ToastUtils;

/**
 * 公告查询回调
 */
class NoticeQueryCallback extends RequestCallBack<String> {

	final FriendHomeFragment fragment;

	NoticeQueryCallback(FriendHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The failure details in error and msg are not shown to the user.
		ToastUtils.showToast(fragment.homeoverActivity, "访问网络失败，请检查网络环境");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 解析查询的公告列表内容
		fragment.handleNoticeResponse(responseInfo.result);
	}
}
