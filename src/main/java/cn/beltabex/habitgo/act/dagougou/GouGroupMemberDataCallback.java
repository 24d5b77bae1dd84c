/*
 * Passes the unparsed body of a lottery reply to the activity's onLotteryLoaded, and on a network
 * failure shows a toast asking the user to check the network.
 */
package cn.beltabex.habitgo.act.dagougou;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GouGroupMemberDataCallback extends RequestCallBack<String> {
	final GouGroupMemberActivity activity;
	GouGroupMemberDataCallback(GouGroupMemberActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtils.showToast(activity.getApplicationContext(), "访问网络失败，请检查网络环境");
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		activity.onLotteryLoaded(arg0.result);
	}
}
