/*
 * Passes the raw body of a successful friend search reply to the activity's onFriendsLoaded. A
 * failed request does nothing here, so no error reaches the user.
 */
package cn.beltabex.habitgo.act.dagougou;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GouInviteSearchCallback extends RequestCallBack<String> {
	final GouInviteActivity activity;
	GouInviteSearchCallback(GouInviteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		activity.onFriendsLoaded(arg0.result);
	}

}
