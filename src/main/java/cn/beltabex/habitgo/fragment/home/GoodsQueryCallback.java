/*
 * Receives the reply to the goods query that ExchangeHomeFragment.loadGoods posts: a network
 * failure only shows a toast, and a received body goes unchanged to handleGoodsResponse for
 * parsing and paging.
 */
package cn.beltabex.habitgo.fragment.home;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.beltabex.habitgo.utils.ToastUtils;

/**
 * 查询物品请求回调
 */
class GoodsQueryCallback extends RequestCallBack<String> {

	final ExchangeHomeFragment fragment;

	GoodsQueryCallback(ExchangeHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// No retry is made, and the error details are not shown.
		ToastUtils.showToast(fragment.host, "网络连接失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 去解析json内容并填充视图
		fragment.handleGoodsResponse(responseInfo.result);
	}
}
