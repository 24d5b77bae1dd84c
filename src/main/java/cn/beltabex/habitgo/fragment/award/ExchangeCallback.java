/*
 * Forwards the raw text of a successful exchange reply to
 * GiftAnimationFragment.handleExchangeResponse, and shows a network-failure toast when the request
 * fails.
 */
package cn.beltabex.habitgo.fragment.award;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.beltabex.habitgo.utils.ToastUtils;

import org.json.JSONException;

class ExchangeCallback extends RequestCallBack<String>{
	final GiftAnimationFragment fragment;
	ExchangeCallback(GiftAnimationFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			fragment.handleExchangeResponse(responseInfo.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(fragment.activity,"访问网络失败，请检查网络环境");
	}

}
