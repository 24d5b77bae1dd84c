/*
 * Carries the reply to the hot-habit query that HabigoHomeFragment.loadIntroduce posts: a network
 * failure shows a short toast, and a received body goes to handleIntroduceResponse for parsing and
 * page building.
 */
package cn.beltabex.habitgo.fragment.home;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 易简介绍回调
 */
class HabigoIntroduceCallback extends RequestCallBack<String> {

	final HabigoHomeFragment fragment;

	HabigoIntroduceCallback(HabigoHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(fragment.host, "网络请求异常 ", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.handleIntroduceResponse(responseInfo.result);
	}
}
