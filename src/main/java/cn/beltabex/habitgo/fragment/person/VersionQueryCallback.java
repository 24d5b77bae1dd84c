/*
 * Passes the response body of the version query to PersonSetFragment.onVersionResponse; a failed
 * request is ignored, so the user gets no message.
 */
package cn.beltabex.habitgo.fragment.person;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VersionQueryCallback extends RequestCallBack<String> {
	private final PersonSetFragment owner;

	VersionQueryCallback(PersonSetFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		owner.onVersionResponse(info.result);
	}
}
