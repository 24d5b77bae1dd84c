/*
 * Handles the HTTP reply to an AwardCostBenFragment exchange request: a failure shows a network
 * toast, and a success passes the response body to the fragment's handleExchangeResponse.
 */
package cn.beltabex.habitgo.fragment.award;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;

import cn.beltabex.habitgo.utils.ToastUtils;

class BeanExchangeCallBack extends RequestCallBack<String> {
	final AwardCostBenFragment host;

	BeanExchangeCallBack(AwardCostBenFragment awardCostBenFragment) {
		host = awardCostBenFragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(host.activity, "访问网络失败，请检查网络环境");
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		try {
			host.handleExchangeResponse(result.result);
		} catch (JSONException e) {
			// A reply that is not valid JSON is only logged, and the user sees no message.
			e.printStackTrace();
		}
	}
}
