/*
 * Hands the raw text of a successful friend-page reply to
 * FriendListFragment.handleFriendListResponse. A failed request does nothing, so nextPage is
 * unchanged and the same page is requested on the next trigger.
 */
package cn.beltabex.habitgo.fragment.award;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FriendListCallback extends RequestCallBack<String>{
	final FriendListFragment fragment;
	FriendListCallback(FriendListFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.handleFriendListResponse(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
	

}
