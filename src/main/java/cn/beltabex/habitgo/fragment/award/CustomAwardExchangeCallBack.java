package cn.beltabex.habitgo.fragment.award;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

import cn.beltabex.habitgo.utils.ToastUtils;

/**
 * Handles the HTTP reply to a custom-award exchange: a failure shows a network toast, and a
 * success passes the body to the fragment's handleResponse.
 */
class CustomAwardExchangeCallBack extends RequestCallBack<String> {
	final CustomAwardAnimFragment host;

	CustomAwardExchangeCallBack(CustomAwardAnimFragment customAwardAnimFragment) {
		host = customAwardAnimFragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(host.activity, "访问网络失败，请检查网络环境");
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		try {
			host.handleResponse(result.result);
		} catch (JSONException e) {
			// A reply that is not valid JSON is only logged, and the user sees no message.
			e.printStackTrace();
		}
	}
}
