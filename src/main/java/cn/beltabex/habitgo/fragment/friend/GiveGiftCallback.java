/*
 * HTTP callback for the give-gift request: a network failure shows a toast, and a success body
 * goes to the send fragment's onSendResponse. A JSONException from that call is only printed as a
 * stack trace.
 */
package cn.beltabex.habitgo.fragment.friend;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

import cn.beltabex.habitgo.utils.ToastUtils;

class GiveGiftCallback extends RequestCallBack<String> {
	
	final SendGiftAnimFragment fragment;

	GiveGiftCallback(SendGiftAnimFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(fragment.activity, "访问网络失败，请检查网络环境");
	}

	@Override
	public void onSuccess(ResponseInfo<String> t) {
		try {
			fragment.onSendResponse(t.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
