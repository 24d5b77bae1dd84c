/*
 * Receives the HTTP reply for the group member list and hands the raw body string to the
 * activity's onMembersLoaded; a failed request takes no action here.
 */
package cn.beltabex.habitgo.act.dagougou;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GouGroupMemberCallback extends RequestCallBack<String> {
	final GouGroupMemberActivity activity;
	GouGroupMemberCallback(GouGroupMemberActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException arg0, String arg1) {
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		activity.onMembersLoaded(arg0.result);
	}
}
