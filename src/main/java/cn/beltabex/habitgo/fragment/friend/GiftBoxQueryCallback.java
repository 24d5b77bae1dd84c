/*
 * HTTP callback for the gift box query: a successful response hands its raw string body to the
 * choice fragment, which parses it and fills the grid.
 */
package cn.beltabex.habitgo.fragment.friend;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GiftBoxQueryCallback extends RequestCallBack<String> {
	
	final GiftChoiceFragment fragment;

	GiftBoxQueryCallback(GiftChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> t) {
		fragment.onGiftBoxesLoaded(t.result);
	}

}
